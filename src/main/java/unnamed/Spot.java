package unnamed;

/**
 * A place where an actor may stand; occupant is the id of who stands there, 0 for nobody.
 */
public final class Spot extends Entity {
	public int occupant;

	public Spot(final int x, final int y) {
		this.x = x;
		this.y = y;
	}
}
