package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.MainCanvas;

/**
 * A full screen of the canvas. show makes it MainCanvas.currentScreen; tick runs its input while
 * it has the focus: the soft keys first, then fire for onSelect.
 */
public abstract class Screen extends BaseScreen {
	public static int lineSpacing;
	public static Image bpaImage;
	public static Image chatIcon;
	public static int defaultRowHeight = 20;
	public static boolean isLeftSoftButtonEnabled;
	public int commandMode;

	public void show() {
		final Screen previous = MainCanvas.currentScreen;
		if (previous != null && previous != this) {
			previous.hide();
		}
		MainCanvas.currentScreen = this;
		onShow();
	}

	public void hide() {
		onHide();
	}

	public void onShow() {
		onResume();
	}

	public void onResume() {
	}

	public void onHide() {
	}

	public void init() {
	}

	public void reload() {
		init();
		show();
	}

	public void tick() {
		handleInput();
	}

	public void handleInput() {
		if (!handleSoftKeys() && MainCanvas.consumeKeyPress(5)) {
			onSelect();
		}
	}

	protected void onSelect() {
	}

	public void paint(final Graphics g) {
		paintScreen(g);
	}

	public void paintScreen(final Graphics g) {
		paintSoftKeys(g);
	}
}
