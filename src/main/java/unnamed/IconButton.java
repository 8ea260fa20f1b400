package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * A tool of the farm's bar, drawn with its icon (ImageCache). showBar puts a bar on the farm
 * screen and opens it.
 */
public final class IconButton extends MenuItem {
	private final String icon;

	public IconButton(final String icon, final String label, final ActionListener action) {
		super(label, action);
		this.icon = icon;
	}

	public final void drawIcon(final Graphics g, final int x, final int y) {
		g.drawImage(ImageCache.load(icon), x, y, Graphics.HCENTER | Graphics.VCENTER);
	}

	public static void showBar(final Vector bar) {
		TownScreen.setBar(bar);
		MainCanvas.menuManager.show(bar, 0);
	}
}
