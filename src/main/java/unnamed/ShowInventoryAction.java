/*
 * Closes the menu and requests the current player's data by id.
 */
package unnamed;

import main.GameMidlet;

final class ShowInventoryAction implements ActionListener {
    public final void perform() {
        main.MainCanvas.closeMenu();
        GameClient.getInstance().requestPlayer(GameMidlet.player.id);
    }
}
