package unnamed;

import java.util.Vector;

import main.GameMidlet;

/**
 * The player's items as the server last listed them (GameMidlet.player.items).
 */
public final class Inventory {
	public static void set(final Vector items) {
		GameMidlet.player.items = items;
	}

	public static int count(final int itemId) {
		final Vector items = GameMidlet.player.items;
		for (int i = 0; i < items.size(); ++i) {
			final InventoryItem item = (InventoryItem) items.elementAt(i);
			if (item.id == itemId) {
				return item.count;
			}
		}
		return 0;
	}
}
