/*
 * Tests the farm after a fresh login by opening menus with soft keys, picking entries with DOWN/UP
 * and FIRE, and injecting server packets through GameActions.handleServerCommand. login swaps
 * MainCanvas.messages for a Vector that also records each ChatEntry's text in said. Tests can then
 * wait for a message or compare the latest one. f reads private fields by reflection.
 * plots(String) and items(...) set plot and inventory state directly, so a tool can be tested on a
 * chosen case. After each test, clean unlocks the game and resets CropPanel.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;


import org.junit.After;
import org.junit.Test;

import main.GameMidlet;
import main.Harness;
import main.MainCanvas;

public class FarmTest {
	/**
	 * Looks for the field in the object's class first and then in each superclass, so private
	 * fields declared by a parent class are found too.
	 */
	static Object f(Object o, String n) throws Exception {
		for (Class c = o.getClass();; c = c.getSuperclass())
			try {
				Field x = c.getDeclaredField(n);
				x.setAccessible(true);
				return x.get(o);
			} catch (NoSuchFieldException e) {
			}
	}

	/**
	 * Joins the menu's item labels with a trailing '|'. It returns "" when the menu is inactive,
	 * so a closed menu never equals an expected label list.
	 */
	static String menu() throws Exception {
		String s = "";
		for (Object o : (Vector) f(MainCanvas.menuManager, "items"))
			s += ((MenuItem) o).label + "|";
		return MainCanvas.menuManager.active ? s : "";
	}

	/**
	 * Texts of every message added since the last login or clear, in order.
	 */
	static Vector said = new Vector();

	static void said(String s) {
		Harness.waitFor(() -> said.contains(s));
	}

	static String last() {
		return (String) said.lastElement();
	}

	/**
	 * Moves k rows down, or |k| rows up when k is negative, then FIRE. On the four-entry livestock
	 * menu, pick(-1) reaches the last entry, so UP from the first entry wraps.
	 */
	static void pick(int k) {
		for (int i = 0; i < Math.abs(k); i++)
			Harness.press(k > 0 ? Harness.DOWN : Harness.UP);
		Harness.press(Harness.FIRE);
	}

	/**
	 * Waits for a TextDialog, closes it and returns its private title and body as "title:body".
	 */
	static String reply() throws Exception {
		Harness.waitFor(() -> MainCanvas.popup instanceof TextDialog);
		TextDialog d = (TextDialog) MainCanvas.popup;
		MainCanvas.closeScreen();
		return f(d, "title") + ":" + f(d, "body");
	}

	static void login() {
		Harness.start();
		FarmScene.getInstance();
		// Uses a new account name each call, so AccountList.add runs and a different account logs
		// in.
		Harness.login("t69" + System.nanoTime() % 9999999, "p");
		Harness.waitFor(() -> World.actors.size() > 0);
		said.removeAllElements();
		// Wraps messages only while it is still a plain Vector, so later logins keep the one
		// wrapper instead of nesting more.
		if (MainCanvas.messages.getClass() == Vector.class)
			MainCanvas.messages = new Vector() {
				public void addElement(Object o) {
					said.addElement(((ChatEntry) o).text);
					super.addElement(o);
				}
			};
		MainCanvas.closeScreen();
		MainCanvas.closeMenu();
	}

	/** Logs in, opens the farm menu and chooses entry k (0 farm, 1 animals). */
	static void farm(int k) {
		login();
		Harness.press(Harness.LEFT_SOFT);
		pick(k);
		// A farm counts as loaded once the neighbours message arrives. Animals count as loaded
		// once item 119 numbers 5 and the first animal has this player's id.
		Harness.waitFor(() -> k == 0 ? said.toString().contains(" hàng xóm") : Inventory.count(119) == 5 && mine());
		Harness.frames(5);
	}

	static boolean mine() {
		Object[] v = FarmScreen.animals.toArray();
		// The id the tests expect for this player's first animal: player 7's first animal is 71.
		return v.length > 0 && ((Animal) v[0]).id == GameMidlet.player.id * 10 + 1;
	}

	static String plots() {
		String s = "";
		for (Object o : FarmScreen.plots.toArray()) {
			ConstructionView p = (ConstructionView) o;
			// Encodes each plot as its frame digit, then 'w' if showUpgrade and 'b' if showRepair,
			// so a plot with frame 0 and both flags reads "0wb".
			s += p.imageFrame + (p.showUpgrade ? "w" : "") + (p.showRepair ? "b" : "");
		}
		return s;
	}

	static void plots(String s) {
		FarmScreen.plots = new Vector();
		for (char c : s.toCharArray()) {
			ConstructionView p = new ConstructionView();
			// The inverse of plots(): a digit sets the frame, and a letter gives frame 0 with 'w'
			// or 'b' setting its flag. "1w" makes two plots: frame 1, and frame 0 with
			// showUpgrade.
			p.imageFrame = c < 'a' ? c - '0' : 0;
			p.showUpgrade = c == 'w';
			p.showRepair = c == 'b';
			FarmScreen.plots.addElement(p);
		}
	}

	/**
	 * Reads pairs of id and count and replaces the whole inventory, so items(124, 1) leaves one of
	 * item 124 and nothing else.
	 */
	static void items(int... idCount) {
		Vector v = new Vector();
		for (int i = 0; i < idCount.length; i += 2) {
			InventoryItem it = new InventoryItem();
			it.id = idCount[i];
			it.count = idCount[i + 1];
			v.addElement(it);
		}
		Inventory.set(v);
	}

	static void tool(int k, String done) {
		// Opens the menu only when it is closed, so consecutive tools can run from a menu that is
		// already open.
		if (!MainCanvas.menuManager.active)
			Harness.press(Harness.LEFT_SOFT);
		pick(k);
		said(done);
	}

	@After
	public void clean() {
		MainCanvas.closeScreen();
		MainCanvas.closeMenu();
		GameState.locked = false;
		CropPanel.setActive(CropPanel.getInstance(), false);
		CropPanel.getInstance().type = 0;
	}

	@Test
	public void theWorldShowsAfterLoginAndItsMenuKeyOpensTheFarmMenuUnlessLocked() throws Exception {
		// Checks that the first actor moves on its own and that LEFT_SOFT opens the farm menu.
		// While locked, only map 7 of 24, 53 and 7 lets the menu open.
		login();
		assertSame(FarmScene.getInstance(), MainCanvas.currentScreen);
		Actor a = (Actor) World.actors.elementAt(0);
		int x = a.x, y = a.y;
		Harness.waitFor(() -> a.x != x || a.y != y);
		Harness.press(Harness.LEFT_SOFT);
		assertEquals("Nông trại|Vật nuôi|Cửa hàng|Rút tiền nhanh|Chuyển NV|Xem giờ|Đăng xuất|", menu());
		GameState.locked = true;
		for (int m : new int[] { 24, 53, 7 }) {
			MainCanvas.closeMenu();
			World.mapId = m;
			Harness.press(Harness.LEFT_SOFT);
			assertEquals(m == 7, MainCanvas.menuManager.active);
		}
	}

	@Test
	public void theFarmAndTheAnimalsLoadWithTheirBarsAndTheServersMessages() throws Exception {
		FarmWorld.objects.removeAllElements();
		farm(0);
		assertSame(TownScreen.getInstance(), MainCanvas.currentScreen);
		// The initial plots read 5, 5b, 3w, 2, 1, 0wb, 0, 4b, 0 in the encoding of plots().
		assertEquals("5" + "5b" + "3w" + "2" + "1" + "0wb" + "0" + "4b" + "0", plots());
		assertEquals("Tưới nước|Làm đất|Diệt cỏ, sâu|Bón phân|Thu hoạch|Gieo hạt|", menu());
		assertEquals(5, Inventory.count(123));
		said("3 hàng xóm: Mai, Bình, Lan");
		assertTrue(said.toString().contains("Xếp hạng:  1. "));
		FarmObject o = (FarmObject) FarmWorld.objects.elementAt(0);
		assertEquals(200, o.typeId);
		assertEquals(1, FarmWorld.objects.size());
		// The object is drawn in column 4 before the animal view and in column 5 after it. That
		// matches o.x = 5 × 24 = 120 with 24 px cells.
		assertEquals("10", drawn(4) + "" + drawn(5));
		Harness.press(Harness.RIGHT_SOFT);
		Harness.press(Harness.RIGHT_SOFT);
		Harness.press(Harness.LEFT_SOFT);
		pick(1);
		Harness.waitFor(() -> FarmScreen.animals.size() == 4 && o.x == 5 * 24);
		assertEquals("01", drawn(4) + "" + drawn(5));
		assertEquals("Cho ăn|Chữa bệnh|Bơm thuốc|Bán|", menu());
		String s = "";
		for (Object a : FarmScreen.animals)
			s += ((Animal) a).species;
		assertEquals("2468", s);
	}

	/** 1 if the farm screen draws an object on the plot grid's cell (column, 1). */
	static int drawn(int column) {
		// Reads the pixel at y 75 and x = column × 24 + 31 of a 176 px wide shot, for example x
		// 127 for column 4.
		return (ScreensTest.shot()[75 * 176 + column * 24 + 31] & 0xFFFFFF) == 0xC03030 ? 1 : 0;
	}

	@Test
	public void eachCropToolRunsOverThePlotsUntilItsLoopEnds() throws Exception {
		farm(0);
		tool(0, "Đã tưới nước");
		assertEquals(5, Inventory.count(100));
		said.removeAllElements();
		// Performs twice in a row, but only one "in progress" message may appear, so the second
		// call must not start a second watering.
		WaterAllAction w = new WaterAllAction();
		w.perform();
		w.perform();
		said("Đã tưới nước");
		assertEquals(1, java.util.Collections.frequency(said, "Đang tưới nước"));
		// Clearing weeds and bugs drops every w and b: "55b3w2100wb04b0" becomes "553210040".
		// Harvest then turns the frame-5 plots to 0.
		tool(2, "Đã diệt cỏ và sâu");
		assertEquals("553210040", plots());
		tool(4, "Đã thu hoạch");
		assertEquals("003210040", plots());
		// Tilling turns each 0 to 1, giving "113211141". Fertilising then raises frames 2, 3 and 4
		// by one but leaves 1, giving "114311151".
		tool(1, "Đã làm đất");
		assertEquals("113211141", plots());
		tool(3, "Đã bón phân");
		assertEquals("114311151", plots());
		assertEquals(2, Inventory.count(101));
		Harness.press(Harness.LEFT_SOFT);
		pick(5);
		assertSame(CropPanel.getInstance(), MainCanvas.popup);
		Harness.press(Harness.LEFT_SOFT);
		// Sowing raises the five frame-1 plots to 2. It then reports that the seeds are used up.
		said("Đã gieo 5 ô");
		assertEquals("224322251", plots());
		said("Hết hạt giống");
	}

	@Test
	public void theCropToolsStopWhenOutOfStockOrWithNothingToDo() {
		// Each tool is run on a chosen plot and inventory state, and the last message must name
		// the missing stock or say there is nothing to do.
		login();
		items(124, 1);
		plots("1w");
		new RemoveWeedAction().run();
		assertEquals("Hết thuốc trừ cỏ", last());
		items(123, 1);
		plots("b");
		new RemoveWeedAction().run();
		assertEquals("Hết thuốc trừ sâu", last());
		plots("1234");
		new RemoveWeedAction().run();
		assertEquals("Không có cỏ và sâu", last());
		new HarvestAllAction().run();
		assertEquals("Không có gì cả", last());
		new TillAction().run();
		assertEquals("Không có ô cần làm đất", last());
		new FertilizeAction(-1).run();
		assertEquals("Hết phân bón", last());
		CropPanel.setActive(CropPanel.getInstance(), true);
		CropPanel.getInstance().run();
		said("Hết hạt giống");
	}

	@Test
	public void eachLivestockToolRunsOverTheAnimals() throws Exception {
		farm(1);
		// Feeding twice: the second run finds no hungry animal and reports it.
		tool(0, "Cho ăn xong");
		assertEquals(4, Inventory.count(117));
		assertEquals(4, Inventory.count(116));
		assertEquals(5, Inventory.count(118));
		tool(0, "Không cho ăn\nTất cả đều không đói");
		tool(1, "Chữa xong");
		Harness.waitFor(() -> Inventory.count(120) == 4 && Inventory.count(121) == 4);
		tool(2, "Bơm thuốc xong");
		assertEquals(1, Inventory.count(119));
		Harness.press(Harness.LEFT_SOFT);
		pick(-1);
		said("Đã bán");
		assertEquals(3, FarmScreen.animals.size());
	}

	static Animal animal(int id, char species, boolean hungry, boolean ill1, boolean ill2) {
		Animal a = new Animal();
		a.id = id;
		a.species = species;
		a.hungry = hungry;
		a.diseases = new boolean[] { ill1, ill2 };
		FarmScreen.animals.addElement(a);
		return a;
	}

	static String floats(Animal a) throws Exception {
		return (String) f(a.animation, "text");
	}

	@Test
	public void feedingPicksEachSpeciesFoodAndTreatingChecksTheCureItUses() throws Exception {
		farm(1);
		MainCanvas.closeScreen();
		FarmScene.getInstance().show();
		Vector real = (Vector) FarmScreen.animals.clone();
		FarmScreen.animals.removeAllElements();
		items(117, 5, 116, 5);
		// A hungry species '4', a hungry species '8' and a full '6' each get their own floating
		// reply. A real animal is added back so the run still has one the server knows.
		Animal cow = animal(1, '4', true, false, false), pig = animal(2, '8', true, false, false), full = animal(3, '6', false, false, false);
		FarmScreen.animals.addElement(real.elementAt(0));
		new FeedAllAction().run();
		assertEquals("Hết thức ăn", floats(cow));
		assertEquals("Chưa hỗ trợ", floats(pig));
		assertEquals("Không đói", floats(full));
		assertEquals("Cho ăn xong", MainCanvas.dialogScreen.getText());
		Harness.press(Harness.FIRE);
		said("Chú ý:Hết thức ăn");
		FarmScreen.animals.removeAllElements();
		items(117, 5);
		animal(6, '4', true, false, false);
		new FeedAllAction().run();
		assertEquals("Không cho ăn\nHết thức ăn", last());
		FarmScreen.animals.removeAllElements();
		items(121, 5);
		Animal flu = animal(4, '2', false, false, true);
		new TreatAllAction().run();
		assertEquals("Hết thuốc cúm", floats(flu));
		assertEquals("Không có gì để làm", last());
		FarmScreen.animals.removeAllElements();
		items(120, 5);
		Animal sick = animal(5, '2', false, true, false);
		new TreatAllAction().run();
		assertEquals("Hết thuốc tiêu chảy", floats(sick));
	}

	static String flags(int cmd) {
		// Sets all nine wait flags, clears pending and injects an empty packet. The result is "+"
		// when the dispatcher took it, "-" when not, then one digit per flag. For 64 it is
		// "+011111111": only LandPanel.waiting is released.
		LandPanel.waiting = WaterAllAction.watering = RemoveWeedAction.removing = FertilizeAction.fertilizing = SprayAction.spraying = FeedAllAction.waitingForFeed = SowAction.sowing = HarvestAllAction.harvesting = SellAction.selling = true;
		MessageDispatcher.getInstance().pending = null;
		GameActions.handleServerCommand(new Packet((byte) cmd, new byte[0]));
		String s = MessageDispatcher.getInstance().pending == null ? "-" : "+";
		for (boolean b : new boolean[] { LandPanel.waiting, WaterAllAction.watering, RemoveWeedAction.removing, FertilizeAction.fertilizing, SprayAction.spraying, FeedAllAction.waitingForFeed, SowAction.sowing, HarvestAllAction.harvesting, SellAction.selling })
			s += b ? 1 : 0;
		return s;
	}

	@Test
	public void eachReplyReleasesItsWaitAnd72IsNotDispatched() {
		assertEquals("+011111111", flags(64));
		assertEquals("+111111101", flags(66));
		assertEquals("-111111110", flags(72));
		assertEquals("+111111110", flags(73));
		assertEquals("+100000011", flags(65));
		// Packet 65 leaves these three flags true, so they are reset here.
		LandPanel.waiting = HarvestAllAction.harvesting = SellAction.selling = false;
	}

	static void in(int cmd, String hex) {
		// Turns each pair of hex digits into one byte, for example "0a" into 10.
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		GameActions.handleServerCommand(new Packet((byte) cmd, b));
	}

	@Test
	public void aFriendRequestIsConfirmedAndAcceptedAndAnItemRequestShows() throws Exception {
		login();
		in(-75, "00000388");
		// A friend request shows a dialog, and FIRE accepts it, which announces the new
		// friendship.
		assertEquals(Strings.requestText, MainCanvas.dialogScreen.getText());
		Harness.press(Harness.FIRE);
		said("Hùng và " + GameMidlet.player.name + " là bạn");
		in(-67, "0000640503");
		assertEquals("Cần vật phẩm 100 trong 5 phút", last());
	}

	@Test
	public void theCropPanelPlantsFromTheStageTableAndBackReturnsToTheFarm() throws Exception {
		login();
		plots("");
		CropPanel c = CropPanel.getInstance();
		new SowAction().perform();
		assertSame(c, MainCanvas.popup);
		assertEquals("Lúa: 2 giờ", f(c, "info"));
		Harness.press(Harness.RIGHT);
		Harness.press(Harness.LEFT_SOFT);
		assertTrue(((String) f(c, "info")).matches("Ngô: 4 giờ\\nGiai đoạn (1 .60|2 .120|3 .240) phút."));
		said("Không có ô đã làm đất");
		// A result of 2 makes the panel show the wait notice. A result of 0 closes the panel and
		// makes it inactive.
		c.result = 2;
		Harness.press(Harness.LEFT_SOFT);
		assertEquals(Strings.waitNotice, MainCanvas.dialogScreen.getText());
		c.result = 0;
		MainCanvas.popup = c;
		Harness.press(Harness.LEFT_SOFT);
		assertNull(MainCanvas.popup);
		assertFalse(CropPanel.isActive(c));
		MainCanvas.popup = c;
		Harness.press(Harness.RIGHT_SOFT);
		assertNull(MainCanvas.popup);
		assertSame(FarmScene.getInstance(), MainCanvas.currentScreen);
		// An empty packet 28 resets the panel's crop type and leads to MainScreen.
		in(28, "");
		assertEquals(0, c.type);
		assertSame(MainScreen.getInstance(), MainCanvas.currentScreen);
	}

	@Test
	public void theScenesOwnActionsMoveClearAndRefreshItsWalkers() throws Exception {
		login();
		Harness.press(Harness.RIGHT_SOFT);
		// The scene's own menu: its fifth entry opens the three areas. "Next area" goes from map 2
		// back to 0, clearing empties the actors and refresh brings four back.
		assertEquals("Bạn bè|Trò chuyện|Trò chơi|Menu chính|Khu vực|Khu kế tiếp|Làm mới|Dọn dẹp|Bước|", menu());
		pick(4);
		assertEquals("Đồi cỏ|Bờ suối|Vườn cây|", menu());
		pick(2);
		assertEquals(2, World.mapId);
		said("Vườn cây");
		Harness.press(Harness.RIGHT_SOFT);
		pick(5);
		assertEquals(0, World.mapId);
		Harness.press(Harness.RIGHT_SOFT);
		pick(7);
		assertEquals(0, World.actors.size());
		Harness.press(Harness.RIGHT_SOFT);
		pick(6);
		assertEquals(4, World.actors.size());
	}

	@Test
	public void theShopWithdrawAndTimeEntriesWork() throws Exception {
		login();
		Harness.press(Harness.LEFT_SOFT);
		pick(2);
		assertEquals("Thức ăn|Thuốc|Hạt giống|", menu());
		String[] kinds = { "(116)(117)(118)", "(123)(124)(119)(120)(121)", "(130)" };
		for (int k = 0; k < 3; k++) {
			pick(k);
			// The regex keeps only the "(digits)" parts of each reply, so "a (116) b (117)"
			// becomes "(116)(117)".
			assertEquals(kinds[k], reply().replaceAll("[^(]*(\\(\\d+\\))[^(]*", "$1"));
			Harness.press(Harness.LEFT_SOFT);
			pick(2);
		}
		MainCanvas.closeMenu();
		Harness.press(Harness.LEFT_SOFT);
		pick(3);
		assertTrue(reply().contains("Đã rút 10000 xu. Tiền: 60000"));
		Harness.press(Harness.LEFT_SOFT);
		pick(5);
		assertTrue(MainCanvas.dialogScreen.getText().startsWith("Bây giờ là " + java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) + ":"));
	}

	@Test
	public void sellingTakesTheAnimalUnderTheCursor() throws Exception {
		farm(1);
		// Sells from the livestock menu, then moves the cursor right and sells again. The
		// remaining first animal must be the player's third, id × 10 + 3.
		pick(-1);
		said("Đã bán");
		Harness.press(Harness.RIGHT);
		Harness.press(Harness.RIGHT_SOFT);
		Harness.press(Harness.LEFT_SOFT);
		pick(1);
		said.removeAllElements();
		pick(-1);
		said("Đã bán");
		assertEquals(GameMidlet.player.id * 10 + 3, ((Animal) FarmScreen.animals.elementAt(0)).id);
	}

	@Test
	public void theChosenCropIsSownShownAndKept() throws Exception {
		farm(0);
		pick(5);
		// RIGHT steps through crops until type 2, which is sown on one plot. The plot must still
		// show that crop after leaving and re-entering the farm twice.
		while (CropPanel.getInstance().type != 2)
			Harness.press(Harness.RIGHT);
		Harness.press(Harness.LEFT_SOFT);
		said("Đã gieo 1 ô");
		Harness.press(Harness.RIGHT_SOFT);
		for (int i = 0; i < 2; i++) {
			Harness.press(Harness.DOWN);
			Harness.press(Harness.RIGHT);
			ScreensTest.cmd(0);
			assertTrue(MainCanvas.dialogScreen.getText().startsWith("Ô 5: Cà rốt\n"));
			MainCanvas.closeScreen();
			Harness.press(Harness.RIGHT_SOFT);
			Harness.press(Harness.LEFT_SOFT);
			pick(0);
			Harness.waitFor(() -> MainCanvas.transitionState != 0 && MainCanvas.menuManager.active);
			Harness.press(Harness.RIGHT_SOFT);
		}
	}

	@Test
	public void aWalkerReachesAnUnevenTargetAndWalksOn() {
		login();
		Actor a = (Actor) World.actors.elementAt(0);
		// A target offset by (2, 1) from the actor's position is not straight along one axis, and
		// the actor must still reach it and pick a new target.
		IntPoint t = new IntPoint(a.posX + 2, a.posY + 1);
		a.target = t;
		Harness.waitFor(() -> a.target != t);
	}
}
