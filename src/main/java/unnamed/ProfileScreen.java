/*
 * Works in two modes chosen by the profile flag. In profile mode the screen shows an ID line and a
 * Back command, then asks the server for that player. In table mode onShow installs Play, Pass and
 * Leave, and the hand is drawn as cards near the bottom of the screen. lines is a static log that
 * keeps only the newest six messages and is shared by both modes. setSlots switches to table mode
 * and replaces the hand. play sends the picked cards and removes them from the hand.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * A player's page: a friend's profile (setPlayer), or the card table the player sits at, whose
 * packets GameNetworkHandler hands in: the hand dealt (setSlots), the plays (addPlay),
 * scores (updateStats, setLevel), the result (setContent) and messages. At the table the arrows
 * move over the hand, fire picks a card, Play sends the picked cards, the star key passes and
 * Leave stops.
 */
public final class ProfileScreen extends GameScreen {
	public static ProfileScreen instance;
	/**
	 * This log is static and shared; setPlayer clears it and addMessage trims it.
	 */
	private static Vector lines = new Vector();
	/**
	 * Keeps the last result's cards for resultText until clearData drops them.
	 */
	private static byte[] content;
	public boolean waiting;
	private Screen parentScreen;
	private String title = "";
	private boolean profile;
	private Vector hand = new Vector();
	private int cursor;
	private final MenuItem back;

	public static ProfileScreen getInstance() {
		if (instance == null) {
			instance = new ProfileScreen();
		}
		return instance;
	}

	public ProfileScreen() {
		// Back returns to the screen set by setParentScreen, or to the game screen when none was
		// set.
		back = new MenuItem(Strings.backLabel, new ActionListener() {
			public void perform() {
				(parentScreen == null ? GameScreen.getInstance() : parentScreen).show();
			}
		});
	}

	/**
	 * Opens a player's profile; the server's answer shows the player's details.
	 */
	public final void setPlayer(final int id, final String name) {
		profile = true;
		title = name;
		lines.removeAllElements();
		lines.addElement("ID: " + id);
		// The commands are set before show; onShow leaves them in place while profile is true.
		leftCommand = null;
		middleCommand = null;
		rightCommand = back;
		show();
		// The request goes out after the screen shows, so the ID line appears before any answer
		// arrives.
		GameClient.getInstance().requestPlayer(id);
	}

	public final void setParentScreen(final Screen screen) {
		parentScreen = screen;
	}

	public final void onShow() {
		if (!profile) {
			// The modulo keeps any gameType inside the array: type 5 with 4 titles shows
			// titles[1].
			title = Strings.titles[GameController.gameType % Strings.titles.length];
			leftCommand = new MenuItem("Đánh", new ActionListener() {
				public void perform() {
					play();
				}
			});
			middleCommand = new MenuItem("Bỏ lượt", new ActionListener() {
				public void perform() {
					NetworkSender.getInstance().sendCmd49();
				}
			});
			rightCommand = new MenuItem("Rời bàn", new StopAction());
		}
	}

	public final void show() {
		if (MainCanvas.currentScreen != this) {
			// Runs only when arriving from another screen: profile mode survives only while no
			// connection handler exists, otherwise the screen opens at the table.
			profile = profile && GameState.connection.handler == null;
		}
		super.show();
	}

	private void play() {
		final Vector picked = new Vector();
		for (int i = 0; i < hand.size(); ++i) {
			if (((Slot) hand.elementAt(i)).picked) {
				picked.addElement(hand.elementAt(i));
			}
		}
		// Nothing is sent when no card is picked or while updating is set.
		if (picked.size() == 0 || updating) {
			return;
		}
		final byte[] cards = new byte[picked.size()];
		for (int i = 0; i < cards.length; ++i) {
			// The picked cards are gathered into their own Vector first, so removing them from
			// hand does not shift the indexes being read.
			cards[i] = ((Slot) picked.elementAt(i)).card;
			hand.removeElement(picked.elementAt(i));
		}
		// The cursor goes back to 0 because the hand has just shrunk.
		cursor = 0;
		NetworkSender.getInstance().sendBytes(cards);
	}

