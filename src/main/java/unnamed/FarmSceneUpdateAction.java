/*
 * Runs update on the captured FarmScene each time the action is performed.
 */
package unnamed;

final class FarmSceneUpdateAction implements ActionListener {
    private FarmScene scene;

    FarmSceneUpdateAction(FarmScene scene) {
        this.scene = scene;
    }

    public final void perform() {
        this.scene.update();
    }
}
