/*
 * Drives the friend-list screen with simulated key presses and checks what it shows, what it asks
 * the server for and what it caches. Each test logs in under its own name, which also points the
 * static list field at the screen's singleton, and the @After method closes any screen and menu
 * left open. open() is the shared path into the list from the world's menu. Traffic is checked by
 * taking mark() and then matching log lines after it, such as "< 40 friends". bytes() builds list
 * payloads by hand, so parseFriends can be fed both row kinds and a cut-short packet.
 */
package unnamed;

import static main.AccountsTest.*;
import static main.Harness.*;
import static org.junit.Assert.*;

import java.io.*;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import main.Harness;
import main.MainCanvas;

public class FriendsTest {
	static FriendListScreen list;

	static void login(final String name) {
		main.AccountsTest.login(name);
		list = FriendListScreen.getInstance();
	}

	@After
	public void clean() {
		MainCanvas.closeScreen();
		MainCanvas.closeMenu();
	}

	/** Opens the friend list from the world's menu. */
	static void open() {
		final int m = mark();
		MainCanvas.closeScreen();
		GameScreen.getInstance().show();
		press(RIGHT_SOFT);
		press(FIRE);
		waitFor(() -> MainCanvas.currentScreen == list);
		// Entering and leaving Harness.server's monitor waits for any thread that holds it to let
		// go, so the log is read only after that holder is done.
		synchronized (Harness.server) {
		}
		// GameServer's friends handler adds a -75 friend request only on a connection's first list
		// request, so its popup is awaited only then, before the screen is closed.
		if (since(m).contains("> -75")) {
			waitFor(() -> MainCanvas.popup != null);
		}
		MainCanvas.closeScreen();
	}

	static Player row(final int i) {
		return (Player) FriendListScreen.friends.elementAt(i);
	}

	@Test
	public void theListIsAskedForOnceThenComesFromTheCache() {
		login("fr1");
		FriendListScreen.clearCache();
		int m = mark();
		open();
		await(m, "< 40 friends");
		// "friendlist" is the key of GameServer's list packet, and Mai, 901, is the first of the
		// three friends it gives each new account.
		assertNotNull(FriendListScreen.responseCache.get("friendlist"));
		assertSame(FriendListScreen.friends, FriendListScreen.cachedFriends);
		assertEquals("Mai", row(0).name);
		assertEquals(901, row(0).id);
		assertEquals(2, row(0).parts.size());
		press(RIGHT_SOFT);
		assertSame(GameScreen.getInstance(), MainCanvas.currentScreen);
		m = mark();
		open();
		assertEquals("Bình", row(1).name);
		// Twenty frames give a request time to appear, so its absence shows that the second
		// opening came from the cache.
		frames(20);
		assertFalse(since(m).contains("< 40"));
		FriendListScreen.clearCache();
		// m still marks the point before the second opening, which sent no 40, so this await
		// passes only on a request sent by this third opening.
		open();
		await(m, "< 40 friends");
	}

	@Test
	public void arrowsMoveWithinTheRowsAndFireOpensTheProfileOverTheListsParent() {
		login("fr2");
		open();
		final int n = FriendListScreen.friends.size();
		// UP on the first row stays at 0, and n DOWN presses stop on the last row, n - 1, rather
		// than wrapping.
		press(UP);
		assertEquals(0, list.selectedIndex);
		for (int i = 0; i < n; ++i) {
			press(DOWN);
		}
		assertEquals(n - 1, list.selectedIndex);
		press(UP);
		assertEquals(n - 2, list.selectedIndex);
		ChatScreen.getInstance().show();
		list.load(false);
		final int m = mark();
		// With GameServer's friends 901, 902, 903, a request for 902 shows that load(false) put
		// the selection back on the first row, so one DOWN reaches the second.
		press(DOWN);
		press(FIRE);
		assertSame(ProfileScreen.getInstance(), MainCanvas.currentScreen);
		await(m, "< 3 player id=902");
		dialog();
		press(RIGHT_SOFT);
		assertSame(ChatScreen.getInstance(), MainCanvas.currentScreen);
	}

	@Test
	public void optionsOpenAButtonsListWhoseBackReturnsToTheMainList() {
		login("fr3");
		open();
		press(STAR);
		press(FIRE);
		waitFor(() -> Strings.backLabel.equals(list.rightCommand.label));
		final ChatEntry e = (ChatEntry) FriendListScreen.friends.elementAt(0);
		assertEquals("Nước", e.text);
		assertEquals("x5", e.detail);
		assertNull(list.middleCommand);
		list.onSelect();
		press(RIGHT_SOFT);
		assertEquals("Mai", row(0).name);
		assertEquals(Strings.exitLabel, list.rightCommand.label);
		press(LEFT_SOFT);
		assertSame(GameScreen.getInstance(), MainCanvas.currentScreen);
	}

