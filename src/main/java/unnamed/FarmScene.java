package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * The world scene after login: actors walk over the map's areas. The left soft key opens the
 * farm menu (SellCheckAction); the right one opens the other places and the scene's own actions
 * (friends, chat, card games, main menu, areas, refresh, clear).
 */
public final class FarmScene extends GameScreen {
	private static FarmScene instance;
	public static IntPoint origin = new IntPoint(12, 24);
	public static int columns = 8;
	/**
	 * The places of each area where an actor may stand.
	 */
	public static Vector[] spots = new Vector[3];
	private static FarmSlot[] areas = { new FarmSlot(0, "Đồi cỏ"), new FarmSlot(1, "Bờ suối"), new FarmSlot(2, "Vườn cây") };

	public static FarmScene getInstance() {
		if (instance == null) {
			instance = new FarmScene();
		}
		return instance;
	}

	public FarmScene() {
		for (int i = 0; i < spots.length; ++i) {
			spots[i] = new Vector();
			for (int j = 0; j < 4; ++j) {
				spots[i].addElement(new Spot(origin.first + 24 * (1 + j), origin.second + 12 + 24 * i));
			}
		}
		leftCommand = new MenuItem(Strings.menuLabel, new SellCheckAction(this));
		rightCommand = new MenuItem("Khác", new ActionListener() {
			public void perform() {
				MainCanvas.menuManager.show(placesMenu(), 0);
			}
		});
	}

	private Vector placesMenu() {
		final Vector items = new Vector();
		items.addElement(new MenuItem("Bạn bè", new ActionListener() {
			public void perform() {
				FriendListScreen.getInstance().load(false);
			}
		}));
		items.addElement(new MenuItem("Trò chuyện", new ActionListener() {
			public void perform() {
				ChatScreen.getInstance().reload();
			}
		}));
		items.addElement(new MenuItem("Trò chơi", new ActionListener() {
			public void perform() {
				MenuState.inGameMenu = false;
				MainCanvas.instance.showAppChooser(1);
			}
		}));
		items.addElement(new MenuItem("Menu chính", new BuildMainMenuAction()));
		items.addElement(new MenuItem("Khu vực", new FarmSceneHandleAction(this)));
		items.addElement(new MenuItem("Khu kế tiếp", new FarmSceneIndexAction(this, World.mapId + 1)));
		items.addElement(new MenuItem("Làm mới", new FarmSceneRefreshAction(this)));
		items.addElement(new MenuItem("Dọn dẹp", new FarmSceneClearAction(this)));
		items.addElement(new MenuItem("Bước", new FarmSceneUpdateAction(this)));
		return items;
	}

	/**
	 * Puts new walkers on an emptied map: the player and a few neighbours. Back in the world, the
	 * ticker shows again.
	 */
	public final void onResume() {
		GameMenuScreen.menuOpen = false;
		if (World.actors.size() > 0) {
			return;
		}
		for (int i = 0; i < 4; ++i) {
			final BubbleActor actor = new BubbleActor(i, (byte) i);
			actor.name = i == 0 ? main.GameMidlet.player.name : "NPC " + i;
			actor.mode = i % 2 == 0 ? 2 : 0;
			actor.spawn();
			World.actors.addElement(actor);
		}
	}

	public static void clear() {
		World.actors.removeAllElements();
	}

	/**
	 * Offers the areas to move to.
	 */
	public static void handle(final FarmScene scene) {
		final Vector items = new Vector();
		for (int i = 0; i < areas.length; ++i) {
			items.addElement(new MapItem(areas[i].name, new FarmSceneSlotAction(scene, areas[i]), areas[i]));
		}
		MainCanvas.menuManager.show(items, World.colorIndex);
	}

	public static void handleIndex(final FarmScene scene, final int index) {
		scene.selectSlot(areas[index % areas.length], 1);
	}

	/**
	 * Moves to the area and lets the given number of walkers stand in it.
	 */
	public final void selectSlot(final FarmSlot slot, final int walkers) {
		World.mapId = slot.type;
		World.colorIndex = slot.type % Palette.colors.length;
		for (int i = 0; i < World.actors.size() && i < walkers; ++i) {
			final Actor actor = (Actor) World.actors.elementAt(i);
			actor.areaIndex = slot.type;
			final Spot spot = actor.pickFreeSpot();
			if (spot != null) {
				actor.pickTargetNear(new IntPoint(spot.x, spot.y));
			}
		}
		MainCanvas.showMessage(slot.name);
	}

	public final void update() {
		for (int i = 0; i < World.actors.size(); ++i) {
			((Actor) World.actors.elementAt(i)).update();
		}
	}

	/**
	 * Paints the scene without its soft keys, for a screen shown over it.
	 */
	public final void paintScene(final Graphics g) {
		super.paintScene(g);
		MainCanvas.setupClip(g);
		for (int i = 0; i < World.actors.size(); ++i) {
			((Actor) World.actors.elementAt(i)).paint(g);
		}
		MainCanvas.setupClip(g);
	}

	public final void paintScreen(final Graphics g) {
		paintScene(g);
		MainCanvas.fontTertiary.drawString(g, areas[World.mapId % areas.length].name, MainCanvas.screenWidth / 2, 2, 2);
		super.paintScreen(g);
	}
}
