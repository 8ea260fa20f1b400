/*
 * Menu action that shows the fixed message it was created with.
 */
package unnamed;

final class ShowMessageAction implements ActionListener {
	private String message;

	public ShowMessageAction(final String message) {
		this.message = message;
	}

	public final void perform() {
		main.MainCanvas.showMessage(this.message);
	}
}
