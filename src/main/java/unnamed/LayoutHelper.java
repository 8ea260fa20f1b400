/*
 * computeSizes must run before apply, because apply reads softKeyHeight. Both depend on the fonts
 * of MainCanvas already being loaded.
 */
package unnamed;

import main.MainCanvas;

/**
 * Works out the display metrics from the screen size (computeSizes) and lays the shared panels
 * out with them (apply).
 */
public final class LayoutHelper {
	public static void computeSizes() {
		// Only a width of 320 or more doubles the scale; a 240-wide screen keeps scale 1 and
		// sizeClass 0 but still counts as largeScreen.
		Widget.scale = MainCanvas.screenWidth >= 320 ? 2 : 1;
		MapObject.zoom = Widget.scale;
		MainCanvas.sizeClass = Widget.scale - 1;
		MainCanvas.largeScreen = MainCanvas.screenWidth >= 240;
		Theme.compactMode = MainCanvas.screenWidth < 176;
		Widget.padding = 4 * Widget.scale;
		Widget.fontHeight = MainCanvas.fontPrimary.height();
		Widget.textLineHeight = Widget.fontHeight + 2;
		Screen.defaultRowHeight = Widget.fontHeight + 8 * Widget.scale;
		MainCanvas.softKeyHeight = MainCanvas.fontSecondary.height() + 6;
		MainCanvas.contentHeight = MainCanvas.screenHeight - MainCanvas.softKeyHeight;
	}

	public static void apply() {
		TitlePanel.getInstance().setTitle(TitlePanel.getInstance().title, MainCanvas.screenWidth - 40, MainCanvas.screenHeight - MainCanvas.softKeyHeight - 20, 1);
		for (int i = 0; i < MainCanvas.panels.length; ++i) {
			if (MainCanvas.panels[i] == null) {
				// Slot 0 always gets the shared TitlePanel, and other empty slots get new panels;
				// filled slots are kept and only their bottom moves.
				MainCanvas.panels[i] = i == 0 ? TitlePanel.getInstance() : new TitlePanel();
			}
			MainCanvas.panels[i].bottom = MainCanvas.screenHeight - MainCanvas.softKeyHeight;
		}
	}
}
