/*
 * Room list screen. setItems groups RoomEntry rows under header rows whose room id is -1.
 * paintList draws only the rows the scroller shows. Key or tap input moves a cursor that steps
 * over headers, and choosing a room shows loading and sends a room request. getInstance supplies
 * one shared instance, and refreshLayout reconfigures the shared scroller from the item count
 * whenever the list or screen changes. In compact mode the screen draws its own header and
 * background.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ListScreen extends Screen {
	/**
	 * This is the title suffix that setTitle picks from the normal or compact table; it is shown
	 * after the room prefix.
	 */
	public static String menuTitle;

	/**
	 * Holds the rows as built by setItems, header entries included.
	 */
	private Vector items;
	
	private int rowHeight;

	/**
	 * Index into items of the chosen row. It is reset to 1, the first room after the leading
	 * header.
	 */
	private int cursor;

	private MenuItem actionButton;

	private MenuItem cancelButton;

	private MenuItem infoButton;

	/**
	 * Loaded once in the static block and drawn beside each room row.
	 */
	private static Image roomImage;

	/**
	 * Status icons whose cell size depends on the screen size class.
	 */
	public static SpriteSheet statIcons;

	public static ListScreen instance;

	/**
	 * The shared instance is created on first use.
	 */
	public static ListScreen getInstance() {
		if (instance == null) {
			instance = new ListScreen();
		}
		return instance;
	}

	public ListScreen() {
		refreshLayout();
		createButtons();
	}
	
	/**
	 * Recomputes the font and row height. The title and scroller are only configured while this
	 * screen is current, because they are shared objects.
	 */
	public final void refreshLayout() {
		AbstractScreen.getFont();
		AbstractScreen.reset();
		rowHeight = defaultRowHeight;
		
		if (main.MainCanvas.currentScreen == this) {
			// Title offsets are measured from the bottom-right corner and are smaller in compact
			// mode.
			int menuTitleX = -40;
			int menuTitleY = -20;
			if (Theme.compactMode) {
				menuTitleX = 0;
				menuTitleY = -12;
			}
			
			TitlePanel.getInstance().setTitle(Strings.roomPrefix + " " + menuTitle, main.MainCanvas.screenWidth
							+ menuTitleX, main.MainCanvas.screenHeight - main.MainCanvas.softKeyHeight
							+ menuTitleY, 1);
			
			TitlePanel.headerHeight = 12;
			
			int menuY = TitlePanel.headerHeight + TitlePanel.border + padding;
			
			final int scrollBarXRight = TitlePanel.getInstance().width;
			final int scrollbarYD = TitlePanel.getInstance().height - TitlePanel.border - 6 - (padding << 1);
			// The scroller gets the list height (items × rowHeight) and the row count, then the
			// cursor is selected again so it stays in view.
			main.MainCanvas.scroller.configure(TitlePanel.getInstance().left, menuY,
					scrollBarXRight, rowHeight, scrollBarXRight,
					items.size() * rowHeight, scrollBarXRight,
					scrollbarYD, items.size());
			main.MainCanvas.scroller.select(cursor);
		}
	}

	/**
	 * Picks the title from the table for the current theme and records the screen to return to.
	 */
	public static void setTitle(int xtype, GameScreen screen) {
		if (!Theme.compactMode) {
			menuTitle = Strings.titles[xtype];
		} else {
			menuTitle = Strings.compactTitles[xtype];
		}

		GameState.returnScreen = screen;
	}

	protected final void onSelect() {
		// an empty list has no row under the cursor
		if (cursor >= items.size()) {
			return;
		}
		byte roomId = ((RoomEntry) items.elementAt(cursor)).roomId;
		
		// group headers carry -1 and cannot be chosen
		if (roomId == -1) {
			return;
		}
		// Loading shows before the request goes out, so a quick answer ends it.
		main.MainCanvas.showLoading();
		NetworkSender.getInstance().requestRoom(roomId);
	}

	/**
	 * In compact mode the background is drawn after the list and before the base screen paints on
	 * top.
	 */
	public final void paintScreen(final Graphics g) {

		paintList(g);
		
		if(Theme.compactMode){
			Theme.drawBackground(g);
		}
		
		super.paintScreen(g);
	}

	/**
	 * The origin moves to the panel and scroll offset and the clip shrinks to the visible area, so
	 * rows are drawn in list coordinates and only those in view are visited.
	 */
	public final void paintList(final Graphics g) {
		if (!Theme.compactMode) {
			main.MainCanvas.renderer.paint(g);
		}

		main.MainCanvas.setupClip(g);

		if(Theme.compactMode){
			Painter.drawHeader(g, Strings.headerFirst, Strings.headerSecond, Strings.headerThird);
		}

		if (main.MainCanvas.popup == null) {
			if (!Theme.compactMode) {
				TitlePanel.getInstance().paint(g);
			}

			main.MainCanvas.setupClip(g);
			g.translate(TitlePanel.getInstance().left, main.MainCanvas.scroller.offsetY);

			if (Theme.compactMode) {
				g.setClip(0, 1, TitlePanel.getInstance().width,
						main.MainCanvas.contentHeight);
			} else {
				g.setClip(0, 1, TitlePanel.getInstance().width, TitlePanel.getInstance().height
						- (TitlePanel.border + (padding << 1)));
			}

			g.translate(0, -Scroller.offset);

			final int textY = (rowHeight - BaseScreen.fontHeight) / 2;

			// This is the first visible row. For example, offset 95 with rowHeight 30 starts at
			// row 3, drawn at y 4 + 90 = 94.
			int start = Scroller.offset / rowHeight;

			if (start < 0) {
				start = 0;
			}

			// Rows that fit in the content height less 40, plus one for a partly shown row, are
			// drawn, capped at the list size.
			int end = start + (main.MainCanvas.contentHeight - 40)
					/ rowHeight + 1;

			if (end > items.size()) {
				end = items.size();
			}

			int y = 4 + start * rowHeight;

			for (int i = start; i < end; i++) {
				
				RoomEntry option = (RoomEntry) items.elementAt(i);
				
				// Only the cursor row is highlighted, never a header, and not while the left soft
				// button is enabled.
				if (!isLeftSoftButtonEnabled && i == cursor &&
						option.roomId != -1) {
					if (!Theme.compactMode) {
						Painter.drawHighlight(g, scale * 7, y,
								(main.MainCanvas.screenWidth - 40) - scale * 14, rowHeight);
					} else {
						g.setColor(0xDAA417);
						g.fillRect(2, y, main.MainCanvas.screenWidth - 4, rowHeight);
					}
				}
				
				// Header rows draw their group name above a one-pixel rule.
				if (option.roomId == -1) {
					main.MainCanvas.fontTertiary.drawString(g, Strings.groupNames[option.group], 15, y
									+ rowHeight / 2 + 7
									- BaseScreen.fontHeight - 2, 0);
					TitlePanel.fillRect(2, y + rowHeight / 2 + 7, main.MainCanvas.screenWidth - 4, 1,
							0x66AA55, g);
				} else {
					g.drawImage(roomImage, 13 * scale, y + rowHeight
									/ 2, Graphics.VCENTER | Graphics.HCENTER);
					SpriteFont font = main.MainCanvas.fontPrimary;
					if (Theme.compactMode && scale != 2) {
						font = main.MainCanvas.fontTertiary;
					}
					font.drawString(g, Strings.roomPrefix + option.roomId, 18 * scale + 16, y + textY, 0);
					// The status icon is drawn only for values 0 to 2.
					if (option.status >= 0 && option.status <= 2) {
						statIcons.drawFrame(option.status, TitlePanel.getInstance().width - 20 - 5 * scale,
								y + rowHeight / 2,
								0, Graphics.VCENTER | Graphics.HCENTER, g);
					}
				}

				y += rowHeight;
			}
		}

		main.MainCanvas.setupClip(g);
	}

	/**
	 * The right soft key goes back, the left selects and the middle resets; onResume reassigns the
	 * same three items.
	 */
	public final void createButtons() {
		cancelButton = new MenuItem(Strings.backLabel,
				new BuildMainMenuAction());
		actionButton = new MenuItem(Strings.selectLabel,
				new ListScreenFinishAction(this));
		infoButton = new MenuItem(Strings.resetLabel,
				new ResetGameAction());

		this.rightCommand = cancelButton;
		this.leftCommand = actionButton;
		this.middleCommand = infoButton;
	}

	public final void onHide() {
	}

	public final void onResume() {
		super.onResume();
		// Resuming puts the cursor on row 1, which is the first room because the list starts with
		// a header.
		cursor = 1;

		this.leftCommand = this.actionButton;

		this.rightCommand = this.cancelButton;

		this.middleCommand = this.infoButton;

		refreshLayout();
	}

	/**
	 * Adds a header before the first entry and wherever the group changes. For example, groups A A
	 * B A give header A, A, A, header B, B, header A, A.
	 */
	public final void setItems(final Vector vector) {
		items = new Vector();
		byte lastGroup = -1;
		for (int i = 0; i < vector.size(); ++i) {
			final RoomEntry menu = (RoomEntry) vector.elementAt(i);
			// insert a header row whenever the group changes
			if (lastGroup == -1 || menu.group != lastGroup) {
				items.addElement(new RoomEntry(menu.group));
			}
			items.addElement(menu);
			lastGroup = menu.group;
		}

		cursor = 1;

		refreshLayout();
	}

	/**
	 * With activate set, tapping the row that is already chosen runs the left command before the
	 * cursor moves.
	 */
	public final void moveCursor(final int cursor, boolean activate) {
		if (activate && this.cursor == cursor && this.leftCommand != null) {
			this.leftCommand.action.perform();
		}

		// A move happens only while the current cursor is within 1..size-1. Landing on a header
		// moves one more row the same way, so going up from row 2 onto header 1 gives 0.
		if (this.cursor > 0 && this.cursor < items.size()) {
			// header rows are stepped over in the direction of movement
			if (((RoomEntry) items.elementAt(cursor)).roomId == -1) {
				if (this.cursor < cursor) {
					this.cursor = cursor + 1;
				} else if (this.cursor > cursor) {
					this.cursor = cursor - 1;
				}
			} else if (cursor >= 0 && cursor < items.size()) {
				this.cursor = cursor;
			}

			main.MainCanvas.scroller.select(this.cursor);
		}

		// A cursor at or below 0 wraps to the last row, so moving up past the top header reaches
		// the end of the list.
		if (this.cursor <= 0) {
			this.cursor = items.size() - 1;
			main.MainCanvas.scroller.select(this.cursor);
		}
	}

	/**
	 * Up and down move the cursor (never past the last row), a tap on a row moves to it or, on
	 * the row already chosen, selects it; fire selects.
	 */
	public final void handleInput() {
		// Key code 2 moves up and key code 8 moves down; down stops at the last row.
		if (main.MainCanvas.consumeKeyPress(2)) {
			moveCursor(cursor - 1, false);
		} else if (main.MainCanvas.consumeKeyPress(8) && cursor + 1 < items.size()) {
			moveCursor(cursor + 1, false);
		} else if (main.MainCanvas.pointerReleasedFlag && main.MainCanvas.pointerY < main.MainCanvas.screenHeight - main.MainCanvas.softKeyHeight) {
			// The row is found from the tap's y: subtract the list top and the 4-pixel margin, add
			// the scroll offset, then divide by the row height. For example, y 150 with top 40,
			// offset 0 and rowHeight 30 gives (150-40-4)/30 = row 3.
			final int row = (main.MainCanvas.pointerY - main.MainCanvas.scroller.offsetY + Scroller.offset - 4) / rowHeight;
			if (row >= 0 && row < items.size()) {
				moveCursor(row, true);
			}
		}
		super.handleInput();
	}

	static {
		// Images are read from the resource pack, and the bundle is released once both are loaded.
		ImageLoader.setBundle(Strings.resourcePackName);
		roomImage = ImageLoader.load("room");

		// The icon cell size comes from the size class: 7, 21 or 36 pixels.
		int size = 7;
		if (main.MainCanvas.sizeClass == 2) {
			size = 36;
		} else if (main.MainCanvas.sizeClass == 1) {
			size = 21;
		}

		statIcons = SpriteSheet.load("stat", 
				size, size); // 7 21  36

		ImageLoader.release();
	}
}
