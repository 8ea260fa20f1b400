/*
 * perform ignores calls while running is set, and raises it before starting the thread, so a
 * repeat perform is ignored until run finishes. run requests item 100 on every plot index, then
 * locally unlocks the plot view and sets its slot to 37. It polls watering until the flag is
 * cleared elsewhere before moving to the next plot.
 */
package unnamed;

import main.MainCanvas;

/**
 * Waters all farm plots one after another, waiting on the
 * {@code watering} flag after each request.
 */
final class WaterAllAction implements ActionListener, Runnable {
	private static volatile boolean running = false;
	public static volatile boolean watering = false;

	@Override
	public final void perform() {
		if (running) {
			return;
		}
		running = true;
		new Thread(this).start();
	}

	@Override
	public final void run() {
		running = true;
		MainCanvas.showMessage("Đang tưới nước");
		int farmId = FarmScreen.farmId;

		for (int i = 0; i < FarmScreen.plots.size(); ++i) {
			watering = true;
			FarmService.getInstance().useItem(farmId, i, 100);
			ConstructionView field = (ConstructionView) FarmScreen.plots.elementAt(i);
			field.locked = false;
			field.slot = 37;

			while (watering) {
				try {
					Thread.sleep(20L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		running = false;
		MainCanvas.showMessage("Đã tưới nước");
	}
}
