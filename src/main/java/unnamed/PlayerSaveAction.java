/*
 * Calls save on the PlayerScreen captured at construction.
 */
package unnamed;

final class PlayerSaveAction implements ActionListener {
	private PlayerScreen screen;

	PlayerSaveAction(PlayerScreen screen) {
		this.screen = screen;
	}

	public final void perform() {
		this.screen.save();
	}
}
