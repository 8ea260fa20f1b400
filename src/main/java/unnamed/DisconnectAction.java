/*
 * Menu action that, while a sprite is selected, closes the current screen and sends a disconnect
 * for that sprite's object id.
 */
package unnamed;

final class DisconnectAction implements ActionListener {
	public final void perform() {
		if (Selection.current != null) {
			main.MainCanvas.closeScreen();
			Commands.getInstance().disconnect(TownScreen.sessionId,
					((MovableSprite) Selection.current).objectId);
		}
	}
}
