package unnamed;

/**
 * The views ScreenManager can show.
 */
public final class ScreenId {
	public static final int HOME = 0;
}
