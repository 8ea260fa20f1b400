/*
 * Selects whatever PlayerScreen.selectedPlayer holds when performed.
 */
package unnamed;

final class PlayerSelectAction implements ActionListener {
	PlayerSelectAction(PlayerScreen screen) {
	}

	public final void perform() {
		PlayerScreen.select(PlayerScreen.selectedPlayer);
	}
}
