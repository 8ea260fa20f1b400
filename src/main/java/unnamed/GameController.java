package unnamed;

import java.io.IOException;

import main.MainCanvas;

/**
 * Runs the current game: which card game was chosen (gameType), leaving the table, the shops,
 * and keeping the camera on the player when it climbs.
 */
public final class GameController extends PacketSender {
	private static GameController instance;
	public static byte gameType;

	public static GameController getInstance() {
		if (instance == null) {
			instance = new GameController();
		}
		return instance;
	}

	/**
	 * Leaves the table; the server answers with the room list.
	 */
	public static void stop() {
		Cursor.row = Cursor.column = -1;
		GameState.connection.handler = null;
		AbstractScreen.mode = 0;
		MainCanvas.showLoading();
		getInstance().begin((byte) 34);
		getInstance().send();
	}

	public final void openShop(final String title, final int shopId) {
		begin((byte) 35);
		try {
			packet.writer().writeUTF(title);
			packet.writer().writeInt(shopId);
		} catch (IOException e) {
		}
		send();
	}

	/**
	 * Puts the camera back over the player.
	 */
	public static void refresh() {
		ScreenManager.getInstance().showScreen(ScreenId.HOME);
	}
}
