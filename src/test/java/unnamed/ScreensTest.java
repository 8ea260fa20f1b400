/*
 * Exercises the info dialog, town, player, item and form screens through key presses, reflected
 * pointer calls and painted pixels, checking what they show and the server's replies. Some helpers
 * come from FarmTest's static members and the rest are defined here. cmd opens a screen's command
 * menu with STAR and picks an entry, lines turns a TextDialog's layout into one comparable string,
 * and shot and paint draw screens into 176 x 220 images. The @After method closes any screen and
 * menu so each test starts from the same state.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.FarmTest.*;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Test;

import main.GameMidlet;
import main.Harness;
import main.MainCanvas;

public class ScreensTest {
	/**
	 * Reflection reaches the canvas's (x, y) pointer method named n. x is 88, the middle of the
	 * 176-pixel width used here, and two frames let the screen react.
	 */
	static void touch(String n, int y) throws Exception {
		Method m = MainCanvas.class.getDeclaredMethod(n, int.class, int.class);
		m.setAccessible(true);
		m.invoke(MainCanvas.instance, 88, y);
		Harness.frames(2);
	}

	/**
	 * The key stays down until scrollPos reaches pos, so the dialog has to keep scrolling on its
	 * own while the key is held.
	 */
	static void hold(int key, TextDialog d, int pos) throws Exception {
		MainCanvas.instance.keyPressee(key);
		Harness.waitFor(() -> pos == ((Integer) get(d, "scrollPos")));
		MainCanvas.instance.keyReleasee(key);
	}

	/**
	 * Wraps checked exceptions in RuntimeException so that it can be called inside the lambdas
	 * given to waitFor.
	 */
	static Object get(Object o, String n) {
		try {
			return f(o, n);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Each line is written as text@y, with /align added when align is above 0, then each image as
	 * id:column:y:anchor, and every entry ends in |.
	 */
	static String lines(TextDialog d) {
		String s = "";
		for (Object o : d.lines) {
			ChatEntry e = (ChatEntry) o;
			s += e.text + "@" + e.y + (e.align > 0 ? "/" + e.align : "") + "|";
		}
		for (Object o : d.images) {
			ImageBlock b = (ImageBlock) o;
			s += b.imageId + ":" + b.column + ":" + b.y + ":" + b.anchor + "|";
		}
		return s;
	}

	static void cmd(int k) {
		Harness.press(Harness.STAR);
		pick(k);
	}

	/**
	 * Drawing into off-screen images runs the paint code of the current screen and of any popup
	 * without a display.
	 */
	static void paint() {
		MainCanvas.currentScreen.paint(Image.createImage(176, 220).getGraphics());
		if (MainCanvas.popup != null)
			MainCanvas.popup.paint(Image.createImage(176, 220).getGraphics());
	}

	@After
	public void clean() {
		MainCanvas.closeScreen();
		MainCanvas.closeMenu();
	}

	@Test
	public void theInfoDialogScrollsClosesAndGoesBackToTheServersPage() throws Exception {
		login();
		String body = "";
		for (int i = 0; i < 30; i++)
			body += "Dòng " + i + "\n";
		TextDialog d = TextDialog.getInstance();
		// Thirty lines are more than the dialog shows, so maxScroll is positive; the flags 3 come
		// back in the server's answer to command 7.
		d.open(new Hashtable(), "Tin", body, (byte) 3);
		MainCanvas.popup = d;
		String laid = lines(d);
		int max = (Integer) f(d, "maxScroll");
		assertTrue(max > 0);
		hold(Harness.DOWN, d, max);
		hold(Harness.UP, d, 0);
		// A 40-pixel drag upward, y 150 to 110, gives scrollPos 40; the 90-pixel drag down after
		// it would reach -50 and stops at 0.
		touch("pointerPressed", 150);
		touch("pointerDragged", 110);
		touch("pointerReleased", 110);
		Harness.waitFor(() -> 40 == (Integer) get(d, "scrollPos"));
		touch("pointerPressed", 110);
		touch("pointerDragged", 200);
		touch("pointerReleased", 200);
		Harness.waitFor(() -> 0 == (Integer) get(d, "scrollPos"));
		d.relayout();
		assertEquals(laid, lines(d));
		// RIGHT_SOFT sends command 7, and GameServer answers with a "Thông báo" dialog holding the
		// player's summary and then the flags.
		Harness.press(Harness.RIGHT_SOFT);
		String s = reply();
		assertTrue(s, s.startsWith("Thông báo:" + GameMidlet.player.name) && s.endsWith("(flags 3)"));
		MainCanvas.popup = TextDialog.instance;
		Harness.press(Harness.RIGHT_SOFT);
		assertSame(TextDialog.instance, MainCanvas.popup);
		Harness.press(Harness.LEFT_SOFT);
		assertNull(MainCanvas.popup);
	}

	@Test
	public void theInfoDialogLaysOutImagesColourSmallAndAlignedLines() throws Exception {
		login();
		Hashtable t = new Hashtable();
		t.put("1", Image.createImage(10, 10));
		t.put("2", Image.createImage(10, 30));
		TextDialog d = new TextDialog();
		d.open(t, "T", "\u00b51,20,0\u00b5\u00b52,24,1\u00b5Xin\u00b6FF0000\u00b6\u0118tem nhỏ\nTrái \u01191phải\nB\n", (byte) -1);
		assertEquals("Xin@47|\u00b6FF0000@63|\u0118tem nhỏ@71|Trái@87|phải@103/1|B@119|1:0:31:20|2:2:11:24|", lines(d));
		MainCanvas.popup = d;
		paint();
		String w = "";
		for (int i = 0; i < 40; i++)
			w += "chữ ";
		d.open(t, "T", w, (byte) -1);
		assertTrue(d.lines.size() > 4);
		// Forty words wrap into more than four lines, none wider than 118 pixels, and the height
		// stops at the screen height minus the soft-key bar minus 20.
		assertEquals(MainCanvas.screenHeight - MainCanvas.softKeyHeight - 20, f(d, "dialogH"));
		for (Object o : d.lines)
			assertTrue(MainCanvas.fontPrimary.stringWidth(((ChatEntry) o).text) <= 118);
		d.open(t, "T", "Xin", (byte) -1);
		assertEquals(30 + 2 * Widget.textLineHeight + ((ChatEntry) d.lines.elementAt(0)).y, f(d, "dialogH"));
	}

	@Test
	public void theTownScreenOffersItsCommandsOnThePlotOrAnimal() throws Exception {
		farm(0);
		tool(0, "Đã tưới nước");
		paint();
		cmd(0);
		String n = MainCanvas.dialogScreen.getText();
		assertTrue(n, n.startsWith("Ô 1: Ngô\nChín, đã tưới\n"));
		MainCanvas.closeScreen();
		Harness.press(Harness.RIGHT);
		cmd(1);
		assertEquals(1, TownScreen.selectedSlot);
		cmd(2);
		assertEquals(-1, TownScreen.selectedSlot);
		((InventoryItem) GameMidlet.player.items.elementAt(0)).count = 0;
		cmd(3);
		assertEquals("Không có Nước", last());
		cmd(4);
		// GameServer starts every item at 5 and takes one per use, so fertilizer 101 at 4 shows
		// that its inventory reply arrived.
		Harness.waitFor(() -> Inventory.count(101) == 4);
		ItemMenuScreen.getInstance().show();
		Harness.press(Harness.UP);
		TownScreen.getInstance().show();
		cmd(-1);
		// The text is GameServer's answer to command 15, which takes one seed, 130, out of 5.
		assertEquals("Dùng vật phẩm:Đã dùng 1 Hạt giống, còn 4", reply());
		Harness.press(Harness.RIGHT_SOFT);
		Harness.press(Harness.LEFT_SOFT);
		pick(1);
		Harness.waitFor(() -> mine() && Inventory.count(100) == 5);
		Harness.press(Harness.RIGHT_SOFT);
		Animal a = (Animal) Selection.current;
		Harness.press(Harness.STAR);
		assertTrue(menu().startsWith("Mua thức ăn|Mua thuốc|Thả đi|Dùng 100 (5)|"));
		pick(0);
		// Command 13 carries the animal's id as its object, and the pig food 117 goes from 5 to 6.
		assertTrue(reply().contains("Đã mua Thức ăn heo (đối tượng " + a.id + ")"));
		assertSame(a, TownScreen.getInstance().activeTarget);
		assertTrue(a.busy && a.startTime >= MainCanvas.currentTimeSeconds() - 2);
		assertEquals(117, TownScreen.selectedSlot);
		cmd(1);
		assertTrue(reply().contains("Đã mua Thuốc cúm"));
		assertEquals(117, TownScreen.selectedSlot);
		cmd(2);
		assertTrue(reply().contains("Đối tượng " + a.id + " đã được ngắt khỏi phiên " + GameMidlet.player.id));
		cmd(6);
		// Using the food brings 117 from 6 back to 5, and GameServer's useItem clears hungry for
		// items up to 118.
		Harness.waitFor(() -> !a.hungry && Inventory.count(117) == 5);
	}

	@Test
	public void thePlayerScreenRunsEachOfItsCommands() throws Exception {
		login();
		Player p = new Player();
		p.id = 902;
		p.name = "Bình";
		FriendListScreen.cachedFriends = new Vector();
		FriendListScreen.cachedFriends.addElement(p);
		Harness.press(Harness.RIGHT_SOFT);
		pick(3);
		pick(2);
		PlayerScreen s = PlayerScreen.getInstance();
		assertSame(s, MainCanvas.currentScreen);
		assertEquals(GameMidlet.player.id, PlayerScreen.targetId);
		cmd(5);
		assertEquals(902, PlayerScreen.targetId);
		Harness.press(Harness.LEFT_SOFT);
		assertEquals("Chọn: Bình", last());
		// Commands 1 and 2 bring GameServer's page and news for the chosen player, 902.
		assertTrue(ask(1).startsWith("Bình (id 902):Tiền: "));
		assertTrue(ask(2).startsWith("Tin của Bình:"));
		cmd(6);
		assertEquals(0, PlayerScreen.targetId);
		Harness.press(Harness.UP);
		Harness.press(Harness.LEFT_SOFT);
		assertEquals(GameMidlet.player.id, PlayerScreen.targetId);
		cmd(8);
		assertEquals("Đã lưu 2 người", last());
		FriendListScreen.cachedFriends = null;
		cmd(7);
		assertEquals(2, ((Vector) f(s, "players")).size());
		cmd(5);
		cmd(0);
		assertEquals(902, PlayerScreen.targetId);
		s.popup.show("x");
		new PlayerHideAction(s).perform();
		assertFalse(s.popup.visible);
		assertNull(MainCanvas.popup);
		cmd(10);
		Harness.press(Harness.RIGHT_SOFT);
		assertNull(MainCanvas.popup);
		cmd(3);
		assertTrue(MainCanvas.currentScreen instanceof FormScreen);
		Harness.press(Harness.RIGHT_SOFT);
		Harness.press(Harness.RIGHT_SOFT);
		assertSame(FarmScene.getInstance(), MainCanvas.currentScreen);
	}

	static String ask(int k) throws Exception {
		cmd(k);
		return reply();
	}

	@Test
	public void itemsAreUsedFromTheGridTheMenuAndTheItemScreen() throws Exception {
		login();
		items(100, 1500, 101, 0);
		FriendListScreen.cachedFriends = new Vector();
		PlayerScreen.getInstance().menuItem.action.perform();
		cmd(4);
		// The popup shows the local 1500, but after use the count becomes GameServer's own, 5
		// minus 1, once its inventory reply arrives.
		assertEquals("Nước: 1500", f(MainCanvas.popup, "text"));
		Harness.press(Harness.LEFT_SOFT);
		assertTrue(reply().startsWith("Dùng vật phẩm:Đã dùng Nước lên " + GameMidlet.player.name));
		Harness.waitFor(() -> Inventory.count(100) == 4);
		items(100, 1500, 101, 0);
		cmd(5);
		Harness.press(Harness.LEFT_SOFT);
		assertEquals(Strings.itemEmpty, last());
		cmd(6);
		Vector info = (Vector) f(ItemMenuScreen.getInstance(), "info");
		// Counts in the info are grouped with a dot, so 1500 shows as 1.500.
		assertEquals("[Nước, Số lượng: 1.500, Xu: 50000]", info.toString());
		Harness.press(Harness.DOWN);
		assertEquals("[Phân bón, Số lượng: 0, Xu: 50000]", info.toString());
		Harness.press(Harness.UP);
		Harness.press(Harness.FIRE);
		assertTrue(reply().startsWith("Nước:"));
		Harness.waitFor(() -> MainCanvas.transitionState != 0);
		items(100, 2);
		Harness.press(Harness.STAR);
		ItemScreen i = (ItemScreen) MainCanvas.popup;
		// The count was just set to 2, and these presses, more RIGHTs than needed, must end on an
		// amount of 2.
		for (int k : new int[] { Harness.RIGHT, Harness.RIGHT, Harness.RIGHT, Harness.LEFT, Harness.RIGHT })
			Harness.press(k);
		assertEquals(2, i.amount);
		Harness.press(Harness.LEFT_SOFT);
		Harness.press(Harness.FIRE);
		// The reply is GameServer's answer to command 33, with the prompt text in brackets.
		assertTrue(reply().contains("Đã dùng 2 Nước (Dùng 2 Nước?)"));
		MainCanvas.popup = i;
		Harness.press(Harness.STAR);
		assertTrue(reply().startsWith("Nước:"));
	}

	@Test
	public void popupsFormsAndListPanelsRunTheirCommands() throws Exception {
		login();
		int[] n = { 0 };
		PopupDialog p = new PopupDialog("T", "", () -> n[0]++);
		p.show("x");
		Harness.press(Harness.LEFT_SOFT);
		assertEquals(1, n[0]);
		assertNull(MainCanvas.popup);
		// RIGHT_SOFT runs the static onClose hook instead, adding 10; the hook is then reset to
		// null so later dialogs don't run it.
		PopupDialog.onClose = () -> n[0] += 10;
		p.show("y");
		Harness.press(Harness.RIGHT_SOFT);
		PopupDialog.onClose = null;
		assertEquals(11, n[0]);
		assertNull(MainCanvas.popup);
		FormScreen form = new FormScreen("Mai", FarmScene.getInstance());
		form.show();
		// With the field empty nothing opens; once it holds text, LEFT_SOFT opens the form's
		// ListPanel with that line.
		Harness.press(Harness.LEFT_SOFT);
		assertNull(MainCanvas.popup);
		((InputField) f(form, "field")).setText("chào");
		Harness.press(Harness.LEFT_SOFT);
		ListPanel l = FormScreen.getPanel(form);
		assertSame(l, MainCanvas.popup);
		Vector lines = (Vector) f(l, "lines");
		assertEquals("[chào]", lines.toString());
		said(GameMidlet.player.name + ": @Mai chào");
		// STAR empties the panel's lines, LEFT_SOFT brings the line back, and RIGHT_SOFT empties
		// them and closes the panel. A second RIGHT_SOFT returns to the form's parent, FarmScene.
		Harness.press(Harness.STAR);
		assertEquals(0, lines.size());
		Harness.press(Harness.LEFT_SOFT);
		assertEquals("[chào]", lines.toString());
		Harness.press(Harness.RIGHT_SOFT);
		assertEquals(0, lines.size());
		assertNull(MainCanvas.popup);
		Harness.press(Harness.RIGHT_SOFT);
		assertSame(FarmScene.getInstance(), MainCanvas.currentScreen);
	}

	@Test
	public void theFormsStarKeySendsTheTypedName() throws Exception {
		login();
		Harness.press(Harness.RIGHT_SOFT);
		pick(3);
		pick(2);
		cmd(3);
		main.AccountsTest.type("Mai", Strings.okLabel);
		Harness.press(Harness.STAR);
		said(Strings.sentNotice);
		// GameServer answers the name lookup, command 18, with the matching account's page, and
		// Mai is 901.
		assertTrue(reply().startsWith("Tên Mai:Mai (id 901)"));
	}

	/**
	 * getRGB fills rows one after another with a stride of 176, so pixel (x, y) is p[y * 176 + x];
	 * callers mask off alpha with 0xFFFFFF.
	 */
	static int[] shot() {
		Image i = Image.createImage(176, 220);
		MainCanvas.currentScreen.paint(i.getGraphics());
		int[] p = new int[176 * 220];
		i.getRGB(p, 0, 176, 0, 0, 176, 220);
		return p;
	}

	@Test
	public void aMarkedPlotShowsItsMarkUntilUnmarked() throws Exception {
		farm(0);
		MainCanvas.closeMenu();
		cmd(1);
		Harness.press(Harness.RIGHT);
		assertEquals(0xE03020, shot()[43 * 176 + 23] & 0xFFFFFF);
		cmd(2);
		assertNotEquals(0xE03020, shot()[43 * 176 + 23] & 0xFFFFFF);
	}

	@Test
	public void theItemMenuShowsTheChosenRowAboveItsInfo() throws Exception {
		farm(0);
		PlayerScreen.getInstance().menuItem.action.perform();
		cmd(15);
		Harness.press(Harness.UP);
		int[] p = shot();
		int low = -1;
		// low ends as the lowest row above the soft-key bar that holds the colour, since k / 176
		// is a pixel's row. It must lie above three secondary-font lines of height + 1 and 4 more
		// pixels.
		for (int k = 0; k < 176 * (MainCanvas.screenHeight - MainCanvas.softKeyHeight); k++)
			low = (p[k] & 0xFFFFFF) == 0x3F6FA8 ? k / 176 : low;
		assertTrue(low > 0 && low < MainCanvas.screenHeight - MainCanvas.softKeyHeight - 3 * (MainCanvas.fontSecondary.height() + 1) - 4);
	}

	@Test
	public void theItemCountsAreTheServersAfterAnItemIsUsed() throws Exception {
		farm(0);
		PlayerScreen.getInstance().menuItem.action.perform();
		cmd(4);
		Harness.press(Harness.LEFT_SOFT);
		reply();
		cmd(4);
		// One use of water from GameServer's 5 leaves 4, the server's count rather than a local
		// one.
		assertEquals("Nước: 4", f(MainCanvas.popup, "text"));
	}

	@Test
	public void theServersPlayerPageAndLogCarryTheInfoDialogsMarkup() throws Exception {
		login();
		PlayerScreen.getInstance().menuItem.action.perform();
		cmd(1);
		Harness.waitFor(() -> MainCanvas.popup instanceof TextDialog);
		assertTrue(lines(TextDialog.instance).matches("(?s)Tiền.*\u00b6D4B030@.*\\|Vật phẩm:@\\d+/2\\|\u0118Nước \\(100\\): 5@.*"));
		MainCanvas.closeScreen();
		Harness.run(new ShowLogAction());
		Harness.waitFor(() -> MainCanvas.popup instanceof TextDialog && lines(TextDialog.instance).contains("\u0118> 3 player"));
	}
}
