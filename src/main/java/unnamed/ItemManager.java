/*
 * Maps item ids to display names through two parallel tables and builds the item menu's entries
 * from the logged-in player's held items. Choosing an item passes its name and id to
 * GameController, which opens that item's page.
 */
package unnamed;

import java.util.Vector;

import main.GameMidlet;

/**
 * The items the player holds as definitions for the item menu, and choosing one: the server
 * answers with the item's page.
 */
public final class ItemManager {
	private static ItemManager instance;
	/**
	 * IDS and NAMES are parallel tables: the name at index i belongs to the id at index i, so both
	 * must keep the same length and order.
	 */
	private static final int[] IDS = { 100, 101, 116, 117, 118, 119, 120, 121, 123, 124, 130 };
	private static final String[] NAMES = { "Nước", "Phân bón", "Thức ăn gà", "Thức ăn heo", "Thức ăn bò", "Vắc xin", "Thuốc cúm", "Thuốc tiêu chảy", "Thuốc trừ cỏ", "Thuốc trừ sâu", "Hạt giống" };

	public static ItemManager getInstance() {
		if (instance == null) {
			instance = new ItemManager();
		}
		return instance;
	}

	public static String nameOf(final int id) {
		for (int i = 0; i < IDS.length; ++i) {
			if (IDS[i] == id) {
				return NAMES[i];
			}
		}
		// An id that is not in IDS falls back to "#" and the id, so 999 shows as "#999".
		return "#" + id;
	}

	public final Vector items() {
		final Vector items = new Vector();
		final Vector held = GameMidlet.player.items;
		for (int i = 0; i < held.size(); ++i) {
			final InventoryItem item = (InventoryItem) held.elementAt(i);
			// A new entry is built on each call; the second argument is the id modulo 64 (116
			// gives 52), and the held count is wrapped in a one-element array.
			items.addElement(new Item(item.id, item.id % 64, nameOf(item.id), new int[] { item.count }));
		}
		return items;
	}

	public final void select(final int id) {
		GameController.getInstance().openShop(nameOf(id), id);
	}
}
