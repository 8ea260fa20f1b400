/*
 * Runs on its own thread. For each farm animal it checks that item 119 is in stock, sends a use
 * request, waits for spraying to be cleared, and then floats a label over the animal.
 */
package unnamed;

import main.MainCanvas;

/**
 * "Bơm thuốc": vaccinates every animal, waiting for the server's 65 after each.
 */
final class SprayAction implements ActionListener, Runnable {
	public static volatile boolean spraying = false;

	public final void perform() {
		new Thread(this).start();
	}

	public final void run() {
		for (int i = 0; i < FarmScreen.animals.size(); ++i) {
			if (Inventory.count(119) <= 0) {
				MainCanvas.showMessage("Hết vắc xin");
				return;
			}
			final Animal animal = (Animal) FarmScreen.animals.elementAt(i);
			spraying = true;
			FarmService.getInstance().useItem(FarmScreen.farmId, animal.id, 119);
			// Polls every 20 ms; the loop ends only when other code sets spraying to false.
			while (spraying) {
				MenuAction.sleep(20);
			}
			animal.animation = new FloatingText(25, "Đã tiêm", (byte) 0);
		}
		MainCanvas.showMessage("Bơm thuốc xong");
	}
}
