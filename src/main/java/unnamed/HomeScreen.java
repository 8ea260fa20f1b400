package unnamed;

/**
 * The player's home screen of the larger program; a friend list opened from it returns to the
 * world. This client never shows it.
 */
public final class HomeScreen extends Screen {
	private static HomeScreen instance;

	public static HomeScreen getInstance() {
		if (instance == null) {
			instance = new HomeScreen();
		}
		return instance;
	}
}
