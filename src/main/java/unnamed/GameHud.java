package unnamed;

/**
 * A screen of the larger program that this client never opens; MainCanvas only lays it out
 * again when it is showing.
 */
public final class GameHud extends Screen {
	public static GameHud instance;

	public static GameHud getInstance() {
		if (instance == null) {
			instance = new GameHud();
		}
		return instance;
	}

	public final void refreshLayout() {
	}
}
