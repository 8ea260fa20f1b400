/*
 * Shows the handset's time as a 24-hour notice, padding minutes to two digits, so 9 hours and 5
 * minutes shows as 9:05.
 */
package unnamed;

import java.util.Calendar;

import main.MainCanvas;

/**
 * "Xem giờ": shows the handset's time.
 */
final class ShowTimeAction implements ActionListener {
	public final void perform() {
		final Calendar now = Calendar.getInstance();
		final int minute = now.get(Calendar.MINUTE);
		MainCanvas.showNotice("Bây giờ là " + now.get(Calendar.HOUR_OF_DAY) + ":" + (minute < 10 ? "0" : "") + minute);
	}
}
