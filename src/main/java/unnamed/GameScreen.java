package unnamed;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * The card table's screen base; its statics hold the table's state (state 4 while seated, 5 once
 * dealt; updating while a play is being shown) and reach the world scene (getInstance).
 */
public abstract class GameScreen extends Screen {
	public static int state;
	public static boolean updating;
	/**
	 * What the friend list starts when it was opened for it (FriendListScreen.pendingAction 1).
	 */
	public static ActionListener friendAction = new ActionListener() {
		public void perform() {
			FriendListScreen.getInstance().show();
		}
	};

	public static GameScreen getInstance() {
		return FarmScene.getInstance();
	}

	/**
	 * Whether a table packet is for the room and table the player sits at.
	 */
	public static boolean acceptPacket(final byte room, final byte table) {
		return room == Cursor.row && table == Cursor.column;
	}

	/**
	 * Brings the game screen showing up to date: after a play the table takes moves again, and
	 * an emptied world gets its walkers back.
	 */
	public static void refresh() {
		updating = false;
		if (MainCanvas.currentScreen instanceof GameScreen) {
			MainCanvas.currentScreen.onResume();
		}
	}

	public static void onDataLoaded() {
		state = 5;
	}

	public static void showResult(final int playerId, final String label) {
		MainCanvas.showNotice(label + ": " + ProfileScreen.getInstance().resultText(playerId));
	}

	/**
	 * Paints the screen's scene without its soft keys, for a screen shown over it.
	 */
	public void paintScene(final Graphics g) {
		MainCanvas.renderer.paint(g);
	}

	public static void startAction(final ActionListener action) {
		if (action != null) {
			action.perform();
		}
	}
}
