/*
 * Runs the game's full-screen canvas. The constructor measures the screen, builds the fonts and
 * shared singletons, and reads the platform string and key mappings to choose how input is handled
 * on each device. startGameLoop starts run(), which on each frame advances the transition,
 * effects, the current screen and whichever of popup, overlay or menuManager has focus, then
 * repaints and waits for the paint to finish. Key and pointer callbacks only set the static flag
 * arrays and coordinates, which screens poll and clear each frame through consumeKeyPress and the
 * clear methods. The static dialog helpers all show their prompts through the single dialogScreen,
 * which they store in popup.
 */
package main;

import com.alcatelonetouchx.CanvasPlus;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import unnamed.AbstractPanel;
import unnamed.ActionListener;
import unnamed.BaseScreen;
import unnamed.BattleScreen;
import unnamed.Bootstrap;
import unnamed.ChatEntry;
import unnamed.ChatScreen;
import unnamed.ConnectionManager;
import unnamed.DialogScreen;
import unnamed.Drawable;
import unnamed.Effects;
import unnamed.FriendListScreen;
import unnamed.Gallery;
import unnamed.GameHud;
import unnamed.GameMenuScreen;
import unnamed.HelpScreen;
import unnamed.ImageLoader;
import unnamed.InputField;
import unnamed.InfoScreen;
import unnamed.IntPoint;
import unnamed.LayoutHelper;
import unnamed.ListScreen;
import unnamed.ListScreen2;
import unnamed.LoadingScreen;
import unnamed.MapScreen;
import unnamed.MenuItem;
import unnamed.MenuScreen;
import unnamed.MenuState;
import unnamed.NetworkLogger;
import unnamed.Notifier;
import unnamed.OverlayScreen;
import unnamed.ProfileScreen;
import unnamed.Screen;
import unnamed.ScreenId;
import unnamed.ScreenManager;
import unnamed.Scroller;
import unnamed.ServerList;
import unnamed.SessionScreen;
import unnamed.SettingsScreen;
import unnamed.Sprite;
import unnamed.SpriteFont;
import unnamed.StateSwitcher;
import unnamed.Strings;
import unnamed.TextDialog;
import unnamed.TitlePanel;
import unnamed.Ticker;
import unnamed.Tutorial;
import unnamed.TutorialManager;
import unnamed.WorldRenderer;

public final class MainCanvas extends CanvasPlus implements Runnable, CommandListener {
	public static MainCanvas instance;	
	private static boolean running;
	/**
	 * These three arrays share the same 14 slots: 2, 4, 6 and 8 for up, left, right and down; 5
	 * for fire; 10 and 11 for the star and pound keys; 12 and 13 for the two soft keys.
	 * keyPressFlags stays set until consumed, keyHeldFlags follows whether the key is down, and
	 * keyReleaseFlags stays set after a release.
	 */
	public static boolean[] keyPressFlags = new boolean[14];
	public static boolean[] keyReleaseFlags = new boolean[14];
	public static boolean[] keyHeldFlags = new boolean[14];
	/**
	 * pointerDown reports whether the pointer is down. The pressed and released flags are
	 * one-frame edges that run() clears after the screen logic has seen them.
	 */
	public static boolean pointerDown;
	public static boolean pointerReleasedFlag;
	public static boolean pointerPressedFlag;
	public static int pointerX;
	public static int pointerY;
	public static int pointerStartX;
	public static int pointerStartY;
	/**
	 * Counts frames since the last reset. It drives the Ticker every 20 frames and the idle check
	 * in run(), and goes back to 0 after it passes 10000.
	 */
	public static int frameCounter;
	public static int screenWidth = 0;
	public static int screenHeight;
	public static int centerX;
	public static int centerY;
	public static int viewHeight;
	/**
	 * Set when the FIRE game action maps to key code -20. On those devices directions and fire are
	 * decoded by game action instead of by raw key code.
	 */
	private static boolean hasSoftKeyCodes;
	public static Screen currentScreen;
	public static DialogScreen dialogScreen;
	public static TutorialManager menuManager;
	public static WorldRenderer renderer;
	public static AbstractPanel popup;
	/**
	 * Measured in 100 ms units. On isRimDevice and isNxDevice a held direction is dropped once no
	 * fresh press has arrived for longer than this.
	 */
	private static int keyRepeatDelay;
	public static ScreenId soundPlayer;
	public static Tutorial tutorial;
	public static Effects effects;
	public static OverlayScreen overlay;
	public static Vector  updatables = new Vector();
	/**
	 * Index 0 to 3 holds the last press time, in 100 ms units, for slots 2, 4, 6 and 8, matching
	 * (k << 1) + 2 in run(). The array is allocated only for isRimDevice or isNxDevice.
	 */
	private static long[] keyPressTimes;
	public static Vector  messages = new Vector();
	public static boolean isRimDevice;
	private static boolean isNxDevice;
	public static boolean isNokiaN7;
	public static boolean effectsEnabled;
	public static boolean hasPointerEvents = false;
	/**
	 * -1 means no transition. 1 means the two cover bars slide apart by 15 px per frame. Any other
	 * value, such as 0, stops all update and scene painting and shows only the spinner, until
	 * other code changes the state.
	 */
	public static int transitionState = -1;
	private static Command backCommand;
	private static Command helpCommand;
	/**
	 * On isRimDevice, run() blocks on this lock after repaint(), and paint() notifies it at the
	 * end of each frame.
	 */
	private static Object  repaintLock = new Object();
	public static SpriteFont fontPrimary;
	public static SpriteFont fontSecondary;
	public static SpriteFont fontTertiary;
	public static SpriteFont fontQuaternary;
	public static SpriteFont fontQuinary;
	public static SpriteFont fontSenary;
	public static SpriteFont fontSeptenary;
	public static SpriteFont fontOctonary;
	public static LayoutHelper layout;
	public static int bottomMargin = 0;
	public static int mode = 1;
	/**
	 * Counts frames left of vibration. When it drops to zero, run() calls vibrate(0), which stops
	 * the vibration.
	 */
	private int vibrateTicks;
	/**
	 * Ensures startGameLoop creates only one loop thread, however many times it is called.
	 */
	private static boolean threadStarted = false;
	/**
	 * Time of the last key press, in milliseconds. It feeds the idle shutdown check in run().
	 */
	private long lastKeyTime = 0L;
	public static Vector  sprites = new Vector();
	/**
	 * scrollOffsetY is half the gap between the transition bars. scrollFrame is the spinner frame
	 * and cycles from 0 to 7.
	 */
	private int scrollOffsetY;
	private int scrollFrame;
	/**
	 * Allocated only when the device has pointer events. pointerDragged appends points here, and
	 * paint() draws and then expires them.
	 */
	private static Vector  touchTrail;
	public static MenuItem  backAction;
	public static IntPoint[]  touchPoints = new IntPoint[3];
	public static IntPoint    dragPoint;
	private List             menuList;
	private Command          exitCommand;
	private Command          nextCommand;
	public static Scroller scroller;
	public static int softKeyHeight;
	public static int contentHeight;
	public static int sizeClass;
	public static boolean largeScreen;
	public static Image logo;
	public static TitlePanel[] panels = new TitlePanel[3];
	/**
	 * Items the server sent for the player that the inventory has not taken yet.
	 */
	public static Vector pendingItems = new Vector();
	/**
	 * The text field the user typed into last.
	 */
	public static InputField inputField;
	/**
	 * The text shown under the spinner while transitionState is 0, or null.
	 */
	public static String loadingText;

