/*
 * Keeps a shared list of rings that each grow from where the pointer was pressed. update starts a
 * ring whenever MainCanvas.pointerPressedFlag is set, ages every ring and drops the old ones;
 * paint draws what remains in white, and stopAll empties the list.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * Touch feedback: a ring grows where the pointer went down and fades after a few frames.
 */
public final class Effects {
	private static Vector rings = new Vector();

	public final void update() {
		if (MainCanvas.pointerPressedFlag) {
			rings.addElement(new IntPoint(MainCanvas.pointerX, MainCanvas.pointerY, 0));
		}
		// The loop walks backwards so that removing a ring does not shift rings it has yet to
		// visit.
		for (int i = rings.size() - 1; i >= 0; --i) {
			final IntPoint ring = (IntPoint) rings.elementAt(i);
			// A new ring reaches age 1 in the same update that adds it, and it is removed once its
			// age passes 8, so it is painted at ages 1 to 8.
			if (++ring.third > 8) {
				rings.removeElementAt(i);
			}
		}
	}

	public final void paint(final Graphics g) {
		MainCanvas.setupClip(g);
		g.setColor(0xFFFFFF);
		for (int i = 0; i < rings.size(); ++i) {
			final IntPoint ring = (IntPoint) rings.elementAt(i);
			// The radius is twice the age, so at age 8 the circle is 32 pixels across.
			final int r = ring.third * 2;
			g.drawArc(ring.first - r, ring.second - r, 2 * r, 2 * r, 0, 360);
		}
	}

	public static void stopAll() {
		rings.removeAllElements();
	}
}
