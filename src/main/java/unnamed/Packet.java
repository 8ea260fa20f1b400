package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One message between the client and the game's server: a command byte and a payload. On the socket
 * each packet is framed the same way both ways: the command byte, the payload's length as a 4-byte
 * int, then the payload.
 */
public final class Packet {
	public byte command;
	private ByteArrayOutputStream buffer;
	private DataOutputStream writer;
	private DataInputStream input;

	/**
	 * A packet to fill through writer() and send.
	 */
	public Packet(final byte command) {
		this.command = command;
		this.buffer = new ByteArrayOutputStream();
		this.writer = new DataOutputStream(buffer);
	}

	/**
	 * A received packet, read through input().
	 */
	public Packet(final byte command, final byte[] payload) {
		this.command = command;
		this.input = new DataInputStream(new ByteArrayInputStream(payload));
	}

	public final DataOutputStream writer() {
		return writer;
	}

	public final DataInputStream input() {
		return input;
	}

	public final byte[] toByteArray() {
		return buffer.toByteArray();
	}

	public final void close() {
		try {
			if (writer != null) {
				writer.close();
			}
			if (input != null) {
				input.close();
			}
		} catch (IOException e) {
		}
	}

	public final void write(final DataOutputStream out) throws IOException {
		final byte[] payload = toByteArray();
		out.writeByte(command);
		out.writeInt(payload.length);
		out.write(payload);
		out.flush();
	}

	public static Packet read(final DataInputStream in) throws IOException {
		final byte command = in.readByte();
		final byte[] payload = new byte[in.readInt()];
		in.readFully(payload);
		return new Packet(command, payload);
	}
}
