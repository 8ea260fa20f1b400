package unnamed;

import java.util.Vector;

/**
 * The current map: its id, the colour of its area, the actors walking on it and its tiles. A point
 * is blocked outside the map or on a wall tile.
 */
public final class World {
	public static Vector actors = new Vector();
	public static int colorIndex;
	public static int mapId;
	public static int columns = 10;
	public static int rows = 8;
	/**
	 * Tile ids by row and column; 1 is a wall, 80 a ladder.
	 */
	public static byte[][] tiles = new byte[rows][columns];

	public static int getTile(final int x, final int y) {
		if (x < 0 || y < 0 || x / 24 >= columns || y / 24 >= rows) {
			return 1;
		}
		return tiles[y / 24][x / 24];
	}

	public static boolean isBlocked(final int x, final int y) {
		return getTile(x, y) == 1;
	}
}
