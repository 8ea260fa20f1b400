/*
 * Uses the grid's selected item on PlayerScreen.targetId after hiding the owner's popup; a zero
 * count only shows a message. The grid must be an InventoryGrid, because perform casts it.
 */
package unnamed;

final class UseItemAction implements ActionListener {
	private ItemGrid grid;

	UseItemAction(ItemGrid grid) {
		this.grid = grid;
	}

	public final void perform() {
		if(this.grid.counts[this.grid.selected] == 0) {
			main.MainCanvas.showMessage(Strings.itemEmpty);
		} else {
			((InventoryGrid) this.grid).owner.popup.hide();
			ChatClient.getInstance().useItem(PlayerScreen.targetId, this.grid.selected);
		}
	}
}
