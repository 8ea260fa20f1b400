package unnamed;

import java.util.Vector;

/**
 * The player logged in (GameMidlet.player): id, name, money and the items the server listed.
 */
public final class PlayerInfo {
	public int id;
	public String name = "";
	public int credits;
	public Vector items = new Vector();
}
