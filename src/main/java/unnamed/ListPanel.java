package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * A pop-up list of text lines taken from a source: Clear empties it, Refresh takes the
 * source's lines again, Release closes it and drops its lines; close only closes it.
 */
public final class ListPanel extends Popup {
	private final String title;
	private final Vector source;
	private final Vector lines = new Vector();

	public ListPanel(final String title, final Vector source) {
		this.title = title;
		this.source = source;
		leftCommand = new MenuItem(Strings.resetLabel, new RefreshAction(this));
		middleCommand = new MenuItem("Xóa", new ClearAction(this));
		rightCommand = new MenuItem(Strings.closeLabel, new ReleaseAction(this));
	}

	public final void open() {
		refresh();
		MainCanvas.popup = this;
	}

	public final void clear() {
		lines.removeAllElements();
	}

	public final void refresh() {
		clear();
		for (int i = 0; i < source.size(); ++i) {
			lines.addElement(source.elementAt(i).toString());
		}
	}

	public final void release() {
		clear();
		close();
	}

	public final void close() {
		if (MainCanvas.popup == this) {
			MainCanvas.closeScreen();
		}
	}

	public final void paint(final Graphics g) {
		final int lineHeight = MainCanvas.fontSecondary.height() + 1;
		final int top = TitlePanel.getInstance().paintBox(g, title, lines.size() * lineHeight);
		for (int i = 0; i < lines.size(); ++i) {
			MainCanvas.fontSecondary.drawString(g, (String) lines.elementAt(i), 14, top + i * lineHeight, 0);
		}
		super.paint(g);
	}
}
