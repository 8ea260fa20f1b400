/*
 * Menu item whose icon is the town screen's shared button image, centred on the given point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class PlainImageButton extends MenuItem {
	PlainImageButton(final String s, final ActionListener listener) {
		super(s, listener);
	}

	public final void drawIcon(final Graphics g, final int x, final int y) {
		g.drawImage(TownScreen.buttonImage, x, y, Graphics.VCENTER | Graphics.HCENTER);
	}
}