	public MainCanvas() {
		// Full-screen mode is set before reading the size, because getWidth and getHeight report
		// the full-screen area only after the switch.
		this.setFullScreenMode(true);
		MainCanvas.screenWidth = this.getWidth();
		MainCanvas.viewHeight = MainCanvas.screenHeight = this.getHeight();
		MainCanvas.mode = 0;
		MainCanvas.fontPrimary = new SpriteFont(0);
		MainCanvas.fontSecondary = new SpriteFont(1);
		MainCanvas.fontTertiary = new SpriteFont(2);
		MainCanvas.fontQuaternary = new SpriteFont(3);
		MainCanvas.fontQuinary = new SpriteFont(4);
		MainCanvas.fontSenary = new SpriteFont(5);
		MainCanvas.fontSeptenary = new SpriteFont(6);
		MainCanvas.fontOctonary = new SpriteFont(7);
		MainCanvas.layout = new LayoutHelper();
		// The byte casts below keep font heights in the range -128 to 127, so a font taller than
		// 127 px would wrap.
		Screen.lineSpacing = MainCanvas.fontPrimary.height() + 6;
		BaseScreen.quaternaryFontHeight = (byte) MainCanvas.fontQuaternary.height();
		BaseScreen.secondaryFontHeight = (byte) MainCanvas.fontSecondary.height();
		BaseScreen.primaryFontHeight = (byte) MainCanvas.fontPrimary.height();
		BaseScreen.senaryFontHeight = (byte) MainCanvas.fontSenary.height();
		MainCanvas.hasPointerEvents = this.hasPointerEvents();
		this.updateLayout();
		MainCanvas.centerX = MainCanvas.screenWidth / 2;
		MainCanvas.centerY = MainCanvas.screenHeight / 2;
		instance = this;
		System.gc();
		// The state starts at 0 and becomes 1 when the FIRE game action reports key code -20. The
		// assignment inside the if also stores that result in hasSoftKeyCodes.
		StateSwitcher.setState(0);
		if (MainCanvas.hasSoftKeyCodes = (this.getKeyCode(FIRE) == -20))
			StateSwitcher.setState(1);
		final String property = System.getProperty("microedition.platform");
		// indexOf(...) == 0 is a starts-with test on the platform string.
		MainCanvas.isRimDevice = (property.indexOf("RIM") == 0 || property.indexOf("BlackBerry") == 0);
		MainCanvas.isNxDevice = (property.indexOf("NX") == 0);
		MainCanvas.isNokiaN7 = (property.indexOf("NokiaN7") == 0);
		if (MainCanvas.isRimDevice) {
			// A held direction times out after 5 ticks, or after 1 tick when the platform string
			// starts with the second prefix.
			MainCanvas.keyRepeatDelay = 5;
			if (property.indexOf("BlackBerry") == 0)
				MainCanvas.keyRepeatDelay = 1;
			StateSwitcher.setState(3);
			this.setCommandListener(this);
			// The help command is created with type 2 and the back command with type 1.
			// commandAction turns them into soft-key presses in slots 13 and 12.
			MainCanvas.helpCommand = new Command(Strings.helpLabel, Command.BACK, 1);
			MainCanvas.backCommand = new Command(Strings.backLabel, Command.SCREEN, 1);
			this.addCommand(MainCanvas.backCommand);
			this.addCommand(MainCanvas.helpCommand);
		}
		if (MainCanvas.isNxDevice) {
			MainCanvas.keyRepeatDelay = 2;
		}
		if (MainCanvas.isRimDevice || MainCanvas.isNxDevice) {
			MainCanvas.keyPressTimes = new long[4];
		}
		// The flag is true only when none of the key codes 48 to 57, the characters '0' to '9',
		// carries a game action.
		StateSwitcher.setFlag(this.getGameAction(KEY_NUM0) == 0 && this.getGameAction(KEY_NUM1) == 0 && this.getGameAction(KEY_NUM2) == 0 && this.getGameAction(KEY_NUM3) == 0 && this.getGameAction(KEY_NUM4) == 0 && this.getGameAction(KEY_NUM5) == 0 && this.getGameAction(KEY_NUM6) == 0 && this.getGameAction(KEY_NUM7) == 0 && this.getGameAction(KEY_NUM8) == 0 && this.getGameAction(KEY_NUM9) == 0);
		Bootstrap.init();
		MainCanvas.menuManager = new TutorialManager();
		MainCanvas.dialogScreen = new DialogScreen();
		new Ticker();
		MainCanvas.renderer = new WorldRenderer();
		MainCanvas.soundPlayer = new ScreenId();
		MainCanvas.tutorial = new Tutorial();
		if (MainCanvas.currentScreen != null && MainCanvas.currentScreen == SessionScreen.instance) {
			SessionScreen.getInstance().refresh();
		}
		LayoutHelper.computeSizes();
		if (this.hasPointerEvents()) {
			MainCanvas.touchTrail = new Vector();
		}
		new Strings();
		loadMainScreen();
	}

	public static void loadMainScreen() {
		// backAction is one shared OK item. showChoiceDialog and showCountDialog add this same
		// object to their menus.
		MainCanvas.backAction = new MenuItem(Strings.okLabel, new ResumeCallback());
		MainCanvas.menuManager.reset();
		if (MainCanvas.currentScreen != null) {
			MainCanvas.currentScreen.onShow();
		}
	}

	/**
	 * The new size arguments are ignored, because updateLayout reads getWidth and getHeight itself
	 * after full-screen mode is applied again.
	 */
	public final void sizeChanged(final int width, final int height) {
		this.setFullScreenMode(true);
		this.updateLayout();
	}

