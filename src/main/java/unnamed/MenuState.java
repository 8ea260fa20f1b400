package unnamed;

/**
 * Whether the application chooser was opened from the card-game menu.
 */
public final class MenuState {
	public static boolean inGameMenu;
}
