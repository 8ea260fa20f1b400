/*
 * A pop-up with a single toggle: fire flips the static effects flag, and paint reads that flag
 * every frame.
 */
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
			// The layout is redone straight after the flip, so screens that depend on the flag
			// change at once.
			MainCanvas.instance.updateLayout();
		}
		super.update();
	}

	public final void paint(final Graphics g) {
		// The box is one primary-font line tall, and the status line is centred in it.
		final int top = TitlePanel.getInstance().paintBox(g, Strings.optionsLabel, MainCanvas.fontPrimary.height());
		MainCanvas.fontPrimary.drawString(g, "Hiệu ứng: " + (SessionScreen.effectsAllowed ? "bật" : "tắt"), MainCanvas.screenWidth / 2, top, 2);
		super.paint(g);
	}
}
