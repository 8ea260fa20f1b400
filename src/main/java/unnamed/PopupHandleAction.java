/*
 * Forwards to the static PopupDialog.handle with the dialog given at construction.
 */
package unnamed;

final class PopupHandleAction implements ActionListener {
	private PopupDialog owner;

	PopupHandleAction(PopupDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void perform() {
		PopupDialog.handle(owner);
	}
}
