/*
 * Stops the game through the static GameController.stop when performed.
 */
package unnamed;

final class StopAction implements ActionListener {
	@Override
	public final void perform() {
		GameController.stop();
	}
}
