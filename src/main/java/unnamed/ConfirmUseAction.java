/*
 * Sends a use request with the owner's item id, its amount narrowed to a byte (so only -128 to 127
 * pass unchanged) and the dialog text, then hides loading.
 */
package unnamed;

import main.MainCanvas;

final class ConfirmUseAction implements ActionListener {
	private ItemScreen owner;

	ConfirmUseAction(ItemScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void perform() {
		NetworkSender.getInstance().sendUse(this.owner.itemId, (byte) this.owner.amount,
				MainCanvas.dialogScreen.getText());
		MainCanvas.hideLoading();
	}
}
