package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * The one message box of MainCanvas's dialog helpers. It shows a wrapped text and its choices:
 * the given items, or the single item when there is no list. The arrows move between the choices
 * and fire or the left soft key runs the chosen one after closing the box; with a list, the right
 * soft key runs the single item (the return item). A box without choices closes on fire or a
 * soft key.
 */
public final class DialogScreen extends AbstractPanel {
	public static SpriteSheet spinner;
	private String text = "";
	private String[] lines = new String[0];
	private MenuItem single;
	private Vector items;
	private int selected;
	private boolean dismissible;

	public DialogScreen() {
		spinner = SpriteSheet.load("spinner", 16, 16);
	}

	public final void show(final String text, final MenuItem item, final Vector items) {
		this.text = text;
		this.single = item;
		this.items = items;
		this.selected = 0;
		this.dismissible = false;
		MainCanvas.clearKeyPressFlags();
		relayout();
	}

	public final void showConfirm(final String text, final ActionListener yes, final int selected) {
		MainCanvas.showChoiceDialog(text, yes);
		this.selected = selected;
	}

	public final void setDismissible(final boolean dismissible) {
		this.dismissible = dismissible;
	}

	public final String getText() {
		return text;
	}

	public final void relayout() {
		lines = MainCanvas.fontPrimary.wrap(text, MainCanvas.screenWidth - 30);
	}

	private Vector choices() {
		if (items != null) {
			return items;
		}
		final Vector one = new Vector();
		if (single != null) {
			one.addElement(single);
		}
		return one;
	}

	private void choose(final MenuItem item) {
		MainCanvas.closeScreen();
		if (item != null) {
			item.action.perform();
		}
	}

	public final void update() {
		final Vector choices = choices();
		if (MainCanvas.consumeKeyPress(2) && choices.size() > 0) {
			selected = (selected + choices.size() - 1) % choices.size();
		} else if (MainCanvas.consumeKeyPress(8) && choices.size() > 0) {
			selected = (selected + 1) % choices.size();
		} else if (MainCanvas.consumeKeyPress(5) || MainCanvas.consumeKeyPress(12)) {
			choose(choices.size() == 0 ? null : (MenuItem) choices.elementAt(selected));
		} else if (MainCanvas.consumeKeyPress(13)) {
			if (items != null) {
				choose(single);
			} else if (dismissible || choices.size() == 0) {
				choose(null);
			}
		}
	}

	public final void paint(final Graphics g) {
		MainCanvas.setupClip(g);
		final Vector choices = choices();
		final int lineHeight = MainCanvas.fontPrimary.height() + 2;
		final int w = MainCanvas.screenWidth - 20;
		final int h = (lines.length + choices.size()) * lineHeight + 16;
		final int x = 10;
		final int y = (MainCanvas.screenHeight - h) / 2;
		g.setColor(TitlePanel.getInstance().backgroundColor);
		g.fillRect(x, y, w, h);
		g.setColor(TitlePanel.getInstance().borderColor);
		g.drawRect(x, y, w, h);
		int lineY = y + 6;
		for (int i = 0; i < lines.length; ++i, lineY += lineHeight) {
			MainCanvas.fontPrimary.drawString(g, lines[i], MainCanvas.screenWidth / 2, lineY, 2);
		}
		lineY += 4;
		for (int i = 0; i < choices.size(); ++i, lineY += lineHeight) {
			if (i == selected) {
				Painter.drawSelection(g, x + 6, lineY - 1, w - 12, lineHeight);
			}
			MainCanvas.fontTertiary.drawString(g, ((MenuItem) choices.elementAt(i)).label, MainCanvas.screenWidth / 2, lineY, 2);
		}
	}
}
