package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A crop of the farm: its name, its growth times in hours (buildTime, then extraTime) and its
 * picture, a strip of eight frames (bare, tilled, three growing, ripe, withered, the bar's icon).
 */
public final class BuildingType {
	public final String name;
	public final int buildTime;
	public final int extraTime;
	private final SpriteSheet frames;

	public BuildingType(final String name, final int buildTime, final int extraTime, final SpriteSheet frames) {
		this.name = name;
		this.buildTime = buildTime;
		this.extraTime = extraTime;
		this.frames = frames;
	}

	public final void draw(final Graphics g, final int frame, final int x, final int y, final int anchor) {
		frames.drawFrame(frame, x, y, 0, anchor, g);
	}
}
