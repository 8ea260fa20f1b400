/*
 * A pop-up that shows a title over word-wrapped text, with OK and Close soft keys. show replaces
 * the text, raises both flags and makes this dialog MainCanvas.popup. hide lowers the flags and
 * closes the front view only when this dialog still owns it. handle hides the dialog before
 * running its action.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * A small pop-up with a title, a text and one action: OK (PopupHandleAction) runs the action
 * and hides it, Close (PopupResetAction) hides it and runs onClose.
 */
public final class PopupDialog extends Popup {
	public static ActionListener onClose;
	public boolean active;
	public boolean visible;
	private final String title;
	private String text;
	private final ActionListener action;

	public PopupDialog(final String title, final String text, final ActionListener action) {
		this.title = title;
		this.text = text;
		this.action = action;
		leftCommand = new MenuItem(Strings.okLabel, new PopupHandleAction(this));
		rightCommand = new MenuItem(Strings.closeLabel, new PopupResetAction(this));
	}

	public final void show(final String text) {
		this.text = text;
		visible = active = true;
		MainCanvas.popup = this;
	}

	public final void hide() {
		visible = active = false;
		// This check stops a dialog that is no longer in front from closing whatever replaced it.
		if (MainCanvas.popup == this) {
			MainCanvas.closeScreen();
		}
	}

	public static void handle(final PopupDialog dialog) {
		// Hiding first lets an action that opens another pop-up keep it open.
		dialog.hide();
		if (dialog.action != null) {
			dialog.action.perform();
		}
	}

	public final void update() {
		// Once visible has been cleared, the next update hides the dialog instead of reading keys.
		if (!visible) {
			hide();
			return;
		}
		super.update();
	}

	public final void paint(final Graphics g) {
		final String[] lines = MainCanvas.fontPrimary.wrap(text, MainCanvas.screenWidth - 30);
		final int top = TitlePanel.getInstance().paintBox(g, title, lines.length * MainCanvas.fontPrimary.height());
		for (int i = 0; i < lines.length; ++i) {
			MainCanvas.fontPrimary.drawString(g, lines[i], MainCanvas.screenWidth / 2, top + i * MainCanvas.fontPrimary.height(), 2);
		}
		super.paint(g);
	}
}
