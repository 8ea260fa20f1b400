/*
 * Sends the input field text as command 18, then shows the sent notice.
 */
package unnamed;

final class SendNameAction implements ActionListener {
	public final void perform() {
		NetworkSender.getInstance().sendCmd18(main.MainCanvas.inputField.getText());
		main.MainCanvas.showMessage(Strings.sentNotice);
	}
}
