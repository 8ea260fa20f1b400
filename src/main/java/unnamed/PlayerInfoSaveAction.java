package unnamed;

final class PlayerInfoSaveAction implements ActionListener {
    private final PlayerInfo screen;

    PlayerInfoSaveAction(PlayerInfo screen) {
        this.screen = screen;
    }

    public final void perform() {
        // The returned instance is discarded; only select is used.
        PlayerScreen.getInstance();
        PlayerScreen.select(this.screen);
    }
}
