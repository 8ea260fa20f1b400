package unnamed;

/**
 * What the town screen's cursor has selected, or null.
 */
public final class Selection {
	public static Object current;
}
