package unnamed;

import java.io.IOException;

/**
 * The base of every sender: begin starts a packet with its command, the sender writes the
 * payload, and send hands it to the connection.
 */
public class PacketSender {
	protected Packet packet;

	public void begin(final byte command) {
		packet = new Packet(command);
	}

	public final void putByte(final byte value) {
		try {
			packet.writer().writeByte(value);
		} catch (IOException e) {
		}
	}

	public void send() {
		if (packet != null) {
			ConnectionManager.getInstance().write(packet);
			packet = null;
		}
	}
}
