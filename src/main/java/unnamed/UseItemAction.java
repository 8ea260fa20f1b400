package unnamed;

final class UseItemAction implements ActionListener {
	private ItemGrid grid;

	UseItemAction(ItemGrid grid) {
		this.grid = grid;
	}

	/**
	 * Refuses when the selected slot count is zero; otherwise hides the owner's popup before
	 * sending the use request.
	 */
	public final void perform() {
		ItemGrid current;
		if((current = this.grid).counts[current.selected] == 0) {
			main.MainCanvas.showMessage(Strings.itemEmpty);
		} else {
			((InventoryGrid) current).owner.popup.hide();
			ChatClient.getInstance().useItem(PlayerScreen.targetId, current.selected);
		}
	}
}
