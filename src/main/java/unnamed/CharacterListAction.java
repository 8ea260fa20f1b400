/*
 * Shows the saved account names in an implicit LCDUI List, with the last chosen row preselected
 * and a back command; the choice goes to CharacterPickListener. With no saved accounts it only
 * shows a hint message.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.List;

import main.GameMidlet;

final class CharacterListAction implements ActionListener {
	public final void perform() {
		if(AccountList.getAll().size() == 0) {
			main.MainCanvas.showMessage("Chọn menu -> thêm vào");
		} else {
			List list = new List("Chọn nhân vật", List.IMPLICIT);
			Vector accounts = AccountList.getAll();

			for(int i = 0; i < accounts.size(); ++i) {
				list.append(((String[])accounts.elementAt(i))[0], null);
			}

			// Resets a remembered index that is past the end of a shorter list, since
			// List.setSelectedIndex rejects out-of-range indices.
			if(GameActions.selectedCharIndex >= list.size()) {
				GameActions.selectedCharIndex = 0;
			}

			list.setSelectedIndex(GameActions.selectedCharIndex, true);
			list.addCommand(new Command("Trở về", Command.BACK, 1));
			list.setCommandListener(new CharacterPickListener(this));
			Display.getDisplay(GameMidlet.midlet).setCurrent(list);
		}
	}
}
