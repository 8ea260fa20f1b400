/*
 * Keeps one shared list of PlayerInfo entries with a cursor and a target id. Every field here is
 * static, so all instances see the same list. load fills the list with the local player first and
 * then one entry per cached friend, or restores the list that save kept. handleInput moves the
 * cursor and wraps at either end, and paintScreen marks the row whose id equals targetId. Fire
 * builds a fresh menu for the entry under the cursor; among its entries is one "Dùng" per
 * inventory grid slot, which opens the item popup for that slot.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import main.MainCanvas;

/**
 * The players the player knows: itself and its friends. Up and down move the cursor, and the
 * player under it is the one Chọn makes the target (PlayerSelectAction); fire offers the
 * commands for the one under the cursor: select it as the target, see or keep its info, feed
 * it, write to it, use an item on it, skip to the next, finish, and the list's own load, save,
 * hide and end. The main menu reaches it through menuItem.
 */
public final class PlayerScreen extends Screen {
	/**
	 * Made lazily by getInstance, but the constructor is public too.
	 */
	private static PlayerScreen instance;
	/**
	 * Follows the cursor on every handleInput, whereas targetId changes only through select and
	 * finish.
	 */
	public static PlayerInfo selectedPlayer;
	public static int targetId;
	/**
	 * end swaps in an empty Vector, so input and painting do nothing until the next load.
	 */
	private static Vector players = new Vector();
	/**
	 * Holds the very Vector that save was given, so later changes to that list still show here.
	 */
	private static Vector saved;
	private static int cursor;
	public final MenuItem menuItem;
	public final PopupDialog popup;
	private final InventoryGrid grid = new InventoryGrid(this);

	public static PlayerScreen getInstance() {
		if (instance == null) {
			instance = new PlayerScreen();
		}
		return instance;
	}

	public PlayerScreen() {
		// Closes the main menu and rebuilds the list before showing, so each visit starts at the
		// first entry.
		menuItem = new MenuItem("Người chơi", new ActionListener() {
			public void perform() {
				MainCanvas.closeMenu();
				load();
				show();
			}
		});
		popup = new PopupDialog("Vật phẩm", "", new UseItemAction(grid));
		leftCommand = new MenuItem(Strings.selectLabel, new PlayerSelectAction(this));
		middleCommand = new MenuItem(Strings.optionsLabel, new ActionListener() {
			public void perform() {
				onSelect();
			}
		});
		rightCommand = new MenuItem(Strings.backLabel, new PlayerEndAction(this));
	}

	/**
	 * Lists the player and its friends, or the list that was saved when no friends are known.
	 */
	public final void load() {
		// saved comes back only while no friend cache exists; once friends are cached, the list is
		// rebuilt and saved is ignored.
		if (FriendListScreen.cachedFriends == null && saved != null) {
			players = saved;
		} else {
			players = new Vector();
			// The local player always goes first, so elementAt(0) below has an entry whenever the
			// list is rebuilt.
			players.addElement(GameMidlet.player);
			if (FriendListScreen.cachedFriends != null) {
				for (int i = 0; i < FriendListScreen.cachedFriends.size(); ++i) {
					final Player friend = (Player) FriendListScreen.cachedFriends.elementAt(i);
					final PlayerInfo info = new PlayerInfo();
					info.id = friend.id;
					info.name = friend.name;
					players.addElement(info);
				}
			}
		}
		// Resetting the cursor and selecting entry 0 makes the local player the target after each
		// load.
		cursor = 0;
		select((PlayerInfo) players.elementAt(0));
	}

	public final void save() {
		saved = players;
		MainCanvas.showMessage("Đã lưu " + players.size() + " người");
	}

	public static void select(final PlayerInfo player) {
		selectedPlayer = player;
		targetId = player.id;
		MainCanvas.showMessage(Strings.selectLabel + ": " + player.name);
	}

	public static void skip() {
		// Wraps forward, for example from cursor 2 of 3 entries back to 0; select then moves the
		// target along with the cursor.
		cursor = (cursor + 1) % players.size();
		select((PlayerInfo) players.elementAt(cursor));
	}

