/*
 * Menu item that hands icon drawing to the ItemView it holds, which paints itself at the requested
 * coordinates on every draw.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class RendererButtonC extends MenuItem {
	private final ItemView renderer;

	RendererButtonC(final String s, final ActionListener listener,
			final ItemView renderer) {
		super(s, listener);
		this.renderer = renderer;
	}

	public final void drawIcon(final Graphics graphics, final int x, final int y) {
		this.renderer.paint(graphics, x, y);
	}
}
