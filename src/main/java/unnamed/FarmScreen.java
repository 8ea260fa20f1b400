package unnamed;

import java.util.Vector;

import main.GameMidlet;
import main.MainCanvas;

/**
 * The player's farm as the server last sent it: its id, its plots (ConstructionView, in plot
 * order) and its animals. The farm's screen is TownScreen.
 */
public final class FarmScreen {
	private static FarmScreen instance;
	public static int farmId;
	public static Vector plots = new Vector();
	public static Vector animals = new Vector();

	public static FarmScreen getInstance() {
		if (instance == null) {
			instance = new FarmScreen();
		}
		return instance;
	}

	/**
	 * The farm's shop: its goods by kind, each opening the server's shop of that kind.
	 */
	public final void saveSession() {
		farmId = GameMidlet.player.id;
		final Vector goods = new Vector();
		goods.addElement(new MenuItem("Thức ăn", new BuyFoodAction(1)));
		goods.addElement(new MenuItem("Thuốc", new ActionListener() {
			public void perform() {
				GameController.getInstance().openShop("Thuốc", 2);
			}
		}));
		goods.addElement(new MenuItem("Hạt giống", new ActionListener() {
			public void perform() {
				GameController.getInstance().openShop("Hạt giống", 3);
			}
		}));
		MainCanvas.menuManager.show(goods, 0);
	}
}
