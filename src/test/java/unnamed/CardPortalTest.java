/*
 * Tests the card portal end to end against the server that Harness starts. Everything printed to
 * System.out is copied into log, so tests can wait for protocol lines such as "< 32 sit room=32"
 * and read the dealt cards from them with regexes. Tests move from the game menu to the room list,
 * a table and a play with key presses, drags and chooser selections. @Before starts the game,
 * closes screens and empties log. @After resets Cursor, the connection handler and
 * AbstractScreen.mode, which all tests share.
 */
package unnamed;

import static main.Harness.*;
import static org.junit.Assert.*;

import java.io.PrintStream;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.lcdui.List;

import main.GameMidlet;
import main.MainCanvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

public class CardPortalTest {
	/** What the stand-in prints, one line per request and reply. */
	private static final StringBuffer log = new StringBuffer();

	static {
		// Installed once per JVM, so every println(String), including the server's, lands in log
		// and still prints. Other print methods are not captured.
		System.setOut(new PrintStream(System.out, true) {
			public void println(final String line) {
				log.append(line).append('\n');
				super.println(line);
			}
		});
	}

	private static void expect(final String line) {
		// Appending "\n" matches whole lines only, so "< 32 sit room=9" cannot match a logged
		// "room=91".
		waitFor(() -> log.indexOf(line + "\n") >= 0);
	}

	private static int rows() {
		// Counts visible rows, headers included, as content height over row height.
		return MainCanvas.scroller.contentHeight / MainCanvas.scroller.rowHeight;
	}

	private static void waitList() {
		waitFor(() -> MainCanvas.currentScreen == ListScreen.instance && MainCanvas.transitionState != 0);
	}

	/**
	 * Presses at one point, lets two frames run, then releases at another point, which makes a
	 * drag when the points differ.
	 */
	private static void tap(final int x, final int y, final int x2, final int y2) {
		final DisplayAccess display = MIDletBridge.getMIDletAccess(GameMidlet.midlet).getDisplayAccess();
		display.pointerPressed(x, y);
		frames(2);
		display.pointerReleased(x2, y2);
		frames(3);
	}

	private static void chooseApp(final int index) {
		waitFor(() -> GameMidlet.display.getCurrent() instanceof List);
		final List chooser = (List) GameMidlet.display.getCurrent();
		chooser.setSelectedIndex(index, true);
		MainCanvas.instance.commandAction(List.SELECT_COMMAND, chooser);
	}

	@Before
	public void fresh() {
		start();
		MainCanvas.closeScreen();
		MainCanvas.closeMenu();
		log.setLength(0);
	}

	@After
	public void clean() {
		Cursor.row = Cursor.column = -1;
		GameState.connection.handler = null;
		AbstractScreen.mode = 0;
		MainCanvas.closeScreen();
		MainCanvas.closeMenu();
	}

	@Test
	public void theGameMenuMovesAsHandleInputSaysAndSelectBringsTheRooms() {
		MenuState.inGameMenu = false;
		MainCanvas.instance.showAppChooser(1);
		chooseApp(1);
		final GameMenuScreen menu = GameMenuScreen.instance;
		assertSame(menu, MainCanvas.currentScreen);
		press(UP);
		press(LEFT);
		press(LEFT);
		// Each entry of moved is the selectedIndex expected after the key at the same position.
		// From 0, RIGHT gives 1, 2, 3 and then stays at 3, so movement stops at the edge rather
		// than wrapping.
		final int[] keys = { RIGHT, RIGHT, RIGHT, RIGHT, UP, LEFT, DOWN, DOWN, LEFT, DOWN, UP };
		final int[] moved = { 1, 2, 3, 3, 0, 0, 3, 3, 2, 2, 2 };
		for (int i = 0; i < keys.length; ++i) {
			press(keys[i]);
			assertEquals("key " + i, moved[i], menu.selectedIndex);
		}
		// A vertical drag from y 40 to 150 changes the selection to 1 but does not leave the menu.
		tap(90, 40, 90, 150);
		assertEquals(1, menu.selectedIndex);
		assertSame(menu, MainCanvas.currentScreen);
		press(RIGHT_SOFT);
		assertTrue(MenuState.inGameMenu);
		chooseApp(0);
		waitFor(() -> GameMidlet.display.getCurrent() == MainCanvas.instance);
		press(LEFT_SOFT);
		// LEFT_SOFT on the selection asks for the rooms. The list then belongs to game type 1, is
		// titled with its name and shows 9 rows.
		expect("< 30 rooms page=3");
		waitList();
		assertEquals(1, GameController.gameType);
		assertEquals(Strings.roomPrefix + " " + Strings.titles[1], TitlePanel.getInstance().title);
		assertEquals(9, rows());
	}

