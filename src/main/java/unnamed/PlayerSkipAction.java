/*
 * Calls the static PlayerScreen.skip; the screen argument is ignored.
 */
package unnamed;

final class PlayerSkipAction implements ActionListener {
	PlayerSkipAction(PlayerScreen screen) {
	}

	public final void perform() {
		PlayerScreen.skip();
	}
}
