package unnamed;

/**
 * How the handset's keys are read: state 0 by key code, 1 by game action, 3 the commands of a
 * handset without soft keys; the flag says the digit keys carry no game action.
 */
public final class StateSwitcher {
	public static int state;
	public static boolean digitsFree;

	public static void setState(final int state) {
		StateSwitcher.state = state;
	}

	public static void setFlag(final boolean digitsFree) {
		StateSwitcher.digitsFree = digitsFree;
	}
}
