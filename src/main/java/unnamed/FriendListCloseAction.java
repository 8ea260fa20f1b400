package unnamed;

/**
 * Close: leaves the list for the screen it was opened from.
 */
final class FriendListCloseAction implements ActionListener {
	private final FriendListScreen screen;

	FriendListCloseAction(final FriendListScreen screen) {
		this.screen = screen;
	}

	public final void perform() {
		FriendListScreen.close(screen);
	}
}
