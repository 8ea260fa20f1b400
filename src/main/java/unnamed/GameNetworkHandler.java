/*
 * Handles game packets after init makes it the connection's handler. Each packet opens with two
 * bytes that GameScreen must accept. The command then decides how the rest is read and which
 * ProfileScreen or GameScreen update it drives. Exceptions from reading or handling are caught and
 * printed, and the packet is then dropped.
 */
package unnamed;

import java.util.Vector;

public final class GameNetworkHandler extends NetworkModule implements
		PacketHandler {

	/**
	 * This is the single shared handler that init installs.
	 */
	private static GameNetworkHandler instance = new GameNetworkHandler();

	public static void init() {
		// Screen state 4, mode 1 and the profile title are set before this handler takes over the
		// connection.
		GameScreen.state = 4;
		AbstractScreen.mode = 1;
		ListScreen.setTitle(0, ProfileScreen.getInstance());
		GameState.connection.handler = GameNetworkHandler.instance;
	}

	public final void handlePacket(final Packet packet) {
		try {
			// Both header bytes are consumed here, so every case below starts reading after them;
			// rejected packets are ignored.
			if (!GameScreen.acceptPacket(packet.input().readByte(), packet.input().readByte())) {
				return;
			}

			switch (packet.command) {
			// The id, level and flag are read in that order for the profile level update.
			case 49: {
				final int id = packet.input().readInt();
				final int level = packet.input().readInt();
				final boolean flag = packet.input().readBoolean();
				ProfileScreen.getInstance()
						.setLevel(id, level, flag);
				return;
			}
			case 50: {
				// Waiting and old data are cleared first. A packet with no body ends there;
				// otherwise an id and a count-prefixed byte list become the new content.
				ProfileScreen.getInstance().waiting = false;
				ProfileScreen.clearData();
				if (packet.input().available() > 0) {
					final int id = packet.input().readInt();
					final byte count = packet.input().readByte();
					final byte[] array = new byte[count];
					for (int i = 0; i < count; ++i) {
						array[i] = packet.input().readByte();
					}
					ProfileScreen.getInstance()
							.setContent(id, array);
					return;
				}
				break;
			}
			case 21: {
				final int id = packet.input().readInt();
				// The body is a length-prefixed byte list followed by a trailing int.
				final byte[] entries = new byte[packet.input().readByte()];
				for (int j = 0; j < entries.length; ++j) {
					entries[j] = packet.input().readByte();
				}
				final int extra = packet.input().readInt();

				// updating is set before addPlay, and refresh runs after it.
				GameScreen.updating = true;
				ProfileScreen.getInstance()
						.addPlay(id, entries, extra);
				GameScreen.refresh();
				return;
			}
			case 51: {
				final int id = packet.input().readInt();
				final byte kind = packet.input().readByte();
				final int first = packet.input().readInt();
				final int second = packet.input().readInt();
				ProfileScreen.updateStats(id,
						kind, first, second);
				return;
			}
			case 53: {
				final int id = packet.input().readInt();

				// The body is a fixed 13-byte block. If it ends early the content is dropped, but
				// the screen still closes and the result still shows.
				byte[] content = new byte[13];
				try {
					int k = 0;
					while (k < 13) {
						content[k] = packet.input().readByte();
						++k;
					}
				} catch (Exception ex) {
					content = null;
				}

				main.MainCanvas.closeScreen();
				ProfileScreen.clearData();
				if (content != null) {
					ProfileScreen.getInstance().setContent(id,
							content);
				}
				GameScreen.showResult(id, Strings.resultLabel);
				return;
			}
			case 20: {
				final byte kind = packet.input().readByte();
				// Slots arrive as 13 single bytes, and the id follows them.
				final byte slotCount = 13;
				final Vector<Slot> vector = new Vector<Slot>();
				for (int l = 0; l < slotCount; ++l) {
					vector.addElement(new Slot(packet.input().readByte()));
				}
				final int id = packet.input().readInt();

				main.MainCanvas.closeScreen();
				GameScreen.onDataLoaded();
				ProfileScreen.getInstance().setSlots(id, kind, vector);
				final NetworkSender sender = NetworkSender.getInstance();
				// The reply is command 53. A failure to begin the command is ignored, and send
				// still runs.
				try {
					sender.beginCmd((byte) 53);
				} catch (Exception ignored) {
				}
				sender.send();
				return;
			}
			case 54: {
				// A UTF string is appended to the profile's messages.
				final String message = packet.input().readUTF();
				ProfileScreen.getInstance().addMessage(message);
				return;
			}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
