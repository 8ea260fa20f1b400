/*
 * Sends command 11 with the captured PlayerInfo's id, after the cursor bytes that beginCmd adds.
 */
package unnamed;

final class PlayerInfoSendAction implements ActionListener {
    private final PlayerInfo screen;

    PlayerInfoSendAction(PlayerInfo screen) {
        this.screen = screen;
    }

    public final void perform() {
        NetworkSender.getInstance().sendCmd11(this.screen.id);
    }
}
