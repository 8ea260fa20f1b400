/*
 * Calls load on the PlayerScreen captured at construction.
 */
package unnamed;

final class PlayerLoadAction implements ActionListener {
	private PlayerScreen screen;

	PlayerLoadAction(PlayerScreen screen) {
		this.screen = screen;
	}

	public final void perform() {
		this.screen.load();
	}
}
