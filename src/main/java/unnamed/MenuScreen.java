package unnamed;

/**
 * A screen of the larger program that this client never opens; MainCanvas only lays it out
 * again when it exists.
 */
public final class MenuScreen extends Screen {
	public static MenuScreen instance;

	public static MenuScreen getInstance() {
		if (instance == null) {
			instance = new MenuScreen();
		}
		return instance;
	}

	public static void refreshLayout() {
	}
}
