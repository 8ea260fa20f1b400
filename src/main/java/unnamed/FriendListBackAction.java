package unnamed;

/**
 * Back, given by load(true): leaves the list and drops the cached copy, so the next open asks
 * the server again.
 */
final class FriendListBackAction implements ActionListener {
	private final FriendListScreen screen;

	FriendListBackAction(final FriendListScreen screen) {
		this.screen = screen;
	}

	public final void perform() {
		FriendListScreen.clearCache();
		FriendListScreen.close(screen);
	}
}
