package unnamed;

/**
 * The part of the map in view: its left edge (offsetX).
 */
public final class Camera {
	private static Camera instance;
	public int offsetX;

	public static Camera getInstance() {
		if (instance == null) {
			instance = new Camera();
		}
		return instance;
	}
}
