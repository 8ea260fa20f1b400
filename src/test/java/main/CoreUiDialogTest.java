/*
 * Checks MainCanvas's popup dialogs by painting them into a recording Graphics and pressing keys
 * through the harness. It covers notices and alerts, choice and action dialogs, count dialogs, the
 * retry after a failed connection, and the number and time formats. The painted text, each string
 * prefixed with "|", lists the body and the soft-key labels in drawing order. runs counts how
 * often an action ran; JUnit makes a fresh instance for each test, so it starts at 0 and is read
 * cumulatively within one test. close ends every test with no popup open.
 */
package main;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Test;

import unnamed.ActionListener;
import unnamed.ConnectionManager;
import unnamed.Strings;

public class CoreUiDialogTest {
	/** Records the texts drawn (all, and those in the soft-key bar) and the images. */
	static final class G extends Graphics {
		String all = "", bottom = "";
		int images;

		public void drawString(String text, int x, int y, int anchor) {
			all += "|" + text;
			if (y >= MainCanvas.screenHeight - MainCanvas.softKeyHeight)
				bottom += "|" + text;
		}

		public void drawImage(Image image, int x, int y, int anchor) {
			++images;
		}

		public void drawRegion(Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
			++images;
		}

		/**
		 * All other drawing is ignored, so painting needs no real surface.
		 */
		public void setClip(int x, int y, int w, int h) {
		}

		public void clipRect(int x, int y, int w, int h) {
		}

		public void setColor(int c) {
		}

		public void setFont(Font f) {
		}

		public void fillRect(int x, int y, int w, int h) {
		}

		public void drawRect(int x, int y, int w, int h) {
		}

		public void drawLine(int x1, int y1, int x2, int y2) {
		}

		public void drawRoundRect(int x, int y, int w, int h, int arcWidth, int arcHeight) {
		}

		public void fillRoundRect(int x, int y, int w, int h, int arcWidth, int arcHeight) {
		}
	}

	volatile int runs;
	final ActionListener count = new ActionListener() {
		public void perform() {
			++runs;
		}
	};

	static String painted() {
		final G g = new G();
		// Paints only the current popup, so the result is that popup's text alone.
		MainCanvas.popup.paint(g);
		return g.all;
	}

	@After
	public void close() {
		MainCanvas.closeScreen();
	}

	@Test
	public void noticesCloseAndAlertsHoldTheirItem() {
		Harness.start();
		MainCanvas.showNotice("n");
		assertSame(MainCanvas.dialogScreen, MainCanvas.popup);
		// A notice ignores down and closes on right soft.
		Harness.press(Harness.DOWN);
		assertEquals("|n", painted());
		Harness.press(Harness.RIGHT_SOFT);
		assertNull(MainCanvas.popup);
		MainCanvas.showHome();
		// The home notice closes on fire, and so does a menu with no items.
		assertEquals("|" + Strings.homeNotice, painted());
		Harness.press(Harness.FIRE);
		assertNull(MainCanvas.popup);
		MainCanvas.showMenu("m", new Vector());
		Harness.press(Harness.FIRE);
		assertNull(MainCanvas.popup);
		MainCanvas.showAlert("a");
		// An alert adds the quit label; right soft leaves a dialog screen open rather than closing
		// the popup.
		assertEquals("|a|" + Strings.quitLabel, painted());
		Harness.press(Harness.RIGHT_SOFT);
		assertSame(MainCanvas.dialogScreen, MainCanvas.popup);
	}

	@Test
	public void choicesRunTheChosenItem() {
		Harness.start();
		MainCanvas.showChoiceDialog("q", count);
		// The choice dialog shows the yes and ok labels; four ways of answering are tried below,
		// and exactly two of them run the action.
		assertEquals("|q|" + Strings.yesLabel + "|" + Strings.okLabel, painted());
		Harness.press(Harness.FIRE);
		assertNull(MainCanvas.popup);
		MainCanvas.showChoiceDialog("q", count);
		Harness.press(Harness.UP);
		Harness.press(Harness.FIRE);
		assertNull(MainCanvas.popup);
		MainCanvas.showChoiceDialog("q", count);
		Harness.press(Harness.DOWN);
		Harness.press(Harness.DOWN);
		Harness.press(Harness.LEFT_SOFT);
		MainCanvas.showChoiceDialog("q", count);
		Harness.press(Harness.RIGHT_SOFT);
		assertNull(MainCanvas.popup);
		assertEquals(2, runs);
		MainCanvas.showActionDialog("a", count);
		// An action dialog offers retry, and left soft runs its action.
		assertEquals("|a|" + Strings.retryLabel, painted());
		Harness.press(Harness.LEFT_SOFT);
		assertEquals(3, runs);
	}

