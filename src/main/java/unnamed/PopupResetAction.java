package unnamed;

final class PopupResetAction implements ActionListener {
	private PopupDialog owner;

	PopupResetAction(PopupDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void perform() {
		PopupDialog target = this.owner;
		this.owner.visible = false;
		target.active = false;
		if (PopupDialog.onClose != null) {
			PopupDialog.onClose.perform();
		}
	}
}
