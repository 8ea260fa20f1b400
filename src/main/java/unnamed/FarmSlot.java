package unnamed;

/**
 * An area of the world: its type, which is also its number, and its name.
 */
public final class FarmSlot {
	public final int type;
	public final String name;

	public FarmSlot(final int type, final String name) {
		this.type = type;
		this.name = name;
	}
}
