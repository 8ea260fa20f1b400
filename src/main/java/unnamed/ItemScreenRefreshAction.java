/*
 * Calls refresh on the item screen passed at construction.
 */
package unnamed;

final class ItemScreenRefreshAction implements ActionListener {
	private ItemScreen owner;

	ItemScreenRefreshAction(ItemScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void perform() {
		this.owner.refresh();
	}
}
