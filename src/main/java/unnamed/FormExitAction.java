/*
 * Closes the panel that FormScreen.getPanel returns for the owner, then dismisses the owning form
 * screen.
 */
package unnamed;

final class FormExitAction implements ActionListener {
	private FormScreen owner;

	FormExitAction(FormScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void perform() {
		FormScreen.getPanel(owner).close();
		owner.dismiss();
	}
}