	public static void finish() {
		// Zero marks no row unless some entry's id is 0.
		targetId = 0;
		MainCanvas.showMessage("Xong");
	}

	public final void sendMessage() {
		new FormScreen(selectedPlayer.name, this).show();
	}

	public final void hide() {
		// Hides the popup first; popup.hide closes the front view only while that popup is
		// MainCanvas.popup.
		popup.hide();
		super.hide();
	}

	public final void end() {
		players = new Vector();
		GameScreen.getInstance().show();
	}

	protected final void onSelect() {
		// The actions capture the entry under the cursor at the moment fire is pressed, not
		// whatever it is when they run.
		final PlayerInfo player = (PlayerInfo) players.elementAt(cursor);
		final Vector items = new Vector();
		items.addElement(new MenuItem(Strings.selectLabel, new PlayerInfoSaveAction(player)));
		items.addElement(new MenuItem("Xem thông tin", new PlayerInfoSendAction(player)));
		items.addElement(new MenuItem("Cho ăn", new FeedAction()));
		items.addElement(new MenuItem("Nhắn tin", new PlayerMessageAction(this)));
		// The grid is filled before its counts are read, so one "Dùng" entry is made per current
		// slot.
		grid.fill();
		for (int i = 0; i < grid.counts.length; ++i) {
			// The loop index is copied into a final local so the anonymous listener can capture
			// it.
			final int slot = i;
			items.addElement(new MenuItem("Dùng " + ItemManager.nameOf(((InventoryItem) GameMidlet.player.items.elementAt(i)).id), new ActionListener() {
				public void perform() {
					grid.selected = slot;
					popup.show(grid.describe());
				}
			}));
		}
		items.addElement(new MenuItem("Vật phẩm", new ActionListener() {
			public void perform() {
				ItemMenuScreen.getInstance().show();
			}
		}));
		items.addElement(new MenuItem("Người kế", new PlayerSkipAction(this)));
		items.addElement(new MenuItem("Xong", new PlayerFinishAction(this)));
		items.addElement(new MenuItem("Tải lại", new PlayerLoadAction(this)));
		items.addElement(new MenuItem("Lưu danh sách", new PlayerSaveAction(this)));
		items.addElement(new MenuItem("Ẩn vật phẩm", new PlayerHideAction(this)));
		items.addElement(new MenuItem(Strings.optionsLabel, new ActionListener() {
			public void perform() {
				MainCanvas.popup = new OptionsScreen();
			}
		}));
		MainCanvas.menuManager.show(items, 0);
	}

	public final void handleInput() {
		if (players.size() > 0) {
			if (MainCanvas.consumeKeyPress(2)) {
				// Adding size-1 instead of subtracting 1 keeps the value non-negative: from cursor
				// 0 of 4 entries this gives (0+3)%4 = 3.
				cursor = (cursor + players.size() - 1) % players.size();
			} else if (MainCanvas.consumeKeyPress(8)) {
				cursor = (cursor + 1) % players.size();
			}
			selectedPlayer = (PlayerInfo) players.elementAt(cursor);
		}
		// The soft keys and fire run after the cursor moves, so they act on the updated
		// selectedPlayer.
		super.handleInput();
	}

	public final void paintScreen(final Graphics g) {
		Painter.fillBackground(g);
		final int row = MainCanvas.fontPrimary.height() + 6;
		for (int i = 0; i < players.size(); ++i) {
			final PlayerInfo player = (PlayerInfo) players.elementAt(i);
			if (i == cursor) {
				// The highlight starts at 4 + i*row and the text at 7 + i*row, so each name sits 3
				// px inside its box.
				Painter.drawSelection(g, 2, 4 + i * row, MainCanvas.screenWidth - 4, row);
			}
			MainCanvas.fontPrimary.drawString(g, (player.id == targetId ? "> " : "") + player.name + " #" + player.id, 6, 7 + i * row, 0);
		}
		super.paintScreen(g);
	}
}
