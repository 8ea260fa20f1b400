/*
 * Closes the menu, stops every effect, then sends command 28 with no payload.
 */
package unnamed;

final class LogoutAction implements ActionListener {
	public final void perform() {
		main.MainCanvas.closeMenu();
		Effects.stopAll();
		NetworkSender.getInstance().sendCmd28();
	}
}
