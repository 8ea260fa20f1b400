/*
 * Every call hides the loading indicator first, even when nothing opens. Only menu 1 with a cached
 * friend list builds entries, one per friend.
 */
package unnamed;

import java.util.Vector;

import main.MainCanvas;

/**
 * Opens the menus that lists lead to; menu 1 lists the friends, each opening the profile.
 */
public final class MenuController {
	private static MenuController instance;

	public static MenuController getInstance() {
		if (instance == null) {
			instance = new MenuController();
		}
		return instance;
	}

	public final void open(final int menu) {
		MainCanvas.hideLoading();
		if (menu != 1 || FriendListScreen.cachedFriends == null) {
			return;
		}
		final Vector items = new Vector();
		for (int i = 0; i < FriendListScreen.cachedFriends.size(); ++i) {
			final Player friend = (Player) FriendListScreen.cachedFriends.elementAt(i);
			// Each listener captures its own friend, so choosing an entry opens that friend's
			// profile by id and name.
			items.addElement(new MenuItem(friend.name, new ActionListener() {
				public void perform() {
					ProfileScreen.getInstance().setPlayer(friend.id, friend.name);
				}
			}));
		}
		MainCanvas.menuManager.show(items, 0);
	}
}
