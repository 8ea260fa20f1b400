package unnamed;

import main.MainCanvas;

/**
 * The game menu's Back: leaves the card games through the application chooser.
 */
public final class MenuBackAction implements ActionListener {
	public final void perform() {
		MenuState.inGameMenu = true;
		MainCanvas.instance.showAppChooser(0);
	}
}
