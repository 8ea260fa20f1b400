package unnamed;

/**
 * A sprite that a town command can target; busy from startTime while a bought service runs.
 */
public class TargetSprite extends MovableSprite {
	public boolean busy;
	public long startTime;
}
