package unnamed;

/**
 * A positioned thing on the canvas. Its statics hold the display metrics that every screen,
 * widget and map object reads: the display scale, the padding and the text line heights.
 */
public class Widget {
	public static int scale = 1;
	public static int padding = 4;
	public static int fontHeight = 12;
	public static int textLineHeight = 14;
	public int x;
	public int y;
	public byte kind;

	public Widget(final byte kind) {
		this.kind = kind;
	}
}
