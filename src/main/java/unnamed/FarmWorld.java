/*
 * Applies incoming farm data to shared state. objects holds the field's objects with their
 * positions in pixels. loadField rebuilds FarmScreen's nine plots and then opens the farm view.
 * The other methods cache images, replace the inventory or show messages. moveObject receives cell
 * positions and multiplies them by 24, while addObject divides by 24 to report the cell, so it
 * expects pixels.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.MainCanvas;

/**
 * Takes the farm's messages in: the field and its plots, objects that come and move, images,
 * alerts (the inventory among them), rankings and chat.
 */
public final class FarmWorld {
	private static FarmWorld instance;
	public static Vector objects = new Vector();

	public static FarmWorld getInstance() {
		if (instance == null) {
			instance = new FarmWorld();
		}
		return instance;
	}

	public final void addObject(final FarmObject object) {
		objects.addElement(object);
		// The message shows the grid cell of the new object, not its pixel position.
		MainCanvas.showMessage("Có vật mới ở (" + object.x / 24 + "," + object.y / 24 + ")");
	}

	public final void moveObject(final FarmObject moved) {
		for (int i = 0; i < objects.size(); ++i) {
			final FarmObject object = (FarmObject) objects.elementAt(i);
			// Objects are matched by typeId alone, so only the first object of that type moves.
			// For example, cell (2,1) is stored as (48,24).
			if (object.typeId == moved.typeId) {
				object.x = moved.x * 24;
				object.y = moved.y * 24;
				return;
			}
		}
		// When nothing matches, the caller's object is itself scaled and added to the list.
		moved.x *= 24;
		moved.y *= 24;
		objects.addElement(moved);
	}

	public final void loadImage(final byte[] data, final short senderId) {
		try {
			// The image is cached under the sender's id; bad data is only logged and caches
			// nothing.
			AssetCache.getInstance().put(senderId, Image.createImage(data, 0, data.length));
		} catch (Exception e) {
			System.out.println("bad image from " + senderId);
		}
	}

	/**
	 * Type 1 carries the player's items; type 0 asks for an item within some minutes.
	 */
	public final void showAlert(final byte type, final byte minutes, final short item, final Vector items) {
		// A non-null list replaces the inventory. Otherwise the message is built from the item id
		// and the minutes value.
		if (items != null) {
			Inventory.set(items);
		} else {
			MainCanvas.showMessage("Cần vật phẩm " + item + " trong " + minutes + Strings.unitSecond);
		}
	}

	/**
	 * A field: its nine plots, tilled where the server says, plants growing on theirs; then the
	 * farm screen with the crop bar.
	 */
	public final void loadField(final byte fieldId, final int ownerId, final short[] plowed, final byte seedCount, final Vector plants, final Vector fields) {
		FarmScreen.farmId = ownerId;
		FarmScreen.plots.removeAllElements();
		objects.removeAllElements();
		// Plot i sits at column i%3 and row i/3 of a 24-pixel grid starting at (36,48). For
		// example, plot 5 is at column 2, row 1, which is pixel (84,72).
		for (int i = 0; i < 9; ++i) {
			final ConstructionView plot = new ConstructionView();
			plot.column = i % 3;
			plot.row = i / 3;
			plot.x = 36 + plot.column * 24;
			plot.y = 48 + plot.row * 24;
			FarmScreen.plots.addElement(plot);
		}
		// Each tilled index is taken modulo 9 and sets that plot's frame to 1, so index 10 marks
		// plot 1.
		for (int i = 0; i < plowed.length; ++i) {
			((ConstructionView) FarmScreen.plots.elementAt(plowed[i] % 9)).imageFrame = 1;
		}
		for (int i = 0; i < plants.size(); ++i) {
			final FarmObject plant = (FarmObject) plants.elementAt(i);
			for (int j = 0; j < FarmScreen.plots.size(); ++j) {
				final ConstructionView plot = (ConstructionView) FarmScreen.plots.elementAt(j);
				// A plant goes on the plot whose cell contains its pixel position, so x 60 and y
				// 30 give column 2, row 1. Its stage replaces the tilled frame. A plant outside
				// the 3x3 grid is ignored.
				if (plot.column == plant.x / 24 && plot.row == plant.y / 24) {
					plot.buildingId = plant.typeId;
					plot.imageFrame = plant.stage;
				}
			}
		}
		// Ends the loading indicator before the farm view is shown.
		MainCanvas.hideLoading();
		TownScreen.getInstance().showFarm(false);
		MainCanvas.showMessage("Ruộng " + fieldId + ": " + plowed.length + " ô, " + seedCount + " hạt giống");
	}

	public final void showRanking(final RankEntry[] rankings) {
		String text = "Xếp hạng:";
		for (int i = 0; i < rankings.length; ++i) {
			// Ranks are numbered from 1 in array order; an empty array shows only the heading.
			text += "  " + (i + 1) + ". " + rankings[i].name + " " + MainCanvas.formatNumber(rankings[i].score) + " (" + rankings[i].level + ")";
		}
		MainCanvas.showMessage(text);
	}

	public final void showChat(final short senderId, final String text) {
		ChatScreen.getInstance().addLine(text);
		MainCanvas.showMessage(text);
	}
}
