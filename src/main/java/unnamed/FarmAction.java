package unnamed;

import main.GameMidlet;
import main.MainCanvas;

/**
 * "Nông trại": loads the player's farm; the server's field shows it with the crop bar.
 */
final class FarmAction implements ActionListener {
	public final void perform() {
		MainCanvas.showLoading("Đang tải nông trại");
		FarmService.getInstance().load(GameMidlet.player.id);
	}
}
