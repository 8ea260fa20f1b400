/*
 * Menu action that returns the town screen to mode 0 with no item (-1), then closes the current
 * screen.
 */
package unnamed;

final class ResetScreenAction implements ActionListener {
	private TownScreen screen;

	ResetScreenAction(final TownScreen screen) {
		this.screen = screen;
	}

	public final void perform() {
		TownScreen.setMode(this.screen, (byte) 0, -1);
		main.MainCanvas.closeScreen();
	}
}
