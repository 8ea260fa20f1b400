package unnamed;

/**
 * A screen of the larger program that this client never opens; MainCanvas only checks whether it
 * is showing.
 */
public final class SettingsScreen extends Screen {
	public static SettingsScreen instance;
}
