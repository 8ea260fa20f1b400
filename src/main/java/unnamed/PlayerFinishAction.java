/*
 * Calls the static PlayerScreen.finish; the screen argument is ignored.
 */
package unnamed;

final class PlayerFinishAction implements ActionListener {
	PlayerFinishAction(PlayerScreen screen) {
	}

	public final void perform() {
		PlayerScreen.finish();
	}
}
