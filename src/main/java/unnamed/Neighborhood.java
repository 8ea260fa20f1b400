package unnamed;

import java.io.IOException;
import java.util.Vector;

import main.MainCanvas;

/**
 * The farms around the player's: the neighbours' names, the fields around the one loaded and the
 * rankings, which ShowTimeAction and the farm screen show.
 */
public final class Neighborhood {
	public static Vector neighbours = new Vector();
	public static Vector fields = new Vector();
	public static String ranking = "";

	public static void reset() {
		neighbours.removeAllElements();
	}

	/**
	 * The neighbour list: a count, then each one's id and name.
	 */
	public static void read(final Packet msg) throws IOException {
		reset();
		final int count = msg.input().readByte();
		for (int i = 0; i < count; ++i) {
			msg.input().readInt();
			neighbours.addElement(msg.input().readUTF());
		}
		MainCanvas.showMessage(count + " hàng xóm");
	}
}
