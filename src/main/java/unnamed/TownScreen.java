/*
 * Shows either the farm's plots or its animals, as chosen by showFarm, with a cursor index into
 * that list. handleInput moves the cursor and publishes the target: cursorCell for a plot,
 * Selection.current for an animal. onSelect turns the target and the player's held items into menu
 * entries, whose actions call back into setMode, showBuilding, useItem or applyItem. paintScreen
 * draws the same list as a plot grid or as the animals, then FarmWorld's objects. showFarm resets
 * the cursor to 0 on each entry, so a mode switch never inherits the old position.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;
import main.MainCanvas;

/**
 * The farm's screen: its plots (FarmScreen.plots) in a grid, or its animals. The arrows move the
 * cursor; fire offers the commands for what it is on. The left soft key shows the tool bar
 * again, the star key the commands, the right soft key returns to the world. sessionId is the
 * farm's id.
 */
public final class TownScreen extends Screen {
	private static TownScreen instance;
	/**
	 * Copied from FarmScreen.farmId by showFarm; every item use sends it as the farm's id.
	 */
	public static int sessionId;
	public static Image buttonImage;
	public static Image[] statusImages;
	public static SpriteSheet smallIcons;
	public static SpriteSheet toggleIcons;
	/**
	 * The plot under the cursor, replaced by handleInput in plot mode; it starts as an empty view
	 * rather than null.
	 */
	public static ConstructionView cursorCell = new ConstructionView();
	/**
	 * -1 means no slot is chosen; setMode sets it to the cursor for mode 1, and to its item
	 * argument otherwise.
	 */
	public static int selectedSlot = -1;
	public TargetSprite activeTarget;
	/**
	 * The tool bar that the left soft key shows; setBar replaces the whole vector.
	 */
	private static Vector bar = new Vector();
	private boolean livestock;
	/**
	 * Index into targets(); handleInput brings it back within 0..size-1 whenever the list is
	 * non-empty.
	 */
	private int cursor;
	/**
	 * Plot index drawn with a red square, -1 for none; only setMode modes 0 and 1 change it.
	 */
	private int marked = -1;

	public static TownScreen getInstance() {
		if (instance == null) {
			instance = new TownScreen();
		}
		return instance;
	}

	public TownScreen() {
		// The bundle is set before the four loads and released after them, so every image is read
		// from "town".
		ImageLoader.setBundle("town");
		buttonImage = ImageLoader.load("button");
		statusImages = new Image[] { ImageLoader.load("bug"), ImageLoader.load("weed") };
		smallIcons = SpriteSheet.load("small", 8, 8);
		toggleIcons = SpriteSheet.load("toggle", 16, 16);
		ImageLoader.release();
		leftCommand = new MenuItem("Công cụ", new ActionListener() {
			public void perform() {
				IconButton.showBar(bar);
			}
		});
		middleCommand = new MenuItem("Lệnh", new ActionListener() {
			public void perform() {
				onSelect();
			}
		});
		rightCommand = new MenuItem(Strings.backLabel, new ActionListener() {
			public void perform() {
				FarmScene.getInstance().show();
			}
		});
	}

	/**
	 * Shows the farm's plots with the crop bar, or its animals with the livestock bar.
	 */
	public final void showFarm(final boolean livestock) {
		// Taken before show(), so anything drawn or sent afterwards uses this farm's id.
		sessionId = FarmScreen.farmId;
		this.livestock = livestock;
		cursor = 0;
		show();
		if (livestock) {
			GameActions.buildHarvestMenu();
		} else {
			GameActions.buildWaterMenu();
		}
	}

	public static void setBar(final Vector items) {
		bar = items;
	}

	private Vector targets() {
		return livestock ? FarmScreen.animals : FarmScreen.plots;
	}

	public final void handleInput() {
		final int count = targets().size();
		// Plots lie in rows of three, so up and down jump by 3 there, while animals step by 1.
		final int step = livestock ? 1 : 3;
		if (count > 0) {
			if (MainCanvas.consumeKeyPress(4)) {
				// Adding count before subtracting keeps the remainder non-negative: with 9 plots,
				// cursor 1 and up pressed, (1 + 9 - 3) % 9 = 7.
				cursor = (cursor + count - 1) % count;
			} else if (MainCanvas.consumeKeyPress(6)) {
				cursor = (cursor + 1) % count;
			} else if (MainCanvas.consumeKeyPress(2)) {
				cursor = (cursor + count - step) % count;
			} else if (MainCanvas.consumeKeyPress(8)) {
				cursor = (cursor + step) % count;
			}
			// Also pulls back a cursor left past the end of a list that shrank, e.g. cursor 7 with
			// 5 animals becomes 2.
			cursor %= count;
			final Object target = targets().elementAt(cursor);
			if (livestock) {
				Selection.current = target;
			} else {
				cursorCell = (ConstructionView) target;
				// In plot mode the animal selection is cleared, so only cursorCell names the
				// target.
				Selection.current = null;
			}
		}
		super.handleInput();
	}

