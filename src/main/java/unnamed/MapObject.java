package unnamed;

/**
 * A positioned object of the map; zoom is the display scale it is drawn at.
 */
public class MapObject extends Widget {
	public static int zoom = 1;

	public MapObject(final byte kind) {
		super(kind);
	}
}
