/*
 * Lists the held items as icon rows under one static selectedIndex that up and down wrap around.
 * Each change of selection empties the shared info lines before the chosen entry's activate runs;
 * addInfo is how lines get back in. Painting reserves the bottom for those lines and fits the rows
 * above them.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * The player's items with their icons; the selected one's info lines (description, amount,
 * money) show under the list, which shows as many rows as fit above them, scrolled to the chosen
 * one. Fire or Choose asks for the item's page, Back returns.
 */
public final class ItemMenuScreen extends Screen {
	private static ItemMenuScreen instance;
	/**
	 * Starts at 20 and is recalculated on each resume as 20 times Widget.scale, so a scale of 2
	 * gives 40.
	 */
	public static int iconSize = 20;
	public static boolean infoEnabled = true;
	public static int selectedIndex;
	private static Vector info = new Vector();
	private Vector entries = new Vector();

	public static ItemMenuScreen getInstance() {
		if (instance == null) {
			instance = new ItemMenuScreen();
		}
		return instance;
	}

	public ItemMenuScreen() {
		leftCommand = new MenuItem(Strings.selectLabel, new ActionListener() {
			public void perform() {
				onSelect();
			}
		});
		middleCommand = new MenuItem("Dùng", new ActionListener() {
			public void perform() {
				final Vector items = ItemManager.getInstance().items();
				// Takes a fresh item list rather than entries, so the bound check guards against
				// that list being shorter than what the screen shows.
				if (selectedIndex < items.size()) {
					new ItemScreen(((Item) items.elementAt(selectedIndex)).id).open();
				}
			}
		});
		rightCommand = new MenuItem(Strings.backLabel, new ActionListener() {
			public void perform() {
				PlayerScreen.getInstance().show();
			}
		});
	}

	public final void onResume() {
		iconSize = 20 * Widget.scale;
		entries = new Vector();
		final Vector items = ItemManager.getInstance().items();
		for (int i = 0; i < items.size(); ++i) {
			final Item item = (Item) items.elementAt(i);
			entries.addElement(new IconMenuItem(item.description, new ResetAction(item), item, i));
		}
		// Every resume restarts at the first entry, even if the same items come back.
		selectedIndex = 0;
		activate();
	}

	private void activate() {
		clearInfo();
		// With no entries nothing activates, so the info area stays empty.
		if (selectedIndex < entries.size()) {
			((IconMenuItem) entries.elementAt(selectedIndex)).activate();
		}
	}

	public static void clearInfo() {
		info.removeAllElements();
	}

	public static void addInfo(final String line) {
		info.addElement(line);
	}

	public final void handleInput() {
		if (entries.size() > 0) {
			if (MainCanvas.consumeKeyPress(2)) {
				// Adding the size before subtracting keeps the value non-negative: with 5 entries,
				// index 0 wraps to 4.
				selectedIndex = (selectedIndex + entries.size() - 1) % entries.size();
				activate();
			} else if (MainCanvas.consumeKeyPress(8)) {
				selectedIndex = (selectedIndex + 1) % entries.size();
				activate();
			}
		}
		// The parent's input handling runs after the arrow keys, so the soft keys still work on
		// this screen.
		super.handleInput();
	}

	protected final void onSelect() {
		if (selectedIndex < entries.size()) {
			((MenuItem) entries.elementAt(selectedIndex)).action.perform();
		}
	}

	public final void paintScreen(final Graphics g) {
		Painter.fillBackground(g);
		final int row = iconSize + 4;
		final int lineHeight = MainCanvas.fontSecondary.height() + 1;
		// The info block starts above the soft keys, one lineHeight per info line, with 4 pixels
		// of margin; the rows must end above it.
		final int top = MainCanvas.screenHeight - MainCanvas.softKeyHeight - info.size() * lineHeight - 4;
		// Rows start at y 4, so this counts the whole rows that fit between there and top, but
		// never more than there are entries.
		final int shown = Math.min(entries.size(), (top - 4) / row);
		// Keeps the selection on the last visible row once it passes the window, clamped to the
		// list. With 10 entries, 4 shown and 7 selected: min(4, 6) = 4, so rows 4 to 7 show; with
		// 1 selected, min(-2, 6) = -2 becomes 0.
		final int first = Math.max(0, Math.min(selectedIndex - shown + 1, entries.size() - shown));
		for (int i = first; i < first + shown; ++i) {
			final MenuItem entry = (MenuItem) entries.elementAt(i);
			// y is counted from the first visible row, not from the start of the list.
			final int y = (i - first) * row;
			if (i == selectedIndex) {
				Painter.drawSelection(g, 2, 4 + y, MainCanvas.screenWidth - 4, row);
			}
			entry.drawIcon(g, 4, 6 + y);
			MainCanvas.fontPrimary.drawString(g, entry.label, 8 + iconSize, 6 + y, 0);
		}
		for (int i = 0; i < info.size(); ++i) {
			MainCanvas.fontSecondary.drawString(g, (String) info.elementAt(i), 4, top + i * lineHeight, 0);
		}
		super.paintScreen(g);
	}
}
