package unnamed;

import javax.microedition.lcdui.Graphics;

// Menu item whose icon is drawn by a separate painter.
final class ButtonItem extends MenuItem {
    // Painter that draws this item's icon.
    private final IconPainter painter;

    // Creates a menu item using both a text label and a custom icon painter.
    ButtonItem(String text, ActionListener action, IconPainter painter) {
        super(text, action);
        this.painter = painter;
    }

    // Draws the icon at the requested location.
    public final void drawIcon(Graphics graphics, int left, int top) {
        // The painter is set once in the constructor and never replaced.
        this.painter.paint(graphics, left, top);
    }
}
