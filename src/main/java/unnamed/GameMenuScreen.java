/*
 * Shows a grid of game icons and labels under a bouncing logo, with selection by keys or tap. init
 * must run before input or painting, since it loads the icon sheets and computes the grid geometry
 * and scroll limit they use. handleInput moves selectedIndex and sets scrollTarget, update eases
 * scrollPos toward it and steps the bounce, and paint draws the grid, the soft-key bar and the
 * base screen in that order.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.MainCanvas;

public final class GameMenuScreen extends Screen {
	public static GameMenuScreen instance;

	private MenuItem menuBar;

	int selectedIndex = 0;

	private int offsetX;
	private int offsetY;
	private int cellSize;
	private int columns;

	private SpriteSheet iconNormal;
	private SpriteSheet iconSelected;

	private static String[] LABELS = { "Tiến Lên", "Phỏm", "Caro",
			"Cờ Tướng" };

	private static int scrollTarget;
	private static int scrollPos;
	private static int scrollVel;
	private static int scrollForce;
	private static int maxScroll;

	private static Image menuBarTile;

	public static boolean paused = false;
	public static boolean menuOpen;
	public static int lastGame = 0;

	private boolean touchActive = false;

	private int bounceAccel = 2;
	private int bounceVel = 0;
	private int bounceY = -40;
	private int bounceDir = 1;

	public static GameMenuScreen getInstance() {
		if (instance == null) {
			instance = new GameMenuScreen();
		}
		return instance;
	}

	@Override
	public final void init() {
		ImageLoader.setBundle(Strings.menuBarPack);
		menuBarTile = ImageLoader.load("tileMenuBar1");
		ImageLoader.setBundle(Strings.iconPack);
		SpriteSheet.register("up", 13 * scale,
				11 * scale);

		// If either resource fails to load, the stack trace is printed and that sheet field keeps
		// its previous value.
		try {
			iconNormal = new SpriteSheet(Image.createImage("/on/6.on"), 40, 40);
			iconSelected = new SpriteSheet(Image.createImage("/on/5.on"), 48, 48);
		} catch (IOException e) {
			e.printStackTrace();
		}

		ImageLoader.release();

		commandMode = 2;
		MainCanvas.overlay = null;

		leftCommand = menuBar;

		MainCanvas.hideLoading();

		super.init();

		// On screens narrower than 200 px the grid starts half a cell plus 10 px down, e.g. 37 for
		// 55 px cells.
		offsetY = 90;
		cellSize = 55;
		if (MainCanvas.largeScreen) {
			cellSize = 70;
		}

		if (MainCanvas.screenWidth < 200) {
			offsetY = cellSize / 2 + 10;
		}

		// Centers the columns: at 240 px width with 55 px cells there are 4 columns and 20 px left
		// over, so offsetX = 10 + 27 = 37, the first cell's center.
		columns = MainCanvas.screenWidth / cellSize;
		offsetX = (MainCanvas.screenWidth - columns * cellSize)
				/ 2 + cellSize / 2;

		// Content height minus visible height, with rows counted as LABELS.length / columns + 1 at
		// cellSize + cellSize / 5 each. In the sample layout at 320 px height with 24 px soft keys
		// this is 132 - 206, clamped to 0.
		maxScroll = (LABELS.length / columns + 1)
				* (cellSize + cellSize / 5)
				- (MainCanvas.screenHeight - MainCanvas.softKeyHeight - offsetY);

		if (maxScroll < 0) {
			maxScroll = 0;
		}

		updateLayout();

		if (MainCanvas.transitionState == 0) {
			MainCanvas.transitionState = 1;
		}
	}

	public static void updateLayout() {
		MainCanvas.softKeyHeight = 24 * scale;
		MainCanvas.screenHeight = MainCanvas.instance.getHeight();
		for (int i = 0; i < 3; i++) {
			MainCanvas.panels[i].bottom = MainCanvas.screenHeight
					- MainCanvas.softKeyHeight;
		}
	}

	public GameMenuScreen() {
		menuBar = new MenuItem(Strings.selectLabel, new MenuAction(this));
		rightCommand = new MenuItem(Strings.backLabel, new MenuBackAction());
		middleCommand = new MenuItem("Sảnh", new ReturnToMenuAction());
	}

	public static void selectGame(int i) {
		MainCanvas.showLoading();
		Lobby.getInstance().requestRooms(3);
		GameController.gameType = (byte) i;
	}

	@Override
	public final void update() {
		// ease the scroll position toward its target
		if (scrollPos != scrollTarget) {
			// Subtraction binds before the shift, so the force is four times the gap. vel / 16
			// moves the position, and only the low four bits of vel carry over. From 0 toward 66:
			// vel 264, pos 16, vel 8; then vel 208, pos 29, vel 0.
			scrollForce = scrollTarget - scrollPos << 2;
			scrollVel += scrollForce;
			scrollPos += scrollVel >> 4;
			scrollVel &= 15;
		}

		// bounce the logo until it settles
		if (bounceVel >= 0) {
			bounceY += bounceDir * bounceVel;
			bounceVel += bounceDir * bounceAccel;
			if (bounceVel <= 0) {
				bounceDir = -bounceDir;
			}

			if (bounceY > 0) {
				bounceDir = -bounceDir;
				bounceVel -= 2 * bounceAccel;
			}
		}
	}

	@Override
	public final void handleInput() {
		super.handleInput();

		if (MainCanvas.pointerPressedFlag
				&& MainCanvas.isPointerInArea(offsetX - cellSize / 2, offsetY
						- cellSize / 2, columns * cellSize,
						(LABELS.length / columns + 1)
								* (cellSize + cellSize / 5))) {
			touchActive = true;
			MainCanvas.pointerPressedFlag = false;

			// Maps the pointer to a cell. In the sample layout the grid's left edge is 10 and its
			// top is 63, so a tap at (100, 130) is column 1, row 1, index 5. That index is ignored
			// because only indexes below LABELS.length count.
			int x = (MainCanvas.pointerX - (offsetX - cellSize / 2)) / cellSize;
			int y = (MainCanvas.pointerY - (offsetY - cellSize / 2))
					/ (cellSize + cellSize / 5);
			int index = y * columns + x;
			if (index < LABELS.length) {
				selectedIndex = index;
			}
		}

		if (touchActive && MainCanvas.pointerReleasedFlag) {
			MainCanvas.pointerReleasedFlag = false;
			touchActive = false;
			// A release counts as a tap only if the pointer moved under 10 px on both axes from
			// where it started; then the left command runs.
			if (MathUtil.abs(MainCanvas.pointerX
					- MainCanvas.pointerStartX) < 10
					&& MathUtil.abs(MainCanvas.pointerY
							- MainCanvas.pointerStartY) < 10) {
				leftCommand.action.perform();
			}
		}

		boolean keyPressed = false;

		// The four key codes move the selection back a row, back one, forward one or forward a
		// row. A move that would leave the label range is dropped but still counts as a key press.
		int newIndex;
		if (MainCanvas.consumeKeyPress(2)) {
			newIndex = selectedIndex - columns;
			if (newIndex >= 0) {
				selectedIndex = newIndex;
			}
			keyPressed = true;

		} else if (MainCanvas.consumeKeyPress(4)) {
			if (selectedIndex > 0) {
				--selectedIndex;
			}
			keyPressed = true;

		} else if (MainCanvas.consumeKeyPress(6)) {
			if (selectedIndex <= LABELS.length - 2) {
				++selectedIndex;
			}
			keyPressed = true;

		} else if (MainCanvas.consumeKeyPress(8)) {
			newIndex = selectedIndex + columns;
			if (newIndex < LABELS.length) {
				selectedIndex = newIndex;
			}
			keyPressed = true;
		}

		if (keyPressed) {
			// Puts the selected row about mid-way down the visible area, clamped to 0..maxScroll.
			scrollTarget = selectedIndex / columns
					* (cellSize + cellSize / 5)
					- (MainCanvas.screenHeight - MainCanvas.softKeyHeight - offsetY)
					/ 2;
			if (scrollTarget < 0) {
				scrollTarget = 0;
			}

			if (scrollTarget > maxScroll) {
				scrollTarget = maxScroll;
			}
		}
	}

	public final void drawItems(Graphics graphics) {
			Painter.fillBackground(graphics);

			if (MainCanvas.screenHeight > 220) {
				Painter.drawCentered(graphics,
						MainCanvas.logo, 33 + bounceY);
			}

			graphics.translate(offsetX, offsetY);
			graphics.translate(0, -scrollPos);

			SpriteFont font = MainCanvas.fontPrimary;
			if (MainCanvas.mode != 0) {
				font = MainCanvas.fontQuaternary;
			}

			for (int i = 0; i < LABELS.length; ++i) {
				if (i == selectedIndex) {
					iconSelected.drawFrame(i, i % columns * cellSize,
							i / columns * (cellSize + cellSize / 5), 0,
							Graphics.VCENTER | Graphics.HCENTER, graphics);
					font.drawString(graphics,
							LABELS[i],
							i % columns * cellSize,
							i / columns * (cellSize + cellSize / 5)
									+ iconSelected.frameHeight / 2 + 5,
							2);
				} else {
					iconNormal.drawFrame(i, i % columns * cellSize,
							i / columns * (cellSize + cellSize / 5), 0,
							Graphics.VCENTER | Graphics.HCENTER, graphics);
					font.drawString(graphics,
							LABELS[i],
							i % columns * cellSize,
							i / columns * (cellSize + cellSize / 5)
									+ iconNormal.frameHeight / 2 + 5,
							2);
				}
			}

		MainCanvas.setupClip(graphics);
	}

	public static void drawBackground(Graphics graphics) {
		// Undoes whatever translation drawItems left and resets the clip, so the bar tiles land in
		// screen coordinates.
		graphics.translate(-graphics.getTranslateX(),
				-graphics.getTranslateY());
		graphics.setClip(0, 0, MainCanvas.screenWidth,
				MainCanvas.screenHeight);
		for (int i = 0; i < MainCanvas.screenWidth
				/ (12 * scale) + 1; ++i) {
			graphics.drawImage(menuBarTile, i
					* (12 * scale),
					MainCanvas.screenHeight
							- MainCanvas.softKeyHeight, 0);
		}
	}

	@Override
	public final void paint(Graphics graphics) {
		drawItems(graphics);
		drawBackground(graphics);
		super.paint(graphics);
	}
}
