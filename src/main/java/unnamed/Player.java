package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A player of the friend list: an actor with avatar parts, a badge (-1 for none) and a status
 * line.
 */
public final class Player extends Actor {
	public Vector parts = new Vector();
	public short badgeIcon = -1;
	public String status = "";

	public Player() {
		super(0, (byte) 0);
	}

	public final void addPart(final AvatarPart part) {
		parts.addElement(part);
	}

	/**
	 * Back to standing still, facing right, at the first frame.
	 */
	public final void resetState() {
		state = 0;
		facing = 0;
		frameIndex = 0;
		velocityX = velocityY = 0;
	}

	/**
	 * Takes the avatar's look from its parts: the first part is the body.
	 */
	public final void updateAppearance() {
		spriteId = parts.size() > 0 ? ((AvatarPart) parts.elementAt(0)).spriteId : 0;
	}

	/**
	 * Draws the parts one over another, standing on (x, y).
	 */
	public final void drawAvatar(final Graphics g, final int x, final int y) {
		for (int i = 0; i < parts.size(); ++i) {
			Sprites.draw(g, ((AvatarPart) parts.elementAt(i)).spriteId, x, y, Graphics.HCENTER | Graphics.BOTTOM);
		}
	}
}
