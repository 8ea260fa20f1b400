/*
 * Deactivates the captured CropPanel, sets its type and result to zero, then reopens the main
 * screen.
 */
package unnamed;

final class ResetCropAction implements ActionListener {
	private CropPanel panel;

	ResetCropAction(CropPanel panel) {
		this.panel = panel;
	}

	public final void perform() {
		CropPanel.setActive(this.panel, false);
		this.panel.type = 0;
		this.panel.result = 0;
		MainScreen.getInstance().open();
	}
}
