package unnamed;

import main.MainCanvas;

/**
 * "Bán": sells the animal under the farm screen's cursor, waiting for the server's 72 (nothing
 * sold) or 73 (sold).
 */
final class SellAction implements ActionListener, Runnable {
	public static volatile boolean selling = false;

	public final void perform() {
		new Thread(this).start();
	}

	public final void run() {
		final Animal animal = TownScreen.getInstance().animal();
		if (animal == null) {
			MainCanvas.showMessage("Chọn một con vật");
			return;
		}
		selling = true;
		FarmService.getInstance().sell(FarmScreen.farmId, animal.id);
		while (selling) {
			MenuAction.sleep(20);
		}
		Selection.current = null;
		MainCanvas.showMessage(FarmScreen.animals.contains(animal) ? "Không bán được" : "Đã bán");
	}
}
