package unnamed;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * A walker of the world: it picks a target, walks to it a step each frame, and draws its animation
 * frame with its name above it. state 0 is idle, 1 walking, -1 stopped.
 */
public class Actor extends Entity {
	public int id;
	public String name = "";
	public int state;
	public int pose;
	public int areaIndex;
	public int mode;
	public int facing;
	public byte frame;
	public int frameIndex;
	public int spriteId;
	public byte offsetY;
	public IntPoint target;
	public int posX;
	public int posY;
	public int velocityX;
	public int velocityY;
	public int speed = 1;

	public Actor(final int id, final byte type) {
		this.id = id;
		this.spriteId = type;
	}

	public void pickTarget() {
		target = new IntPoint(24 + MathUtil.random(World.columns - 2) * 24, 24 + MathUtil.random(World.rows - 2) * 24);
	}

	public void pickTargetNear(final IntPoint point) {
		target = new IntPoint(point.first, point.second);
	}

	public boolean tryMove(final int dx, final int dy) {
		if (World.isBlocked(posX + dx, posY + dy)) {
			velocityX = velocityY = 0;
			return true;
		}
		state = 1;
		velocityX = dx == 0 ? 0 : dx > 0 ? speed : -speed;
		velocityY = dy == 0 ? 0 : dy > 0 ? speed : -speed;
		return false;
	}

	public Spot pickFreeSpot() {
		return null;
	}

	/**
	 * One frame: walks a step toward the target, or idles and picks a new one once there.
	 */
	public void update() {
		if (target == null) {
			pickTarget();
		}
		final int dx = target.first - posX;
		final int dy = target.second - posY;
		// An axis already there stays still: BubbleActor.tryMove leaves its velocity as it was.
		velocityX = velocityY = 0;
		if (dx == 0 && dy == 0 || tryMove(dx, dy)) {
			state = 0;
			if (MathUtil.random(40) == 0) {
				pickTarget();
			}
		} else {
			facing = velocityX < 0 ? 1 : 0;
			posX += velocityX;
			posY += velocityY;
			x = posX;
			y = posY;
		}
		updateAnimation();
	}

	public void updateAnimation() {
		final byte[] frames = Sprites.animation(spriteId).frameTable[state < 0 ? 0 : state % 2];
		frameIndex = (frameIndex + 1) % frames.length;
	}

	public void paint(final Graphics graphics) {
		final int sx = x * Entity.scale;
		final int sy = (y + offsetY) * Entity.scale;
		Sprites.image(spriteId).draw(graphics, frame, sx, sy, Graphics.HCENTER | Graphics.BOTTOM);
		MainCanvas.fontSecondary.drawString(graphics, name, sx, sy - 16 * Entity.scale - MainCanvas.fontSecondary.height(), 2);
	}
}
