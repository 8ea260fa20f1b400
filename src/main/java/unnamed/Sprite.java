package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.MainCanvas;

/**
 * A picture, or a line of text, placed on the map. Pictures are a strip of square frames side by
 * side; offsetsX and offsetsY give each frame's drawing offset and frameTable the frames of each
 * animation state. A sprite with a lifetime leaves MainCanvas.sprites when it runs out.
 */
public final class Sprite {
	public int x;
	public int y;
	public int life;
	public Image image;
	public String text;
	public int width;
	public int height;
	public int[] offsetsX = { 0 };
	public int[] offsetsY = { 0 };
	public byte[][] frameTable = { { 0, 0, 1, 1 }, { 0, 1, 2, 3 } };

	public Sprite(final int x, final int y, final int id, final int life, final Image image, final int frames) {
		this.x = x;
		this.y = y;
		this.life = life;
		this.image = image == null ? Sprites.get((short) id).image : image;
		this.width = frames > 1 ? this.image.getWidth() / frames : this.image.getHeight();
		this.height = this.image.getHeight();
	}

	public Sprite(final int x, final int y, final String text, final int life, final int color, final int frames) {
		this.x = x;
		this.y = y;
		this.text = text;
		this.life = life;
	}

	public final void update() {
		if (life > 0 && --life == 0) {
			MainCanvas.sprites.removeElement(this);
		}
	}

	public final void paint(final Graphics g) {
		if (text != null) {
			MainCanvas.fontSecondary.drawString(g, text, x, y, 2);
		} else {
			draw(g, x, y, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public final void draw(final Graphics g, final int x, final int y, final int anchor) {
		draw(g, 0, x, y, anchor);
	}

	public final void draw(final Graphics g, final int frame, final int x, final int y, final int anchor) {
		final int count = Math.max(1, image.getWidth() / width);
		g.drawRegion(image, frame % count * width, 0, width, height, 0, x, y, anchor);
	}
}
