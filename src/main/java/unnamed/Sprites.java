package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The table of small pictures that items, badges, avatars and actors draw by id. Each entry is
 * made on first use; without art of its own it is a blank square strip of eight frames.
 */
public final class Sprites {
	public static Sprite[] all = new Sprite[256];

	public static Sprite get(final short id) {
		final int index = id & 0xFF;
		if (all[index] == null) {
			final int size = 16 * Widget.scale;
			all[index] = new Sprite(0, 0, index, -1, Image.createImage(size * 8, size), 8);
		}
		return all[index];
	}

	public static Sprite get(final byte id) {
		return get((short) id);
	}

	public static Sprite getFrame(final short id) {
		return get(id);
	}

	public static Sprite animation(final int id) {
		return get((short) id);
	}

	public static Sprite image(final int id) {
		return get((short) id);
	}

	public static void draw(final Graphics g, final int id, final int x, final int y, final int anchor) {
		get((short) id).draw(g, x, y, anchor);
	}

	static {
		for (int i = 0; i < 128; ++i) {
			get((short) i);
		}
	}
}
