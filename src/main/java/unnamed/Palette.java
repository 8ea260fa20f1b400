package unnamed;

/**
 * The colours of the world's areas; World.colorIndex picks the current one.
 */
public final class Palette {
	public static int[] colors = { 0xFFFFFF, 0xA0E0FF, 0xFFD0E0, 0xE0FFA0 };
}
