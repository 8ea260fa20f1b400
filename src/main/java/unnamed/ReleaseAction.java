/*
 * Menu action that calls release on its list panel.
 */
package unnamed;

final class ReleaseAction implements ActionListener {
	private ListPanel panel;

	ReleaseAction(final ListPanel panel) {
		this.panel = panel;
	}

	public final void perform() {
		this.panel.release();
	}
}
