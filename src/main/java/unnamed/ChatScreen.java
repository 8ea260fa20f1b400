/*
 * Keeps the last thirty chat lines and draws them upward from the input line, newest at the
 * bottom, wrapping each one to the screen width. The input field is focused from the start, and
 * selecting the screen sets editing before opening the field's editor.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * The chat: the lines said lately over an input line. Fire types into the input, Send says it,
 * the star key (ChatClearAction) empties it, Back returns to the world.
 */
public final class ChatScreen extends Screen {
	private static ChatScreen instance;
	public static boolean editing;
	public final InputField input = new InputField("Nói", 100, false);
	private final Vector lines = new Vector();

	public static ChatScreen getInstance() {
		if (instance == null) {
			instance = new ChatScreen();
		}
		return instance;
	}

	public ChatScreen() {
		input.setFocused(true);
		leftCommand = new MenuItem("Gửi", new ActionListener() {
			public void perform() {
				// Empty input sends nothing, and after a send the field is cleared for the next
				// line.
				if (input.getText().length() > 0) {
					GameActions.sendChat(input.getText());
					input.setText("");
				}
			}
		});
		middleCommand = new MenuItem("Xóa", new ChatClearAction(this));
		rightCommand = new MenuItem(Strings.backLabel, new ActionListener() {
			public void perform() {
				GameScreen.getInstance().show();
			}
		});
	}

	public final void addLine(final String line) {
		lines.addElement(line);
		// Past thirty lines the oldest one is dropped.
		if (lines.size() > 30) {
			lines.removeElementAt(0);
		}
	}

	protected final void onSelect() {
		editing = true;
		input.edit();
	}

	public final void paintScreen(final Graphics g) {
		Painter.fillBackground(g);
		final int lineHeight = MainCanvas.fontSecondary.height() + 1;
		// Leaves two line heights and 12 px above the soft keys for the input: a height of 320, a
		// bar of 20 and a line of 13 give 262.
		final int inputTop = MainCanvas.screenHeight - MainCanvas.softKeyHeight - 2 * lineHeight - 12;
		int y = inputTop - lineHeight;
		for (int i = lines.size() - 1; i >= 0 && y > 0; --i) {
			final String[] wrapped = MainCanvas.fontSecondary.wrap((String) lines.elementAt(i), MainCanvas.screenWidth - 8);
			// Wrapped pieces are drawn bottom-up so that each message still reads top-down, and
			// drawing stops once y reaches the top.
			for (int j = wrapped.length - 1; j >= 0 && y > 0; --j, y -= lineHeight) {
				MainCanvas.fontSecondary.drawString(g, wrapped[j], 4, y, 0);
			}
		}
		input.paint(g, 4, inputTop, MainCanvas.screenWidth - 8);
		super.paintScreen(g);
	}
}
