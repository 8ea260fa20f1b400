package unnamed;

/**
 * A screen of the larger program that this client never opens; MainCanvas only lays it out
 * again when it is showing.
 */
public final class Gallery extends Screen {
	public static Gallery instance;

	public static Gallery getInstance() {
		if (instance == null) {
			instance = new Gallery();
		}
		return instance;
	}

	public final void refreshLayout() {
	}
}
