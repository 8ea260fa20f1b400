package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image cut into frames of one size, numbered left to right and then down.
 */
public final class SpriteSheet {
	private static Hashtable registered = new Hashtable();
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
	 * Loads the named image of the open bundle and keeps it under its name for get.
	 */
	public static SpriteSheet register(final String name, final int frameWidth, final int frameHeight) {
		final SpriteSheet sheet = load(name, frameWidth, frameHeight);
		registered.put(name, sheet);
		return sheet;
	}

	public static SpriteSheet get(final String name) {
		return (SpriteSheet) registered.get(name);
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
