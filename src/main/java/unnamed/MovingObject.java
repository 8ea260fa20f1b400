package unnamed;

/**
 * A map object that flies: its size, its speed and the height where it lands.
 */
public class MovingObject extends MapObject {
	public int dx;
	public int dy;
	public int width;
	public int height;
	public int limitY;

	public MovingObject(final byte kind) {
		super(kind);
	}
}
