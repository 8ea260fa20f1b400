/*
 * Menu item whose icon is the sprite image for its FarmSlot's type. The image is drawn centred on
 * the given point with the fixed argument 7.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class MapItem extends MenuItem {
    private final FarmSlot region;

    MapItem(String text, ActionListener action, FarmSlot region) {
        super(text, action);
        this.region = region;
    }

    public final void drawIcon(Graphics graphics, int left, int top) {
        Sprites.image(this.region.type).draw(graphics, 7, left, top, Graphics.VCENTER | Graphics.HCENTER);
    }
}
