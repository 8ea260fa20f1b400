/*
 * Binds a scene and a fixed index, so that firing calls FarmScene.handleIndex with both.
 */
package unnamed;

final class FarmSceneIndexAction implements ActionListener {
	private FarmScene scene;

	private final int index;

	FarmSceneIndexAction(FarmScene scene, int index) {
		this.scene = scene;
		this.index = index;
	}

	public final void perform() {
		FarmScene.handleIndex(this.scene, this.index);
	}
}
