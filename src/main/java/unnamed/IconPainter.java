package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws a menu item's icon (ButtonItem).
 */
public interface IconPainter {
	void paint(Graphics g, int x, int y);
}
