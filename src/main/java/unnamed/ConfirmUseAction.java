package unnamed;

import main.GameEngine;

final class ConfirmUseAction implements ActionListener {
	private ItemScreen owner;

	ConfirmUseAction(ItemScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void perform() {
		NetworkSender.getInstance().sendUse(this.owner.itemId, (byte) this.owner.amount,
				GameEngine.dialog.getText());
		GameEngine.hideLoading();
	}
}
