/*
 * Menu action that creates a network module and sends command -87 without adding any data.
 */
package unnamed;

final class ReloadDataAction implements ActionListener {
	public final void perform() {
		final NetworkModule module = ModuleFactory.create();
		module.begin((byte) -87);
		module.send();
	}
}
