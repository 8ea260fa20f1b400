/*
 * Calls end on the PlayerScreen captured at construction.
 */
package unnamed;

final class PlayerEndAction implements ActionListener {
	private PlayerScreen screen;

	PlayerEndAction(PlayerScreen screen) {
		this.screen = screen;
	}

	public final void perform() {
		this.screen.end();
	}
}
