package unnamed;

import java.io.IOException;
import java.util.Vector;

import main.GameMidlet;
import main.MainCanvas;

/**
 * Hands each packet from the server to what waits for it: the card table's packets to the
 * installed PacketHandler, the farm's to the farm listener, and the account, list and text
 * replies to their screens. A packet that nothing takes stays in pending.
 */
public final class MessageDispatcher {
	private static MessageDispatcher instance;
	public Packet pending;

	public static MessageDispatcher getInstance() {
		if (instance == null) {
			instance = new MessageDispatcher();
		}
		return instance;
	}

	public final void dispatch(final Packet packet) {
		try {
			switch (packet.command) {
			case 1:
				onLogin(packet);
				return;
			case 3:
				final String info = packet.input().readUTF();
				final int titleEnd = info.indexOf('\n') < 0 ? info.length() : info.indexOf('\n');
				GameActions.showText(info.substring(0, titleEnd), info.substring(Math.min(info.length(), titleEnd + 1)));
				return;
			case 6:
				GameActions.showText(Strings.logLabel, packet.input().readUTF());
				return;
			case 9:
				MainCanvas.hideLoading();
				GameActions.showText(packet.input().readUTF(), packet.input().readUTF());
				return;
			case 28:
				MainCanvas.reset();
				new ResetCropAction(CropPanel.getInstance()).perform();
				return;
			case 30:
				onRooms(packet);
				return;
			case 32:
				Cursor.row = packet.input().readByte();
				Cursor.column = packet.input().readByte();
				GameNetworkHandler.init();
				MainCanvas.hideLoading();
				ProfileScreen.getInstance().show();
				return;
			case 40:
				final String key = packet.input().readUTF();
				final byte[] list = new byte[packet.input().available()];
				packet.input().readFully(list);
				FriendListScreen.responseCache.put(key, list);
				FriendListScreen.getInstance().loadFromCache(key);
				return;
			case 20:
			case 21:
			case 49:
			case 50:
			case 53:
			case 54:
				if (GameState.connection.handler != null) {
					GameState.connection.handler.handlePacket(packet);
					return;
				}
				break;
			case 51:
				if (AbstractScreen.mode == 1 && GameState.connection.handler != null) {
					GameState.connection.handler.handlePacket(packet);
					return;
				}
				break;
			default:
				break;
			}
			if (packet.command < 0 || packet.command == 51 || packet.command == 76 || packet.command == 77) {
				if (GameState.connection.farmListener != null) {
					GameState.connection.farmListener.onMessage(packet);
					return;
				}
			}
			pending = packet;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The login answer: accepted with the player's id, name and money, or refused with a reason.
	 */
	private static void onLogin(final Packet packet) throws IOException {
		final boolean accepted = packet.input().readBoolean();
		final String message = packet.input().readUTF();
		MainCanvas.hideLoading();
		if (!accepted) {
			MainCanvas.showNotice(message);
			return;
		}
		GameMidlet.player.id = packet.input().readInt();
		GameMidlet.player.name = packet.input().readUTF();
		GameMidlet.player.credits = packet.input().readInt();
		NetMessageHandler.register();
		FarmScene.getInstance().show();
		MainCanvas.showMessage(message);
	}

	/**
	 * The room list: a count, then each room's id, group and status.
	 */
	private static void onRooms(final Packet packet) throws IOException {
		final Vector rooms = new Vector();
		final int count = packet.input().readByte();
		for (int i = 0; i < count; ++i) {
			final RoomEntry room = new RoomEntry(packet.input().readByte());
			room.roomId = packet.input().readByte();
			room.status = packet.input().readByte();
			rooms.addElement(room);
		}
		MainCanvas.hideLoading();
		ListScreen.setTitle(GameController.gameType, ProfileScreen.getInstance());
		ListScreen.getInstance().setItems(rooms);
		ListScreen.getInstance().show();
	}
}
