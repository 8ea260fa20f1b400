/*
 * On a thread started by perform, walks FarmScreen.plots and sends a use request for each plot
 * flagged showUpgrade or showRepair. After each request it waits until removing is cleared
 * elsewhere and pauses before the next plot. It ends with a message saying whether anything was
 * done.
 */
package unnamed;

import main.MainCanvas;

final class RemoveWeedAction implements ActionListener, Runnable {
	public static volatile boolean removing = false;

	@Override
	public final void perform() {
		new Thread(this).start();
	}

	@Override
	public final void run() {
		MainCanvas.showMessage("Đợi...");
		boolean didAny = false;
		int farmId = FarmScreen.farmId;

		for (int i = 0; i < FarmScreen.plots.size(); ++i) {
			ConstructionView field = (ConstructionView) FarmScreen.plots.elementAt(i);
			// showUpgrade is handled first. Running out of either item returns at once, skipping
			// the closing summary.
			if (field.showUpgrade) {
				if (Inventory.count(123) <= 0) {
					MainCanvas.showMessage("Hết thuốc trừ cỏ");
					return;
				}

				removing = true;
				FarmService.getInstance().useItem(farmId, i, 123);
				// the plot is checked again for pests
				--i;
				didAny = true;
			} else {
				if (!field.showRepair) {
					continue;
				}

				if (Inventory.count(124) <= 0) {
					MainCanvas.showMessage("Hết thuốc trừ sâu");
					return;
				}

				removing = true;
				FarmService.getInstance().useItem(farmId, i, 124);
				didAny = true;
			}

			while (removing) {
				try {
					Thread.sleep(20L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			MenuAction.pause();
		}

		if (didAny) {
			MainCanvas.showMessage("Đã diệt cỏ và sâu");
		} else {
			MainCanvas.showMessage("Không có cỏ và sâu");
		}
	}
}
