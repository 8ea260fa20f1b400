package unnamed;

/**
 * A screen of the larger program that this client never opens; MainCanvas only lays it out
 * again when it is showing.
 */
public final class ListScreen2 extends Screen {
	public static ListScreen2 instance;

	public static ListScreen2 getInstance() {
		if (instance == null) {
			instance = new ListScreen2();
		}
		return instance;
	}

	public final void refreshLayout() {
	}
}
