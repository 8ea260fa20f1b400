/*
 * Saves the current session through the shared FarmScreen instance when performed.
 */
package unnamed;

final class SessionSaveAction implements ActionListener {
	@Override
	public final void perform() {
		FarmScreen.getInstance().saveSession();
	}
}
