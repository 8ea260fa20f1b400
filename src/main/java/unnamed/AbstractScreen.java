package unnamed;

import main.MainCanvas;

/**
 * Layout state shared by the list screens: which part of the game they serve (mode 0 the world,
 * 1 the card table), the text metrics and the shared scroller.
 */
public final class AbstractScreen {
	public static int mode;

	public static SpriteFont getFont() {
		Widget.fontHeight = MainCanvas.fontPrimary.height();
		return MainCanvas.fontPrimary;
	}

	/**
	 * Scrolls the shared scroller back to the top.
	 */
	public static void reset() {
		Scroller.offset = 0;
		Scroller.speed = 0;
	}
}
