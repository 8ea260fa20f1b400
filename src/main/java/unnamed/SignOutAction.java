package unnamed;

/**
 * The farm menu's "Đăng xuất": logs out as the main menu's log-out does.
 */
final class SignOutAction implements ActionListener {
	public final void perform() {
		new LogoutAction().perform();
	}
}
