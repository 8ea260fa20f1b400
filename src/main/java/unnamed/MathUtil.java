package unnamed;

import java.util.Random;

public final class MathUtil {
	private static final Random random = new Random();

	/**
	 * A number from 0 to n - 1, or 0 when n is not positive.
	 */
	public static int random(final int n) {
		return n <= 0 ? 0 : (random.nextInt() & 0x7FFFFFFF) % n;
	}

	public static int abs(final int n) {
		return n < 0 ? -n : n;
	}
}
