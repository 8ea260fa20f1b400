package unnamed;

import java.io.IOException;
import java.util.Vector;

import main.MainCanvas;

/**
 * The farms around the player's: the fields around the one loaded, and the neighbour list, whose
 * names the ticker shows.
 */
public final class Neighborhood {
	public static Vector fields = new Vector();

	/**
	 * The neighbour list: a count, then each one's id and name.
	 */
	public static void read(final Packet msg) throws IOException {
		final int count = msg.input().readByte();
		String names = "";
		for (int i = 0; i < count; ++i) {
			msg.input().readInt();
			names += (i == 0 ? ": " : ", ") + msg.input().readUTF();
		}
		MainCanvas.showMessage(count + " hàng xóm" + names);
	}
}
