package unnamed;

/**
 * A screen of the larger program that this client never opens; MainCanvas only lays it out
 * again when it is showing.
 */
public final class InfoScreen extends Screen {
	public static InfoScreen instance;

	public static InfoScreen getInstance() {
		if (instance == null) {
			instance = new InfoScreen();
		}
		return instance;
	}

	public final void refreshLayout() {
	}
}
