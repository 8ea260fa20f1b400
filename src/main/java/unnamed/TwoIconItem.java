package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Used for showing two icons with the selected item
 */
final class TwoIconItem extends MenuItem {

    private final byte[] iconIds;
    private final int iconIndex;

    TwoIconItem(String label, ActionListener listener, byte[] iconIds, int iconIndex) {
        super(label, listener);
        this.iconIds = iconIds;
        this.iconIndex = iconIndex;
    }

    public void drawIcon(Graphics g, int x, int y) {
        // draw the base icon
        Sprite icon;
        // Sprite 0 is always drawn first as the base.
        icon = Sprites.get((short) 0);
        // Each sprite is placed by its own first-frame offset times scale. The y offset is 21 at
        // scale 1 and 41 at scale 2.
        icon.draw(g, x + 2 + icon.offsetsX[0] * Widget.scale, y + 21 + (20 * (Widget.scale - 1)) + icon.offsetsY[0] * Widget.scale, 0);
        // draw the icon at the given index
        icon = Sprites.get(iconIds[iconIndex]);
        icon.draw(g, x + 2 + icon.offsetsX[0] * Widget.scale, y + 21 + (20 * (Widget.scale - 1)) + icon.offsetsY[0] * Widget.scale, 0);
    }
}
