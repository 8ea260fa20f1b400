/*
 * Animates a small farm creature. In mode 2 it gives off a growing bubble outline near its front.
 * While idle it sometimes plays a short hop, driven by a countdown that sets frame and offsetY.
 * Its spawn and target points sit on FarmScene's 24-pixel grid. tryMove turns a requested step
 * into per-axis velocity only when World reports the destination free.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BubbleActor extends Actor {
	public static int baseSize = 5;
	/**
	 * first and second hold the bubble centre and third holds its size; a first of -10 marks a
	 * bubble not yet placed.
	 */
	private IntPoint bubble;
	private byte blinkTimer = 0;

	public BubbleActor(int id, byte type) {
		super(id, type);
		this.pose = 0;
		this.areaIndex = 1;
		this.kind = 7;
		// A random starting size staggers the bubble cycle between actors.
		this.bubble = new IntPoint(-10, 0, MathUtil.random(8));
	}

	public final void updateAnimation() {
		if(this.mode == 2) {
			// Moves the bubble to the actor on first use and at each cycle restart (size 6), so it
			// follows the actor.
			if(this.bubble.third == 6 || this.bubble.first == -10) {
				this.bubble.first = this.x + (this.facing == 0?3:-3);
				this.bubble.second = this.y + 2;
			}

			// The size grows by one per frame and wraps from 18 back to 6; sizes 16 and 17 are not
			// drawn, which leaves a short gap.
			++this.bubble.third;
			if(this.bubble.third > 17) {
				this.bubble.third = 6;
			}
		}

		this.frame = Sprites.animation(this.spriteId).frameTable[this.state][this.frameIndex];
		if(MathUtil.random(100) == 2 && this.blinkTimer <= 0 && this.state == 0) {
			this.blinkTimer = 8;
		}

		// Trace: timers 8..6 give frame 2, 5..3 give frame 3, and 2..1 give frame 4. After the
		// decrement, offsetY runs 1,2,3,4,3,2,1,0; adding 5 and negating gives -6 to -9 and back
		// to -5.
		if(this.blinkTimer > 0) {
			this.frame = (byte)(2 - this.blinkTimer / 3 + 2);
			this.blinkTimer--;
			this.offsetY = this.blinkTimer;
			if(this.offsetY >= 4) {
				this.offsetY = (byte)(4 - this.blinkTimer % 4);
			}

			this.offsetY += 5;
			this.offsetY = (byte)(-this.offsetY);
		} else {
			this.offsetY = 0;
		}

		super.updateAnimation();
	}

	public final void paint(Graphics graphics) {
		super.paint(graphics);
		if(this.mode == 2 && this.bubble.third < 16) {
			graphics.setColor(Palette.colors[World.colorIndex]);
			// The outline is centred on the bubble point, as wide as the size and half as tall,
			// with every value multiplied by Entity.scale.
			graphics.drawRoundRect((this.bubble.first - this.bubble.third / 2) * Entity.scale, (this.bubble.second - this.bubble.third / 4) * Entity.scale, this.bubble.third * Entity.scale, this.bubble.third / 2 * Entity.scale, this.bubble.third * Entity.scale, this.bubble.third * Entity.scale);
		}

	}

	/**
	 * Position and target start on the same grid cell.
	 */
	public final void spawn() {
		this.target = new IntPoint();
		IntPoint point = this.target;
		this.posX = this.x = point.first = FarmScene.origin.first + MathUtil.random(FarmScene.columns - 1) * 24;
		this.posY = this.y = point.second = FarmScene.origin.second + 12 + MathUtil.random(3) * 24;
	}

	public final void pickTarget() {
		// Target cells sit 30 pixels further right than spawn cells.
		this.target = new IntPoint(FarmScene.origin.first + 30 + MathUtil.random(FarmScene.columns - 2) * 24, FarmScene.origin.second + 12 + MathUtil.random(3) * 24);
	}

	public final void pickTargetNear(IntPoint point) {
		// The target falls in a 20-pixel square that starts 10 pixels up and to the left of the
		// point.
		this.target = new IntPoint(point.first - 10 + MathUtil.random(20), point.second - 10 + MathUtil.random(20));
	}

	/**
	 * Returns true when the actor should stop, zeroing both velocities. That happens for state -1,
	 * for any state other than 0 or 1, or for a blocked destination. Otherwise it returns false
	 * after setting speed toward each nonzero delta; an axis with zero delta keeps its earlier
	 * velocity.
	 */
	public final boolean tryMove(int dx, int dy) {
		if(this.state == -1) {
			this.velocityX = 0;
			this.velocityY = 0;
			return true;
		} else if(this.state != 0 && this.state != 1) {
			this.velocityX = 0;
			this.velocityY = 0;
			return true;
		} else {
			this.state = 1;
			if(!World.isBlocked(this.posX + dx, this.posY + dy)) {
				if(dx != 0) {
					if(dx > 0) {
						this.velocityX = this.speed;
					} else {
						this.velocityX = -this.speed;
					}
				}

				if(dy != 0) {
					if(dy > 0) {
						this.velocityY = this.speed;
					} else {
						this.velocityY = -this.speed;
					}
				}

				return false;
			} else {
				this.velocityX = 0;
				this.velocityY = 0;
				return true;
			}
		}
	}

	/**
	 * Makes one random pick from the spots list of areaIndex and returns null if that spot is
	 * blocked or occupied, without trying any other spot.
	 */
	public final Spot pickFreeSpot() {
		Spot spot;
		return !World.isBlocked((spot = (Spot)FarmScene.spots[this.areaIndex].elementAt(MathUtil.random(FarmScene.spots[this.areaIndex].size()))).x, spot.y) && spot.occupant == 0?spot:null;
	}
}
