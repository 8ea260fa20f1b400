/*
 * Holds a text value that the canvas draws and hands editing to the handset's TextBox. edit
 * records this field in MainCanvas.inputField and opens a new box seeded with the current text.
 * commandAction copies the box's string back only for OK, then restores the canvas in full-screen
 * mode. paint draws the label, a box coloured by focus, and the text, masked in password mode.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import main.GameMidlet;
import main.MainCanvas;

/**
 * A one-line text field on the canvas. edit opens the handset's own text box for it; OK keeps
 * what was typed and Back leaves the text as it was, both returning to the canvas.
 */
public final class InputField implements CommandListener {
	public final String label;
	private final int maxLength;
	private final boolean password;
	private String text = "";
	public boolean focused;
	private TextBox box;
	private Command okCommand;

	public InputField(final String label, final int maxLength, final boolean password) {
		this.label = label;
		this.maxLength = maxLength;
		this.password = password;
	}

	public final String getText() {
		return text;
	}

	public final void setText(final String text) {
		// Null becomes an empty string, so getText and paint never see null.
		this.text = text == null ? "" : text;
	}

	public final void setFocused(final boolean focused) {
		this.focused = focused;
	}

	public final void edit() {
		MainCanvas.inputField = this;
		box = new TextBox(label, text, maxLength, password ? TextField.PASSWORD : TextField.ANY);
		// A new OK command is made on each edit; commandAction tells OK from Back by comparing
		// against this instance.
		okCommand = new Command(Strings.okLabel, Command.OK, 1);
		box.addCommand(okCommand);
		box.addCommand(new Command(Strings.backLabel, Command.BACK, 1));
		box.setCommandListener(this);
		GameMidlet.display.setCurrent(box);
	}

	public final void commandAction(final Command command, final Displayable displayable) {
		if (command == okCommand) {
			// The text is taken from the box only here; Back leaves the earlier text unchanged.
			setText(box.getString());
		}
		GameMidlet.display.setCurrent(MainCanvas.instance);
		// Full-screen mode is set again because the canvas is being shown anew after the TextBox.
		MainCanvas.instance.setFullScreenMode(true);
	}

	public final void paint(final Graphics g, final int x, final int y, final int width) {
		// The box is the primary font's height plus 6, which leaves 3 pixels around text drawn at
		// boxY + 3.
		final int h = MainCanvas.fontPrimary.height() + 6;
		MainCanvas.fontSecondary.drawString(g, label, x, y, 0);
		final int boxY = y + MainCanvas.fontSecondary.height() + 2;
		g.setColor(focused ? 0x3F6FA8 : 0x1C2D4F);
		g.fillRect(x, boxY, width, h);
		g.setColor(focused ? 0xFFE27A : 0x8FB3E0);
		g.drawRect(x, boxY, width, h);
		String shown = text;
		// One asterisk is drawn per character, so the length of the text stays visible.
		if (password) {
			shown = "";
			for (int i = 0; i < text.length(); ++i) {
				shown += "*";
			}
		}
		MainCanvas.fontPrimary.drawString(g, shown, x + 3, boxY + 3, 0);
	}
}
