package unnamed;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * An animal of the farm: its species ('2', '4', '6' …), whether it is hungry and its two
 * illnesses (diarrhoea, flu). Its floating text shows 45 px above it.
 */
public final class Animal extends TargetSprite {
	public char species;
	public boolean hungry;
	public boolean[] diseases = new boolean[2];

	public final void draw(final Graphics graphics) {
		final int sx = x * MapObject.zoom;
		final int sy = y * MapObject.zoom;
		graphics.setColor(hungry ? 0xA06010 : 0x4A7A2A);
		graphics.fillArc(sx - 8, sy - 8, 16, 16, 0, 360);
		graphics.setColor(diseases[0] || diseases[1] ? 0xFF4040 : 0xD0D0D0);
		graphics.drawArc(sx - 8, sy - 8, 16, 16, 0, 360);
		MainCanvas.fontSecondary.drawString(graphics, "" + species, sx, sy - 6, 2);
		updateAnimation();
		super.draw(graphics);
	}
}
