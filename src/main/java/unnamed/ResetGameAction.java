/*
 * Sends game action 9 through GameClient, then closes the menu.
 */
package unnamed;

final class ResetGameAction implements ActionListener {
    public final void perform() {
        GameClient.getInstance().sendAction(9);
        main.MainCanvas.closeMenu();
    }
}
