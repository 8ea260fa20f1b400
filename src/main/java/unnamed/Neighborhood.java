package unnamed;

import java.io.IOException;

import main.MainCanvas;

/**
 * The farms around the player's: the neighbour list, whose names the ticker shows.
 */
public final class Neighborhood {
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
