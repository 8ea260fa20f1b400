package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * The pop-up menu (MainCanvas.menuManager). show opens it over the screen with the given items;
 * while active it holds the keys: the arrows move, fire or the left soft key runs the chosen item
 * after closing the menu, and the right soft key closes it. It slides up from the bottom bar and
 * shows as many rows as fit, scrolled to the chosen one.
 */
public final class TutorialManager {
	public boolean active;
	public boolean paused;
	private Vector items = new Vector();
	private int selected;
	private int slide;

	public final void show(final Vector items, final int index) {
		this.items = items;
		this.selected = index;
		this.slide = rowHeight() * items.size();
		this.paused = false;
		this.active = true;
		MainCanvas.clearKeyPressFlags();
	}

	public final void reset() {
		items = new Vector();
		selected = 0;
		active = paused = false;
	}

	private static int rowHeight() {
		return MainCanvas.fontPrimary.height() + 8 * Widget.scale;
	}

	public final void update() {
		if (items.size() == 0) {
			active = false;
			return;
		}
		if (MainCanvas.consumeKeyPress(2)) {
			selected = (selected + items.size() - 1) % items.size();
		} else if (MainCanvas.consumeKeyPress(8)) {
			selected = (selected + 1) % items.size();
		} else if (MainCanvas.consumeKeyPress(5) || MainCanvas.consumeKeyPress(12)) {
			active = false;
			((MenuItem) items.elementAt(selected)).action.perform();
		} else if (MainCanvas.consumeKeyPress(13)) {
			active = false;
		}
	}

	/**
	 * One step of the slide-in.
	 */
	public final void advance() {
		slide -= slide / 2 + 1;
		if (slide < 0) {
			slide = 0;
		}
	}

	public final void paint(final Graphics g) {
		MainCanvas.setupClip(g);
		final int row = rowHeight();
		final int w = MainCanvas.screenWidth * 3 / 4;
		final int shown = Math.min(items.size(), (MainCanvas.screenHeight - MainCanvas.softKeyHeight - 6) / row);
		final int first = Math.max(0, Math.min(selected - shown + 1, items.size() - shown));
		final int h = row * shown + 6;
		final int y = MainCanvas.screenHeight - MainCanvas.softKeyHeight - h + slide;
		g.setColor(TitlePanel.getInstance().backgroundColor);
		g.fillRect(0, y, w, h);
		g.setColor(TitlePanel.getInstance().borderColor);
		g.drawRect(0, y, w, h);
		final int icon = row - 4;
		for (int i = first; i < first + shown; ++i) {
			final MenuItem item = (MenuItem) items.elementAt(i);
			final int rowY = y + 3 + (i - first) * row;
			if (i == selected) {
				Painter.drawSelection(g, 2, rowY, w - 4, row);
			}
			item.drawIcon(g, 4 + icon / 2, rowY + row / 2);
			MainCanvas.setupClip(g);
			MainCanvas.fontPrimary.drawString(g, item.label, 8 + icon, rowY + (row - MainCanvas.fontPrimary.height()) / 2, 0);
		}
		final int top = MainCanvas.screenHeight - MainCanvas.softKeyHeight;
		g.setColor(0x10233F);
		g.fillRect(0, top, MainCanvas.screenWidth, MainCanvas.softKeyHeight);
		MainCanvas.fontSecondary.drawString(g, Strings.selectLabel, 3, top + 3, 0);
		MainCanvas.fontSecondary.drawString(g, Strings.closeLabel, MainCanvas.screenWidth - 3, top + 3, 1);
	}
}
