package unnamed;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * Anything that takes the canvas's input focus: screens and pop-ups. It holds the three soft
 * keys: leftCommand on the left soft key, rightCommand on the right one and middleCommand on the
 * star key, each also chosen by a tap on its third of the bottom bar.
 */
public abstract class BaseScreen extends Widget {
	public static byte primaryFontHeight;
	public static byte secondaryFontHeight;
	public static byte quaternaryFontHeight;
	public static byte senaryFontHeight;
	public static int menuSpacing = 20;
	public MenuItem leftCommand;
	public MenuItem rightCommand;
	public MenuItem middleCommand;

	public BaseScreen() {
		super((byte) 0);
	}

	public void keyPressed(final int keyCode) {
	}

	public void update() {
	}

	public void paint(final Graphics g) {
		paintSoftKeys(g);
	}

	/**
	 * Runs the soft key pressed or tapped this frame, if it has a command; true when one ran.
	 */
	protected final boolean handleSoftKeys() {
		MenuItem chosen = null;
		final int top = MainCanvas.screenHeight - MainCanvas.softKeyHeight;
		if (MainCanvas.pointerReleasedFlag && MainCanvas.pointerY >= top) {
			final int third = MainCanvas.pointerX * 3 / MainCanvas.screenWidth;
			chosen = third == 0 ? leftCommand : third == 2 ? rightCommand : middleCommand;
		}
		if (MainCanvas.consumeKeyPress(12)) {
			chosen = leftCommand;
		} else if (MainCanvas.consumeKeyPress(13)) {
			chosen = rightCommand;
		} else if (MainCanvas.consumeKeyPress(10)) {
			chosen = middleCommand;
		}
		if (chosen == null) {
			return false;
		}
		chosen.action.perform();
		return true;
	}

	public final void paintSoftKeys(final Graphics g) {
		if (leftCommand == null && rightCommand == null && middleCommand == null) {
			return;
		}
		MainCanvas.setupClip(g);
		final int top = MainCanvas.screenHeight - MainCanvas.softKeyHeight;
		g.setColor(0x10233F);
		g.fillRect(0, top, MainCanvas.screenWidth, MainCanvas.softKeyHeight);
		final int textY = top + (MainCanvas.softKeyHeight - MainCanvas.fontSecondary.height()) / 2;
		if (leftCommand != null) {
			MainCanvas.fontSecondary.drawString(g, leftCommand.label, 3, textY, 0);
		}
		if (middleCommand != null) {
			MainCanvas.fontSecondary.drawString(g, middleCommand.label, MainCanvas.screenWidth / 2, textY, 2);
		}
		if (rightCommand != null) {
			MainCanvas.fontSecondary.drawString(g, rightCommand.label, MainCanvas.screenWidth - 3, textY, 1);
		}
	}
}
