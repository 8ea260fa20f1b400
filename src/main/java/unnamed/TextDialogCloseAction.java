/*
 * An action that closes the current screen through MainCanvas.closeScreen when performed.
 */
package unnamed;

import main.MainCanvas;

/**
 * The info dialog's Close.
 */
final class TextDialogCloseAction implements ActionListener {
	TextDialogCloseAction(final TextDialog dialog) {
	}

	public final void perform() {
		MainCanvas.closeScreen();
	}
}
