package unnamed;

/**
 * "Gieo hạt": opens the crop panel, where planting sows every tilled plot.
 */
final class SowAction implements ActionListener {
	public static volatile boolean sowing = false;

	public final void perform() {
		CropPanel.getInstance().open();
	}
}
