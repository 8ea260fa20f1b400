/*
 * Buy command for a menu. While a sprite is selected, it sends a buy request for its item on the
 * selected object. For a source of kind 4 it first puts the town screen into mode 4 for that item
 * and marks the target busy.
 */
package unnamed;

final class BuyAction implements ActionListener {
	private TownScreen screen;
	private final ItemView source;
	private final InventoryItem item;

	BuyAction(final TownScreen screen, final ItemView source,
			final InventoryItem item) {
		this.screen = screen;
		this.source = source;
		this.item = item;
	}

	public final void perform() {
		if (Selection.current != null) {
			if (this.source.kind == 4) {
				TownScreen.setMode(this.screen,
						(byte) 4, this.item.id);
				// Kind 4 treats the selection as a TargetSprite and stamps its start time in
				// seconds.
				this.screen.activeTarget = (TargetSprite) Selection.current;
				this.screen.activeTarget.busy = true;
				this.screen.activeTarget.startTime = main.MainCanvas.currentTimeSeconds();
			}
			Commands.getInstance().buy(TownScreen.sessionId,
					((MovableSprite) Selection.current).objectId, this.item.id);
		}
	}
}
