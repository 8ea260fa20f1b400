package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * A form to write a message to a player: fire types it, Send (FormUpdateAction) sends it and
 * lists it in the form's panel of sent lines, the star key (SendNameAction) sends it as a name,
 * Exit (FormExitAction) closes the panel and leaves.
 */
public final class FormScreen extends Screen {
	private final InputField field = new InputField("Tin nhắn", 100, false);
	private final Vector sent = new Vector();
	private final ListPanel panel = new ListPanel("Đã gửi", sent);
	private final String recipient;
	private final Screen previous;

	public FormScreen(final String recipient, final Screen previous) {
		this.recipient = recipient;
		this.previous = previous;
		field.setFocused(true);
		MainCanvas.inputField = field;
		leftCommand = new MenuItem("Gửi", new FormUpdateAction(this));
		middleCommand = new MenuItem("Gửi tên", new SendNameAction());
		rightCommand = new MenuItem(Strings.exitLabel, new FormExitAction(this));
	}

	public static ListPanel getPanel(final FormScreen form) {
		return form.panel;
	}

	public static void update(final FormScreen form) {
		if (form.field.getText().length() == 0) {
			return;
		}
		GameActions.sendChat("@" + form.recipient + " " + form.field.getText());
		form.sent.addElement(form.field.getText());
		form.field.setText("");
		form.panel.open();
	}

	public final void dismiss() {
		previous.show();
	}

	protected final void onSelect() {
		field.edit();
	}

	public final void paintScreen(final Graphics g) {
		Painter.fillBackground(g);
		MainCanvas.fontTertiary.drawString(g, recipient, MainCanvas.screenWidth / 2, 4, 2);
		field.paint(g, 6, 10 + MainCanvas.fontTertiary.height(), MainCanvas.screenWidth - 12);
		super.paintScreen(g);
	}
}
