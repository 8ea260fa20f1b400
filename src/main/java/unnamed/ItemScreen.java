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
		MainCanvas.paintUnderlay(g);
		final TitlePanel panel = TitlePanel.getInstance();
		final int h = TitlePanel.headerHeight + MainCanvas.fontPrimary.height() + 10;
		final int y = (MainCanvas.screenHeight - h) / 2;
		panel.drawFrame(g, 10, y, h, MainCanvas.screenWidth - 20, 0, 0, panel.backgroundColor, MainCanvas.screenWidth - 20, TitlePanel.headerHeight, 1, 1, panel.borderColor, panel.titleColor, ItemManager.nameOf(itemId));
		MainCanvas.fontPrimary.drawString(g, "< " + amount + " / " + Inventory.count(itemId) + " >", MainCanvas.screenWidth / 2, y + TitlePanel.headerHeight + 4, 2);
		super.paint(g);
	}
}
