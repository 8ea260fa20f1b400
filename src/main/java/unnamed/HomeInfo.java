package unnamed;

/**
 * The player's home (GameMidlet.home), made anew for each account.
 */
public final class HomeInfo {
}
