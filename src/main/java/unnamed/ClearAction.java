/*
 * Menu action that clears the list panel it was built with.
 */
package unnamed;

final class ClearAction implements ActionListener {
	private ListPanel panel;

	ClearAction(final ListPanel panel) {
		this.panel = panel;
	}

	public final void perform() {
		this.panel.clear();
	}
}
