/*
 * Hides and deactivates the owning popup, then runs the shared static onClose callback if one is
 * set.
 */
package unnamed;

final class PopupResetAction implements ActionListener {
	private PopupDialog owner;

	PopupResetAction(PopupDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void perform() {
		this.owner.visible = false;
		this.owner.active = false;
		if (PopupDialog.onClose != null) {
			PopupDialog.onClose.perform();
		}
	}
}
