package unnamed;

/**
 * A battle drawn over the screen while active; this client starts none.
 */
public final class BattleScreen extends Screen {
	public static BattleScreen instance;
	public static boolean active;

	public static BattleScreen getInstance() {
		if (instance == null) {
			instance = new BattleScreen();
		}
		return instance;
	}

	public final void relayout() {
	}
}
