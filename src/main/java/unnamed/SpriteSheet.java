package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image cut into frames of one size, numbered left to right and then down.
 */
public final class SpriteSheet {
	public final Image image;
	public final int frameWidth;
	public final int frameHeight;

	public SpriteSheet(final Image image, final int frameWidth, final int frameHeight) {
		this.image = image;
		this.frameWidth = Math.min(frameWidth, image.getWidth());
		this.frameHeight = Math.min(frameHeight, image.getHeight());
	}

	/**
	 * Cuts the named image of the open ImageLoader bundle.
	 */
	public static SpriteSheet load(final String name, final int frameWidth, final int frameHeight) {
		return new SpriteSheet(ImageLoader.load(name), frameWidth, frameHeight);
	}

	/**
	 * Loads the named image of the open bundle, as the game menu does for its arrow.
	 */
	public static SpriteSheet register(final String name, final int frameWidth, final int frameHeight) {
		return load(name, frameWidth, frameHeight);
	}

	public final void drawFrame(final int frame, final int x, final int y, final int transform, final int anchor, final Graphics g) {
		final int columns = image.getWidth() / frameWidth;
		final int count = columns * (image.getHeight() / frameHeight);
		final int index = frame % count;
		g.drawRegion(image, index % columns * frameWidth, index / columns * frameHeight, frameWidth, frameHeight, transform, x, y, anchor);
	}

	public final void drawTile(final int frame, final int x, final int y, final int transform, final Graphics g) {
		drawFrame(frame, x, y, transform, Graphics.TOP | Graphics.LEFT, g);
	}
}
