package unnamed;

/**
 * A screen of the larger program that this client never opens; MainCanvas only lays it out
 * again when it is showing.
 */
public final class HelpScreen extends Screen {
	public static HelpScreen instance;

	public static HelpScreen getInstance() {
		if (instance == null) {
			instance = new HelpScreen();
		}
		return instance;
	}

	public final void refreshLayout() {
	}
}
