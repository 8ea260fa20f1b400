package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The byte side of the stand-in server: Out builds a reply and writes down what it encoded so
 * the server can print it as one line (a null key writes a value without printing it), and png
 * makes the farm's image.
 */
final class Wire {
	private Wire() {
	}

	/**
	 * key=value for the printed line; texts with spaces are quoted and line breaks escaped so a
	 * packet always stays on one line.
	 */
	static void note(final StringBuilder line, final String key, final Object value) {
		if (key == null) {
			return;
		}
		line.append(' ').append(key);
		if (value == null) {
			return;
		}
		String text = String.valueOf(value).replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
		if (value instanceof String && (text.isEmpty() || text.indexOf(' ') >= 0 || text.indexOf('"') >= 0)) {
			text = '"' + text.replace("\"", "\\\"") + '"';
		}
		line.append('=').append(text);
	}

	static String list(final byte[] values) {
		final StringBuilder text = new StringBuilder();
		for (int i = 0; i < values.length; ++i) {
			text.append(i == 0 ? "" : ",").append(values[i]);
		}
		return text.toString();
	}

	/**
	 * A reply, built field by field; to is the client it goes to (null: the one that asked).
	 */
	static final class Out {
		final int command;
		final StringBuilder line;
		Object to;
		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		private final DataOutputStream data = new DataOutputStream(bytes);
		private final StringBuilder parts = new StringBuilder();

		Out(final int command, final String name) {
			this.command = command;
			line = new StringBuilder("> ").append(command).append(' ').append(name);
		}

		Out b(final String key, final int value) {
			bytes.write(value);
			return note(key, value);
		}

		Out z(final String key, final boolean value) {
			bytes.write(value ? 1 : 0);
			return note(key, value);
		}

		Out h(final String key, final int value) {
			bytes.write(value >> 8);
			return b(null, value).note(key, value);
		}

		Out i(final String key, final int value) {
			return h(null, value >> 16).h(null, value).note(key, value);
		}

		Out s(final String key, final String value) {
			try {
				data.writeUTF(value);
			} catch (IOException e) {
				throw new IllegalArgumentException(e);
			}
			return note(key, value);
		}

		Out bytes(final String key, final byte[] value) {
			bytes.write(value, 0, value.length);
			return note(key, list(value));
		}

		/**
		 * Only printed, not sent.
		 */
		Out note(final String key, final Object value) {
			Wire.note(line, key, value);
			return this;
		}

		Out word(final String word) {
			return note(word, null);
		}

		/**
		 * Collects a part of a list for the printed line; parts prints them under one key.
		 */
		Out part(final Object part) {
			parts.append(parts.length() == 0 ? "" : ",").append(part);
			return this;
		}

		Out parts(final String key) {
			note(key, parts.toString());
			parts.setLength(0);
			return this;
		}

		void writeTo(final DataOutputStream out) throws IOException {
			final byte[] payload = bytes.toByteArray();
			out.writeByte(command);
			out.writeInt(payload.length);
			out.write(payload);
			out.flush();
		}
	}

	/**
	 * A small one-colour PNG, size x size pixels.
	 */
	static byte[] png(final int size, final int rgb) {
		try {
			final ByteArrayOutputStream file = new ByteArrayOutputStream();
			final DataOutputStream out = new DataOutputStream(file);
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
			final ByteArrayOutputStream header = new ByteArrayOutputStream();
			final DataOutputStream h = new DataOutputStream(header);
			h.writeInt(size);
			h.writeInt(size);
			h.write(new byte[] { 8, 2, 0, 0, 0 });
			chunk(out, "IHDR", header.toByteArray());
			final ByteArrayOutputStream pixels = new ByteArrayOutputStream();
			final DeflaterOutputStream z = new DeflaterOutputStream(pixels);
			for (int y = 0; y < size; ++y) {
				z.write(0);
				for (int x = 0; x < size; ++x) {
					z.write(rgb >> 16);
					z.write(rgb >> 8);
					z.write(rgb);
				}
			}
			z.close();
			chunk(out, "IDAT", pixels.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return file.toByteArray();
		} catch (IOException e) {
			return new byte[0];
		}
	}

	private static void chunk(final DataOutputStream out, final String type, final byte[] data) throws IOException {
		final CRC32 crc = new CRC32();
		crc.update(type.getBytes("US-ASCII"));
		crc.update(data);
		out.writeInt(data.length);
		out.writeBytes(type);
		out.write(data);
		out.writeInt((int) crc.getValue());
	}
}
