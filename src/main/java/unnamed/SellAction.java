package unnamed;

import main.MainCanvas;

/**
 * "Bán": sells the selected animal, waiting for the server's 72 (nothing sold) or 73 (sold).
 */
final class SellAction implements ActionListener, Runnable {
	public static boolean selling = false;

	public final void perform() {
		new Thread(this).start();
	}

	public final void run() {
		if (!(Selection.current instanceof Animal)) {
			MainCanvas.showMessage("Chọn một con vật");
			return;
		}
		final Animal animal = (Animal) Selection.current;
		FarmService.getInstance().sell(FarmScreen.farmId, animal.id);
		selling = true;
		while (selling) {
			MenuAction.sleep(20);
		}
		Selection.current = null;
		MainCanvas.showMessage(FarmScreen.animals.contains(animal) ? "Không bán được" : "Đã bán");
	}
}