	public final void updateLayout() {
		MainCanvas.screenWidth = this.getWidth();
		MainCanvas.screenHeight = this.getHeight();
		// Menu spacing is 20 px, reduced to 4 px on screens narrower than 176 px.
		BaseScreen.menuSpacing = 20;
		if (MainCanvas.screenWidth < 176) {
			BaseScreen.menuSpacing = 4;
		}
		// Effects are rebuilt on every relayout while they are allowed and the device has pointer
		// events. Otherwise they are switched off and dropped.
		if (SessionScreen.effectsAllowed && MainCanvas.hasPointerEvents) {
			MainCanvas.effects = new Effects();
		} else {
			MainCanvas.effectsEnabled = false;
			MainCanvas.effects = null;
		}
		MainCanvas.viewHeight = MainCanvas.screenHeight;
		MainCanvas.centerX = MainCanvas.screenWidth / 2;
		LayoutHelper.computeSizes();
		// centerY is set only after LayoutHelper.computeSizes runs, just before
		// LayoutHelper.apply.
		MainCanvas.centerY = MainCanvas.screenHeight / 2;
		LayoutHelper.apply();
		if (MainCanvas.menuManager != null) {
			// A relayout leaves menuManager neither active nor paused, so no menu keeps input
			// focus across a resize.
			MainCanvas.menuManager.active = (MainCanvas.menuManager.paused = false);
		}
		if (GameHud.instance != null) {
			GameHud.getInstance().refreshLayout();
		}
		// ScreenId.HOME is requested on every relayout, whatever screen was showing before.
		ScreenManager.getInstance().showScreen(ScreenId.HOME);
		if (MenuScreen.instance != null) {
			MenuScreen.refreshLayout();
		}
		if (Notifier.instance != null) {
			Notifier.getInstance().flush();
		}
		if (MainCanvas.dialogScreen != null) {
			MainCanvas.dialogScreen.relayout();
		}
		if (MainCanvas.currentScreen != null) {
			if (MapScreen.instance == MainCanvas.currentScreen) {
				MapScreen.instance.refreshLayout();
			}
			if (ListScreen2.instance != null) {
				ListScreen2.instance.refreshLayout();
			}
			if (InfoScreen.instance == MainCanvas.currentScreen) {
				InfoScreen.getInstance().refreshLayout();
			}
			if (ListScreen.instance == MainCanvas.currentScreen) {
				ListScreen.instance.refreshLayout();
			}
			if (LoadingScreen.instance == MainCanvas.currentScreen) {
				LoadingScreen.instance.refreshLayout();
			}
		}
		if (MainCanvas.renderer != null) {
			MainCanvas.renderer.invalidate();
		}
		if (BattleScreen.instance != null) {
			BattleScreen.getInstance().relayout();
		}
		if (TextDialog.instance != null) {
			TextDialog.getInstance().relayout();
		}
		// These images load only once, the first time bpaImage is still null. The loader bundle is
		// released straight after the two loads.
		if (MainCanvas.hasPointerEvents && Screen.bpaImage == null) {
			ImageLoader.setBundle(Strings.atlasName);
			Screen.bpaImage = ImageLoader.load("bpa");
			Screen.chatIcon = ImageLoader.load("icon_chat");
			ImageLoader.release();
		}
		if (MainCanvas.currentScreen == ServerList.instance) {
			ServerList.getInstance().refreshList();
		}
		if (MainCanvas.currentScreen != null) {
			if (MainCanvas.currentScreen == SessionScreen.instance) {
				SessionScreen.getInstance().refresh();
			}
			if (MainCanvas.currentScreen == FriendListScreen.getInstance()) {
				FriendListScreen.getInstance().refreshTitle();
			}
			if (MainCanvas.currentScreen == Gallery.instance) {
				Gallery.getInstance().refreshLayout();
			}
			if (MainCanvas.currentScreen == HelpScreen.getInstance()) {
				HelpScreen.getInstance().refreshLayout();
			}
			if (MainCanvas.overlay != null) {
				// Any overlay is discarded on relayout while a screen is showing.
				MainCanvas.overlay = null;
			}
		}
	}

	public static void showMessage(final String text) {
		// The entry starts 10 px past the right edge. The negative text width is passed so it can
		// end once the text has scrolled off to the left. run() moves only the first entry, by 2
		// px per frame, so messages show one at a time. For example, if endX is -60, an entry
		// starting at 186 is dropped after 124 frames.
		final ChatEntry chatEntry = new ChatEntry(text, -MainCanvas.fontPrimary.stringWidth(text));
		chatEntry.x = MainCanvas.screenWidth + 10;
		MainCanvas.messages.addElement(chatEntry);
	}

	public static void connectToServer() {
		if (!ConnectionManager.getInstance().isConnected()) {
			int serverCount;
			// Picks the last server of the selected region, clamped to index 0. A serverCount of 3
			// gives index 2, and a serverCount of 0 gives index 0.
			if ((serverCount = ServerList.getInstance().serverCount - 1) < 0) {
				serverCount = 0;
			}
			String s = "socket://" + GameMidlet.hosts[ServerList.getInstance().regionIndex][serverCount] + ":" + GameMidlet.ports[ServerList.getInstance().regionIndex][serverCount];
			// On isRimDevice a transport parameter is added to the socket URL, chosen by the
			// useWifi setting.
			if (MainCanvas.isRimDevice) {
				if (SessionScreen.useWifi) {
					s += ";interface=wifi";
				} else {
					s += ";deviceside=true";
				}
			}
			ConnectionManager.getInstance().connect(s);
			NetworkLogger.getInstance().start();
		}
	}

	/**
	 * Only the first call starts a thread, but every call still calls startListening.
	 */
	public final void startGameLoop() {
		if (!MainCanvas.threadStarted) {
			new Thread(this).start();
		}
		MainCanvas.threadStarted = true;
		ConnectionManager.getInstance().startListening();
	}

