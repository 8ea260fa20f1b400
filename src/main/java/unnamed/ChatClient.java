/*
 * Builds the chat and item-use packets, 10 and 12, each by calling begin, writing the fields and
 * then calling send.
 */
package unnamed;

import java.io.IOException;

/**
 * Chat lines and using an item on another player.
 */
public final class ChatClient extends PacketSender {
	private static ChatClient instance;

	public static ChatClient getInstance() {
		if (instance == null) {
			instance = new ChatClient();
		}
		return instance;
	}

	public final void sendChat(final String text) {
		begin((byte) 10);
		try {
			// A write failure is caught and ignored, so the packet is still sent.
			packet.writer().writeUTF(text);
		} catch (IOException e) {
		}
		send();
	}

	public final void useItem(final int targetId, final int slot) {
		begin((byte) 12);
		try {
			packet.writer().writeInt(targetId);
			// Only the slot's low eight bits go into the packet.
			packet.writer().writeByte(slot);
		} catch (IOException e) {
		}
		send();
	}
}
