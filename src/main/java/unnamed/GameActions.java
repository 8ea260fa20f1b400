/*
 * Static hub of menu builders and account and session helpers used by the action classes. The farm
 * menu goes to MainCanvas.menuManager, and the water and harvest bars go to IconButton.showBar.
 * handleServerCommand clears the busy flags of the bulk farm actions when their reply command
 * arrives, then forwards most packets to MessageDispatcher. switchAccount wipes the per-account
 * state before logging in again.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import main.GameMidlet;

public final class GameActions {
	public static byte activeFlag = 1;
	private static boolean threadStarted = false;
	private static boolean autoStartFlag = false;
	/**
	 * Last row picked in the character list; CharacterListAction resets it to 0 when the list has
	 * shrunk below it.
	 */
	public static int selectedCharIndex = 0;
	/**
	 * When set, openLoginScreen passes this name to OpenUrlAction instead of using its no-argument
	 * form.
	 */
	public static String pendingName = null;
	/**
	 * Filled on the first getEncodedText call and returned unchanged afterwards.
	 */
	private static String cachedText;

	public static Vector buildFarmMenu() {
		if(threadStarted) {
			new Thread(new SyncTask()).start();
			threadStarted = true;
		}

		Vector menu = new Vector();
		menu.addElement(new MenuItem("Nông trại", new FarmAction()));
		menu.addElement(new MenuItem("Vật nuôi", new LivestockAction()));
		menu.addElement(new MenuItem("Cửa hàng", new SessionSaveAction()));
		menu.addElement(new MenuItem("Rút tiền nhanh", new QuickWithdrawAction(10000)));
		menu.addElement(new MenuItem("Chuyển NV", new CharacterListAction()));
		menu.addElement(new MenuItem("Xem giờ", new ShowTimeAction()));
		menu.addElement(new MenuItem("Đăng xuất", new SignOutAction()));
		return menu;
	}

	public static void openLoginScreen() {
		if(pendingName == null) {
			new OpenUrlAction().perform();
		} else {
			new OpenUrlAction(pendingName).perform();
		}

	}

	/**
	 * The flag is set after the thread starts, so later calls return at once.
	 */
	public static void startAutoThread() {
		if(autoStartFlag) {
			return;
		}

		new Thread(new AutoPlayTask()).start();
		autoStartFlag = true;
	}

	public static void buildWaterMenu() {
		Vector bar = new Vector();
		bar.addElement(new TextButton("Tưới nước", new WaterAllAction()));
		bar.addElement(new StatusIconButton("Làm đất", new TillAction()));
		bar.addElement(new IconButton("bug_delete.png", "Diệt cỏ, sâu", new RemoveWeedAction()));
		bar.addElement(new IconButton("cookie_chocolate.png", "Bón phân", new FertilizeAction(-1)));
		bar.addElement(new IconButton("cart.png", "Thu hoạch", new HarvestAllAction()));
		bar.addElement(new IconButton("tree.png", "Gieo hạt", new SowAction()));
		IconButton.showBar(bar);
	}

	public static void buildHarvestMenu() {
		Vector bar = new Vector();
		bar.addElement(new IconButton("apple.png", "Cho ăn", new FeedAllAction()));
		bar.addElement(new IconButton("cure.png", "Chữa bệnh", new TreatAllAction()));
		bar.addElement(new IconButton("vac.png", "Bơm thuốc", new SprayAction()));
		bar.addElement(new IconButton("money.png", "Bán", new SellAction()));
		IconButton.showBar(bar);
	}

	/**
	 * Writes the fixed values into a packet built with activeFlag and turns its bytes into a
	 * String using the platform default charset. A write IOException is dropped, keeping whatever
	 * bytes were already written. The result is cached for later calls.
	 */
	public static String getEncodedText() {
		if(cachedText == null) {
			Packet packet = new Packet(activeFlag);

			try {
				packet.writer().writeLong(5143512531342618414L);
				packet.writer().writeInt(1970482804);
				packet.writer().writeByte(-145);
			} catch (IOException e) {
			}

			cachedText = new String(packet.toByteArray());
			packet.close();
		}

		return cachedText;
	}

	public static void handleServerCommand(Packet packet) {
		switch(packet.command) {
		// Each reply code clears the busy flags of the actions it answers: 64 for the land panel,
		// 65 for six farm and feed actions, 66 for harvest, and 72 or 73 for selling.
		case 64:
			LandPanel.waiting = false;
			break;
		case 65:
			WaterAllAction.watering = false;
			RemoveWeedAction.removing = false;
			FertilizeAction.fertilizing = false;
			SprayAction.spraying = false;
			FeedAllAction.waitingForFeed = false;
			SowAction.sowing = false;
			break;
		case 66:
			HarvestAllAction.harvesting = false;
			break;
		// The empty case falls through, so 72 and 73 both clear the selling flag.
		case 72:
		case 73:
			SellAction.selling = false;
		}

		// Command 72 ends here; every other command, 73 included, reaches MessageDispatcher.
		if(packet.command != 72) {
			MessageDispatcher.getInstance().dispatch(packet);
		}

	}

	/**
	 * Old player state is wiped before fresh player and home objects are created; the loading
	 * screen appears before the device hash and login go out, so a quick answer ends it.
	 */
	public static void switchAccount(String username, String password) {
		// Items can be null, so they are only emptied when present.
		if(GameMidlet.player.items != null) {
			GameMidlet.player.items.removeAllElements();
		}

		AssetCache.getInstance().clear();
		MainScreen.getInstance().usernameField.setText(username);
		Notifier.active = false;
		Notifier.count = 0;
		FriendListScreen.cachedFriends = null;
		World.actors.removeAllElements();
		// Fresh player and home objects replace the old ones only after the old item list has been
		// emptied.
		GameMidlet.player = new PlayerInfo();
		GameMidlet.home = new HomeInfo();
		main.MainCanvas.pendingItems.removeAllElements();
		MessageDispatcher.getInstance().pending = null;
		main.MainCanvas.reset();
		main.MainCanvas.showLoading("Đang chuyển tài khoản");
		GameClient.getInstance().sendDeviceHash(MainScreen.getInstance().clientInfo.hashCode());
		GameClient.getInstance().login(username, password, "1.9.1");
	}

	/**
	 * Stores the pair through AccountList.save at index 0.
	 */
	public static void sendRecord(String username, String password) {
		AccountList.getInstance().save(0, username, password);
	}

	/**
	 * Clears the stored TextDialog instance before calling getInstance, opens the dialog with an
	 * empty table and type -1, and then makes it MainCanvas.popup.
	 */
	public static void showText(String title, String body) {
		TextDialog.instance = null;
		TextDialog.getInstance().open(new Hashtable(), title, body, (byte) -1);
		main.MainCanvas.popup = TextDialog.getInstance();
	}

	public static void sendChat(String text) {
		ChatClient.getInstance().sendChat(text);
	}
}
