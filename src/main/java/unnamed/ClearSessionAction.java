/*
 * Closes any open popup by clearing MainCanvas.popup; the screen argument is ignored.
 */
package unnamed;

final class ClearSessionAction implements ActionListener {
	ClearSessionAction(OptionsScreen screen) {
	}

	public final void perform() {
		main.MainCanvas.popup = null;
	}
}
