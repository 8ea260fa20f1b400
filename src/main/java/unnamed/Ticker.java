package unnamed;

/**
 * The game's slow clock: MainCanvas ticks it once every 20 frames.
 */
public final class Ticker {
	public static int ticks;

	public Ticker() {
		ticks = 0;
	}

	public static void tick() {
		++ticks;
	}
}
