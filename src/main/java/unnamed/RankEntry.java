package unnamed;

/**
 * A row of the rankings: a name, a score and a level.
 */
public final class RankEntry {
	public String name;
	public int score;
	public int level;
}
