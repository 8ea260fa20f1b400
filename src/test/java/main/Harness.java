package main;

import static org.junit.Assert.fail;

import org.microemu.app.Headless;

import server.GameServer;
import unnamed.ActionListener;

/**
 * Starts the game once per test run, as the handset does, under the emulator's headless runner,
 * against the server stand-in on a free port of this machine; presses keys as the user does.
 */
public final class Harness {
	public static GameServer server;
	public static Object firstScreen;

	public interface Condition {
		boolean holds();
	}

	public static synchronized void start() {
		if (server != null) {
			return;
		}
		server = GameServer.start(0);
		System.setProperty("server.port", "" + server.port());
		final Thread emulator = new Thread() {
			public void run() {
				Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "main.GameMidlet" });
			}
		};
		emulator.setDaemon(true);
		emulator.start();
		waitFor(new Condition() {
			public boolean holds() {
				return MainCanvas.instance != null && MainCanvas.frameCounter > 3 && unnamed.ConnectionManager.getInstance().isConnected();
			}
		});
		firstScreen = MainCanvas.currentScreen;
	}

	public static void waitFor(final Condition condition) {
		final long end = System.currentTimeMillis() + 10000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			sleep(10);
		}
	}

	public static void sleep(final long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Lets the loop run a few frames.
	 */
	public static void frames(final int count) {
		final int start = MainCanvas.frameCounter;
		waitFor(new Condition() {
			public boolean holds() {
				return MainCanvas.frameCounter - start >= count || MainCanvas.frameCounter < start;
			}
		});
	}

	/**
	 * Presses and releases a key, as the maker's canvas hands them on, and lets the game see it.
	 */
	public static void press(final int keyCode) {
		MainCanvas.instance.keyPressee(keyCode);
		MainCanvas.instance.keyReleasee(keyCode);
		frames(3);
	}

	public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, STAR = 42;

	/**
	 * Runs an action on the game, as a listener the game calls would.
	 */
	public static void run(final ActionListener action) {
		action.perform();
		frames(2);
	}

	/**
	 * Saves the account if it is new and logs in with it through the character list, as the user
	 * does; returns once the world shows.
	 */
	public static void login(final String name, final String password) {
		start();
		boolean saved = false;
		for (int i = 0; i < unnamed.AccountList.getAll().size(); ++i) {
			saved |= name.equals(((String[]) unnamed.AccountList.getAll().elementAt(i))[0]);
		}
		if (!saved) {
			unnamed.AccountList.add(name, password);
		}
		unnamed.GameScreen.getInstance();
		unnamed.GameActions.switchAccount(name, password);
		waitFor(new Condition() {
			public boolean holds() {
				return MainCanvas.currentScreen == unnamed.GameScreen.getInstance() && MainCanvas.transitionState != 0;
			}
		});
	}
}
