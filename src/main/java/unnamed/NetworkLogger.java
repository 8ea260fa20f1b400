package unnamed;

/**
 * Prints one line for each packet in or out, timed from the connection's start, when the system
 * property net.log is true.
 */
public final class NetworkLogger {
	private static NetworkLogger instance;
	private long started;
	private boolean enabled;

	public static NetworkLogger getInstance() {
		if (instance == null) {
			instance = new NetworkLogger();
		}
		return instance;
	}

	public final void start() {
		started = System.currentTimeMillis();
		enabled = "true".equals(System.getProperty("net.log"));
	}

	public final void log(final String direction, final Packet packet) {
		if (enabled) {
			System.out.println((System.currentTimeMillis() - started) + " " + direction + " " + packet.command);
		}
	}
}