	public final void setSlots(final int id, final byte kind, final Vector slots) {
		profile = false;
		// The hand becomes the Vector that was passed in, not a copy of it.
		hand = slots;
		cursor = 0;
		addMessage("Chia bài cho " + id);
	}

	public final void setLevel(final int id, final int level, final boolean flag) {
		addMessage(id + ": cấp " + level + (flag ? " *" : ""));
	}

	public static void clearData() {
		content = null;
	}

	public final void setContent(final int id, final byte[] cards) {
		content = cards;
		addMessage(id + ": " + cardsText(cards));
	}

	public final void addPlay(final int id, final byte[] cards, final int remaining) {
		addMessage(id + " đánh " + cardsText(cards) + ", còn " + remaining);
	}

	public static void updateStats(final int id, final byte kind, final int score, final int remaining) {
		getInstance().addMessage(id + ": điểm " + score + " (" + kind + "), còn " + remaining);
	}

	public final void addMessage(final String message) {
		lines.addElement(message);
		// The log holds at most six lines; a seventh message drops the oldest.
		if (lines.size() > 6) {
			lines.removeElementAt(0);
		}
	}

	/**
	 * The result's cards, for the result notice.
	 */
	public final String resultText(final int id) {
		// Without stored cards this gives just the id, for example "12".
		return id + (content == null ? "" : " " + cardsText(content));
	}

	private static String cardsText(final byte[] cards) {
		String text = "";
		for (int i = 0; i < cards.length; ++i) {
			text += (i > 0 ? " " : "") + Slot.name(cards[i]);
		}
		return text;
	}

	public final void handleInput() {
		if (!profile && hand.size() > 0) {
			if (MainCanvas.consumeKeyPress(4)) {
				cursor = (cursor + hand.size() - 1) % hand.size();
			} else if (MainCanvas.consumeKeyPress(6)) {
				cursor = (cursor + 1) % hand.size();
			} else if (MainCanvas.consumeKeyPress(5)) {
				// The cursor is taken modulo the hand size so the index stays inside the hand.
				final Slot slot = (Slot) hand.elementAt(cursor % hand.size());
				slot.picked = !slot.picked;
			}
		}
		super.handleInput();
	}

	public final void paintScreen(final Graphics g) {
		Painter.fillBackground(g);
		MainCanvas.fontTertiary.drawString(g, title, MainCanvas.screenWidth / 2, 2, 2);
		final int lineHeight = MainCanvas.fontSecondary.height() + 1;
		for (int i = 0; i < lines.size(); ++i) {
			MainCanvas.fontSecondary.drawString(g, (String) lines.elementAt(i), 4, 6 + MainCanvas.fontTertiary.height() + i * lineHeight, 0);
		}
		if (!profile) {
			// Example: a screen 176 px wide with 13 cards gives (13+1)/2 = 7, so cards are
			// (176-8)/7 = 24 px wide; perRow is 168/24 = 7, so the cards sit in rows of 7 and 6.
			final int cardW = Math.max(12, (MainCanvas.screenWidth - 8) / Math.max(7, (hand.size() + 1) / 2));
			final int perRow = Math.max(1, (MainCanvas.screenWidth - 8) / cardW);
			// This leaves room for two card rows above the soft keys.
			final int top = MainCanvas.screenHeight - MainCanvas.softKeyHeight - 2 * (MainCanvas.fontPrimary.height() + 14);
			for (int i = 0; i < hand.size(); ++i) {
				final Slot slot = (Slot) hand.elementAt(i);
				final int x = 4 + i % perRow * cardW;
				// Picked cards are drawn 6 px higher than the rest.
				final int y = top + i / perRow * (MainCanvas.fontPrimary.height() + 12) - (slot.picked ? 6 : 0);
				g.setColor(0x204060);
				g.fillRect(x, y, cardW - 2, MainCanvas.fontPrimary.height() + 6);
				g.setColor(i == cursor ? 0xFFE27A : 0x8FB3E0);
				g.drawRect(x, y, cardW - 2, MainCanvas.fontPrimary.height() + 6);
				MainCanvas.fontTertiary.drawString(g, slot.label(), x + cardW / 2 - 1, y + 3, 2);
			}
		}
		super.paintScreen(g);
	}
}
