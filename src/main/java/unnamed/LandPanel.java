package unnamed;

/**
 * Tilling's wait: set while a till request waits for the server's 64.
 */
public final class LandPanel {
	public static volatile boolean waiting;
}
