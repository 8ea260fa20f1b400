package unnamed;

/**
 * The connection settings of the larger program: whether touch effects may show and, on
 * handsets that choose, whether to connect over wifi. This client never opens it.
 */
public final class SessionScreen extends Screen {
	public static SessionScreen instance;
	public static boolean effectsAllowed = true;
	public static boolean useWifi;

	public static SessionScreen getInstance() {
		if (instance == null) {
			instance = new SessionScreen();
		}
		return instance;
	}

	public final void refresh() {
	}
}
