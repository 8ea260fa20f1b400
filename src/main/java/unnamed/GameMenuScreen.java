package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameEngine;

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
		GameMenuScreen menu = this;

		ImagePack.open(Strings.menuBarPack);
		menuBarTile = ImagePack.getImage("tileMenuBar1");
		ImagePack.open(Strings.iconPack);
		SpriteSheet.register("up", 13 * scale,
				11 * scale);

		try {
			menu.iconNormal = new SpriteSheet(Image.createImage("/on/6.on"), 40, 40);
			menu.iconSelected = new SpriteSheet(Image.createImage("/on/5.on"), 48, 48);
		} catch (IOException e) {
			e.printStackTrace();
		}

		ImagePack.close();

		commandMode = 2;
		GameEngine.overlay.visible = false;

		leftCommand = menuBar;

		GameEngine.hideLoading();

		super.init();

		GameMenuScreen menuLayout = this;
		menuLayout.offsetY = 90;
		menuLayout.cellSize = 55;
		if (GameEngine.largeScreen) {
			menuLayout.cellSize = 70;
		}

		if (GameEngine.width < 200) {
			menuLayout.offsetY = menuLayout.cellSize / 2 + 10;
		}

		menuLayout.columns = GameEngine.width / menuLayout.cellSize;
		menuLayout.offsetX = (GameEngine.width - menuLayout.columns * menuLayout.cellSize)
				/ 2 + menuLayout.cellSize / 2;

		maxScroll = (LABELS.length / menuLayout.columns + 1)
				* (menuLayout.cellSize + menuLayout.cellSize / 5)
				- (GameEngine.height - GameEngine.barHeight - menuLayout.offsetY);

		if (maxScroll < 0) {
			maxScroll = 0;
		}

		updateLayout();

		if (GameEngine.stage == 0) {
			GameEngine.stage = 1;
		}
	}

	public static void updateLayout() {
		GameEngine.barHeight = 24 * scale;
		GameEngine.height = ((Displayable) GameEngine.canvas).getHeight();
		for (int i = 0; i < 3; i++) {
			GameEngine.panels[i].bottom = GameEngine.height
					- GameEngine.barHeight;
		}
	}

	public GameMenuScreen() {
		menuBar = new MenuItem(Strings.selectLabel, new MenuAction(this));
		rightCommand = new MenuItem(Strings.backLabel, new MenuBackAction());
	}

	public static void selectGame(int i) {
		GameEngine.showLoading();
		Lobby.getInstance().requestRooms(3);
		GameController.gameType = (byte) i;
	}

	@Override
	public final void update() {
		// ease the scroll position toward its target
		if (scrollPos != scrollTarget) {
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

		if (GameEngine.pointerPressed
				&& GameEngine.isPointerIn(offsetX - cellSize / 2, offsetY
						- cellSize / 2, columns * cellSize,
						(LABELS.length / columns + 1)
								* (cellSize + cellSize / 5))) {
			touchActive = true;
			GameEngine.pointerPressed = false;

			int x = (GameEngine.pointerX - (offsetX - cellSize / 2)) / cellSize;
			int y = (GameEngine.pointerY - (offsetY - cellSize / 2))
					/ (cellSize + cellSize / 5);
			int index = y * columns + x;
			if (index < LABELS.length) {
				selectedIndex = index;
			}
		}

		if (touchActive && GameEngine.pointerReleased) {
			GameEngine.pointerReleased = false;
			touchActive = false;
			if (MathUtil.abs(GameEngine.pointerX
					- GameEngine.pressX) < 10
					&& MathUtil.abs(GameEngine.pointerY
							- GameEngine.pressY) < 10) {
				leftCommand.action.perform();
			}
		}

		boolean keyPressed = false;

		int newIndex;
		if (GameEngine.isKeyPressed(2)) {
			newIndex = selectedIndex - columns;
			if (newIndex >= 0) {
				selectedIndex = newIndex;
			}
			keyPressed = true;

		} else if (GameEngine.isKeyPressed(4)) {
			if (selectedIndex > 0) {
				--selectedIndex;
			}
			keyPressed = true;

		} else if (GameEngine.isKeyPressed(6)) {
			if (selectedIndex <= LABELS.length - 2) {
				++selectedIndex;
			}
			keyPressed = true;

		} else if (GameEngine.isKeyPressed(8)) {
			newIndex = selectedIndex + columns;
			if (newIndex < LABELS.length) {
				selectedIndex = newIndex;
			}
			keyPressed = true;
		}

		if (keyPressed) {
			scrollTarget = selectedIndex / columns
					* (cellSize + cellSize / 5)
					- (GameEngine.height - GameEngine.barHeight - offsetY)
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

			if (GameEngine.height > 220) {
				Painter.drawCentered(graphics,
						GameEngine.logo, 33 + bounceY);
			}

			graphics.translate(offsetX, offsetY);
			graphics.translate(0, -scrollPos);

			BitmapFont font = GameEngine.font;
			if (GameEngine.fontMode != 0) {
				font = GameEngine.altFont;
			}

			for (int i = 0; i < LABELS.length; ++i) {
				if (i == selectedIndex) {
					iconSelected.drawFrame(i, i % columns * cellSize,
							i / columns * (cellSize + cellSize / 5), 0,
							3, graphics);
					font.drawString(graphics,
							LABELS[i],
							i % columns * cellSize,
							i / columns * (cellSize + cellSize / 5)
									+ iconSelected.frameHeight / 2 + 5,
							2);
				} else {
					iconNormal.drawFrame(i, i % columns * cellSize,
							i / columns * (cellSize + cellSize / 5), 0,
							3, graphics);
					font.drawString(graphics,
							LABELS[i],
							i % columns * cellSize,
							i / columns * (cellSize + cellSize / 5)
									+ iconNormal.frameHeight / 2 + 5,
							2);
				}
			}

		GameEngine.paintDialogs(graphics);
	}

	public static void drawBackground(Graphics graphics) {
		graphics.translate(-graphics.getTranslateX(),
				-graphics.getTranslateY());
		graphics.setClip(0, 0, GameEngine.width,
				GameEngine.height);
		for (int i = 0; i < GameEngine.width
				/ (12 * scale) + 1; ++i) {
			graphics.drawImage(menuBarTile, i
					* (12 * scale),
					GameEngine.height
							- GameEngine.barHeight, 0);
		}
	}

	@Override
	public final void paint(Graphics graphics) {
		drawItems(graphics);
		drawBackground(graphics);
		super.paint(graphics);
	}
}