	public final void run() {
		MainCanvas.running = true;
		while (MainCanvas.running) {
			try {
				// The counter is decremented only while it is positive, so vibrate(0) fires
				// exactly once, on the frame where it reaches zero.
				if (this.vibrateTicks > 0 && --this.vibrateTicks == 0) {
					Display.getDisplay(GameMidlet.midlet).vibrate(0);
				}
				final long currentTimeMillis = System.currentTimeMillis();
				// About every 10001 frames, the app is destroyed if the current screen is
				// GameHud.instance and no key has been pressed for over 20 seconds.
				if (++MainCanvas.frameCounter > 10000) {
					if (System.currentTimeMillis() - this.lastKeyTime > 20000L && MainCanvas.currentScreen == GameHud.instance) {
						GameMidlet.midlet.notifyDestroyed();
					}
					MainCanvas.frameCounter = 0;
				}
				// In state 1 the offset grows by 15 px per frame. With centerY 160, the 11th frame
				// reaches 165, which ends the transition and resets the offset to 0. In other
				// states only the spinner frame advances.
				if (MainCanvas.transitionState != -1) {
					if (MainCanvas.transitionState == 1) {
						this.scrollOffsetY += 15;
					} else if (++this.scrollFrame >= 8) {
						this.scrollFrame = 0;
					}
					if (this.scrollOffsetY >= MainCanvas.centerY) {
						this.scrollOffsetY = 0;
						MainCanvas.transitionState = -1;
					}
				}
				// A transition state of 0 freezes all game logic. Only repaint() keeps running so
				// the spinner can animate.
				if (MainCanvas.transitionState != 0) {
					if (MainCanvas.effects != null) {
						MainCanvas.effects.update();
					}
					if (MainCanvas.updatables.size() > 0) {
						// The size is read again on every pass, so items added during the loop are
						// also updated in that frame.
						for (int i = 0; i < MainCanvas.updatables.size(); ++i) {
							((Drawable) MainCanvas.updatables.elementAt(i)).update();
						}
					}
					if (MainCanvas.currentScreen != null) {
						if (BattleScreen.active) {
							BattleScreen.getInstance().update();
						}
						// Only the first message scrolls. It is removed once its x drops below
						// endX, which lets the next message start.
						if (MainCanvas.messages.size() > 0) {
							final ChatEntry chatEntry = (ChatEntry) MainCanvas.messages.elementAt(0);
							chatEntry.x -= 2;
							if (chatEntry.x < chatEntry.endX) {
								MainCanvas.messages.removeElementAt(0);
							}
						}
						MainCanvas.currentScreen.update();
						if (MainCanvas.tutorial.active) {
							MainCanvas.tutorial.update();
						}
						// Focus order is popup first, then overlay, then menuManager. The screen's
						// tick and the tutorial advance only when none of these holds focus.
						if (MainCanvas.popup != null) {
							MainCanvas.popup.update();
						} else if (MainCanvas.overlay != null) {
							MainCanvas.overlay.update();
						} else if (MainCanvas.menuManager.active) {
							MainCanvas.menuManager.update();
							MainCanvas.menuManager.advance();
						} else {
							if (MainCanvas.overlay == null) {
								MainCanvas.currentScreen.tick();
							}
							if (MainCanvas.tutorial.active && MainCanvas.overlay == null) {
								MainCanvas.tutorial.advance();
							}
						}
						// Fires on frames 10, 30, 50 and so on, once every 20 frames.
						if (MainCanvas.frameCounter % 20 == 10) {
							Ticker.tick();
						}
					}
					// The pointer edges are cleared after all update code has run, so screen logic
					// sees each press or release for one frame only.
					MainCanvas.pointerPressedFlag = false;
					MainCanvas.pointerReleasedFlag = false;
					for (int j = 0; j < MainCanvas.sprites.size(); ++j) {
						((Sprite) MainCanvas.sprites.elementAt(j)).update();
					}
					if (MainCanvas.isRimDevice || MainCanvas.isNxDevice) {
						// these devices send no reliable key releases, so held directions time out
						for (int k = 0; k < 4; ++k) {
							// Example: with keyRepeatDelay 5 and a press stamped at tick 1000, the
							// held flag clears once the current tick passes 1005.
							if (MainCanvas.keyHeldFlags[(k << 1) + 2] && System.currentTimeMillis() / 100L - MainCanvas.keyPressTimes[k] > MainCanvas.keyRepeatDelay) {
								MainCanvas.keyHeldFlags[(k << 1) + 2] = false;
							}
						}
					}
				}
				// Without the wait below, the next update could start before the frame is drawn.
				// serviceRepaints gives the same blocking on other devices.
				if (MainCanvas.isRimDevice) {
					// paint() notifies the lock once the frame is drawn; the repaint is asked for
					// while the lock is held, so that notify cannot come before the wait.
					synchronized (MainCanvas.repaintLock) {
						this.repaint();
						try {
							MainCanvas.repaintLock.wait(1000L);
						} catch (InterruptedException ex) {
							ex.printStackTrace();
						}
					}
				} else {
					this.repaint();
					this.serviceRepaints();
				}
				// The sleep is always at least 1 ms, so the frame rate depends on update and paint
				// time, not on a fixed period.
				final long elapsed = System.currentTimeMillis() - currentTimeMillis;
				try {
					if (elapsed < 1L) {
						Thread.sleep(1L - elapsed);
					} else {
						Thread.sleep(1L);
					}
				} catch (InterruptedException ignored) {
				}
			} catch (Exception ex) {
				// An exception in one frame is printed and the loop goes on with the next frame.
				ex.printStackTrace();
			}
		}
	}

