/*
 * Closes the menu, then sends command 6, which carries no payload.
 */
package unnamed;

final class ShowLogAction implements ActionListener {
    public final void perform() {
        main.MainCanvas.closeMenu();
        NetworkSender.getInstance().requestLog();
    }
}
