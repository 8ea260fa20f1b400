/*
 * Menu action that, while a sprite is selected, applies the item on the town screen. It passes 0
 * when the choice value is 1 and 1 for any other value.
 */
package unnamed;

final class SelectAction implements ActionListener {
	private TownScreen screen;
	private final InventoryItem item;
	private final Choice option;

	SelectAction(final TownScreen screen, final InventoryItem item,
			final Choice option) {
		this.screen = screen;
		this.item = item;
		this.option = option;
	}

	public final void perform() {
		if (Selection.current != null) {
			this.screen.applyItem(this.item,
					(1 == option.value) ? 0 : 1);
		}
	}
}
