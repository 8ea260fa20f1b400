package unnamed;

/**
 * Back from a list that an option opened: shows the main list again from the cache.
 */
final class FriendListReturnAction implements ActionListener {
	private final FriendListScreen screen;

	FriendListReturnAction(final FriendListScreen screen, final int flags, final byte displayType) {
		this.screen = screen;
	}

	public final void perform() {
		screen.load(false);
	}
}
