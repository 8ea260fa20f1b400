package unnamed;

/**
 * A grid of item slots: how many each slot holds and the selected slot.
 */
public class ItemGrid {
	public int[] counts = new int[0];
	public int selected;
}
