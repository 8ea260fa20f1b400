package unnamed;

/**
 * State shared across the game: the one connection, whether the farm menu is locked on the
 * maps that lock it, and the screen that the card table returns to.
 */
public final class GameState {
	public static ConnectionManager connection = ConnectionManager.getInstance();
	public static boolean locked;
	public static GameScreen returnScreen;
}
