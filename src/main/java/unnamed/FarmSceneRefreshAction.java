/*
 * Refreshes the FarmScene captured at construction whenever performed.
 */
package unnamed;

final class FarmSceneRefreshAction implements ActionListener {
	private FarmScene scene;

	FarmSceneRefreshAction(FarmScene scene) {
		this.scene = scene;
	}

	public final void perform() {
		this.scene.refresh();
	}
}
