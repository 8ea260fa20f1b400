package unnamed;

/**
 * Takes the farm's packets off the connection (ConnectionManager.farmListener).
 */
public interface MessageListener {
	void onMessage(Packet msg);
}
