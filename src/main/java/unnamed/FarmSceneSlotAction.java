/*
 * Selects the captured FarmSlot in its scene, passing 1 as the second argument to selectSlot.
 */
package unnamed;

final class FarmSceneSlotAction implements ActionListener {
	private FarmScene screen;

	private final FarmSlot slot;

	FarmSceneSlotAction(FarmScene screen, FarmSlot slot) {
		this.screen = screen;
		this.slot = slot;
	}

	public final void perform() {
		this.screen.selectSlot(this.slot, 1);
	}
}
