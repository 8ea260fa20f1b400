package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A labelled choice of a menu, dialog or soft key; its listener runs when it is chosen.
 */
public class MenuItem {
	public String label;
	public ActionListener action;

	public MenuItem(final String label, final ActionListener action) {
		this.label = label;
		this.action = action;
	}

	/**
	 * Plain items have no icon.
	 */
	public void drawIcon(final Graphics g, final int x, final int y) {
	}
}
