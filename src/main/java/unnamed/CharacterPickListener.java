package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import main.GameMidlet;
import main.MainCanvas;

/**
 * The character list's choice: picking a name remembers its index and switches to that account;
 * "Trở về" goes back to the game without switching.
 */
final class CharacterPickListener implements CommandListener {
	CharacterPickListener(final CharacterListAction action) {
	}

	public final void commandAction(final Command command, final Displayable displayable) {
		GameMidlet.display.setCurrent(MainCanvas.instance);
		MainCanvas.instance.setFullScreenMode(true);
		if (command == List.SELECT_COMMAND) {
			GameActions.selectedCharIndex = ((List) displayable).getSelectedIndex();
			final String[] account = (String[]) AccountList.getAll().elementAt(GameActions.selectedCharIndex);
			GameActions.switchAccount(account[0], account[1]);
		}
	}
}
