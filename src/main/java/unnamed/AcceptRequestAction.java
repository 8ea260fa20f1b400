package unnamed;

import java.io.IOException;

/**
 * Accepts a friend request: tells the server and forgets the cached friend list.
 */
final class AcceptRequestAction implements ActionListener {
	private final int senderId;

	AcceptRequestAction(final int senderId) {
		this.senderId = senderId;
	}

	public final void perform() {
		final NetworkModule module = ModuleFactory.create();
		module.begin((byte) -75);
		try {
			module.packet.writer().writeInt(senderId);
		} catch (IOException e) {
		}
		module.send();
		FriendListScreen.clearCache();
	}
}
