/*
 * Clears the owning chat screen's input text, resets the shared static editing flag and gives the
 * input focus again.
 */
package unnamed;

final class ChatClearAction implements ActionListener {
	private ChatScreen owner;

	ChatClearAction(ChatScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void perform() {
		owner.input.setText("");
		ChatScreen.editing = false;
		owner.input.setFocused(true);
	}
}
