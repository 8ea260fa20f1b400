/*
 * Hands its captured scene to the static FarmScene.handle each time it fires.
 */
package unnamed;

final class FarmSceneHandleAction implements ActionListener {
    private FarmScene scene;

    FarmSceneHandleAction(FarmScene scene) {
        this.scene = scene;
    }

    public final void perform() {
        FarmScene.handle(this.scene);
    }
}
