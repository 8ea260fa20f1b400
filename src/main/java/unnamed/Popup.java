package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A pop-up that holds the focus as MainCanvas.popup; its soft keys run while it shows.
 */
public abstract class Popup extends AbstractPanel {
	public void update() {
		handleSoftKeys();
	}

	public void paint(final Graphics g) {
		paintSoftKeys(g);
	}
}
