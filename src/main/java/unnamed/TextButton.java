package unnamed;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * A tool of the farm's bar drawn as the first letter of its label.
 */
public final class TextButton extends MenuItem {
	public TextButton(final String label, final ActionListener action) {
		super(label, action);
	}

	public final void drawIcon(final Graphics g, final int x, final int y) {
		MainCanvas.fontTertiary.drawString(g, label.substring(0, 1), x, y - MainCanvas.fontTertiary.height() / 2, 2);
	}
}
