package unnamed;

/**
 * Takes the card table's packets off the connection (GameState.connection.handler).
 */
public interface PacketHandler {
	void handlePacket(Packet packet);
}