	@Test
	public void theRoomListHeadsEachGroupSkipsHeadersWrapsAndSelectsTheRoom() {
		GameMenuScreen.selectGame(0);
		waitList();
		final Vector<RoomEntry> rooms = new Vector<RoomEntry>();
		// Groups 0,0 | 1,1 | 0 form three runs. Each run gets a header, so five rooms give 5 + 3 =
		// 8 rows.
		final int[] groups = { 0, 0, 1, 1, 0 };
		for (int i = 0; i < groups.length; ++i) {
			rooms.add(new RoomEntry((byte) groups[i]));
			rooms.get(i).roomId = (byte) (91 + i);
		}
		ListScreen.getInstance().setItems(rooms);
		assertEquals(8, rows());
		final int[] keys = { LEFT, DOWN, DOWN, UP, UP, UP, DOWN };
		// LEFT keeps 91. DOWN, DOWN reach 92 and then 93, skipping the header between them. UP, UP
		// return to 92 and 91, and UP again wraps to 95. DOWN from 95 stays on 95.
		final int[] chosen = { 91, 92, 93, 92, 91, 95, 95 };
		for (int i = 0; i < keys.length; ++i) {
			press(keys[i]);
			press(LEFT_SOFT);
			expect("< 32 sit room=" + chosen[i]);
			waitFor(() -> MainCanvas.popup != null);
			MainCanvas.closeScreen();
		}
		// The centre of row 4: list top minus the scroll offset, a 4 px margin, four rows and half
		// a row. The rows are header, 91, 92, header, 93, so this hits room 93.
		final int row = MainCanvas.scroller.rowHeight, y = MainCanvas.scroller.offsetY - Scroller.offset + 4 + 4 * row + row / 2;
		// The first tap moves the cursor and the second selects, so only one sit request is sent.
		tap(50, y, 50, y);
		tap(50, y, 50, y);
		expect("< 32 sit room=93");
		waitFor(() -> MainCanvas.popup != null);
		MainCanvas.closeScreen();
		// STAR sends action 9, and the list reloads to 9 rows.
		press(STAR);
		expect("< 5 action action=9");
		waitFor(() -> rows() == 9);
		press(RIGHT_SOFT);
		assertTrue(MainCanvas.menuManager.active);
	}

	@Test
	public void aRoomSeatsAtATableThatTakesTheDealAcksItPlaysItAndLeaves() {
		GameMenuScreen.selectGame(0);
		waitList();
		press(DOWN);
		// Sitting in room 32 brings a deal line. The client must ack it with row 32 and the dealt
		// table as col before the profile screen shows.
		press(LEFT_SOFT);
		expect("< 32 sit room=32");
		waitFor(() -> log.indexOf("> 20 deal") >= 0);
		final Matcher deal = Pattern.compile("> 20 deal room=32 table=(\\d+) kind=0 cards=([-\\d,]+) ").matcher(log);
		assertTrue(deal.find());
		expect("< 53 ack row=32 col=" + deal.group(1));
		waitFor(() -> GameScreen.state == 5 && MainCanvas.currentScreen == ProfileScreen.instance);
		// FIRE then RIGHT on each of the 13 cards marks them all, so the play line repeats the
		// dealt cards in the same order.
		for (int i = 0; i < 13; ++i) {
			press(FIRE);
			press(RIGHT);
		}
		press(LEFT_SOFT);
		expect("< 21 play row=32 col=" + deal.group(1) + " cards=" + deal.group(2));
		waitFor(() -> MainCanvas.popup == MainCanvas.dialogScreen);
		assertTrue(MainCanvas.dialogScreen.getText().matches(Strings.resultLabel + ": \\d+ .+"));
		MainCanvas.closeScreen();
		// Leaving sends stop, returns to the list and clears both the cursor row and the
		// connection handler.
		press(RIGHT_SOFT);
		expect("< 34 stop");
		waitList();
		assertEquals(-1, Cursor.row);
		assertNull(GameState.connection.handler);
	}

	@Test
	public void tablePacketsForAnotherRoomOrTableAreDropped() {
		// Seats the client at room 40, table 2. Score packets for room 41 or table 3 show nothing.
		// The matching one shows its score: 0,0,0,7 gives 7.
		GameActions.handleServerCommand(new Packet((byte) 32, new byte[] { 40, 2 }));
		assertSame(ProfileScreen.instance, MainCanvas.currentScreen);
		GameActions.handleServerCommand(new Packet((byte) 53, new byte[] { 41, 2, 0, 0, 0, 7 }));
		GameActions.handleServerCommand(new Packet((byte) 53, new byte[] { 40, 3, 0, 0, 0, 7 }));
		assertNull(MainCanvas.popup);
		GameActions.handleServerCommand(new Packet((byte) 53, new byte[] { 40, 2, 0, 0, 0, 7, 1, 2 }));
		assertEquals(Strings.resultLabel + ": 7", MainCanvas.dialogScreen.getText());
	}

	@Test
	public void theGameMenuEntersTheLobbyAndTheRoomListMenuReloadsIt() {
		GameMenuScreen.getInstance().reload();
		// STAR on the game menu sends a lobby request that carries the player's id.
		press(STAR);
		expect("< 31 lobby id=" + GameMidlet.player.id);
		waitList();
		ListScreen.getInstance().setItems(new Vector());
		// With an empty list, the menu's entry above the first sends a reload, which fills the
		// list back to 9 rows.
		ListScreen.getInstance().onSelect();
		press(RIGHT_SOFT);
		press(UP);
		press(FIRE);
		expect("< -87 reload");
		waitFor(() -> rows() == 9);
	}

	@Test
	public void aPlayScoresTheRanksTheCardsShow() {
		GameMenuScreen.selectGame(0);
		waitList();
		press(LEFT_SOFT);
		waitFor(() -> log.indexOf("< 53 ack") >= 0);
		final Matcher deal = Pattern.compile("> 20 deal .* cards=([-\\d,]+) ").matcher(log);
		assertTrue(deal.find());
		final String[] cards = deal.group(1).split(",");
		int card = Integer.parseInt(cards[0]);
		// Skips dealt cards where card / 4 equals card % 13, then plays the first other card. For
		// card 14, 14/4 = 3 and 14%13 = 1, so it is played and scores 2.
		for (int i = 1; card / 4 == card % 13; ++i) {
			press(RIGHT);
			card = Integer.parseInt(cards[i]);
		}
		final int score = card % 13 + 1;
		press(FIRE);
		press(LEFT_SOFT);
		waitFor(() -> log.indexOf(" score=" + score + " remaining=12\n") >= 0);
	}
}
