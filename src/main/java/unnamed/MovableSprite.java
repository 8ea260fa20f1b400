/*
 * Tracks a sprite's position, home point, velocity and state byte, and turns a requested step into
 * velocity. tryMove sets speed toward a free tile, checkBlocked steers onto a lane of tile value
 * 80 beside the sprite, and updateAnimation keeps the floating text 45 px above it until the text
 * finishes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Animated entity with state and movement
public class MovableSprite extends Entity {
	public int id;
	public String name = "";
	public int frame;
	public byte speedTicks = 7;
	public byte phase;
	public byte facing;
	public int homeX;
	public int homeY;
	public int velX = 0;
	public int velY = 0;
	public int moveSpeed = 4;
	public byte state = 0;
	public static byte DEFAULT_STATE = 2;
	public byte defaultState = DEFAULT_STATE;
	public FloatingText animation;

	public void draw(Graphics graphics) {
		if (this.animation != null) {
			this.animation.draw(graphics);
		}
	}

	public final void placeAt(int x, int y) {
		this.homeX = x;
		super.x = x;
		this.homeY = y;
		super.y = y;
	}

	public void updateAnimation() {
		if (this.animation != null) {
			this.animation.setPosition(super.x, super.y - 45);
			if (this.animation.isFinished()) {
				this.animation = null;
			}
		}
	}

	/**
	 * Returns true when movement is refused and velocity is zeroed, false when speed was set.
	 * State -1 freezes the sprite. Any state but 10, 2 or 4 is reset to 0 first, so 10, 2 and 4
	 * block movement, while 7 becomes 0 and then 1. Only axes with a nonzero delta get speed; the
	 * other axis keeps its velocity.
	 */
	public boolean tryMove(int dx, int dy) {
		if (this.state == -1) {
			this.velX = 0;
			this.velY = 0;
			return true;
		}

		if (this.state != 10 && this.state != 2 && this.state != 4) {
			this.state = 0;
		}

		if (this.state != 0 && this.state != 1) {
			this.velX = 0;
			this.velY = 0;
			return true;
		}

		this.state = 1;
		int x = super.x;
		int y = super.y;

		// In moveMode 2 the step is tested from the home point rather than the current position.
		if (this.moveMode == 2) {
			x = this.homeX;
			y = this.homeY;
		}

		if (!World.isBlocked(x + dx, y + dy)) {
			if (dx != 0) {
				if (dx > 0) {
					this.velX = this.moveSpeed;
				} else {
					this.velX = -this.moveSpeed;
				}
			}
			if (dy != 0) {
				if (dy > 0) {
					this.velY = this.moveSpeed;
				} else {
					this.velY = -this.moveSpeed;
				}
			}
			return false;
		}

		this.velX = 0;
		this.velY = 0;
		return true;
	}

	public final boolean checkBlocked(int dx, int dy) {
		if (this.state != 0 && this.state != 1) {
			return false;
		}

		int x = super.x;
		// In moveMode 0 the probe is shifted 7 px forward, or right when dx is 0.
		if (this.moveMode == 0) {
			x += dx < 0 ? -7 : 7;
		}

		// Returns true after steering onto a lane: the row 24 px above, then below, must hold
		// value 80 both here and one step ahead. For vertical steps the column 24 px left, then
		// right, is checked instead. Home is updated on the crossed axis.
		if (dx != 0) {
			int ahead = World.getTile(x + dx, super.y - 24);
			int here = World.getTile(x, super.y - 24);
			if (ahead == 80 && here == 80) {
				this.velY = -this.moveSpeed;
				this.homeX = x;
				GameController.refresh();
				return true;
			}

			ahead = World.getTile(x + dx, super.y + 24);
			here = World.getTile(x, super.y + 24);
			if (ahead == 80 && here == 80) {
				this.velY = this.moveSpeed;
				this.homeX = x;
				GameController.refresh();
				return true;
			}
		} else if (dy != 0) {
			int ahead = World.getTile(x - 24, super.y + dy);
			int here = World.getTile(x - 24, super.y);
			if (ahead == 80 && here == 80) {
				this.velX = -this.moveSpeed;
				this.homeY = super.y;
				GameController.refresh();
				return true;
			}

			ahead = World.getTile(x + 24, super.y + dy);
			here = World.getTile(x + 24, super.y);
			if (ahead == 80 && here == 80) {
				this.velX = this.moveSpeed;
				this.homeY = super.y;
				GameController.refresh();
				return true;
			}
		}

		return false;
	}
}
