package unnamed;

/**
 * The scroll state of the list on screen (MainCanvas.scroller): where the rows start, their
 * height and how far the list is scrolled (offset). select scrolls just enough to show a row.
 */
public final class Scroller {
	public static int offset;
	public static int speed;
	public int offsetY;
	public int rowHeight = 1;
	public int contentHeight;
	public int viewHeight;
	public boolean enabled;

	public final void configure(final int x, final int y, final int width, final int rowHeight, final int rowWidth, final int contentHeight, final int viewWidth, final int viewHeight, final int count) {
		this.offsetY = y;
		this.rowHeight = Math.max(1, rowHeight);
		this.contentHeight = contentHeight;
		this.viewHeight = viewHeight;
		this.enabled = true;
	}

	public final void select(final int index) {
		final int before = offset;
		final int top = index * rowHeight;
		if (top < offset) {
			offset = top;
		} else if (top + rowHeight > offset + viewHeight) {
			offset = top + rowHeight - viewHeight;
		}
		if (offset > contentHeight - viewHeight) {
			offset = contentHeight - viewHeight;
		}
		if (offset < 0) {
			offset = 0;
		}
		speed = offset - before;
	}
}
