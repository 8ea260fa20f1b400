package unnamed;

import java.io.IOException;

/**
 * The card portal's requests: the room list (its page), and entering the lobby.
 */
public final class Lobby extends PacketSender {
	private static Lobby instance;

	public static Lobby getInstance() {
		if (instance == null) {
			instance = new Lobby();
		}
		return instance;
	}

	public final void requestRooms(final int page) {
		begin((byte) 30);
		putByte((byte) page);
		send();
	}

	public final void enter(final int playerId) {
		begin((byte) 31);
		try {
			packet.writer().writeInt(playerId);
		} catch (IOException e) {
		}
		send();
	}
}
