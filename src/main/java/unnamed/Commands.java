/*
 * Sends the town's three requests, packets 13 to 15, each starting with the session id and
 * followed by object or item ids as ints.
 */
package unnamed;

import java.io.IOException;

/**
 * The town's requests, each for the town session: buy for an object, disconnect an object, use
 * an item.
 */
public final class Commands extends PacketSender {
	private static Commands instance;

	public static Commands getInstance() {
		if (instance == null) {
			instance = new Commands();
		}
		return instance;
	}

	public final void buy(final int sessionId, final int objectId, final int itemId) {
		begin((byte) 13);
		try {
			packet.writer().writeInt(sessionId);
			packet.writer().writeInt(objectId);
			packet.writer().writeInt(itemId);
		} catch (IOException e) {
		}
		// The packet is sent even when a write failed, because the exception is caught and
		// ignored.
		send();
	}

	public final void disconnect(final int sessionId, final int objectId) {
		begin((byte) 14);
		try {
			packet.writer().writeInt(sessionId);
			packet.writer().writeInt(objectId);
		} catch (IOException e) {
		}
		send();
	}

	/**
	 * Packet 15 carries only the session and the item, with no object named.
	 */
	public final void useItem(final int sessionId, final int itemId) {
		begin((byte) 15);
		try {
			packet.writer().writeInt(sessionId);
			packet.writer().writeInt(itemId);
		} catch (IOException e) {
		}
		send();
	}
}
