package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.HomeInfo;
import unnamed.PlayerInfo;

/**
 * The MIDlet the handset loads. startApp creates the canvas, makes it current, connects to the
 * game's server and starts the canvas loop. The server's host and port come from the MIDlet's
 * properties Server-Host and Server-Port, or the system properties server.host and server.port,
 * and default to this machine.
 */
public final class GameMidlet extends MIDlet {
	public static GameMidlet midlet;
	public static Display display;
	public static String[][] hosts;
	public static int[][] ports;
	public static PlayerInfo player = new PlayerInfo();
	public static HomeInfo home = new HomeInfo();
	/**
	 * Growth stages of each crop type, in minutes; PlantActionHandler draws a stage from the
	 * type's row.
	 */
	public static int[][] stageTable = { { 0, 30, 60, 120 }, { 0, 60, 120, 240 }, { 0, 120, 240, 480 } };

	public GameMidlet() {
		midlet = this;
	}

	private String setting(final String property, final String system, final String fallback) {
		String value = getAppProperty(property);
		if (value == null) {
			value = System.getProperty(system);
		}
		if (value == null) {
			value = fallback;
		}
		return value;
	}

	protected void startApp() {
		if (display != null) {
			return;
		}
		display = Display.getDisplay(this);
		hosts = new String[][] { { setting("Server-Host", "server.host", "127.0.0.1") } };
		ports = new int[][] { { Integer.parseInt(setting("Server-Port", "server.port", "19130")) } };
		final MainCanvas canvas = new MainCanvas();
		display.setCurrent(canvas);
		MainCanvas.connectToServer();
		canvas.startGameLoop();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(final boolean unconditional) {
	}

	/**
	 * Hands the address to the handset's browser through the platform request.
	 */
	public static void openUrl(final String url) {
		try {
			midlet.platformRequest(url);
		} catch (Exception e) {
			MainCanvas.showNotice(url);
		}
	}
}
