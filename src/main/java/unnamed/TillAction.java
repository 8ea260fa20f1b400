/*
 * Tills each plot whose frame is 0, one at a time on a thread of its own, then reports whether any
 * plot was tilled.
 */
package unnamed;

import main.MainCanvas;

/**
 * "Làm đất": tills every bare plot, waiting for the server's 64 after each.
 */
final class TillAction implements ActionListener, Runnable {
	public final void perform() {
		new Thread(this).start();
	}

	public final void run() {
		MainCanvas.showMessage("Làm đất");
		boolean tilled = false;
		for (int i = 0; i < FarmScreen.plots.size(); ++i) {
			if (((ConstructionView) FarmScreen.plots.elementAt(i)).imageFrame == 0) {
				// Raised before the request is sent, so a clear that arrives first is not
				// overwritten; the loop below then polls every 20 ms.
				LandPanel.waiting = true;
				FarmService.getInstance().till(FarmScreen.farmId, i);
				tilled = true;
				while (LandPanel.waiting) {
					MenuAction.sleep(20);
				}
			}
		}
		MainCanvas.showMessage(tilled ? "Đã làm đất" : "Không có ô cần làm đất");
	}
}
