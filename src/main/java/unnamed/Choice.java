package unnamed;

/**
 * An option given with an item's use.
 */
public final class Choice {
	public final int value;

	public Choice(final int value) {
		this.value = value;
	}
}
