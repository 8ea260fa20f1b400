/*
 * Asks GameClient to feed the player held in PlayerScreen.selectedPlayer.
 */
package unnamed;

final class FeedAction implements ActionListener {
    public final void perform() {
        GameClient.getInstance().requestFeed(PlayerScreen.selectedPlayer.id);
    }
}
