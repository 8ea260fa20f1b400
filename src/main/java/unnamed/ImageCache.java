/*
 * Returns a cached image by name, loading it from the /2tek/ resources on first use.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Simple static cache for game images.
 */
public final class ImageCache {
	private static Hashtable cache = new Hashtable();

	public static Image load(String name) {
		Image img;
		if ((img = (Image) cache.get(name)) != null) {
			return img;
		}
		try {
			img = Image.createImage("/2tek/" + name);
		} catch (IOException e) {
			e.printStackTrace();
			// A failed load yields a blank 1x1 image that is cached too, so the load isn't
			// retried.
			img = Image.createImage(1, 1);
		}
		cache.put(name, img);
		return img;
	}
}
