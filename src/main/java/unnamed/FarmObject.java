package unnamed;

/**
 * A plant or object on a field: its type, where it stands and how far it has grown.
 */
public final class FarmObject {
	public short typeId;
	public int x;
	public int y;
	public byte stage;
}
