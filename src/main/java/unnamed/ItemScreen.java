package unnamed;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * Using an amount of one item with a note: left and right change the amount, Use asks to
 * confirm (ConfirmUseAction sends it), Refresh asks the server for the item's page again.
 */
public final class ItemScreen extends Popup {
	public int itemId;
	public int amount = 1;

	public ItemScreen(final int itemId) {
		this.itemId = itemId;
		leftCommand = new MenuItem("Dùng", new ActionListener() {
			public void perform() {
				MainCanvas.showChoiceDialog("Dùng " + amount + " " + ItemManager.nameOf(ItemScreen.this.itemId) + "?", new ConfirmUseAction(ItemScreen.this));
			}
		});
		middleCommand = new MenuItem(Strings.resetLabel, new ItemScreenRefreshAction(this));
		rightCommand = new MenuItem(Strings.backLabel, new ActionListener() {
			public void perform() {
				MainCanvas.closeScreen();
			}
		});
	}

	public final void open() {
		amount = 1;
		MainCanvas.popup = this;
	}

	public final void refresh() {
		ItemManager.getInstance().select(itemId);
	}

	public final void update() {
		if (MainCanvas.consumeKeyPress(4) && amount > 1) {
			--amount;
		} else if (MainCanvas.consumeKeyPress(6) && amount < Inventory.count(itemId)) {
			++amount;
		}
		super.update();
	}

	public final void paint(final Graphics g) {
		final int top = TitlePanel.getInstance().paintBox(g, ItemManager.nameOf(itemId), MainCanvas.fontPrimary.height());
		MainCanvas.fontPrimary.drawString(g, "< " + amount + " / " + Inventory.count(itemId) + " >", MainCanvas.screenWidth / 2, top, 2);
		super.paint(g);
	}
}
