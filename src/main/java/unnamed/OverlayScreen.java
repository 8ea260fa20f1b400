package unnamed;

/**
 * A layer over the screen that takes the keys while it is MainCanvas.overlay.
 */
public class OverlayScreen extends BaseScreen {
}
