package unnamed;

import main.MainCanvas;

/**
 * The info dialog's Back: closes it and tells the server which page it came back from (its
 * flags); the server answers with that page.
 */
final class DialogBackAction implements ActionListener {
	private final byte flags;

	DialogBackAction(final byte flags) {
		this.flags = flags;
	}

	public final void perform() {
		MainCanvas.closeScreen();
		NetworkSender.getInstance().sendCmd7(flags);
	}
}
