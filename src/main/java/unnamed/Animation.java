package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Something that moves on every update and draws itself.
 */
public abstract class Animation {
	public abstract void draw(Graphics graphics);

	public abstract void update();
}
