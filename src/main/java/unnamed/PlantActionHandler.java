/*
 * Toggles a CropPanel run. An inactive panel is activated, prepared, given a random result based
 * on stageTable for its type, and started. An active panel with a positive result shows a wait
 * notice and refreshes the main screen. Any other active panel is switched off.
 */
package unnamed;

import main.GameMidlet;

final class PlantActionHandler implements ActionListener {
	private CropPanel panel;

	PlantActionHandler(CropPanel panel) {
		this.panel = panel;
	}

	public final void perform() {
		if(CropPanel.isActive(this.panel) && this.panel.result > 0) {
			main.MainCanvas.showNotice(Strings.waitNotice);
			MainScreen.getInstance().lastActionTime = System.currentTimeMillis();
			MainScreen.getInstance().update();
		} else if(!CropPanel.isActive(this.panel)) {
			CropPanel.setActive(this.panel, true);
			this.panel.prepare();
			this.panel.result = 1 + MathUtil.random(GameMidlet.stageTable[this.panel.type].length - 1);
			CropPanel.start(this.panel);
		} else {
			CropPanel.setActive(this.panel, false);
		}
	}
}
