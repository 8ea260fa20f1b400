package unnamed;

/**
 * Sends command -87 with no payload through a freshly created module.
 */
final class ReloadDataAction implements ActionListener {
	public final void run() {
		final NetworkModule module = ModuleFactory.create();
		module.setCommand((byte) -87);
		module.send();
	}
}
