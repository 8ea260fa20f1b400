/*
 * Sends the account and player requests through PacketSender's begin and send. Three requests
 * share sendInt, which writes a single int after the command.
 */
package unnamed;

import java.io.IOException;

/**
 * The account and player requests.
 */
public final class GameClient extends PacketSender {
	private static GameClient instance;

	public static GameClient getInstance() {
		if (instance == null) {
			instance = new GameClient();
		}
		return instance;
	}

	/**
	 * Writes three UTF strings in order: username, password, version.
	 */
	public final void login(final String username, final String password, final String version) {
		begin((byte) 1);
		try {
			packet.writer().writeUTF(username);
			packet.writer().writeUTF(password);
			packet.writer().writeUTF(version);
		} catch (IOException e) {
		}
		send();
	}

	public final void sendDeviceHash(final int hash) {
		sendInt((byte) 2, hash);
	}

	public final void requestPlayer(final int playerId) {
		sendInt((byte) 3, playerId);
	}

	public final void requestFeed(final int playerId) {
		sendInt((byte) 4, playerId);
	}

	public final void sendAction(final int action) {
		begin((byte) 5);
		// The cast keeps only the low 8 bits of action.
		putByte((byte) action);
		send();
	}

	/**
	 * If writeInt throws, the command is still sent without its value.
	 */
	private void sendInt(final byte command, final int value) {
		begin(command);
		try {
			packet.writer().writeInt(value);
		} catch (IOException e) {
		}
		send();
	}
}
