/*
 * Menu action that lets the town screen use an item only while its count is above zero; otherwise
 * it shows a message naming the missing item.
 */
package unnamed;

final class ItemUseCheckAction implements ActionListener {
	private TownScreen screen;
	private final InventoryItem item;

	ItemUseCheckAction(final TownScreen screen, final InventoryItem item) {
		this.screen = screen;
		this.item = item;
	}

	public final void perform() {
		if (this.item.count > 0) {
			this.screen.useItem(this.item);
		} else {
			main.MainCanvas.showMessage(Strings.missingItemPrefix + this.item.name);
		}
	}
}
