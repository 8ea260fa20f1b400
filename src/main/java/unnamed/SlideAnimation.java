package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Moves its target every update and fills its scaled rectangle in a fixed colour.
 */
final class SlideAnimation extends Animation {
	private final MovingObject target;

	SlideAnimation(final MovingObject target) {
		this.target = target;
	}

	public final void draw(final Graphics graphics) {
		TitlePanel.fillRect(((MapObject) this.target).x * BaseScreen.scale,
				((MapObject) this.target).y * BaseScreen.scale, this.target.width,
				this.target.height, 0x5A5B06, graphics);
	}

	public final void update() {
		// Each tick adds dx and dy, then dy grows by 1, so the fall speeds up. Once y reaches
		// limitY, both speeds are zeroed.
		if (((MapObject) this.target).y < this.target.limitY) {
			final MapObject horizontal = (MapObject) this.target;
			horizontal.x += this.target.dx;
			final MapObject vertical = (MapObject) this.target;
			vertical.y += this.target.dy;
			MovingObject mover = this.target;
			++mover.dy;
		} else {
			this.target.dx = 0;
			this.target.dy = 0;
		}
	}
}
