package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Images the server sent for the current player, by sender id; cleared on switching account.
 */
public final class AssetCache {
	private static AssetCache instance;
	private final Hashtable images = new Hashtable();

	public static AssetCache getInstance() {
		if (instance == null) {
			instance = new AssetCache();
		}
		return instance;
	}

	public final void put(final int id, final Image image) {
		images.put(new Integer(id), image);
	}

	public final void clear() {
		images.clear();
	}
}
