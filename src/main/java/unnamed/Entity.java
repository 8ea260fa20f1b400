package unnamed;

/**
 * A thing that stands on the map and may move: its position, the display scale it is drawn at
 * (Widget.scale), how it moves (0 free, 2 along a ladder) and its id at the server.
 */
public class Entity extends Widget {
	public int moveMode;
	public int objectId;

	public Entity() {
		super((byte) 0);
	}
}