	public final void keyPressee(int keyCode) {
		// Every press counts as activity for the idle shutdown check in run().
		this.lastKeyTime = System.currentTimeMillis();
		if (MainCanvas.hasSoftKeyCodes) {
			// Directions and fire are matched by game action and return at once, without reaching
			// any screen. Other keys fall through, with -21 and -22 first normalized to the -6 and
			// -7 soft keys.
			switch (this.getGameAction(keyCode)) {
			case UP: {
				MainCanvas.keyHeldFlags[2] = true;
				MainCanvas.keyPressFlags[2] = true;
				return;
			}
			case LEFT: {
				MainCanvas.keyHeldFlags[4] = true;
				MainCanvas.keyPressFlags[4] = true;
				return;
			}
			case RIGHT: {
				MainCanvas.keyHeldFlags[6] = true;
				MainCanvas.keyPressFlags[6] = true;
				return;
			}
			case DOWN: {
				MainCanvas.keyHeldFlags[8] = true;
				MainCanvas.keyPressFlags[8] = true;
				return;
			}
			case FIRE: {
				MainCanvas.keyHeldFlags[5] = true;
				MainCanvas.keyPressFlags[5] = true;
				return;
			}
			default: {
				if (keyCode == -21) {
					keyCode = -6;
				} else if (keyCode == -22) {
					keyCode = -7;
				}
				break;
			}
			}
		} else if (MainCanvas.isRimDevice) {
			// On isRimDevice, raw codes 1, 2, 5 and 6 are handled as directions and -8 as fire.
			// Each direction records its press time for the timeout in run() and returns without
			// reaching a screen.
			final long n2 = System.currentTimeMillis() / 100L;
			switch (keyCode) {
			case -8: {
				MainCanvas.keyHeldFlags[5] = true;
				MainCanvas.keyPressFlags[5] = true;
				return;
			}
			case 1: {
				MainCanvas.keyPressTimes[0] = n2;
				MainCanvas.keyHeldFlags[2] = true;
				MainCanvas.keyPressFlags[2] = true;
				return;
			}
			case 2: {
				MainCanvas.keyPressTimes[1] = n2;
				MainCanvas.keyHeldFlags[4] = true;
				MainCanvas.keyPressFlags[4] = true;
				return;
			}
			case 5: {
				MainCanvas.keyPressTimes[2] = n2;
				MainCanvas.keyHeldFlags[6] = true;
				MainCanvas.keyPressFlags[6] = true;
				return;
			}
			case 6: {
				MainCanvas.keyPressTimes[3] = n2;
				MainCanvas.keyHeldFlags[8] = true;
				MainCanvas.keyPressFlags[8] = true;
				return;
			}
			default:
				break;
			}
		}
		// The key goes to the first holder of focus: popup, then overlay, then BattleScreen if
		// active, then currentScreen. While menuManager is active no screen gets the key, but the
		// flag slots below are still set.
		if (MainCanvas.popup != null) {
			MainCanvas.popup.keyPressed(keyCode);
		} else if (MainCanvas.overlay != null) {
			MainCanvas.overlay.keyPressed(keyCode);
		} else if (!MainCanvas.menuManager.active) {
			if (BattleScreen.active) {
				BattleScreen.getInstance().keyPressed(keyCode);
			} else {
				MainCanvas.currentScreen.keyPressed(keyCode);
			}
		}
		// NX press times are stamped after dispatch, using the same up, left, right and down
		// indexes as the timeout loop in run().
		if (MainCanvas.isNxDevice) {
			final long n4 = System.currentTimeMillis() / 100L;
			switch (keyCode) {
				case -4: {
					MainCanvas.keyPressTimes[2] = n4;
					break;
				}
				case -3: {
					MainCanvas.keyPressTimes[1] = n4;
					break;
				}
				case -2:
				case -39: {
					MainCanvas.keyPressTimes[3] = n4;
					break;
				}
				case -1:
				case -38: {
					MainCanvas.keyPressTimes[0] = n4;
					break;
				}
				default:
					break;
			}
		}
		// Sets both the held flag and the press flag for the slot. Code 10 is treated as fire
		// alongside -5, and -38 and -39 are extra up and down codes.
		switch (keyCode) {
			case -22:
			case -7: {
				MainCanvas.keyHeldFlags[13] = true;
				MainCanvas.keyPressFlags[13] = true;
				return;
			}
			case -21:
			case -6: {
				MainCanvas.keyHeldFlags[12] = true;
				MainCanvas.keyPressFlags[12] = true;
				return;
			}
			case -5:
			case 10: {
				MainCanvas.keyHeldFlags[5] = true;
				MainCanvas.keyPressFlags[5] = true;
				return;
			}
			case -4: {
				MainCanvas.keyHeldFlags[6] = true;
				MainCanvas.keyPressFlags[6] = true;
				return;
			}
			case -3: {
				MainCanvas.keyHeldFlags[4] = true;
				MainCanvas.keyPressFlags[4] = true;
				return;
			}
			case -2:
			case -39: {
				MainCanvas.keyHeldFlags[8] = true;
				MainCanvas.keyPressFlags[8] = true;
				return;
			}
			case -1:
			case -38: {
				MainCanvas.keyHeldFlags[2] = true;
				MainCanvas.keyPressFlags[2] = true;
				return;
			}
			case KEY_POUND: {
				MainCanvas.keyHeldFlags[11] = true;
				MainCanvas.keyPressFlags[11] = true;
				return;
			}
			case KEY_STAR: {
				MainCanvas.keyHeldFlags[10] = true;
				MainCanvas.keyPressFlags[10] = true;
				return;
			}
			default:
				break;
		}
	}

	public static boolean consumeKeyPress(final int slot) {
		// Returns true once per latched press and clears it, so a second call in the same frame
		// returns false until the key is pressed again.
		if (MainCanvas.keyPressFlags[slot]) {
			MainCanvas.keyPressFlags[slot] = false;
			return true;
		}
		return false;
	}

	public final void keyReleasee(int keyCode) {
		// Under soft-key decoding, releasing a direction or fire only clears its held flag and
		// never sets a release flag.
		if (MainCanvas.hasSoftKeyCodes) {
			switch (this.getGameAction(keyCode)) {
			case UP: {
				MainCanvas.keyHeldFlags[2] = false;
				return;
			}
			case LEFT: {
				MainCanvas.keyHeldFlags[4] = false;
				return;
			}
			case RIGHT: {
				MainCanvas.keyHeldFlags[6] = false;
				return;
			}
			case DOWN: {
				MainCanvas.keyHeldFlags[8] = false;
				return;
			}
			case FIRE: {
				MainCanvas.keyHeldFlags[5] = false;
				return;
			}
			default: {
				if (keyCode == -21) {
					keyCode = -6;
				} else if (keyCode == -22) {
					keyCode = -7;
				}
				break;
			}
			}
		} else if (MainCanvas.isRimDevice && keyCode == 27) {
			keyCode = -7;
		}
		switch (keyCode) {
			case -22:
			case -7: {
				MainCanvas.keyHeldFlags[13] = false;
				MainCanvas.keyReleaseFlags[13] = true;
				return;
			}
			case -21:
			case -6: {
				MainCanvas.keyHeldFlags[12] = false;
				MainCanvas.keyReleaseFlags[12] = true;
				return;
			}
			case -5:
			case 10: {
				MainCanvas.keyHeldFlags[5] = false;
				MainCanvas.keyReleaseFlags[5] = true;
				return;
			}
			case -4: {
				// On isNxDevice and isRimDevice the held flag for a direction stays set here and
				// is cleared only by the timeout in run(). The release flag is still set.
				if (!MainCanvas.isNxDevice && !MainCanvas.isRimDevice) {
					MainCanvas.keyHeldFlags[6] = false;
				}
				MainCanvas.keyReleaseFlags[6] = true;
				return;
			}
			case -3: {
				if (!MainCanvas.isNxDevice && !MainCanvas.isRimDevice) {
					MainCanvas.keyHeldFlags[4] = false;
				}
				MainCanvas.keyReleaseFlags[4] = true;
				return;
			}
			case -2:
			case -39: {
				if (!MainCanvas.isNxDevice && !MainCanvas.isRimDevice) {
					MainCanvas.keyHeldFlags[8] = false;
				}
				MainCanvas.keyReleaseFlags[8] = true;
				return;
			}
			case -1:
			case -38: {
				if (!MainCanvas.isNxDevice && !MainCanvas.isRimDevice) {
					MainCanvas.keyHeldFlags[2] = false;
				}
				MainCanvas.keyReleaseFlags[2] = true;
				return;
			}
			case KEY_POUND: {
				MainCanvas.keyHeldFlags[11] = false;
				MainCanvas.keyReleaseFlags[11] = true;
				return;
			}
			case KEY_STAR: {
				MainCanvas.keyHeldFlags[10] = false;
				MainCanvas.keyReleaseFlags[10] = true;
				return;
			}
			default:
				break;
		}
	}

