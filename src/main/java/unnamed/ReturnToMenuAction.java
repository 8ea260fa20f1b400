/*
 * Shows the loading indicator, then asks the lobby to enter with the current player's id.
 */
package unnamed;

import main.MainCanvas;
import main.GameMidlet;

final class ReturnToMenuAction implements ActionListener {
	@Override
	public final void perform() {
		MainCanvas.showLoading();
		Lobby.getInstance().enter(GameMidlet.player.id);
	}
}
