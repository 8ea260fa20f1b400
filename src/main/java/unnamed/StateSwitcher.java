package unnamed;

/**
 * Where MainCanvas tells how the handset's keys are read: state 0 by key code, 1 by game action,
 * 3 the commands of a handset without soft keys; the flag says the digit keys carry no game
 * action. Nothing in this client reads them back.
 */
public final class StateSwitcher {
	public static void setState(final int state) {
	}

	public static void setFlag(final boolean digitsFree) {
	}
}
