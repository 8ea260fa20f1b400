/*
 * Runs the static FormScreen.update on the form screen given at construction.
 */
package unnamed;

final class FormUpdateAction implements ActionListener {
	private FormScreen owner;

	FormUpdateAction(FormScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void perform() {
		FormScreen.update(owner);
	}
}
