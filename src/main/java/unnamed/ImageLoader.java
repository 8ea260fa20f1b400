package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads the images of one bundle, a folder of PNG files in the jar: setBundle opens it, load
 * reads an image by name, release closes it. A missing image loads as a blank one.
 */
public final class ImageLoader {
	private static String bundle = "/";

	public static void setBundle(final String name) {
		bundle = "/" + name + "/";
	}

	public static Image load(final String name) {
		try {
			return Image.createImage(bundle + name + ".png");
		} catch (IOException e) {
			System.out.println("missing image " + bundle + name + ".png");
			return Image.createImage(1, 1);
		}
	}

	public static void release() {
		bundle = "/";
	}
}