	protected final void pointerDragged(final int x, final int y) {
		// Adds the point to the trail that paint() draws. pointerDown is left as it is.
		MainCanvas.touchTrail.addElement(new IntPoint(x, y));
		MainCanvas.pointerX = x;
		MainCanvas.pointerY = y;
	}

	protected final void pointerPressed(final int x, final int y) {
		MainCanvas.pointerPressedFlag = true;
		MainCanvas.pointerDown = true;
		// The start and current points are set together, so pointerDeltaX and pointerDeltaY read 0
		// until the pointer moves.
		MainCanvas.pointerStartX = x;
		MainCanvas.pointerStartY = y;
		MainCanvas.pointerX = x;
		MainCanvas.pointerY = y;
	}

	protected final void pointerReleased(final int x, final int y) {
		MainCanvas.pointerDown = false;
		MainCanvas.pointerReleasedFlag = true;
		// The release point is kept, so isPointerInArea can still hit-test it during the release
		// frame.
		MainCanvas.pointerX = x;
		MainCanvas.pointerY = y;
	}

	public static void clearKeyPressFlags() {
		// Clears the press latches and the release edge, but not pointerPressedFlag, the held
		// flags or the release flags.
		MainCanvas.pointerReleasedFlag = false;
		for (int i = 0; i < 14; ++i) {
			MainCanvas.keyPressFlags[i] = false;
		}
	}

	public static void clearKeyStates() {
		// Clears the held flags and pointerDown, but leaves the press and release latches set.
		MainCanvas.pointerReleasedFlag = (MainCanvas.pointerDown = false);
		for (int i = 0; i < 14; ++i) {
			MainCanvas.keyHeldFlags[i] = false;
		}
	}

	public static void clearReleaseFlags() {
		// Clears the release latches and pointerDown.
		MainCanvas.pointerDown = false;
		for (int i = 0; i < 14; ++i) {
			MainCanvas.keyReleaseFlags[i] = false;
		}
	}

	public static void addSprite(final int n, final int n2, final int n3) {
		// Sprites added here are updated each unfrozen frame in run() and painted after the camera
		// translation in paint().
		MainCanvas.sprites.addElement(new Sprite(n2, n3, n, -1, null, -1));
	}

	public static void addSpriteWithImage(final int n, final int n2, final int n3, final Image image, final int n4) {
		MainCanvas.sprites.addElement(new Sprite(n2, n3, n, -1, image, n4));
	}

	public static void addLabel(final String s, final int n, final int n2, final int n3, final int n4) {
		MainCanvas.sprites.addElement(new Sprite(n, n2, s, -1, n3, n4));
	}

