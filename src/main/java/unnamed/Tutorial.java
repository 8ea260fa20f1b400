package unnamed;

/**
 * A guided tour that runs over the screen while active; this client starts none.
 */
public final class Tutorial {
	public boolean active;
	public int step;

	public final void update() {
	}

	public final void advance() {
		++step;
	}
}
