/*
 * Menu action that switches the town screen to mode 1 for the currently selected slot.
 */
package unnamed;

final class ToggleAction implements ActionListener {
	private TownScreen screen;

	ToggleAction(final TownScreen screen) {
		this.screen = screen;
	}

	public final void perform() {
		TownScreen.setMode(this.screen, (byte) 1,
				TownScreen.selectedSlot);
	}
}