	@Test
	public void countDialogsNameTheirCounts() {
		Harness.start();
		MainCanvas.showCountDialog(1500, 0, count, null, null);
		// 1500 is shown as "1.500" followed by the plural unit; 30 in the second slot is shown
		// with the second unit.
		assertEquals(Strings.confirmPrefix + " 1.500" + Strings.unitPlural + " " + Strings.okLabel + " ?", MainCanvas.dialogScreen.getText());
		assertTrue(painted().endsWith("|" + Strings.yesLabel + "|" + Strings.okLabel));
		Harness.press(Harness.FIRE);
		MainCanvas.showCountDialog(0, 30, null, count, null);
		assertEquals(Strings.confirmPrefix + " 30" + Strings.unitSecond + " " + Strings.okLabel + " ?", MainCanvas.dialogScreen.getText());
		Harness.press(Harness.FIRE);
		assertEquals(2, runs);
		// With both counts given, the prompt names both options and paints three labels; up then
		// fire runs the third listener, the only non-null one.
		MainCanvas.showCountDialog(2, 1000, null, null, count);
		final String text = MainCanvas.dialogScreen.getText();
		assertTrue(text, text.startsWith(Strings.multiPrompt) && text.indexOf("2" + Strings.unitPlural + " - 1.000") > 0);
		assertTrue(painted().endsWith("|" + Strings.unitPlural + "|" + Strings.unitSecond + "|" + Strings.okLabel));
		Harness.press(Harness.UP);
		Harness.press(Harness.FIRE);
		assertEquals(3, runs);
		// With both counts zero, fire closes the dialog without running either action.
		MainCanvas.showCountDialog(0, 0, count, count, null);
		assertTrue(painted().endsWith(Strings.unitSecond + "|" + Strings.okLabel));
		Harness.press(Harness.FIRE);
		assertNull(MainCanvas.popup);
		assertEquals(3, runs);
	}

	@Test
	public void retryConnectsAgain() {
		Harness.login("t3", "pw");
		MainCanvas.showLoading();
		// Port 1 on the loopback address refuses the connection, so the failure dialog appears;
		// fire closes it and returns to the login screen, and the second login restores the
		// session for later tests.
		ConnectionManager.getInstance().connect("socket://127.0.0.1:1");
		assertFalse(ConnectionManager.getInstance().isConnected());
		assertEquals(Strings.connectFailed, MainCanvas.dialogScreen.getText());
		assertTrue(painted().endsWith("|" + Strings.retryLabel));
		Harness.press(Harness.FIRE);
		assertNull(MainCanvas.popup);
		assertSame(unnamed.MainScreen.getInstance(), MainCanvas.currentScreen);
		Harness.login("t3", "pw");
	}

	@Test
	public void numbersAndTimes() {
		assertEquals("0", MainCanvas.formatNumber(0));
		assertEquals("999", MainCanvas.formatNumber(999));
		// Thousands are grouped with dots, and zero groups are kept, as in "1.005" and "20.050".
		assertEquals("1.005", MainCanvas.formatNumber(1005));
		assertEquals("20.050", MainCanvas.formatNumber(20050));
		assertEquals("1.234.567", MainCanvas.formatNumber(1234567));
		assertEquals("1.000.000", MainCanvas.formatNumber(1000000));
		// formatTime joins the two parts with " - " and leaves out parts that are zero or
		// negative, so (0, 0) gives ""; with false, the first part takes the singular unit.
		assertEquals("2" + Strings.unitPlural + " - 30" + Strings.unitSecond, MainCanvas.formatTime(2, 30, true));
		assertEquals("3" + Strings.unitSingular, MainCanvas.formatTime(3, -1, false));
		assertEquals("1.500" + Strings.unitSecond, MainCanvas.formatTime(0, 1500, true));
		assertEquals("", MainCanvas.formatTime(0, 0, true));
	}
}
