package unnamed;

/**
 * The game menu's Select: opens the chosen game. Its statics let the farm's tool threads wait
 * between requests.
 */
public final class MenuAction implements ActionListener {
	private final GameMenuScreen screen;

	public MenuAction(final GameMenuScreen screen) {
		this.screen = screen;
	}

	public final void perform() {
		GameMenuScreen.selectGame(screen.selectedIndex);
	}

	public static void sleep(final int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * A short pause between two plots, so the farm screen shows each change.
	 */
	public static void pause() {
		sleep(150);
	}
}
