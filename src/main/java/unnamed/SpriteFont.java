package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One of the canvas's eight text styles, drawn with the handset's own fonts. drawString's anchor
 * is 0 for left, 1 for right and 2 for centre.
 */
public final class SpriteFont {
	private static final int[] SIZES = { Font.SIZE_MEDIUM, Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_SMALL, Font.SIZE_LARGE, Font.SIZE_LARGE, Font.SIZE_SMALL, Font.SIZE_MEDIUM };
	private static final int[] STYLES = { Font.STYLE_PLAIN, Font.STYLE_PLAIN, Font.STYLE_BOLD, Font.STYLE_BOLD, Font.STYLE_PLAIN, Font.STYLE_BOLD, Font.STYLE_ITALIC, Font.STYLE_ITALIC };
	private static final int[] COLORS = { 0xFFFFFF, 0xE0E0E0, 0xFFE27A, 0xFFFFFF, 0xFFFFFF, 0xFFE27A, 0xB0D0FF, 0xB0D0FF };
	private final Font font;
	private final int color;

	public SpriteFont(final int style) {
		font = Font.getFont(Font.FACE_SYSTEM, STYLES[style], SIZES[style]);
		color = COLORS[style];
	}

	public final int height() {
		return font.getHeight();
	}

	public final int stringWidth(final String text) {
		return font.stringWidth(text);
	}

	public final void drawString(final Graphics g, final String text, final int x, final int y, final int align) {
		if (text == null) {
			return;
		}
		g.setFont(font);
		g.setColor(color);
		g.drawString(text, x, y, Graphics.TOP | (align == 1 ? Graphics.RIGHT : align == 2 ? Graphics.HCENTER : Graphics.LEFT));
	}

	/**
	 * Breaks the text at its newlines and between words so that no line is wider than width; a
	 * single word wider than that stands on a line of its own.
	 */
	public final String[] wrap(final String text, final int width) {
		final Vector lines = new Vector();
		int start = 0;
		while (start <= text.length()) {
			int end = text.indexOf('\n', start);
			if (end == -1) {
				end = text.length();
			}
			String line = "";
			int word = start;
			while (word < end) {
				int space = text.indexOf(' ', word);
				if (space == -1 || space > end) {
					space = end;
				}
				final String next = line.length() == 0 ? text.substring(word, space) : line + " " + text.substring(word, space);
				if (line.length() > 0 && font.stringWidth(next) > width) {
					lines.addElement(line);
					line = text.substring(word, space);
				} else {
					line = next;
				}
				word = space + 1;
			}
			lines.addElement(line);
			start = end + 1;
		}
		final String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
