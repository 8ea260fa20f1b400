/*
 * Turns parallel arrays of labels and ids into a menu. Each entry shows loading, then sends
 * command 41 followed by its id as a byte. ids must hold at least as many entries as labels.
 */
package unnamed;

import java.util.Vector;

import main.MainCanvas;

/**
 * Options: lists the list's buttons; choosing one asks the server for the list it names.
 */
final class FriendListOptionsAction implements ActionListener {
	private final String[] labels;
	private final byte[] ids;

	FriendListOptionsAction(final FriendListScreen screen, final String key, final String[] labels, final int flags, final byte displayType, final byte[] ids) {
		this.labels = labels;
		this.ids = ids;
	}

	public final void perform() {
		final Vector items = new Vector();
		for (int i = 0; i < labels.length; ++i) {
			// The id is copied into a final local so that each anonymous listener keeps its own
			// entry's id.
			final byte id = ids[i];
			items.addElement(new MenuItem(labels[i], new ActionListener() {
				public void perform() {
					MainCanvas.showLoading();
					final NetworkModule module = ModuleFactory.create();
					module.begin((byte) 41);
					module.putByte(id);
					module.send();
				}
			}));
		}
		MainCanvas.menuManager.show(items, 0);
	}
}
