package unnamed;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * The framed panel that lists and dialogs draw in: a title bar, a border and a body, placed by
 * setTitle.
 */
public final class TitlePanel {
	private static TitlePanel instance;
	public static int headerHeight = 20;
	public static int border = 3;
	public int left;
	public int top = 10;
	public int width;
	public int height;
	public int bottom;
	public int backgroundColor = 0x1C2D4F;
	public int borderColor = 0x8FB3E0;
	public int titleColor = 0x2E5C8A;
	public String title = "";

	public static TitlePanel getInstance() {
		if (instance == null) {
			instance = new TitlePanel();
		}
		return instance;
	}

	/**
	 * Centres a panel of the given size, the anchor 1 placing it under the top margin.
	 */
	public final void setTitle(final String title, final int width, final int height, final int anchor) {
		this.title = title == null ? "" : title;
		this.width = width;
		this.height = height;
		this.left = (MainCanvas.screenWidth - width) / 2;
		if (anchor != 1) {
			this.top = (MainCanvas.screenHeight - MainCanvas.softKeyHeight - height) / 2;
		}
	}

	public final void paint(final Graphics g) {
		MainCanvas.setupClip(g);
		drawFrame(g, left, top, height, width, 0, 0, backgroundColor, width, headerHeight, 1, 1, borderColor, titleColor, title);
	}

	/**
	 * Draws the body, the title bar of the given width and height centred on top, and the border.
	 */
	public final void drawFrame(final Graphics g, final int x, final int y, final int h, final int w, final int arcW, final int arcH, final int background, final int headerW, final int headerH, final int lineW, final int lineH, final int borderColor, final int headerColor, final String title) {
		g.setColor(background);
		g.fillRoundRect(x, y, w, h, arcW, arcH);
		g.setColor(headerColor);
		final int barW = Math.min(headerW, w);
		g.fillRect(x + (w - barW) / 2, y, barW, headerH);
		g.setColor(borderColor);
		for (int i = 0; i < Math.max(lineW, lineH); ++i) {
			g.drawRect(x + i, y + i, w - 2 * i, h - 2 * i);
		}
		MainCanvas.fontTertiary.drawString(g, title, x + w / 2, y + (headerH - MainCanvas.fontTertiary.height()) / 2, 2);
	}

	/**
	 * Dims the screen and draws a centred box, titled, for a body of the given height; returns
	 * the body's top.
	 */
	public final int paintBox(final Graphics g, final String title, final int bodyHeight) {
		MainCanvas.paintUnderlay(g);
		final int h = headerHeight + bodyHeight + 10;
		final int y = Math.max(0, (MainCanvas.screenHeight - MainCanvas.softKeyHeight - h) / 2);
		drawFrame(g, 10, y, h, MainCanvas.screenWidth - 20, 0, 0, backgroundColor, MainCanvas.screenWidth - 20, headerHeight, 1, 1, borderColor, titleColor, title);
		return y + headerHeight + 4;
	}

	public static void fillRect(final int x, final int y, final int w, final int h, final int color, final Graphics g) {
		g.setColor(color);
		g.fillRect(x, y, w, h);
	}
}
