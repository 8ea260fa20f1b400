package unnamed;

/**
 * A card of the hand (0 to 51: rank then suit) and whether it is picked for the next play.
 */
public final class Slot {
	private static final String RANKS = "34567890JQKA2";
	private static final String SUITS = "bctr";
	public final byte card;
	public boolean picked;

	public Slot(final byte card) {
		this.card = card;
	}

	public final String label() {
		return name(card);
	}

	public static String name(final byte card) {
		final int value = card & 0xFF;
		final char rank = RANKS.charAt(value % 13);
		return (rank == '0' ? "10" : "" + rank) + SUITS.charAt(value / 13 % 4);
	}
}
