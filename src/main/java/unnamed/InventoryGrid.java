package unnamed;

import java.util.Vector;

import main.GameMidlet;

/**
 * The player screen's grid of the player's items, to use one on the selected player.
 */
public final class InventoryGrid extends ItemGrid {
	public final PlayerScreen owner;

	public InventoryGrid(final PlayerScreen owner) {
		this.owner = owner;
	}

	public final void fill() {
		final Vector held = GameMidlet.player.items;
		counts = new int[held.size()];
		for (int i = 0; i < counts.length; ++i) {
			counts[i] = ((InventoryItem) held.elementAt(i)).count;
		}
		if (selected >= counts.length) {
			selected = 0;
		}
	}

	public final String describe() {
		return counts.length == 0 ? Strings.itemEmpty : ItemManager.nameOf(((InventoryItem) GameMidlet.player.items.elementAt(selected)).id) + ": " + counts[selected];
	}
}
