package unnamed;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * A short text that floats over a sprite for a number of frames, rising a little.
 */
public final class FloatingText {
	private int frames;
	private final String text;
	private final byte style;
	private int x;
	private int y;

	public FloatingText(final int frames, final String text, final byte style) {
		this.frames = frames;
		this.text = text;
		this.style = style;
	}

	public final void setPosition(final int x, final int y) {
		this.x = x;
		this.y = y;
	}

	public final boolean isFinished() {
		return frames <= 0;
	}

	public final void draw(final Graphics graphics) {
		--frames;
		(style == 0 ? MainCanvas.fontSecondary : MainCanvas.fontTertiary).drawString(graphics, text, x * MapObject.zoom, (y + frames / 5) * MapObject.zoom, 2);
	}
}
