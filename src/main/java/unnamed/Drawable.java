package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Something MainCanvas updates and paints every frame (MainCanvas.updatables).
 */
public interface Drawable {
	void update();

	void paint(Graphics g);
}
