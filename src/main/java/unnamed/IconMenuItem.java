/*
 * A menu entry that draws a stored item's icon and, when activated while it is the selected entry
 * and info is enabled, fills the item menu's info lines with the item's description, amount and
 * the player's credits.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

/**
 * Used for showing an icon with the selected item
 */
final class IconMenuItem extends MenuItem {
    
    private final Item item;
    private final int index;

    IconMenuItem(String label, ActionListener listener, Item item, int index) {
        super(label, listener);
        this.item = item;
        this.index = index;
    }

    /**
     * Draw the icon at specified position
     */
    public void drawIcon(Graphics g, int x, int y) {
        // Centres the sprite inside an iconSize square whose top-left corner is (x, y).
        Sprites.all[item.iconIndex].draw(g, x + ItemMenuScreen.iconSize / 2, y + ItemMenuScreen.iconSize / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

    public void activate() {
        // Only the selected entry rewrites the info, so an entry that is not selected leaves the
        // info as it is.
        if (ItemMenuScreen.infoEnabled && index == ItemMenuScreen.selectedIndex) {
            ItemMenuScreen.clearInfo();
            ItemMenuScreen.addInfo(item.description);
            // The amount is the item's first value, formatted and placed between the prefix and
            // suffix strings.
            ItemMenuScreen.addInfo(Strings.amountPrefix + main.MainCanvas.formatNumber(item.values[0]) + Strings.amountSuffix);
            ItemMenuScreen.addInfo(Strings.totalPrefix + GameMidlet.player.credits);
        }
    }
}
