/*
 * Calls hide on the PlayerScreen captured at construction.
 */
package unnamed;

final class PlayerHideAction implements ActionListener {
	private PlayerScreen screen;

	PlayerHideAction(PlayerScreen screen) {
		this.screen = screen;
	}

	public final void perform() {
		this.screen.hide();
	}
}
