package unnamed;

import java.util.Vector;

final class BuildMainMenuAction implements ActionListener {
    /**
     * Shows a five-entry menu whose third entry is the shared menu item owned by PlayerScreen.
     */
    public final void perform() {
        Vector menu = new Vector();
        menu.addElement(new MenuItem(Strings.logoutLabel, new LogoutAction()));
        menu.addElement(new MenuItem(Strings.logLabel, new ShowLogAction()));
        menu.addElement(PlayerScreen.getInstance().menuItem);
        menu.addElement(new MenuItem(Strings.inventoryLabel, new ShowInventoryAction()));
        menu.addElement(new MenuItem(Strings.resetLabel, new ReloadDataAction()));
        main.MainCanvas.menuManager.show(menu, 0);
    }
}
