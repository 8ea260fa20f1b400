/*
 * Checks the core UI of the running game by sending key and pointer events through the emulator's
 * DisplayAccess and Harness, then reading what one painted frame recorded. It covers which layer
 * gets a key (popup, overlay, menu or screen), soft-key commands, scrolling messages, pop-up
 * menus, the loading freeze, the app chooser List, resizing and the room list. Every test shares
 * the one game that Harness starts. The @After method closes any screen, menu and overlay left
 * open, so the next test's keys reach the bare current screen.
 */
package main;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.After;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

import unnamed.*;

public class CoreUiScreenTest {
	/**
	 * Gets the emulator's DisplayAccess for the game MIDlet, so raw key and pointer events go
	 * through the emulator rather than straight to the canvas.
	 */
	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(GameMidlet.midlet).getDisplayAccess();
	}

	static boolean menu() {
		return MainCanvas.menuManager.active;
	}

	/**
	 * Paints one frame of MainCanvas onto a recording Graphics, so a test can compare the drawn
	 * text (all, bottom) and the image count as strings and numbers.
	 */
	static CoreUiDialogTest.G paint() {
		final CoreUiDialogTest.G g = new CoreUiDialogTest.G();
		MainCanvas.instance.paint(g);
		return g;
	}

	/**
	 * Needed because all tests drive one shared game: a screen, menu or overlay left open would
	 * take the next test's keys.
	 */
	@After
	public void clean() {
		MainCanvas.closeScreen();
		MainCanvas.closeMenu();
		MainCanvas.overlay = null;
	}

	/**
	 * Checks the key order: a popup takes a soft key before the overlay, and the overlay takes it
	 * before the menu.
	 */
	@Test
	public void keysReachPopupOverlayMenuThenScreen() {
		Harness.login("t3", "pw");
		display().keyPressed(Harness.RIGHT_SOFT);
		display().keyReleased(Harness.RIGHT_SOFT);
		// Waits until the menu is active and keyHeldFlags[13] is false before pressing again, so
		// the second RIGHT_SOFT is read as a new press that closes the menu.
		Harness.waitFor(new Harness.Condition() {
			public boolean holds() {
				return menu() && !MainCanvas.keyHeldFlags[13];
			}
		});
		Harness.press(Harness.RIGHT_SOFT);
		Harness.frames(2);
		assertFalse(menu());
		final int[] got = { 0 };
		MainCanvas.overlay = new OverlayScreen() {
			public void keyPressed(int key) {
				got[0] = key;
			}
		};
		// With a notice popup open, the first LEFT_SOFT only closes the popup, so the overlay
		// still records 0.
		MainCanvas.showNotice("n");
		Harness.press(Harness.LEFT_SOFT);
		assertNull(MainCanvas.popup);
		assertEquals(0, got[0]);
		// With the popup gone, the same key now reaches the overlay, which records it, and no menu
		// opens.
		Harness.press(Harness.LEFT_SOFT);
		assertEquals(Harness.LEFT_SOFT, got[0]);
		assertFalse(menu());
		MainCanvas.clearKeyPressFlags();
	}

	@Test
	public void softKeysRunTheirCommands() {
		Harness.login("t3", "pw");
		final ChatScreen chat = ChatScreen.getInstance();
		chat.reload();
		final CoreUiDialogTest.G g = paint();
		// G joins the bottom-bar labels with '|', so the chat screen must show exactly these three
		// soft commands in order.
		assertEquals("|Gửi|Xóa|" + Strings.backLabel, g.bottom);
		chat.input.setText("hi");
		// Running the first soft command consumes the typed text and leaves the input empty.
		Harness.press(Harness.LEFT_SOFT);
		assertEquals("", chat.input.getText());
		ChatScreen.editing = true;
		Harness.press(Harness.STAR);
		assertFalse(ChatScreen.editing);
		// A tap 5 px from the right edge and 2 px from the bottom must end on GameScreen, which is
		// where the back command leads.
		display().pointerPressed(MainCanvas.screenWidth - 5, MainCanvas.screenHeight - 2);
		display().pointerReleased(MainCanvas.screenWidth - 5, MainCanvas.screenHeight - 2);
		Harness.waitFor(new Harness.Condition() {
			public boolean holds() {
				return MainCanvas.currentScreen == GameScreen.getInstance();
			}
		});
	}

	@Test
	public void messagesScrollOneAfterAnother() {
		Harness.start();
		GameMenuScreen.menuOpen = false;
		// Waits for older messages to scroll away, so elements 0 and 1 below are the two just
		// added.
		Harness.waitFor(new Harness.Condition() {
			public boolean holds() {
				return MainCanvas.messages.isEmpty();
			}
		});
		MainCanvas.showMessage("tin A");
		MainCanvas.showMessage("tin B");
		final ChatEntry a = (ChatEntry) MainCanvas.messages.elementAt(0), b = (ChatEntry) MainCanvas.messages.elementAt(1);
		// After three frames only the head message has moved. The second one waits at its start x,
		// screenWidth + 10, just past the right edge.
		Harness.frames(3);
		assertTrue(a.x < MainCanvas.screenWidth + 10);
		assertEquals(MainCanvas.screenWidth + 10, b.x);
		assertTrue(paint().all.endsWith("|tin A"));
		// The head is dropped only after it has scrolled farther left than its own text width, and
		// then b becomes the head.
		Harness.waitFor(new Harness.Condition() {
			public boolean holds() {
				return MainCanvas.messages.elementAt(0) == b;
			}
		});
		assertTrue(a.x < -MainCanvas.fontSecondary.stringWidth("tin A"));
		Harness.waitFor(new Harness.Condition() {
			public boolean holds() {
				return MainCanvas.messages.isEmpty();
			}
		});
	}

	@Test
	public void popUpMenusShowMoveRunAndClose() {
		// RIGHT_SOFT, four DOWNs and FIRE open the area submenu: three map names with one image
		// each, then the select and close labels.
		Harness.login("t3", "pw");
		Harness.press(Harness.RIGHT_SOFT);
		for (int i = 0; i < 4; ++i) {
			Harness.press(Harness.DOWN);
		}
		Harness.press(Harness.FIRE);
		final CoreUiDialogTest.G g = new CoreUiDialogTest.G();
		MainCanvas.menuManager.paint(g);
		assertEquals("|Đồi cỏ|Bờ suối|Vườn cây|" + Strings.selectLabel + "|" + Strings.closeLabel, g.all);
		assertEquals(3, g.images);
		// The test expects the cursor to start on World.colorIndex and UP to wrap. From 0, two UPs
		// go 0→2→1, which equals (0+1)%3.
		final int next = (World.colorIndex + 1) % 3;
		Harness.press(Harness.UP);
		Harness.press(Harness.UP);
		Harness.press(Harness.FIRE);
		assertFalse(menu());
		assertEquals(next, World.mapId);
		// Resets the map so that later tests start on map 0.
		World.mapId = World.colorIndex = 0;
		Harness.press(Harness.LEFT_SOFT);
		assertTrue(menu());
		Harness.press(Harness.RIGHT_SOFT);
		assertFalse(menu());
		// An empty item Vector must not leave the menu active.
		MainCanvas.menuManager.show(new Vector(), 0);
		Harness.frames(2);
		assertFalse(menu());
	}

	@Test
	public void loadingFreezesTheGameUntilTheReply() {
		Harness.login("t3", "pw");
		MainCanvas.showMessage("m");
		// While loading shows, the loop is frozen: the message's x stays the same over 20 frames
		// and only the loading text is painted.
		MainCanvas.showLoading("chờ");
		final ChatEntry first = (ChatEntry) MainCanvas.messages.elementAt(0);
		final int x = first.x;
		Harness.frames(20);
		assertEquals(x, first.x);
		assertEquals("|chờ", paint().all);
		// hideLoading starts a transition in state 1. The wait for -1 together with the message
		// moving again proves the loop runs once more.
		MainCanvas.hideLoading();
		assertEquals(1, MainCanvas.transitionState);
		Harness.waitFor(new Harness.Condition() {
			public boolean holds() {
				return MainCanvas.transitionState == -1 && first.x < x;
			}
		});
		GameActions.switchAccount("t3", "pw");
		assertEquals("Đang chuyển tài khoản", MainCanvas.loadingText);
		Harness.waitFor(new Harness.Condition() {
			public boolean holds() {
				return MainCanvas.transitionState == -1 && MainCanvas.currentScreen == GameScreen.getInstance();
			}
		});
	}

	/**
	 * Waits until the current Displayable is, or is not, a List, as asked. It returns that List,
	 * or null when list is false.
	 */
	static List shown(final boolean list) {
		Harness.waitFor(new Harness.Condition() {
			public boolean holds() {
				return GameMidlet.display.getCurrent() instanceof List == list;
			}
		});
		return list ? (List) GameMidlet.display.getCurrent() : null;
	}

	/**
	 * Selects the row, then runs the command with the given label. If no label matches, as with
	 * "", it runs List.SELECT_COMMAND. A later match overrides an earlier one. It then waits for
	 * the List to close.
	 */
	static void choose(final int index, final String label) {
		final List list = shown(true);
		Command command = List.SELECT_COMMAND;
		list.setSelectedIndex(index, true);
		final Vector commands = display().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); ++i) {
			final Command c = ((CommandUI) commands.elementAt(i)).getCommand();
			if (c.getLabel().equals(label)) {
				command = c;
			}
		}
		display().commandAction(command, list);
		shown(false);
	}

	@Test
	public void appChooserSwitchesParts() throws Exception {
		Harness.login("t3", "pw");
		Harness.press(Harness.RIGHT_SOFT);
		Harness.press(Harness.DOWN);
		Harness.press(Harness.DOWN);
		Harness.press(Harness.FIRE);
		// RIGHT_SOFT, two DOWNs and FIRE open the app chooser, a native List with two entries.
		assertEquals(2, shown(true).size());
		assertNotNull(Image.createImage("/on/10.on"));
		// Selecting row 0 with the plain select command keeps GameScreen.
		choose(0, "");
		assertSame(GameScreen.getInstance(), MainCanvas.currentScreen);
		MainCanvas.instance.showAppChooser(1);
		choose(1, "Next");
		assertSame(GameMenuScreen.getInstance(), MainCanvas.currentScreen);
		Harness.press(Harness.RIGHT_SOFT);
		assertEquals(2, shown(true).size());
		// From the game menu, RIGHT_SOFT reopens the chooser. Row 1 leads to ChatScreen and also
		// clears GameMenuScreen.menuOpen.
		choose(1, "");
		assertSame(ChatScreen.getInstance(), MainCanvas.currentScreen);
		assertFalse(GameMenuScreen.menuOpen);
		GameScreen.getInstance().show();
		MainCanvas.instance.showAppChooser(1);
		// After "Exit", ChatScreen is still current even though GameScreen.show() ran before the
		// chooser opened.
		choose(0, "Exit");
		assertSame(ChatScreen.getInstance(), MainCanvas.currentScreen);
	}

	@Test
	public void sizeChangeLaysOutAgainAndKeepsRunning() {
		Harness.login("t3", "pw");
		// This menu path opens a TextDialog popup, and a resize with that popup open must not
		// fail.
		Harness.press(Harness.RIGHT_SOFT);
		for (int i = 0; i < 3; ++i) {
			Harness.press(Harness.DOWN);
		}
		Harness.press(Harness.FIRE);
		Harness.press(Harness.DOWN);
		Harness.press(Harness.FIRE);
		Harness.waitFor(new Harness.Condition() {
			public boolean holds() {
				return MainCanvas.popup instanceof TextDialog;
			}
		});
		display().sizeChanged();
		MainCanvas.closeScreen();
		Harness.press(Harness.RIGHT_SOFT);
		// A resize closes an open menu and drops the overlay.
		MainCanvas.overlay = new OverlayScreen();
		display().sizeChanged();
		assertFalse(menu());
		assertNull(MainCanvas.overlay);
		// Each listed screen must lay out at size 0×0 while loading shows and the list is empty.
		// The game must still open its menu afterwards.
		MainCanvas.showLoading();
		ListScreen.getInstance().setItems(new Vector());
		final Screen[] screens = { ListScreen.getInstance(), FriendListScreen.getInstance(), GameMenuScreen.getInstance(), ChatScreen.getInstance(), ServerList.getInstance(), SessionScreen.getInstance(), Gallery.getInstance(), HelpScreen.getInstance(), InfoScreen.getInstance(), MenuScreen.getInstance() };
		for (int i = 0; i < screens.length; ++i) {
			MainCanvas.currentScreen = screens[i];
			MainCanvas.instance.sizeChanged(0, 0);
		}
		GameScreen.getInstance().show();
		MainCanvas.hideLoading();
		Harness.press(Harness.RIGHT_SOFT);
		assertTrue(menu());
	}

	/**
	 * Adds a message and checks that the painted text ends with the head message's text, which may
	 * be an older message still queued.
	 */
	static boolean tickerShown() {
		MainCanvas.showMessage("tin C");
		return paint().all.endsWith("|" + ((ChatEntry) MainCanvas.messages.elementAt(0)).text);
	}

	@Test
	public void theTickerShowsAgainWhicheverWayThePortalIsLeft() {
		Harness.login("t3", "pw");
		MainCanvas.instance.showAppChooser(1);
		choose(1, "Next");
		Harness.press(Harness.RIGHT_SOFT);
		choose(0, "Exit");
		assertTrue(tickerShown());
		MainCanvas.instance.showAppChooser(1);
		choose(1, "Next");
		Harness.login("t3", "pw");
		assertTrue(tickerShown());
	}

	@Test
	public void theRoomListShowsTheRowOfTheCursor() {
		Harness.start();
		GameMenuScreen.selectGame(0);
		Harness.waitFor(new Harness.Condition() {
			public boolean holds() {
				return MainCanvas.currentScreen == ListScreen.instance && MainCanvas.transitionState != 0;
			}
		});
		// Five DOWNs move the cursor far enough that the list must scroll to keep the cursor's
		// row, labelled roomPrefix and 36, on screen.
		for (int i = 0; i < 5; ++i) {
			Harness.press(Harness.DOWN);
		}
		assertTrue(paint().all.contains("|" + Strings.roomPrefix + 36));
	}
}
