/*
 * Does nothing when performed; usable wherever an ActionListener is required but no effect is
 * wanted.
 */
package unnamed;

final class NoOpAction implements ActionListener {
	@Override
	public final void perform() {
	}
}
