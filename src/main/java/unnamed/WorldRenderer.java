package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.MainCanvas;

/**
 * Paints the backdrop behind the world and the lists: sky over grass, kept as one image for
 * the screen size until invalidate drops it.
 */
public final class WorldRenderer {
	private Image backdrop;

	public final void invalidate() {
		backdrop = null;
	}

	public final void paint(final Graphics g) {
		if (backdrop == null) {
			backdrop = Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight);
			final Graphics b = backdrop.getGraphics();
			b.setColor(0x87C5E8);
			b.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight / 3);
			b.setColor(0x5DA130);
			b.fillRect(0, MainCanvas.screenHeight / 3, MainCanvas.screenWidth, MainCanvas.screenHeight);
		}
		MainCanvas.setupClip(g);
		g.drawImage(backdrop, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
