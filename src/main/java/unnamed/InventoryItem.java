package unnamed;

/**
 * An item the player holds: its id, how many and its name.
 */
public final class InventoryItem {
	public int id;
	public int count;
	public String name = "";
}
