package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * The login screen, the first one: a name and a password field (up and down move between them,
 * fire types into the focused one) and a menu on the left soft key with adding the typed account
 * and choosing a saved character to play.
 */
public final class MainScreen extends Screen {
	private static MainScreen instance;
	public final InputField usernameField = new InputField("Tài khoản", 32, false);
	public final InputField passwordField = new InputField("Mật khẩu", 32, true);
	/**
	 * Describes the handset; its hash goes to the server before each login.
	 */
	public final String clientInfo = System.getProperty("microedition.platform") + "/" + System.getProperty("microedition.profiles");
	public long lastActionTime;
	private String status = "";

	public static MainScreen getInstance() {
		if (instance == null) {
			instance = new MainScreen();
		}
		return instance;
	}

	public MainScreen() {
		usernameField.setFocused(true);
		leftCommand = new MenuItem(Strings.menuLabel, new ActionListener() {
			public void perform() {
				final Vector items = new Vector();
				items.addElement(new MenuItem("Thêm tài khoản", new AddAccountAction(MainScreen.this)));
				items.addElement(new MenuItem("Chọn nhân vật", new CharacterListAction()));
				MainCanvas.menuManager.show(items, 0);
			}
		});
	}

	/**
	 * Shows the login screen again, as after logging out.
	 */
	public final void open() {
		MainCanvas.hideLoading();
		show();
	}

	/**
	 * Tells how long ago the last action was asked for.
	 */
	public final void update() {
		if (lastActionTime > 0) {
			status = "Đã chờ " + (System.currentTimeMillis() - lastActionTime) / 1000 + " giây";
		}
	}

	public final void handleInput() {
		if (MainCanvas.consumeKeyPress(2) || MainCanvas.consumeKeyPress(8)) {
			usernameField.setFocused(!usernameField.focused);
			passwordField.setFocused(!usernameField.focused);
		} else if (MainCanvas.consumeKeyPress(5)) {
			(usernameField.focused ? usernameField : passwordField).edit();
		} else {
			super.handleInput();
		}
	}

	public final void paintScreen(final Graphics g) {
		MainCanvas.renderer.paint(g);
		final int w = MainCanvas.screenWidth - 30;
		final int top = MainCanvas.screenHeight / 5;
		MainCanvas.fontTertiary.drawString(g, "Đăng nhập", MainCanvas.screenWidth / 2, top - MainCanvas.fontTertiary.height() - 6, 2);
		usernameField.paint(g, 15, top, w);
		passwordField.paint(g, 15, top + 2 * MainCanvas.fontPrimary.height() + 12, w);
		MainCanvas.fontSecondary.drawString(g, status, MainCanvas.screenWidth / 2, top + 4 * MainCanvas.fontPrimary.height() + 24, 2);
		super.paintScreen(g);
	}
}
