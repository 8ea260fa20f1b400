/*
 * Static drawing helpers that use only the given Graphics and the screen size and fonts of
 * MainCanvas. Each helper sets its own colour, so the colour left on g afterwards is whatever the
 * helper last used.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.MainCanvas;

/**
 * Shared drawing of backgrounds, headers and selection frames.
 */
public final class Painter {
	public static void fillBackground(final Graphics g) {
		MainCanvas.setupClip(g);
		g.setColor(0x1B4F72);
		g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
	}

	public static void drawCentered(final Graphics g, final Image image, final int y) {
		g.drawImage(image, MainCanvas.screenWidth / 2, y, Graphics.HCENTER | Graphics.VCENTER);
	}

	/**
	 * The compact list's column header: three titles spread over one bar.
	 */
	public static void drawHeader(final Graphics g, final String first, final String second, final String third) {
		// The bar is the secondary font's height plus 4, and text drawn at y 2 leaves a 2-pixel
		// margin above and below.
		final int h = MainCanvas.fontSecondary.height() + 4;
		g.setColor(0x2E4053);
		g.fillRect(0, 0, MainCanvas.screenWidth, h);
		// The titles sit 4 pixels in from the left edge, at the centre, and 4 pixels in from the
		// right edge, each with its own anchor value.
		MainCanvas.fontSecondary.drawString(g, first, 4, 2, 0);
		MainCanvas.fontSecondary.drawString(g, second, MainCanvas.screenWidth / 2, 2, 2);
		MainCanvas.fontSecondary.drawString(g, third, MainCanvas.screenWidth - 4, 2, 1);
	}

	public static void drawHighlight(final Graphics g, final int x, final int y, final int w, final int h) {
		g.setColor(0xDAA417);
		// Corners are rounded with arcs 6 pixels wide and high.
		g.fillRoundRect(x, y, w, h, 6, 6);
	}

	public static void drawSelection(final Graphics g, final int x, final int y, final int w, final int h) {
		g.setColor(0x3F6FA8);
		g.fillRect(x, y, w, h);
		g.setColor(0xFFE27A);
		// Drawn at w - 1 by h - 1 because drawRect covers one more pixel in each direction, so the
		// outline stays inside the filled area.
		g.drawRect(x, y, w - 1, h - 1);
	}
}
