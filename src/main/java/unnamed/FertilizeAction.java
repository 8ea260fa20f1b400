/*
 * Runs on its own thread and sends one use of item 101 for each eligible plot. After each send it
 * waits until the shared fertilizing flag is cleared, which this class never does itself. It stops
 * early with a message when the inventory shows no item 101.
 */
package unnamed;

import main.MainCanvas;

/**
 * "Bón phân": fertilizes the given plot, or with -1 every growing plot, waiting for the server's
 * 65 after each.
 */
final class FertilizeAction implements ActionListener, Runnable {
	public static volatile boolean fertilizing = false;
	private final int plot;

	FertilizeAction(final int plot) {
		this.plot = plot;
	}

	public final void perform() {
		new Thread(this).start();
	}

	public final void run() {
		boolean done = false;
		for (int i = 0; i < FarmScreen.plots.size(); ++i) {
			final int frame = ((ConstructionView) FarmScreen.plots.elementAt(i)).imageFrame;
			// Only plots with a frame from 2 to 4 qualify; a plot of -1 means every plot.
			if ((plot == -1 || plot == i) && frame >= 2 && frame < 5) {
				// The count comes from the last inventory the server sent and is not lowered here.
				if (Inventory.count(101) <= 0) {
					MainCanvas.showMessage("Hết phân bón");
					return;
				}
				fertilizing = true;
				FarmService.getInstance().useItem(FarmScreen.farmId, i, 101);
				done = true;
				while (fertilizing) {
					MenuAction.sleep(20);
				}
			}
		}
		MainCanvas.showMessage(done ? "Đã bón phân" : "Không có cây để bón");
	}
}
