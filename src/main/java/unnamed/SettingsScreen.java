package unnamed;

/**
 * A screen of the larger program that this client never opens; MainCanvas only lays it out
 * again when it is showing.
 */
public final class SettingsScreen extends Screen {
	public static SettingsScreen instance;

	public static SettingsScreen getInstance() {
		if (instance == null) {
			instance = new SettingsScreen();
		}
		return instance;
	}

	public final void refreshLayout() {
	}
}
