package unnamed;

/**
 * Calls refresh on the panel given at construction.
 */
final class RefreshAction implements ActionListener {
	private ListPanel panel;

	RefreshAction(final ListPanel panel) {
		this.panel = panel;
	}

	public final void run() {
		this.panel.refresh();
	}
}
