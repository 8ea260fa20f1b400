/*
 * Calls sendMessage on the PlayerScreen captured at construction.
 */
package unnamed;

final class PlayerMessageAction implements ActionListener {
	private PlayerScreen screen;

	PlayerMessageAction(PlayerScreen screen) {
		this.screen = screen;
	}

	public final void perform() {
		this.screen.sendMessage();
	}
}
