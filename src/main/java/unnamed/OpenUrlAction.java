/*
 * Opens a stored address through GameMidlet.openUrl; the no-argument constructor supplies a fixed
 * portal address.
 */
package unnamed;

import main.GameMidlet;

final class OpenUrlAction implements ActionListener {
	private String url;

	public OpenUrlAction(String url) {
		this.url = url;
	}

	public OpenUrlAction() {
		this("http://" + "portal.example" + "/");
	}

	@Override
	public final void perform() {
		GameMidlet.openUrl(url);
	}
}
