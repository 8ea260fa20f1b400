package unnamed;

/**
 * A slot of the table's bet sheet: its kind (0 empty) and the id put on it.
 */
public final class SeedSlot {
	public byte kind;
	public byte id;
}
