/*
 * Drives login, the account list, account switching and the main menu end to end through the
 * harness: it presses keys, fires native commands and reads chat messages, dialogs and printed
 * protocol lines. mark, since and await tee System.out into a shared buffer, so a test can wait
 * for a line printed after a chosen point. login, command, type and dialog wrap the common waits.
 * Game state is static and shared, so clean closes the screen and menu after each test, and stored
 * names get a nanoTime suffix so reruns do not collide.
 */
package main;

import static main.Harness.*;
import static org.junit.Assert.*;

import java.io.*;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.device.ui.CommandUI;

import unnamed.*;

public class AccountsTest {
	/**
	 * Holds every byte written to System.out since the first mark; its own monitor guards it,
	 * because the tee writes from any thread.
	 */
	private static ByteArrayOutputStream wire;

	/** How far the stand-in's printed lines have got; copies stdout from the first call. */
	public static synchronized int mark() {
		start();
		// The tee is installed once; later calls only read the size, which serves as a byte offset
		// for since.
		if (wire == null) {
			wire = new ByteArrayOutputStream();
			final PrintStream out = System.out;
			try {
				// Each byte goes both to the previous stream and to the buffer; the autoflushing
				// PrintStream encodes as UTF-8.
				System.setOut(new PrintStream(new OutputStream() {
					public void write(int b) {
						out.write(b);
						synchronized (wire) {
							wire.write(b);
						}
					}
				}, true, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
			}
		}
		return wire.size();
	}

	public static String since(final int mark) {
		synchronized (wire) {
			// Decodes the bytes written after the mark as UTF-8, reading under the same lock the
			// tee uses.
			return new String(Arrays.copyOfRange(wire.toByteArray(), mark, wire.size()), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	public static void await(final int mark, final String line) {
		// Polls until the text printed since the mark contains the line, so a match printed before
		// the mark does not count.
		waitFor(() -> since(mark).contains(line));
	}

	/**
	 * Logs in; the world scene is made first, so the harness's wait and the game share one, and
	 * the answer's greeting, its last step, is awaited.
	 */
	public static void login(final String name) {
		start();
		GameScreen.getInstance();
		Harness.login(name, "pw");
		waitFor(() -> said("Chào " + name));
	}

	static DisplayAccess access() {
		// The emulator's display access for the running MIDlet, which lets a test fire native
		// commands.
		return MIDletBridge.getMIDletAccess(GameMidlet.midlet).getDisplayAccess();
	}

	/** Chooses a command of the native screen shown, as its soft key does. */
	public static void command(final String label) {
		// Every command whose label matches is fired on the current displayable, and then two
		// frames are let pass before the caller checks.
		final Vector commands = access().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); ++i) {
			final Command c = ((CommandUI) commands.elementAt(i)).getCommand();
			if (c.getLabel().equals(label)) {
				access().commandAction(c, GameMidlet.display.getCurrent());
			}
		}
		frames(2);
	}

	/** Fire on the focused field, then types into the handset's text box. */
	public static void type(final String text, final String label) {
		// Fire opens the text box for the focused field; the text is set directly, and the
		// labelled command either accepts or backs out.
		press(FIRE);
		waitFor(() -> GameMidlet.display.getCurrent() instanceof TextBox);
		((TextBox) GameMidlet.display.getCurrent()).setString(text);
		command(label);
	}

	public static boolean said(final String text) {
		// Iterates over a snapshot array, so a message added meanwhile by the game thread does not
		// disturb the loop.
		for (final Object entry : MainCanvas.messages.toArray()) {
			if (text.equals(((ChatEntry) entry).text)) {
				return true;
			}
		}
		return false;
	}

	static String last() {
		return ((ChatEntry) MainCanvas.messages.lastElement()).text;
	}

	public static String dialog() {
		// Joins the dialog's lines, closes it and strips spaces, so text matches however it was
		// wrapped: "một hai ba" becomes "mộthaiba".
		waitFor(() -> MainCanvas.popup instanceof TextDialog);
		String text = "";
		for (int i = 0; i < TextDialog.instance.lines.size(); ++i) {
			text += ((ChatEntry) TextDialog.instance.lines.elementAt(i)).text;
		}
		MainCanvas.closeScreen();
		return text.replace(" ", "");
	}

	@After
	public void clean() {
		// Leaves no screen or menu open for the next test.
		MainCanvas.closeScreen();
		MainCanvas.closeMenu();
	}

	static MainScreen loginScreen() {
		start();
		MainScreen.getInstance().open();
		// Focus goes to the name field so that the next fire edits it; clean then drops any
		// leftover popup.
		MainScreen.getInstance().usernameField.setFocused(true);
		MainScreen.getInstance().passwordField.setFocused(false);
		new AccountsTest().clean();
		return MainScreen.getInstance();
	}

	static void add(final MainScreen s, final String name, final String password) {
		s.usernameField.setText(name);
		s.passwordField.setText(password);
		// The left soft key opens the menu, and fire takes its first entry, which adds the
		// account.
		press(LEFT_SOFT);
		press(FIRE);
	}

	@Test
	public void typedFieldsAndTheMenuAddAnAccount() {
		final MainScreen s = loginScreen();
		// A fresh name each run, since accounts are stored and a repeated name would be refused.
		final String name = "Ab" + System.nanoTime() % 100000;
		// The name is stored trimmed and lowercased, while the password keeps its spaces; the "x"
		// typed and then backed out of leaves the field unchanged.
		type("  " + name + " ", Strings.okLabel);
		press(DOWN);
		assertTrue(s.passwordField.focused && !s.usernameField.focused);
		type(" p Q", Strings.okLabel);
		type("x", Strings.backLabel);
		assertEquals(" p Q", s.passwordField.getText());
		press(LEFT_SOFT);
		press(FIRE);
		assertEquals("Thêm vào thành công", last());
		assertArrayEquals(new String[] { name.toLowerCase(), " p Q" }, (String[]) AccountList.getAll().lastElement());
	}

	@Test
	public void addingRefusesEmptyFieldsAndASavedName() {
		final MainScreen s = loginScreen();
		final String name = "dup" + System.nanoTime() % 100000;
		AccountList.add(name, "x");
		final int count = AccountList.getAll().size();
		// Three refusals: a blank name, an empty password, and a saved name that differs only in
		// case and spaces; none of them adds a record.
		add(s, " ", "p");
		assertEquals("Nhập tk", last());
		add(s, "a", "");
		assertEquals("Nhập mk", last());
		add(s, " " + name.toUpperCase() + " ", "q");
		assertEquals("Đã tồn tại", last());
		assertEquals(count, AccountList.getAll().size());
	}

	@Test
	public void theCharacterListRemembersThePickAndLogsIn() throws Exception {
		login("cl1");
		login("cl2");
		final Vector all = AccountList.getAll();
		// Deleting the store makes the character list empty, so it asks for an account to be added
		// first.
		RecordStore.deleteRecordStore("accounts");
		loginScreen();
		press(LEFT_SOFT);
		press(DOWN);
		press(FIRE);
		assertEquals("Chọn menu -> thêm vào", last());
		int one = 0, two = 0;
		// Re-adds the saved accounts and notes the positions where cl1 and cl2 land.
		for (int i = 0; i < all.size(); ++i) {
			final String[] a = (String[]) all.elementAt(i);
			AccountList.add(a[0], a[1]);
			one = a[0].equals("cl1") ? i : one;
			two = a[0].equals("cl2") ? i : two;
		}
		GameActions.selectedCharIndex = one;
		press(LEFT_SOFT);
		press(DOWN);
		press(FIRE);
		waitFor(() -> GameMidlet.display.getCurrent() instanceof List);
		final List list = (List) GameMidlet.display.getCurrent();
		// The list opens on selectedCharIndex; choosing cl2 must then move the index and log in as
		// cl2.
		assertEquals(one, list.getSelectedIndex());
		assertEquals("cl2", list.getString(two));
		list.setSelectedIndex(two, true);
		access().commandAction(List.SELECT_COMMAND, list);
		waitFor(() -> said("Chào cl2"));
		assertSame(GameScreen.getInstance(), MainCanvas.currentScreen);
		assertEquals(two, GameActions.selectedCharIndex);
		assertSame(MainCanvas.instance, GameMidlet.display.getCurrent());
	}

	@Test
	public void switchingDropsTheOldPlayersStateAndAWrongPasswordIsRefused() {
		login("sw1");
		final PlayerInfo old = GameMidlet.player;
		// Gives the old session state to drop: an item, a pending item, a friend cache, a notifier
		// with count 3 and a chat line.
		old.items = new Vector();
		old.items.addElement(new InventoryItem());
		MainCanvas.pendingItems.addElement(new InventoryItem());
		FriendListScreen.cachedFriends = new Vector();
		Notifier.active = true;
		Notifier.count = 3;
		MainCanvas.showMessage("old");
		final int m = mark();
		GameActions.switchAccount("sw2", "pw");
		assertNotSame(old, GameMidlet.player);
		// Checks that the old item list is emptied in place, because the test still holds that
		// same Vector.
		assertEquals(0, old.items.size() + MainCanvas.pendingItems.size() + Notifier.count);
		assertNull(FriendListScreen.cachedFriends);
		assertFalse(Notifier.active || said("old"));
		assertEquals("sw2", MainScreen.getInstance().usernameField.getText());
		assertEquals("Đang chuyển tài khoản", MainCanvas.loadingText);
		// The switch first sends the client's hash and then logs in as sw2; both are matched in
		// the lines printed after the mark.
		await(m, "< 2 hash hash=" + MainScreen.getInstance().clientInfo.hashCode());
		await(m, "< 1 login user=sw2 version=1.9.1");
		waitFor(() -> said("Chào sw2"));
		assertSame(GameScreen.getInstance(), MainCanvas.currentScreen);
		assertEquals("sw2", ((Actor) World.actors.elementAt(0)).name);
		GameActions.switchAccount("sw2", "bad");
		// A wrong password ends on the dialog with its message, while transitionState stays
		// non-zero.
		waitFor(() -> MainCanvas.popup == MainCanvas.dialogScreen && "Sai mật khẩu".equals(MainCanvas.dialogScreen.getText()));
		assertTrue(MainCanvas.transitionState != 0);
	}

	static void mainMenu(final int item) {
		MainCanvas.closeScreen();
		// Right soft, three downs and fire open the submenu; then item downs and fire choose the
		// entry.
		press(RIGHT_SOFT);
		downs(3);
		press(FIRE);
		downs(item);
		press(FIRE);
	}

	static void downs(final int count) {
		for (int i = 0; i < count; ++i) {
			press(DOWN);
		}
	}

	@Test
	public void theMainMenuShowsTheLogPlayersAndDataAndLogsOut() {
		login("mm1");
		mainMenu(1);
		// Entry 1 shows the log, which contains the earlier login.
		assertTrue(dialog().contains("login"));
		int m = mark();
		mainMenu(3);
		// Entry 3 requests the player's data by id and shows the money line.
		await(m, "< 3 player id=" + GameMidlet.player.id);
		assertTrue(dialog().contains("Tiền:50000xu"));
		// Entry 2 opens the player screen, which right soft leaves; entry 0 logs out and returns
		// to the login screen.
		mainMenu(2);
		assertSame(PlayerScreen.getInstance(), MainCanvas.currentScreen);
		press(RIGHT_SOFT);
		m = mark();
		mainMenu(0);
		await(m, "< 28 logout");
		waitFor(() -> MainCanvas.currentScreen == MainScreen.getInstance());
	}

	@Test
	public void theFarmMenuSwitchesBackWithoutChangeAndSignsOut() {
		login("so1");
		final PlayerInfo player = GameMidlet.player;
		press(LEFT_SOFT);
		// The fifth entry opens the native list, and Back returns to the canvas with the same
		// player object.
		downs(4);
		press(FIRE);
		waitFor(() -> GameMidlet.display.getCurrent() instanceof List);
		command(Strings.backLabel);
		assertSame(MainCanvas.instance, GameMidlet.display.getCurrent());
		assertSame(player, GameMidlet.player);
		final int m = mark();
		press(LEFT_SOFT);
		// The seventh entry logs out.
		downs(6);
		press(FIRE);
		await(m, "< 28 logout");
		waitFor(() -> MainCanvas.currentScreen == MainScreen.getInstance());
	}

	@Test
	public void recordDialogAndPortalPage() {
		start();
		AccountList.add("r0", "r0");
		final String[] first = (String[]) AccountList.getAll().elementAt(0);
		// sendRecord replaces the first saved account, so the original first account is put back
		// for later tests.
		GameActions.sendRecord("rec", "p w");
		assertArrayEquals(new String[] { "rec", "p w" }, (String[]) AccountList.getAll().elementAt(0));
		GameActions.sendRecord(first[0], first[1]);
		GameActions.showText("Tên", "một hai ba");
		// showText gives its dialog no right command.
		assertNull(TextDialog.instance.rightCommand);
		assertEquals("mộthaiba", dialog());
		final StringBuffer urls = new StringBuffer();
		// Collects the text of every emulator message; the two opens must report the default
		// address and then the pending one.
		Message.addListener((level, title, text, e) -> urls.append(text));
		GameActions.openLoginScreen();
		GameActions.pendingName = "http://127.0.0.1/p";
		GameActions.openLoginScreen();
		GameActions.pendingName = null;
		waitFor(() -> urls.indexOf("http://portal.example/") >= 0 && urls.indexOf("http://127.0.0.1/p") >= 0);
	}
}
