package unnamed;

/**
 * A sender made on demand (ModuleFactory) for one command.
 */
public class NetworkModule extends PacketSender {
}
