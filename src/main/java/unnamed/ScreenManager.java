package unnamed;

import main.MainCanvas;

/**
 * Keeps the camera over the map. Asking for the home view puts the camera back at the map's
 * corner, and before any screen shows it makes the login screen the first one.
 */
public final class ScreenManager {
	private static ScreenManager instance;
	public int cameraX;
	public int cameraY;

	public static ScreenManager getInstance() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	public final void showScreen(final int id) {
		if (id == ScreenId.HOME) {
			cameraX = 0;
			cameraY = 0;
			if (MainCanvas.currentScreen == null) {
				MainCanvas.currentScreen = MainScreen.getInstance();
			}
		}
	}
}
