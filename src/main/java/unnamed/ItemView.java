package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * How a good of the town's menus looks: its kind (4 a service bought for the target) and icon.
 */
public final class ItemView {
	public final int kind;
	private final int iconId;

	public ItemView(final int kind, final int iconId) {
		this.kind = kind;
		this.iconId = iconId;
	}

	public final void paint(final Graphics g, final int x, final int y) {
		Sprites.draw(g, iconId, x, y, Graphics.HCENTER | Graphics.VCENTER);
	}
}
