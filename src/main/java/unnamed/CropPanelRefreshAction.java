/*
 * Menu action that refreshes the CropPanel it was created with.
 */
package unnamed;

final class CropPanelRefreshAction implements ActionListener {
	private CropPanel panel;

	CropPanelRefreshAction(CropPanel panel) {
		this.panel = panel;
	}

	public final void perform() {
		this.panel.refresh();
	}
}
