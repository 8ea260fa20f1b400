package unnamed;

/**
 * Exit of the main list: leaves it for the world.
 */
final class FriendListExitAction implements ActionListener {
	private final FriendListScreen screen;

	FriendListExitAction(final FriendListScreen screen) {
		this.screen = screen;
	}

	public final void perform() {
		screen.parentScreen = null;
		FriendListScreen.close(screen);
	}
}
