/*
 * Sowing runs on a thread of its own, started by start, while the canvas keeps calling update and
 * paint. The active flag ties the two together: while it is set, left and right no longer change
 * the crop and the sowing loop keeps going. Clearing it through Back closes the screen and ends
 * the loop before its next plot. result holds the stage that refresh shows, and it is reset once
 * sowing ends.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import main.MainCanvas;

/**
 * The crop panel that sowing opens: left and right choose the crop; Plant (PlantActionHandler)
 * draws the stage the seeds start at from GameMidlet.stageTable and sows every tilled plot,
 * waiting for the server's 65 after each (a seed goes out as 130 plus the crop); fire or Refresh
 * shows the crop's growth; Back closes the panel and returns to the farm.
 */
public final class CropPanel extends Popup implements Runnable {
	private static CropPanel instance;
	public int type;
	public int result;
	private boolean active;
	private String info = "";

	public static CropPanel getInstance() {
		if (instance == null) {
			instance = new CropPanel();
		}
		return instance;
	}

	public CropPanel() {
		leftCommand = new MenuItem("Gieo", new PlantActionHandler(this));
		middleCommand = new MenuItem(Strings.resetLabel, new CropPanelRefreshAction(this));
		rightCommand = new MenuItem(Strings.backLabel, new ActionListener() {
			public void perform() {
				setActive(CropPanel.this, false);
			}
		});
	}

	public final void open() {
		// Refreshes first, so the shown text matches the crop now chosen.
		refresh();
		MainCanvas.popup = this;
	}

	public static boolean isActive(final CropPanel panel) {
		return panel.active;
	}

	public static void setActive(final CropPanel panel, final boolean active) {
		panel.active = active;
		if (!active) {
			MainCanvas.closeScreen();
		}
	}

	public final void prepare() {
		result = 0;
		SowAction.sowing = false;
	}

	public static void start(final CropPanel panel) {
		panel.refresh();
		new Thread(panel).start();
	}

	public final void run() {
		int sown = 0;
		for (int i = 0; i < FarmScreen.plots.size() && active; ++i) {
			// Frame 1 is the tilled picture, and only those plots get a seed.
			if (((ConstructionView) FarmScreen.plots.elementAt(i)).imageFrame == 1) {
				// Stops at the first tilled plot once no seed of item 130 is left.
				if (Inventory.count(130) <= 0) {
					MainCanvas.showMessage("Hết hạt giống");
					break;
				}
				SowAction.sowing = true;
				FarmService.getInstance().useItem(FarmScreen.farmId, i, 130 + type);
				((ConstructionView) FarmScreen.plots.elementAt(i)).buildingId = type;
				++sown;
				// Waits in 20 ms steps until SowAction.sowing is cleared, so only one seed request
				// is out at a time.
				while (SowAction.sowing) {
					MenuAction.sleep(20);
				}
			}
		}
		MainCanvas.showMessage(sown > 0 ? "Đã gieo " + sown + " ô" : "Không có ô đã làm đất");
		result = 0;
	}

	public final void refresh() {
		final BuildingType crop = BuildingTypes.get(type);
		final int[] stages = GameMidlet.stageTable[type];
		// Shows the last stage as the total time: crop 0's 120 minutes goes in as 2 hours and 0
		// minutes, and a stage line is added only when result is above zero.
		info = crop.name + ": " + MainCanvas.formatTime(stages[stages.length - 1] / 60, stages[stages.length - 1] % 60, true) + (result > 0 ? "\nGiai đoạn " + result + " (" + stages[result] + Strings.unitSecond + ")" : "");
	}

	public final void update() {
		if (!active && (MainCanvas.consumeKeyPress(4) || MainCanvas.consumeKeyPress(6))) {
			// Left and right both step forward, wrapping after the last of the three rows.
			type = (type + 1) % GameMidlet.stageTable.length;
			refresh();
		} else if (MainCanvas.consumeKeyPress(5)) {
			new CropPanelSaveAction().perform();
		}
		super.update();
	}

	public final void paint(final Graphics g) {
		final String[] lines = MainCanvas.fontPrimary.wrap("< " + info + " >", MainCanvas.screenWidth - 30);
		final int top = TitlePanel.getInstance().paintBox(g, "Gieo hạt", lines.length * MainCanvas.fontPrimary.height());
		for (int i = 0; i < lines.length; ++i) {
			MainCanvas.fontPrimary.drawString(g, lines[i], MainCanvas.screenWidth / 2, top + i * MainCanvas.fontPrimary.height(), 2);
		}
		super.paint(g);
	}
}
