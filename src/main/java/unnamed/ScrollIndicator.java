/*
 * A single bar: setRange sets the content and view heights, update stores the offset, and paint
 * draws a 3 px track with a knob at x.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The thin bar beside a list that shows which part of it is in view.
 */
public final class ScrollIndicator {
	private static ScrollIndicator instance;
	private int contentHeight;
	private int viewHeight;
	private int offset;

	public static ScrollIndicator getInstance() {
		if (instance == null) {
			instance = new ScrollIndicator();
		}
		return instance;
	}

	public final void setRange(final int contentHeight, final int viewHeight) {
		this.contentHeight = contentHeight;
		this.viewHeight = viewHeight;
	}

	public final void update(final int offset, final int speed) {
		this.offset = offset;
	}

	public final void paint(final Graphics g, final int x) {
		if (contentHeight <= viewHeight || viewHeight <= 0) {
			return;
		}
		// The knob's length follows the visible share, with a minimum of 6 px: a view of 100 over
		// content of 400 gives 25.
		final int knob = Math.max(6, viewHeight * viewHeight / contentHeight);
		// The knob moves along the free track: offset 150 of 300 gives 75*150/300 = 37.
		final int knobY = offset * (viewHeight - knob) / Math.max(1, contentHeight - viewHeight);
		g.setColor(0x33475B);
		g.fillRect(x, 0, 3, viewHeight);
		g.setColor(0xFFE27A);
		g.fillRect(x, knobY, 3, knob);
	}
}
