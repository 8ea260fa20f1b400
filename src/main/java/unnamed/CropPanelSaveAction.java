/*
 * Refreshes the shared CropPanel instance instead of a captured panel.
 */
package unnamed;

final class CropPanelSaveAction implements ActionListener {
    public final void perform() {
        CropPanel.getInstance().refresh();
    }
}
