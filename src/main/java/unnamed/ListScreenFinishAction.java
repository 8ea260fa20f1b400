/*
 * Calls onSelect on the ListScreen captured at construction.
 */
package unnamed;

final class ListScreenFinishAction implements ActionListener {
	private ListScreen screen;

	ListScreenFinishAction(ListScreen screen) {
		this.screen = screen;
	}

	public final void perform() {
		this.screen.onSelect();
	}
}
