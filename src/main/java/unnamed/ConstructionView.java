/*
 * A map object for a building that is being built or upgraded. Each frame, paint reads the public
 * fields and draws the building sprite. While the build timer runs, it also draws upgrade and
 * repair status images. When the town cursor rests on the building's cell, paint also draws a
 * progress bar, an hours:minutes label and a time bar above the cell.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ConstructionView extends MapObject {
	public int buildingId;
	public int column;
	public int row;
	public byte slot;

	public short finishTime;
	public byte level;
	public int imageFrame;
	public byte progress;

	public long startTime;

	public boolean locked;
	public boolean showUpgrade;
	public boolean showRepair;

	public ConstructionView() {
		super((byte) 0);
	}

	public final void paint(final Graphics g) {
		// Drawing is skipped when no building is set (id -1) or when the object lies outside the
		// camera's view widened by 10 on each side.
		if (this.buildingId == -1 || this.x
				* MapObject.zoom < Camera.getInstance().offsetX - 10
				|| this.column * MapObject.zoom > Camera.getInstance().offsetX
						+ main.MainCanvas.screenWidth + 10) {
			return;
		}

		final BuildingType type = BuildingTypes.get(this.buildingId);
		type.draw(g, this.imageFrame, this.x * MapObject.zoom, this.y * MapObject.zoom, 0x21);
		// Total time is in finishTime's units, (buildTime + extraTime) × 60; for example, 2 and 1
		// give 180.
		final int totalTime = type.buildTime * 60 + type.extraTime * 60;
		// Overlays appear only while finishTime is within 0..totalTime and level is not 100.
		if (this.finishTime <= totalTime && this.level != 100 && this.finishTime >= 0) {
			if (this.showUpgrade) {
				g.drawImage(TownScreen.statusImages[1], (this.x + 5) * MapObject.zoom, (this.y - 2) * MapObject.zoom, Graphics.VCENTER | Graphics.HCENTER);
			}
			if (this.showRepair) {
				g.drawImage(TownScreen.statusImages[0], (this.x - 7) * MapObject.zoom, this.y * MapObject.zoom, Graphics.VCENTER | Graphics.HCENTER);
			}
			final int cursorColumn = TownScreen.cursorCell.column;
			final int cursorRow = TownScreen.cursorCell.row;
			if (this.column == cursorColumn && this.row == cursorRow) {
				// Cells are 24 units before zoom, so column 3 at zoom 2 gives px 144.
				final int px = cursorColumn * 24 * MapObject.zoom;
				final int py = cursorRow * 24 * MapObject.zoom;
				type.draw(g, 7, px - 3, py - 40 * MapObject.zoom, 0x21);
				g.setColor(1);
				g.fillRect(px - 4 * MapObject.zoom, py - 38 * MapObject.zoom, 31 * MapObject.zoom, 5 * MapObject.zoom);
				g.setColor(65280);
				// The green bar scales progress percent to 30 units, so progress 50 fills 15 ×
				// zoom.
				g.fillRect(px - 3 * MapObject.zoom, py - 37 * MapObject.zoom, this.progress * 30 / 100 * MapObject.zoom, 3 * MapObject.zoom);
				g.setColor(2512938);
				g.drawRect(px - 4 * MapObject.zoom, py - 38 * MapObject.zoom, 31 * MapObject.zoom, 4 * MapObject.zoom);
				// Remaining seconds go negative once startTime passes buildTime × 3600, and they
				// are clamped to zero below.
				long remaining = type.buildTime * 60 * 60 - this.startTime;
				final long pending = type.buildTime * 60 - this.finishTime;
				String str = "";
				if (remaining < 0L) {
					remaining = 0L;
				}
				// Hours and minutes are not zero-padded, so 3725 seconds shows as "1:2".
				final long hours = remaining / 60L / 60L;
				final long minutes = remaining / 60L % 60L;
				str += hours;
				String label;
				// Once finishTime reaches buildTime × 60, the timer gives way to a done label,
				// with a separate text when level is above zero.
				if (pending <= 0L) {
					if (this.level <= 0) {
						label = Strings.doneLabel;
					} else {
						label = Strings.upgradeDoneLabel;
					}
				} else {
					label = str + ":" + minutes;
				}
				main.MainCanvas.fontSecondary.drawString(g, label, px + 5 * MapObject.zoom, py - 49 * MapObject.zoom, 0);
				// Integer steps scale finishTime to 30 units. For example, buildTime 2 and
				// finishTime 60 give 60*100/120 = 50, then 50*30/100 = 15. The bar is kept within
				// 1..29 until finishTime passes the build time, and then it is filled to 30.
				int timeBar = this.finishTime * 100 / (type.buildTime * 60) * 30 / 100;
				if (timeBar == 0) {
					timeBar = 1;
				}
				if (timeBar >= 30) {
					timeBar = 29;
				}
				if (type.buildTime * 60 - this.finishTime < 0) {
					timeBar = 30;
				}
				g.setColor(1);
				g.fillRect(px - 4 * MapObject.zoom, py - 32 * MapObject.zoom, 31 * MapObject.zoom, 5 * MapObject.zoom);
				g.setColor(255, 255, 0);
				g.fillRect(px - 3 * MapObject.zoom, py - 31 * MapObject.zoom, timeBar * MapObject.zoom, 3 * MapObject.zoom);
				g.setColor(2512938);
				g.drawRect(px - 4 * MapObject.zoom, py - 32 * MapObject.zoom, 31 * MapObject.zoom, 4 * MapObject.zoom);
				// When both icons show, the upgrade icon moves right by 6 and the repair icon left
				// by 6, so they sit side by side instead of overlapping.
				int iconShift = 0;
				if (this.showUpgrade) {
					iconShift = 1;
					TownScreen.smallIcons.drawTile(1, px
							+ (5 + (this.showRepair ? 6 : 0)) * MapObject.zoom, py - 22 * MapObject.zoom, 0,
							g);
				}
				if (this.showRepair) {
					TownScreen.smallIcons.drawTile(0, px
							+ (4 - iconShift * 6) * MapObject.zoom, py - 22 * MapObject.zoom, 0, g);
				}
			}
		}
	}

}
