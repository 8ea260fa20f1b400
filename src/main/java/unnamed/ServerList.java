package unnamed;

import main.GameMidlet;

/**
 * The game's servers by region, from GameMidlet.hosts: the chosen region and how many servers
 * it has.
 */
public final class ServerList extends Screen {
	public static ServerList instance;
	public int regionIndex;
	public int serverCount;

	public static ServerList getInstance() {
		if (instance == null) {
			instance = new ServerList();
			instance.refreshList();
		}
		return instance;
	}

	public final void refreshList() {
		serverCount = GameMidlet.hosts[regionIndex].length;
	}
}