	/**
	 * The animal under the cursor, or null.
	 */
	public final Animal animal() {
		// Guards against a cursor past the end of the animal list, which handleInput only clamps
		// on its next call.
		return cursor < FarmScreen.animals.size() ? (Animal) FarmScreen.animals.elementAt(cursor) : null;
	}

	/**
	 * The commands for the cursor's plot or animal.
	 */
	protected final void onSelect() {
		// With nothing to act on, no menu is opened.
		if (targets().size() == 0) {
			return;
		}
		final Vector items = new Vector();
		final Vector held = GameMidlet.player.items;
		if (livestock) {
			// Buying uses a fresh item for ids 117 and 120, whose count is read from Inventory
			// when the menu opens.
			items.addElement(new RendererButtonA("Mua thức ăn", new BuyAction(this, new ItemView(4, 117), itemOf(117)), new ItemView(4, 117)));
			items.addElement(new RendererButtonB("Mua thuốc", new BuyAction(this, new ItemView(1, 120), itemOf(120)), new ItemView(1, 120)));
			items.addElement(new RendererButtonC("Thả đi", new DisconnectAction(), new ItemView(0, 0)));
			for (int i = 0; i < held.size(); ++i) {
				final InventoryItem item = (InventoryItem) held.elementAt(i);
				// Each held item gets a use entry; its Choice alternates between 0 and 1 with the
				// item's position.
				items.addElement(new MenuItem("Dùng " + item.id + " (" + item.count + ")", new SelectAction(this, item, new Choice(i % 2))));
			}
		} else {
			final ConstructionView plot = (ConstructionView) targets().elementAt(cursor);
			items.addElement(new PlainImageButton("Xem ô", new ShowBuildingAction(this, plot)));
			items.addElement(new StatusIconButton("Đánh dấu ô", new ToggleAction(this)));
			items.addElement(new MenuItem("Bỏ đánh dấu", new ResetScreenAction(this)));
			for (int i = 0; i < held.size(); ++i) {
				final InventoryItem item = (InventoryItem) held.elementAt(i);
				items.addElement(new MenuItem("Dùng " + item.id + " (" + item.count + ")", new ItemUseCheckAction(this, item)));
			}
			// The town use takes the item chosen in the item menu.
			if (ItemMenuScreen.selectedIndex < held.size()) {
				items.addElement(new MenuItem("Dùng ở thị trấn", new ItemUseAction(((InventoryItem) held.elementAt(ItemMenuScreen.selectedIndex)).id)));
			}
		}
		// Opens at the first entry; the pop-up menu then takes the keys until it closes.
		MainCanvas.menuManager.show(items, 0);
	}

	/**
	 * Builds a new item for the id, with the count currently held according to Inventory.
	 */
	private static InventoryItem itemOf(final int id) {
		final InventoryItem item = new InventoryItem();
		item.id = id;
		item.count = Inventory.count(id);
		return item;
	}

	public static void setMode(final TownScreen screen, final byte mode, final int item) {
		// Mode 1 selects the cursor's plot, any other mode the item argument. marked follows
		// selectedSlot only for modes 0 and 1. Example: mode 2 with item 7 gives selectedSlot 7,
		// keeps marked and shows "Chế độ 2 (7)"; mode 0 shows "Bỏ chọn".
		selectedSlot = mode == 1 ? screen.cursor : item;
		screen.marked = mode < 2 ? selectedSlot : screen.marked;
		MainCanvas.showMessage(mode == 0 ? "Bỏ chọn" : "Chế độ " + mode + (item >= 0 ? " (" + item + ")" : ""));
	}

	public static void showBuilding(final TownScreen screen, final ConstructionView plot) {
		final BuildingType type = BuildingTypes.get(plot.buildingId);
		// The plot's number is its list position plus one; the time line passes buildTime, and
		// extraTime times 60.
		MainCanvas.showNotice("Ô " + (FarmScreen.plots.indexOf(plot) + 1) + ": " + type.name + "\n" + stateOf(plot) + "\n" + MainCanvas.formatTime(type.buildTime, type.extraTime * 60, true));
	}

