package unnamed;

/**
 * A screen of the larger program that this client never opens; MainCanvas only lays it out
 * again when it is showing.
 */
public final class MapScreen extends Screen {
	public static MapScreen instance;

	public final void refreshLayout() {
	}
}
