package unnamed;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * The options pop-up: fire switches the touch effects on and off, Close (ClearSessionAction)
 * closes it.
 */
public final class OptionsScreen extends Popup {
	public OptionsScreen() {
		rightCommand = new MenuItem(Strings.closeLabel, new ClearSessionAction(this));
	}

	public final void update() {
		if (MainCanvas.consumeKeyPress(5)) {
			SessionScreen.effectsAllowed = !SessionScreen.effectsAllowed;
			MainCanvas.instance.updateLayout();
		}
		super.update();
	}

	public final void paint(final Graphics g) {
		MainCanvas.paintUnderlay(g);
		final TitlePanel panel = TitlePanel.getInstance();
		final int h = TitlePanel.headerHeight + MainCanvas.fontPrimary.height() + 10;
		final int y = (MainCanvas.screenHeight - h) / 2;
		panel.drawFrame(g, 10, y, h, MainCanvas.screenWidth - 20, 0, 0, panel.backgroundColor, MainCanvas.screenWidth - 20, TitlePanel.headerHeight, 1, 1, panel.borderColor, panel.titleColor, Strings.optionsLabel);
		MainCanvas.fontPrimary.drawString(g, "Hiệu ứng: " + (SessionScreen.effectsAllowed ? "bật" : "tắt"), MainCanvas.screenWidth / 2, y + TitlePanel.headerHeight + 4, 2);
		super.paint(g);
	}
}
