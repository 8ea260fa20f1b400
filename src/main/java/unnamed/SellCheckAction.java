/*
 * Opens the farm menu unless GameState.locked is set while the map id is 24 or 53.
 */
package unnamed;

final class SellCheckAction implements ActionListener {
	SellCheckAction(FarmScene scene) {
	}

	public final void perform() {
		if(!GameState.locked || World.mapId != 24 && World.mapId != 53) {
			main.MainCanvas.menuManager.show(GameActions.buildFarmMenu(), 0);
		}
	}
}
