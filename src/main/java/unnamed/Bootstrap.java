package unnamed;

import main.MainCanvas;

/**
 * Creates what the screens share before the first one shows: the scroller and the logo.
 */
public final class Bootstrap {
	public static void init() {
		MainCanvas.scroller = new Scroller();
		ImageLoader.setBundle(Strings.atlasName);
		MainCanvas.logo = ImageLoader.load("logo");
		ImageLoader.release();
	}
}
