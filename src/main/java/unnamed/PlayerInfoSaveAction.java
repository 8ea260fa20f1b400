/*
 * Passes the captured PlayerInfo to PlayerScreen.select when performed.
 */
package unnamed;

final class PlayerInfoSaveAction implements ActionListener {
    private final PlayerInfo screen;

    PlayerInfoSaveAction(PlayerInfo screen) {
        this.screen = screen;
    }

    public final void perform() {
        PlayerScreen.select(this.screen);
    }
}
