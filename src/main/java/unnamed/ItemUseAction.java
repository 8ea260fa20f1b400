/*
 * Menu action that sends a use-item request for a fixed item id in the current town session.
 */
package unnamed;

final class ItemUseAction implements ActionListener {
	private final int itemId;

	ItemUseAction(final int itemId) {
		this.itemId = itemId;
	}

	public final void perform() {
		Commands.getInstance().useItem(TownScreen.sessionId,
				this.itemId);
	}
}
