/*
 * Calls the static FarmScene.clear; the constructor's scene is not kept.
 */
package unnamed;

final class FarmSceneClearAction implements ActionListener {
	FarmSceneClearAction(FarmScene scene) {
	}

	public final void perform() {
		FarmScene.clear();
	}
}
