package unnamed;

import main.GameEngine;
import main.GameMidlet;

final class ReturnToMenuAction implements ActionListener {
	@Override
	public final void perform() {
		GameEngine.showLoading();
		Lobby.getInstance().enter(GameMidlet.player.id);
	}
}
