/*
 * Menu action that asks the town screen to show the building it was created with.
 */
package unnamed;

final class ShowBuildingAction implements ActionListener {
	private TownScreen screen;
	private final ConstructionView building;

	ShowBuildingAction(final TownScreen screen, final ConstructionView building) {
		this.screen = screen;
		this.building = building;
	}

	public final void perform() {
		TownScreen.showBuilding(this.screen, this.building);
	}
}
