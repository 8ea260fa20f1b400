package unnamed;

/**
 * The part of the map in view: its left edge (offsetX) and top (offsetY).
 */
public final class Camera {
	private static Camera instance;
	public int offsetX;
	public int offsetY;

	public static Camera getInstance() {
		if (instance == null) {
			instance = new Camera();
		}
		return instance;
	}
}
