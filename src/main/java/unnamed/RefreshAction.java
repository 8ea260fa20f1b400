/*
 * Menu action that asks its list panel to refresh.
 */
package unnamed;

final class RefreshAction implements ActionListener {
	private ListPanel panel;

	RefreshAction(final ListPanel panel) {
		this.panel = panel;
	}

	public final void perform() {
		this.panel.refresh();
	}
}
