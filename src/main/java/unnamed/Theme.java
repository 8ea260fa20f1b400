package unnamed;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * The list screens' look: the framed one, or on a small screen the compact one, which draws a
 * plain border over the list.
 */
public final class Theme {
	public static boolean compactMode;

	public static void drawBackground(final Graphics g) {
		MainCanvas.setupClip(g);
		g.setColor(0x66AA55);
		g.drawRect(0, 0, MainCanvas.screenWidth - 1, MainCanvas.screenHeight - MainCanvas.softKeyHeight - 1);
	}
}