	protected final void paint(final Graphics graphics) {
		graphics.translate(0, 0);
		// Draws in layers from back to front: the screen, then updatables (skipped on ListScreen
		// and LoadingScreen), then the battle, overlay, and popup or menu, then sprites and touch
		// marks, then the message strip, transition bars and effects.
		if (MainCanvas.transitionState != 0) {
			if (MainCanvas.currentScreen != null) {
				MainCanvas.currentScreen.paint(graphics);
			}
			if (MainCanvas.updatables.size() > 0 && MainCanvas.currentScreen != ListScreen.instance && MainCanvas.currentScreen != LoadingScreen.instance) {
				for (int i = 0; i < MainCanvas.updatables.size(); ++i) {
					((Drawable) MainCanvas.updatables.elementAt(i)).paint(graphics);
				}
			}
			if (BattleScreen.active) {
				BattleScreen.getInstance().paint(graphics);
			}
			if (MainCanvas.overlay != null) {
				MainCanvas.overlay.paint(graphics);
			}
			if (MainCanvas.popup != null) {
				MainCanvas.popup.paint(graphics);
			} else if (MainCanvas.menuManager.active) {
				MainCanvas.menuManager.paint(graphics);
			}
			setupClip(graphics);
			// Sprites are drawn in world coordinates, so the camera offset is subtracted.
			graphics.translate(-ScreenManager.getInstance().cameraX, -ScreenManager.getInstance().cameraY);
			for (int j = 0; j < MainCanvas.sprites.size(); ++j) {
				((Sprite) MainCanvas.sprites.elementAt(j)).paint(graphics);
			}
			// Each paint grows a trail point's third field and removes the point once it passes 2.
			// The --k keeps the loop on the element that slides into the removed slot.
			if (this.hasPointerEvents() && MainCanvas.touchTrail.size() > 0) {
				graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
				graphics.setColor(16627970);
				for (int k = 0; k < MainCanvas.touchTrail.size(); ++k) {
					final IntPoint point = (IntPoint) MainCanvas.touchTrail.elementAt(k);
					++point.third;
					graphics.fillRect(point.first + point.third / 2, point.second, 1, point.third);
					graphics.fillRect(point.first, point.second + point.third / 2, point.third, 1);
					if (point.third > 2) {
						MainCanvas.touchTrail.removeElement(point);
						--k;
					}
				}
			}
			if (MainCanvas.messages.size() > 0 && !GameMenuScreen.menuOpen) {
				setupClip(graphics);
				// Limits the message to a strip at the top, two pixels taller than the secondary
				// font.
				graphics.setClip(0, 0, MainCanvas.screenWidth, BaseScreen.secondaryFontHeight + 2);
				final ChatEntry chatEntry = (ChatEntry) MainCanvas.messages.elementAt(0);
				MainCanvas.fontSecondary.drawString(graphics, chatEntry.text, chatEntry.x, 0, 0);
				setupClip(graphics);
			}
		}
		if (MainCanvas.transitionState != -1) {
			setupClip(graphics);
			graphics.setColor(1);
			// The top bar covers 0 to centerY minus the offset, and the bottom bar starts at
			// centerY plus the offset. With centerY 160 and offset 45, that leaves rows 115 to 204
			// open. The extra 2 px plus bottomMargin make sure the bottom bar reaches the edge.
			graphics.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.centerY - this.scrollOffsetY);
			graphics.fillRect(0, MainCanvas.centerY + this.scrollOffsetY, MainCanvas.screenWidth, MainCanvas.centerY - this.scrollOffsetY + 2 + MainCanvas.bottomMargin);
			if (MainCanvas.transitionState != 1) {
				DialogScreen.spinner.drawFrame(this.scrollFrame, MainCanvas.centerX, MainCanvas.centerY, 0, Graphics.VCENTER | Graphics.HCENTER, graphics);
				MainCanvas.fontPrimary.drawString(graphics, MainCanvas.loadingText, MainCanvas.centerX, MainCanvas.centerY + 20, 2);
			}
		}
		if (MainCanvas.effects != null) {
			MainCanvas.effects.paint(graphics);
		}
		if (MainCanvas.isRimDevice) {
			// Wakes run() if it is waiting on the lock for this frame.
			synchronized (MainCanvas.repaintLock) {
				MainCanvas.repaintLock.notify();
			}
		}
	}

	public static void setupClip(final Graphics graphics) {
		// Undoes any translation currently applied, then clips to the screen plus bottomMargin.
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.translate(0, 0);
		graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight + MainCanvas.bottomMargin);
	}

	public static void closeScreen() {
		MainCanvas.dialogScreen.setDismissible(false);
		// With popup null, updates and keys fall through to the overlay, the menu or the screen
		// again.
		MainCanvas.popup = null;
	}

	public static void showInputDialog(final String s) {
		// Shows the text with a single item labelled Strings.retryLabel that carries a
		// RetryCallback.
		MainCanvas.dialogScreen.show(s, new MenuItem(Strings.retryLabel, new RetryCallback()), null);
		MainCanvas.popup = MainCanvas.dialogScreen;
	}

	public static void showMenu(final String s, final Vector vector) {
		// Every menu also gets an item with an empty label and a ReturnCallback, passed apart from
		// the listed items.
		MainCanvas.dialogScreen.show(s, new MenuItem("", new ReturnCallback()), vector);
		MainCanvas.popup = MainCanvas.dialogScreen;
	}

	public static void showChoiceDialog(final String s, final ActionListener actionListener) {
		final Vector<MenuItem> vector = new Vector<MenuItem>();
		vector.addElement(new MenuItem(Strings.yesLabel, actionListener));
		// The shared backAction is the second choice, after the yes item that runs the caller's
		// listener.
		vector.addElement(MainCanvas.backAction);
		showMenu(s, vector);
	}

	public static void showActionDialog(final String s, final ActionListener actionListener) {
		final Vector<MenuItem> vector = new Vector<MenuItem>();
		vector.addElement(new MenuItem(Strings.retryLabel, actionListener));
		showMenu(s, vector);
	}

	public static void showNotice(final String s) {
		// No items are given. The dialog is made dismissible instead.
		MainCanvas.dialogScreen.show(s, null, null);
		MainCanvas.dialogScreen.setDismissible(true);
		MainCanvas.popup = MainCanvas.dialogScreen;
	}

	public static void showAlert(final String s) {
		MainCanvas.dialogScreen.show(s, new MenuItem(Strings.quitLabel, new QuitCallback()), null);
		MainCanvas.popup = MainCanvas.dialogScreen;
	}

	public static void showHome() {
		showNotice(Strings.homeNotice);
	}

	public static String formatTime(final int hours, final int minutes, final boolean plural) {
		// Parts that are zero or negative are left out, and " - " appears only when both parts are
		// present. For example, (2, 30, true) gives "2" plus Strings.unitPlural, then " - 30" plus
		// Strings.unitSecond. (0, 0, plural) gives an empty string.
		String s = "";
		if (hours > 0) {
			s = s + formatNumber(hours) + (plural ? Strings.unitPlural : Strings.unitSingular);
		}
		if (minutes > 0) {
			if (hours > 0) {
				s += " - ";
			}
			s = s + formatNumber(minutes) + Strings.unitSecond;
		}
		return s;
	}

	public static String formatNumber(int n) {
		String s = "";
		// Builds the groups from the right and puts a dot before each one, padded to three digits.
		// For example, 1234567 gives ".567", then ".234.567", then "1.234.567", and 1005 gives
		// "1.005". Values from 0 to 999 are returned unchanged.
		final int groups = n / 1000 + 1;
		for (int i = 0; i < groups; ++i) {
			if (n < 1000) {
				s = n + s;
				break;
			}
			final int n2;
			if ((n2 = n % 1000) == 0) {
				s = ".000" + s;
			} else if (n2 < 10) {
				s = ".00" + n2 + s;
			} else if (n2 < 100) {
				s = ".0" + n2 + s;
			} else {
				s = "." + n2 + s;
			}
			n /= 1000;
		}
		return s;
	}

	public final void commandAction(final Command command, final Displayable displayable) {
		// A choice other than index 0 toggles between the game menu and the chat screen. Both
		// paths then clear MenuState.inGameMenu and bring this canvas back in full-screen mode.
		if (command == this.nextCommand || command == List.SELECT_COMMAND) {
			if (this.menuList.getSelectedIndex() != 0) {
				if (MenuState.inGameMenu) {
					GameMenuScreen.menuOpen = false;
					ChatScreen.getInstance().reload();
					ScreenManager.getInstance().showScreen(ScreenId.HOME);
				} else {
					GameMenuScreen.menuOpen = true;
					GameMenuScreen.getInstance().reload();
				}
			}
			MenuState.inGameMenu = false;
			Display.getDisplay(GameMidlet.midlet).setCurrent(this);
			this.setFullScreenMode(true);
		} else if (command == this.exitCommand) {
			// On exit, the game menu is reloaded if the profile screen is showing, and the chat
			// screen otherwise.
			if (MainCanvas.currentScreen == ProfileScreen.instance) {
				GameMenuScreen.getInstance().reload();
			} else {
				GameMenuScreen.menuOpen = false;
				ChatScreen.getInstance().reload();
			}
			Display.getDisplay(GameMidlet.midlet).setCurrent(this);
			this.setFullScreenMode(true);
			MenuState.inGameMenu = false;
		}
		// The back and help commands become soft-key presses in slots 12 and 13, so screens handle
		// them just like the soft keys.
		if (command == MainCanvas.backCommand) {
			MainCanvas.keyPressFlags[12] = true;
		} else if (command == MainCanvas.helpCommand) {
			MainCanvas.keyPressFlags[13] = true;
		}
	}

	public static boolean isPointerInArea(final int x, final int y, final int width, final int height) {
		// Hit-tests only while the pointer is down or during its release frame.
		return (MainCanvas.pointerDown || MainCanvas.pointerReleasedFlag) && isPointerInRect(x, y, width, height);
	}

	public static boolean isPointerInRect(final int x, final int y, final int width, final int height) {
		// Both edges count as inside. A rectangle at x 20 with width 10 accepts x from 20 to 30.
		return MainCanvas.pointerX >= x && MainCanvas.pointerX <= x + width && MainCanvas.pointerY >= y && MainCanvas.pointerY <= y + height;
	}

	public static void showCountDialog(final int first, final int second, final ActionListener firstAction, final ActionListener secondAction, final ActionListener okAction) {
		String amount = "";
		final Vector<MenuItem> vector = new Vector<MenuItem>();
		// A count that is positive on its own is labelled Strings.yesLabel. When both counts are
		// positive, the items are labelled with the unit strings.
		if (first > 0) {
			vector.addElement(new MenuItem((second > 0) ? Strings.unitPlural : Strings.yesLabel, firstAction));
			amount = " " + formatNumber(first) + Strings.unitPlural;
		}
		if (second > 0) {
			vector.addElement(new MenuItem((first > 0) ? Strings.unitSecond : Strings.yesLabel, secondAction));
			amount = " " + formatNumber(second) + Strings.unitSecond;
		}
		String prompt;
		// With one item the prompt names that single count. Otherwise, including when both counts
		// are zero, it lists both. For example, (3, 0) gives Strings.confirmPrefix, " 3" and
		// Strings.unitPlural, followed by the OK label and " ?".
		if (vector.size() == 1) {
			prompt = Strings.confirmPrefix + amount + " " + Strings.okLabel + " ?";
		} else {
			prompt = Strings.multiPrompt + " \n" + formatNumber(first) + Strings.unitPlural + " - " + formatNumber(second) + " " + Strings.unitSecond;
		}
		// The last item is the shared backAction when no third listener is given.
		if (okAction == null) {
			vector.addElement(MainCanvas.backAction);
		} else {
			vector.addElement(new MenuItem(Strings.okLabel, okAction));
		}
		showMenu(prompt, vector);
	}

	public static int currentTimeSeconds() {
		return (int) (System.currentTimeMillis() / 1000L);
	}

	public static int pointerDeltaX() {
		// The delta is positive when the pointer has moved left or up from where it was pressed.
		return MainCanvas.pointerStartX - MainCanvas.pointerX;
	}

	public static int pointerDeltaY() {
		return MainCanvas.pointerStartY - MainCanvas.pointerY;
	}

	public static boolean canOpenMenu() {
		// True only when no popup is open, menuManager is neither active nor paused, and the
		// current screen is none of the listed list, menu, settings or info screens.
		return MainCanvas.popup == null && !MainCanvas.menuManager.active && !MainCanvas.menuManager.paused && MainCanvas.currentScreen != ListScreen2.instance && MainCanvas.currentScreen != MenuScreen.getInstance() && MainCanvas.currentScreen != FriendListScreen.instance && MainCanvas.currentScreen != ListScreen.instance && MainCanvas.currentScreen != LoadingScreen.instance && MainCanvas.currentScreen != SettingsScreen.instance && MainCanvas.currentScreen != GameMenuScreen.instance && MainCanvas.currentScreen != InfoScreen.instance;
	}

	public final void showAppChooser(final int currentApp) {
		String[] labels = null;
		final Image[] icons = new Image[2];
		try {
			// currentApp decides the entry at index 0. commandAction treats index 0 as staying put
			// and any other index as switching. If an image fails to load, the error is printed
			// and its slot stays null.
			if (currentApp == 0) {
				labels = new String[] { "Ongame", "Avatar" };
				icons[0] = Image.createImage("/on/10.on");
				icons[1] = Image.createImage("/icon.png");
			} else {
				labels = new String[] { "Avatar", "Ongame" };
				icons[0] = Image.createImage("/icon.png");
				icons[1] = Image.createImage("/on/10.on");
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// List type 3 is IMPLICIT, so a selection also sends List.SELECT_COMMAND, which
		// commandAction handles like Next.
		this.menuList = new List("Applications", List.IMPLICIT, labels, icons);
		this.nextCommand = new Command("Next", Command.SCREEN, 0);
		this.exitCommand = new Command("Exit", Command.EXIT, 0);
		this.menuList.addCommand(this.nextCommand);
		this.menuList.addCommand(this.exitCommand);
		this.menuList.setCommandListener(this);
		GameMidlet.display.setCurrent(this.menuList);
		this.setFullScreenMode(true);
	}

	/**
	 * Stops the game and shows only the spinner (transitionState 0) until hideLoading.
	 */
	public static void showLoading() {
		showLoading(null);
	}

	public static void showLoading(final String text) {
		MainCanvas.loadingText = text;
		MainCanvas.transitionState = 0;
	}

	/**
	 * Ends a loading state by opening the cover bars (transitionState 1).
	 */
	public static void hideLoading() {
		if (MainCanvas.transitionState == 0) {
			MainCanvas.transitionState = 1;
		}
	}

	/**
	 * Dims what is painted so far, so that a dialog stands out from it.
	 */
	public static void paintUnderlay(final Graphics graphics) {
		setupClip(graphics);
		graphics.setColor(0);
		for (int y = 0; y < MainCanvas.screenHeight; y += 2) {
			graphics.drawLine(0, y, MainCanvas.screenWidth, y);
		}
	}

	public static void closeMenu() {
		MainCanvas.menuManager.active = false;
	}

	/**
	 * Drops what the last player left on the canvas: messages, sprites, dialogs and the menu.
	 */
	public static void reset() {
		MainCanvas.messages.removeAllElements();
		MainCanvas.sprites.removeAllElements();
		MainCanvas.popup = null;
		MainCanvas.overlay = null;
		MainCanvas.menuManager.reset();
	}

	/** OK: closes the dialog. */
	static final class ResumeCallback implements ActionListener {
		public void perform() {
			closeScreen();
		}
	}

	/** The return item of a menu: closes it. */
	static final class ReturnCallback implements ActionListener {
		public void perform() {
			closeScreen();
		}
	}

	/** Quit: ends the MIDlet. */
	static final class QuitCallback implements ActionListener {
		public void perform() {
			GameMidlet.midlet.notifyDestroyed();
		}
	}

	/** Retry: connects to the server again and opens the login screen, as the session is gone. */
	static final class RetryCallback implements ActionListener {
		public void perform() {
			closeScreen();
			unnamed.MainScreen.getInstance().open();
			connectToServer();
			instance.startGameLoop();
		}
	}
}
