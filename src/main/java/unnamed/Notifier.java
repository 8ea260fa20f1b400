package unnamed;

import main.MainCanvas;

/**
 * Counts the notices that came while the player was busy; flush shows how many came.
 */
public final class Notifier {
	public static Notifier instance;
	public static boolean active;
	public static int count;

	public static Notifier getInstance() {
		if (instance == null) {
			instance = new Notifier();
		}
		return instance;
	}

	public final void flush() {
		if (active && count > 0) {
			MainCanvas.showMessage(count + " thông báo mới");
		}
		count = 0;
	}
}
