package unnamed;

/**
 * A screen of the larger program that this client never opens; MainCanvas only lays it out
 * again when it is showing.
 */
public final class ListScreen2 extends Screen {
	public static ListScreen2 instance;

	public final void refreshLayout() {
	}
}
