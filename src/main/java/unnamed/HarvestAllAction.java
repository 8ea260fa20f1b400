/*
 * On a thread started by perform, run shows a progress message and sends one harvest request per
 * plot whose imageFrame is 5. It ends with a message saying whether any plot qualified.
 */
package unnamed;

import java.util.Vector;

import main.MainCanvas;

/**
 * Harvests every plot whose frame is 5, waiting on {@code harvesting}
 * after each request.
 */
final class HarvestAllAction implements ActionListener, Runnable {
	public static volatile boolean harvesting = false;

	@Override
	public final void perform() {
		new Thread(this).start();
	}

	@Override
	public final void run() {
		MainCanvas.showMessage("Đang thu hoạch");
		int farmId = FarmScreen.farmId;
		Vector plots = FarmScreen.plots;
		boolean found = false;

		for (int i = 0; i < plots.size(); ++i) {
			ConstructionView plot = (ConstructionView) plots.elementAt(i);
			if (plot.imageFrame == 5) {
				harvesting = true;
				// The plot's position in FarmScreen.plots is sent as its index.
				FarmService.getInstance().harvest(farmId, i);
				found = true;

				while (harvesting) {
					MenuAction.sleep(20);
				}
			}
		}

		if (found) {
			MainCanvas.showMessage("Đã thu hoạch");
		} else {
			MainCanvas.showMessage("Không có gì cả");
		}
	}
}
