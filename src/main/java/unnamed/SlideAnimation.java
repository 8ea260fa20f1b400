/*
 * Animation that fills the target's rectangle in one colour and, on each update, moves it along a
 * path that falls faster and faster until it reaches limitY.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class SlideAnimation extends Animation {
	private final MovingObject target;

	SlideAnimation(final MovingObject target) {
		this.target = target;
	}

	public final void draw(final Graphics graphics) {
		TitlePanel.fillRect(this.target.x * BaseScreen.scale,
				this.target.y * BaseScreen.scale, this.target.width,
				this.target.height, 0x5A5B06, graphics);
	}

	public final void update() {
		// dy grows by one each step, so from dy 0 the y steps are 0, 1, 2, and so on. Once y
		// reaches limitY, both speeds are zeroed and the target stays put.
		if (this.target.y < this.target.limitY) {
			this.target.x += this.target.dx;
			this.target.y += this.target.dy;
			++this.target.dy;
		} else {
			this.target.dx = 0;
			this.target.dy = 0;
		}
	}
}
