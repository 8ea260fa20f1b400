package unnamed;

/**
 * Where the player sits in the card games: the room (row) and the table (column). Every table
 * command carries both, and table packets for another place are dropped.
 */
public final class Cursor {
	public static byte row = -1;
	public static byte column = -1;
}