	@Test
	public void pendingActionsStartTheFriendActionOrOpenTheFriendsMenu() {
		login("fr4");
		open();
		// The counter is swapped back out before the assertion, so a failed check does not leave
		// it in place for later tests.
		final ActionListener saved = GameScreen.friendAction;
		final int[] ran = { 0 };
		GameScreen.friendAction = () -> ran[0]++;
		FriendListScreen.pendingAction = 1;
		list.load(false);
		GameScreen.friendAction = saved;
		assertEquals(1, ran[0]);
		GameScreen.getInstance().show();
		FriendListScreen.pendingAction = 2;
		list.load(false);
		assertEquals(0, FriendListScreen.pendingAction);
		assertSame(GameScreen.getInstance(), MainCanvas.currentScreen);
		assertTrue(MainCanvas.menuManager.active);
		final int m = mark();
		press(FIRE);
		await(m, "< 3 player id=901");
		dialog();
	}

	/**
	 * Builds a payload in the layout parseFriends reads: a title, an int, the row kind, a byte,
	 * the row count 2, and each row as kind 0 (icon, text) or kind 1 (a byte, sprite, a short, id
	 * 50 + i, badge, name). Each row is followed by its status, then come the buttons.
	 * GameServer's list packet has the same shape after its leading key.
	 */
	static byte[] bytes(final int kind, final int buttons) throws IOException {
		final ByteArrayOutputStream b = new ByteArrayOutputStream();
		final DataOutputStream d = new DataOutputStream(b);
		d.writeUTF("T");
		d.writeInt(0);
		d.writeByte(kind);
		d.writeByte(0);
		d.writeShort(2);
		for (int i = 0; i < 2; ++i) {
			if (kind == 0) {
				d.writeShort(7);
				d.writeUTF("t" + i);
			} else {
				d.writeByte(2);
				d.writeShort(3);
				d.writeShort(4);
				d.writeInt(50 + i);
				d.writeShort(9);
				d.writeUTF("p" + i);
			}
			d.writeUTF("s" + i);
		}
		d.writeByte(buttons);
		for (int i = 0; i < buttons; ++i) {
			d.writeByte(i);
			d.writeUTF("b");
		}
		return b.toByteArray();
	}

	@Test
	public void parseReadsBothRowKindsAndButtonsAndSurvivesATruncatedPacket() throws IOException {
		login("fr5");
		list.parseFriends(bytes(1, 2), "friendlist");
		final Player p = row(1);
		assertEquals(51, p.id);
		assertEquals(9, p.badgeIcon);
		assertEquals("p1", p.name);
		assertEquals("s1", p.status);
		assertEquals(3, p.spriteId);
		assertSame(FriendListScreen.friends, FriendListScreen.cachedFriends);
		assertEquals(Strings.optionsLabel, list.middleCommand.label);
		assertEquals(Strings.exitLabel, list.rightCommand.label);
		list.parseFriends(bytes(0, 0), "other");
		final ChatEntry e = (ChatEntry) FriendListScreen.friends.elementAt(1);
		assertEquals(7, e.iconId);
		assertEquals("t1", e.text);
		assertEquals(MainCanvas.fontSecondary.stringWidth("s1"), e.detailWidth);
		assertNull(list.middleCommand);
		assertEquals(Strings.backLabel, list.rightCommand.label);
		final Vector rows = FriendListScreen.friends;
		final byte[] full = bytes(1, 2);
		// Dropping 2 bytes leaves only the first length byte of the last label "b", so parsing
		// fails and the previous rows and commands stay.
		list.parseFriends(Arrays.copyOf(full, full.length - 2), "friendlist");
		assertSame(rows, FriendListScreen.friends);
		assertNull(list.middleCommand);
		FriendListScreen.clearCache();
		GameScreen.getInstance().show();
	}

	@Test
	public void chatSendsTheTypedLineAndShowsTheServersEcho() {
		login("ch1");
		GameScreen.getInstance().show();
		press(RIGHT_SOFT);
		press(DOWN);
		press(FIRE);
		final ChatScreen chat = ChatScreen.getInstance();
		assertSame(chat, MainCanvas.currentScreen);
		int m = mark();
		type("xin chao", Strings.okLabel);
		press(LEFT_SOFT);
		// GameServer sends each chat line to every logged-in client as a -46 packet reading "name:
		// text", which said() then finds.
		await(m, "< 10 chat text=\"xin chao\"");
		waitFor(() -> said("ch1: xin chao"));
		assertEquals("", chat.input.getText());
		chat.input.setText("abc");
		chat.input.setFocused(false);
		ChatScreen.editing = true;
		press(STAR);
		assertEquals("", chat.input.getText());
		assertTrue(chat.input.focused && !ChatScreen.editing);
		press(RIGHT_SOFT);
		assertSame(GameScreen.getInstance(), MainCanvas.currentScreen);
	}

	@Test
	public void eachListShowsItsOwnTitle() {
		login("fr6");
		FriendListScreen.clearCache();
		open();
		assertEquals("Bạn bè", TitlePanel.getInstance().title);
		press(STAR);
		press(DOWN);
		press(FIRE);
		waitFor(() -> "Tin tức".equals(TitlePanel.getInstance().title));
	}
}
