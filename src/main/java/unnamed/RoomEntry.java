package unnamed;

/**
 * A row of the room list: a room of a group with its status (0 free, 1 busy, 2 full), or with
 * roomId -1 the group's header.
 */
public final class RoomEntry {
	public final byte group;
	public byte roomId = -1;
	public byte status = -1;

	public RoomEntry(final byte group) {
		this.group = group;
	}
}
