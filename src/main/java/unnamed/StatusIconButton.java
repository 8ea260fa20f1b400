/*
 * Menu item whose icon is frame 1 of the town screen's toggle icons, centred on the given point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class StatusIconButton extends MenuItem {
	StatusIconButton(final String s, final ActionListener listener) {
		super(s, listener);
	}

	public final void drawIcon(final Graphics g, final int x, final int y) {
		TownScreen.toggleIcons.drawFrame(1, x, y, 0, Graphics.VCENTER | Graphics.HCENTER, g);
	}
}
