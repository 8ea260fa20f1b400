package unnamed;

/**
 * An item's definition: its id, icon, description and values (the first is its amount).
 */
public final class Item {
	public final int id;
	public final int iconIndex;
	public final String description;
	public final int[] values;

	public Item(final int id, final int iconIndex, final String description, final int[] values) {
		this.id = id;
		this.iconIndex = iconIndex;
		this.description = description;
		this.values = values;
	}
}