	private static String stateOf(final ConstructionView plot) {
		// Frame 0 is bare, 1 tilled, 5 ripe, and any other frame growing; the flags then append
		// weeds (showUpgrade), bugs (showRepair) and watered (slot 37).
		String state = plot.imageFrame == 0 ? "Đất trống" : plot.imageFrame == 1 ? "Đã làm đất" : plot.imageFrame == 5 ? "Chín" : "Đang lớn";
		if (plot.showUpgrade) {
			state += ", cỏ";
		}
		if (plot.showRepair) {
			state += ", sâu";
		}
		if (plot.slot == 37) {
			state += ", đã tưới";
		}
		return state;
	}

	/**
	 * Uses the item on the cursor's plot.
	 */
	public final void useItem(final InventoryItem item) {
		// The plot is named by the cursor index, that is, its position in FarmScreen.plots.
		FarmService.getInstance().useItem(sessionId, cursor, item.id);
	}

	/**
	 * Uses the item on the selected animal.
	 */
	public final void applyItem(final InventoryItem item, final int option) {
		// The animal is named by its own id, not by its position as plots are.
		FarmService.getInstance().useItem(sessionId, animal().id, item.id);
	}

	public final void paintScreen(final Graphics g) {
		Painter.fillBackground(g);
		MainCanvas.fontTertiary.drawString(g, livestock ? "Vật nuôi" : "Nông trại", MainCanvas.screenWidth / 2, 2, 2);
		final Vector targets = targets();
		for (int i = 0; i < targets.size(); ++i) {
			if (livestock) {
				final Animal animal = (Animal) targets.elementAt(i);
				if (i == cursor) {
					g.setColor(0xFFE27A);
					// The highlight is a 24-pixel square centred on the animal's zoomed position.
					g.drawRect(animal.x * MapObject.zoom - 12, animal.y * MapObject.zoom - 12, 24, 24);
				}
				animal.draw(g);
			} else {
				final ConstructionView plot = (ConstructionView) targets.elementAt(i);
				// Each plot sits in a 24-unit cell scaled by zoom and offset by (20, 40); column
				// 2, row 1 at zoom 1 draws at (68, 64).
				final int px = plot.column * 24 * MapObject.zoom + 20;
				final int py = plot.row * 24 * MapObject.zoom + 40;
				// Bare plots are brown, ripe ones gold, all others green.
				g.setColor(plot.imageFrame == 0 ? 0x8B6B3D : plot.imageFrame == 5 ? 0xD4B030 : 0x5A8F2A);
				g.fillRect(px, py, 22 * MapObject.zoom, 22 * MapObject.zoom);
				// The cursor outline takes precedence over the blue outline of a watered plot
				// (slot 37).
				g.setColor(i == cursor ? 0xFFE27A : plot.slot == 37 ? 0x3A7AC0 : 0x3A2A10);
				g.drawRect(px, py, 22 * MapObject.zoom, 22 * MapObject.zoom);
				if (i == marked) {
					g.setColor(0xE03020);
					g.fillRect(px + 2, py + 2, 5 * MapObject.zoom, 5 * MapObject.zoom);
				}
				// The label puts "c" before the frame number for weeds and "s" after it for bugs,
				// e.g. "c3s".
				MainCanvas.fontSecondary.drawString(g, (plot.showUpgrade ? "c" : "") + plot.imageFrame + (plot.showRepair ? "s" : ""), px + 11 * MapObject.zoom, py + 4, 2);
				plot.paint(g);
				// Resets the clip after plot.paint, so the next plot is not cut by whatever clip
				// it left.
				MainCanvas.setupClip(g);
			}
		}
		for (int i = 0; i < FarmWorld.objects.size(); ++i) {
			final FarmObject object = (FarmObject) FarmWorld.objects.elementAt(i);
			g.setColor(0xC03030);
			// Objects use the grid's origin (20, 40), shifted 5 units inward, and are drawn as
			// 12-unit red discs.
			g.fillArc((object.x + 5) * MapObject.zoom + 20, (object.y + 5) * MapObject.zoom + 40, 12 * MapObject.zoom, 12 * MapObject.zoom, 0, 360);
		}
		if (!livestock && targets.size() > 0) {
			// Only plot mode shows the state line, placed below the grid at 40 plus 76 zoomed
			// units.
			MainCanvas.fontSecondary.drawString(g, stateOf((ConstructionView) targets.elementAt(cursor)), MainCanvas.screenWidth / 2, 40 + 76 * MapObject.zoom, 2);
		}
		super.paintScreen(g);
	}
}
