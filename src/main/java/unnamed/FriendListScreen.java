/*
 * Shows a scrollable list over the game scene, with either simple icon rows or player rows
 * (avatar, badge, name, status). load either shows the loading indicator and asks
 * ConnectionManager for the list, or, once cachedFriends is set, replays the packet stored in
 * responseCache under cacheKey. parseFriends decodes a packet, sets mode, title and buttons, and
 * passes the rows to setFriends. setFriends stores them in the static friends vector, runs the
 * pending action, resets the selection and refreshes the title and scroller. paint draws only the
 * visible rows and scrolls overlong status text of the selected row, and close returns to
 * parentScreen or the game screen.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// friend list screen
public final class FriendListScreen extends Screen {
    /**
     * Lazily created by getInstance; parseFriends hands its rows to this instance, whichever
     * object parsed them.
     */
    public static FriendListScreen instance;
    /**
     * Screen that close returns to; null makes close show the game screen instead.
     */
    public Screen parentScreen;
    /**
     * Static rows being shown: ChatEntry objects in mode 5 and Player objects otherwise. close
     * sets it to null.
     */
    public static Vector friends = new Vector();   // list of friends to show on screen
    private MenuItem listCommand;
    /**
     * Set by setFriends in mode 0. load reads from the cache when this is non-null and sends a
     * request when it is null; clearCache nulls it again.
     */
    public static Vector cachedFriends;           // list of cached friend info
    public int selectedIndex;
    /**
     * Marquee offset for the selected row's text. It starts at -20 and paint draws negative values
     * as 0, so the text holds still for 10 frames before it scrolls.
     */
    private int scrollOffset = -20;
    /**
     * 5 after parsing simple rows and 6 after parsing player rows; it becomes 0 when the packet
     * key equals cacheKey, and load sets it to 0 too.
     */
    private int mode;
    /**
     * Height of one list row: 40 pixels per unit of Widget.scale.
     */
    private int headerH;                          // height of a list row
    /**
     * Read by setFriends in mode 0: 1 starts GameScreen.friendAction, 2 opens menu 1 instead of
     * the list, and anything else shows the list. It is reset to 0 after each mode-0 list.
     */
    public static byte pendingAction = 0;
    /**
     * Set true when a mode-0 list arrives; set back to false only on the pendingAction 2 path.
     */
    public static boolean busy = false;
    public static String cacheKey = "friendlist";
    /**
     * Raw list packets keyed by string; loadFromCache parses the entry for a key, and clearCache
     * removes only the cacheKey entry.
     */
    public static Hashtable responseCache = new Hashtable();  // cached responses by key
    private String titleCached;
    /**
     * Set by load(true), which also installs a Back command; the next parseFriends keeps that
     * right command and then clears this flag.
     */
    private boolean loadedOnce = false;
    /**
     * When true, paint draws no selection box and no marquee.
     */
    private boolean showFriends = false;

    public static FriendListScreen getInstance() {
        if (instance == null) {
            instance = new FriendListScreen();
        }
        return instance;
    }

    /*
     * Constructor
     */
    public FriendListScreen() {
        // Left soft key closes the list through FriendListCloseAction.
        listCommand = new MenuItem(Strings.closeLabel, new FriendListCloseAction(this));
        mode = 0;
        selectedIndex = 0;
        // With scale 2, rows are 80 pixels tall.
        headerH = 40 * Widget.scale;
    }

    public void show() {
        selectedIndex = 0;
        leftCommand = listCommand;
        parentScreen = null;
        // The home screen, the item menu and this list itself are never recorded as parent, so
        // closing from them falls back to the game screen.
        if (main.MainCanvas.currentScreen != HomeScreen.getInstance() && main.MainCanvas.currentScreen != ItemMenuScreen.getInstance() && main.MainCanvas.currentScreen != getInstance()) {
            parentScreen = main.MainCanvas.currentScreen;
        }
        // Runs before super.show so the title and scroller are ready for the first frame.
        refreshTitle();
        super.show();
    }

    /*
     * Set the currently selected item
     */
    public void setSelected(int itemId, boolean forced) {
        // Re-selecting the row that is already selected with forced set fires the right command.
        // The marquee is reset and an out-of-range index is ignored afterwards, so the selection
        // stays within the list.
        if (forced && itemId == selectedIndex) {
            // if already selected and selection is forced, activate the item
            if (rightCommand != null) {
                rightCommand.action.perform();
            }
        }
        scrollOffset = -20;
        if (itemId < 0 || itemId >= friends.size()) {
            return;
        }
        selectedIndex = itemId;
    }

    public void setShowFriends(boolean showFriends) {
        this.showFriends = showFriends;
    }

    /*
     * Attach scroll bar
     */
    public void updateScrollBar() {
        // attach scrollbar
        main.MainCanvas.scroller.configure(20, TitlePanel.getInstance().top + TitlePanel.headerHeight + Widget.padding, main.MainCanvas.screenWidth - 40, headerH, main.MainCanvas.screenWidth - 40, friends.size() * headerH, main.MainCanvas.screenWidth - 40, TitlePanel.getInstance().height - 5 - (TitlePanel.headerHeight + 2 * Widget.padding), friends.size());
        
        // The indicator range is set only for a non-empty list; the scroller is configured even
        // when the list is empty.
        if (friends.size() > 0) {
            ScrollIndicator.getInstance().setRange(friends.size() * headerH, TitlePanel.getInstance().height - 5 - (TitlePanel.headerHeight + 2 * Widget.padding));
        }
    }

    public void refreshTitle() {
        // Uses the title taken from the last parsed packet.
        TitlePanel.getInstance().setTitle(titleCached, main.MainCanvas.screenWidth - 40, main.MainCanvas.screenHeight - main.MainCanvas.softKeyHeight - 10, 1);  // show the title
        // Set after setTitle so the panel always starts 10 pixels from the top.
        TitlePanel.getInstance().top = 10;
        // friends is null after close, and updateScrollBar would fail on size().
        if (friends != null) {
            updateScrollBar();
        }
    }

    /**
     * Called when screen is to be hidden
     */
    public void hide() {
        super.hide();
    }

    /*
     * Drawing
     */
    public void paint(Graphics g) {
        g.setClip(0, 0, main.MainCanvas.screenWidth, main.MainCanvas.screenHeight);
        // The game scene is painted first and the list is drawn over it.
        GameScreen.getInstance().paintScene(g);

        TitlePanel.getInstance().paint(g);

        // translate the title + border size
        g.translate(0, TitlePanel.getInstance().top + TitlePanel.headerHeight + Widget.padding);
        g.setClip(0, 0, main.MainCanvas.screenWidth, main.MainCanvas.screenHeight);  // clip back to full screen

        // First visible row. For example, with offset 130 and rows 40 high, start is 3 and sy
        // below starts at 120.
        int start = Scroller.offset / headerH;
        if (start < 0) {
            start = 0;
        }
        // One more row than fits in the screen height minus 40 covers a partly visible row. With
        // height 320 and rows 40 high, 7 + 1 rows are drawn, clamped to the list size.
        int end = start + (main.MainCanvas.screenHeight - 40) / headerH + 1;
        if (end > friends.size()) {
            end = friends.size();
        }

        // sy is the row's top in content coordinates; each row translates by -Scroller.offset and
        // back, so the visible position is sy minus the offset.
        int sy = 0 + (start * headerH);

        if (mode == 5) {
            for (int i = start; i < end; ++i) {
                g.setClip(24 + Widget.scale, 0, TitlePanel.getInstance().width - 8 - (Widget.scale << 1), TitlePanel.getInstance().height - 5 - (TitlePanel.headerHeight + 2 * Widget.padding));
                g.translate(0, -Scroller.offset);
                ChatEntry entry = (ChatEntry) friends.elementAt(i);

                // draw rectangle around the selected entry
                int scrollOffset = 0;
                if (!showFriends && i == selectedIndex) {
                    Painter.drawSelection(g, 23 + (2 * Widget.scale), sy + 2, main.MainCanvas.screenWidth - 46 - (4 * Widget.scale), headerH - 4);
                    // Marquee: the offset grows by 2 each paint while the text is wider than the
                    // box. For example, with a width of 200 against a box of 150, the overflow is
                    // 50. The offset climbs from -20 and resets after 36 paints.
                    if (entry.detailWidth > TitlePanel.getInstance().width - 40) {
                        this.scrollOffset += 2;
                        if (this.scrollOffset > entry.detailWidth - (TitlePanel.getInstance().width - 40)) {
                            this.scrollOffset = -20;
                        }
                    }
                    scrollOffset = this.scrollOffset;
                    if (this.scrollOffset < 0) {
                        scrollOffset = 0;
                    }
                }
                // The icon width plus 4 gives the x of the title text, so titles clear icons of
                // any width.
                int headW = Sprites.getFrame(entry.iconId).width + 4;
                Sprites.draw(g, entry.iconId, 30 + headW / 2, sy + headerH / 2 - (12 * Widget.scale) + Widget.fontHeight / 2, 3);
                main.MainCanvas.fontPrimary.drawString(g, entry.text, headW + 30, sy + headerH / 2 - (12 * Widget.scale), 0);
                // Only the detail line moves with the marquee offset; the title stays fixed.
                main.MainCanvas.fontSecondary.drawString(g, entry.detail, 30 - scrollOffset, sy + headerH / 2 + (3 * Widget.scale), 0);

                sy += headerH;
                g.translate(0, Scroller.offset);
            }
        } else if (mode == 6 || mode == 0) {
            // Player rows are used for both a mode-0 list and a mode-6 list.
            for (int i = start; i < end; ++i) {
                // draw the main friend list
                g.setClip(24, 0, TitlePanel.getInstance().width - 8, TitlePanel.getInstance().height - 5 - (TitlePanel.headerHeight + 2 * Widget.padding));
                g.translate(0, -Scroller.offset);
                Player friend = (Player) friends.elementAt(i);

                // draw rectangle around the selected entry
                int scrollOffset = 0;
                if (!showFriends && i == selectedIndex) {
                    Painter.drawSelection(g, 23 + (2 * Widget.scale), sy + 2, main.MainCanvas.screenWidth - 46 - (4 * Widget.scale), headerH - 4);
                    int msgLength;
                    // Status space shrinks with scale: the panel width minus 57, plus 30 for each
                    // scale step above 1.
                    if ((msgLength = main.MainCanvas.fontSecondary.stringWidth(friend.status)) >  (TitlePanel.getInstance().width - (57 + ((Widget.scale - 1) * 30)))) {
                        this.scrollOffset += 2;
                        if (this.scrollOffset > msgLength - (TitlePanel.getInstance().width - (57 + ((Widget.scale - 1) * 30)))) {
                            this.scrollOffset = -20;
                        }
                    }
                    scrollOffset = this.scrollOffset;
                    if (this.scrollOffset < 0) {
                        scrollOffset = 0;
                    }
                }
                friend.drawAvatar(g, 45 + ((Widget.scale - 1) * 20), sy + headerH - (5 * Widget.scale));

                // draw badge icon
                int offset = 0;
                // -1 means no badge. Otherwise the badge is drawn and the name moves right by
                // twice the badge offset.
                if (friend.badgeIcon != -1) {
                    offset = 6 * Widget.scale;
                    Sprites.draw(g, friend.badgeIcon, 60 + ((Widget.scale - 1) * 30) + offset, sy + headerH / 2 - (12 * Widget.scale) + Widget.fontHeight / 2, 3);
                }

                // draw name
                g.setClip(60 + ((Widget.scale - 1) * 30), Scroller.offset, TitlePanel.getInstance().width - (47 + ((Widget.scale - 1) * 30)), TitlePanel.getInstance().height - 5 - (TitlePanel.headerHeight + 2 * Widget.padding));
                main.MainCanvas.fontPrimary.drawString(g, friend.name, 60 + (offset << 1) + ((Widget.scale - 1) * 30), sy + headerH / 2 - (12 * Widget.scale), 0);
                // draw status line
                main.MainCanvas.fontSecondary.drawString(g, friend.status, 60 - scrollOffset + ((Widget.scale - 1) * 30), sy + headerH / 2 + (3 * Widget.scale), 0);

                sy += headerH;
                g.translate(0, Scroller.offset);
            }
        }

        ScrollIndicator.getInstance().paint(g, main.MainCanvas.screenWidth - 29 - Widget.scale);

        super.paint(g);
    }

    /*
     * Update
     */
    public void update() {
        // The parent screen keeps updating while the list is shown over it.
        if (parentScreen != null) {
            parentScreen.update();
        }
        ScrollIndicator.getInstance().update(Scroller.offset, Scroller.speed); 
    }

    /*
     * Set the friend list contents
     */
    private void setFriends(Vector friends, Screen caller) {
        // The caller becomes the parent only when the list is not already current, so a refresh
        // keeps the original parent.
        if (main.MainCanvas.currentScreen != getInstance()) {
            this.parentScreen = caller;
        }

        switch (mode) {
            case 0:
                // A mode-0 list is remembered in cachedFriends, which makes later load calls read
                // the cache instead of sending a request.
                FriendListScreen.busy = true;
                FriendListScreen.cachedFriends = friends;

                if (pendingAction == 1) {
                    GameScreen.startAction(GameScreen.friendAction);
                } else if (pendingAction == 2) {
                    FriendListScreen.busy = false;
                    // pendingAction 2 skips show and opens menu 1 with the loading indicator up.
                    main.MainCanvas.showLoading();
                    MenuController.getInstance().open(1);
                } else {
                    if (main.MainCanvas.currentScreen != this) {
                        show();
                    }
                }
                pendingAction = 0;
                break;

            case 5:
            case 6:
                break;

        }
        // Stored for every mode, including 5 and 6, where the switch does nothing.
        FriendListScreen.friends = friends;
        // prepare the player entries
        if (mode != 5) {
            // Only player rows need their state reset and their appearance rebuilt; ChatEntry rows
            // have no such step.
            for (int i = 0; i < friends.size(); ++i) {
                Player friend = (Player) friends.elementAt(i);
                friend.resetState();
                friend.updateAppearance();
            }
        }
        selectedIndex = 0;
        leftCommand = listCommand;
        refreshTitle();
    }

    /*
     * Load friend list
     */
    public void load(boolean retry) {
        // load always works in mode 0, so the cached or requested list goes through the
        // pendingAction logic in setFriends.
        mode = 0;
        if (cachedFriends == null) {
            // request the friend list
            main.MainCanvas.showLoading();
            ConnectionManager.getInstance().requestFriendList();
        } else {
            // load friends from cache; the list itself is never its own parent
            if (main.MainCanvas.currentScreen != this) {
                this.parentScreen = main.MainCanvas.currentScreen;
            }
            // Read before loadFromCache, because setFriends resets pendingAction to 0.
            final boolean toMenu = pendingAction == 2;
            loadFromCache(cacheKey);
            // When the menu is opened instead, the list is not shown.
            if (!toMenu && main.MainCanvas.currentScreen != this) {
                show();
            }
        }

        // A retry marks the list as loaded once, so the next parseFriends keeps this Back command
        // instead of setting Exit or its own Back.
        if (retry) {
            loadedOnce = true;
            rightCommand = new MenuItem(Strings.backLabel, new FriendListBackAction(this));
        }
    }

    /**
     * Up and down move the selection and keep it in view; fire opens the selected player, which
     * simple rows do not have.
     */
    public void handleInput() {
        // Keys 2 and 8 move the selection; setSelected keeps it within range.
        if (main.MainCanvas.consumeKeyPress(2)) {
            setSelected(selectedIndex - 1, false);
        } else if (main.MainCanvas.consumeKeyPress(8)) {
            setSelected(selectedIndex + 1, false);
        } else if (mode == 5 && main.MainCanvas.consumeKeyPress(5)) {
            // In mode 5, key 5 returns early and skips the scroller sync and the base input
            // handling.
            return;
        }
        // Scrolls the view so the selected row stays visible.
        main.MainCanvas.scroller.select(selectedIndex);
        super.handleInput();
    }

    /*
     * Handle commit
     */
    protected void onSelect() {
        Actor friend;
        // An empty list, an out-of-range selection or a row of mode 5, which holds no player, does
        // nothing.
        if (mode != 5 && selectedIndex >= 0 && selectedIndex < friends.size()) {
            // The row is read as a Player, because only modes 0 and 6 reach this point.
            friend = (Player) friends.elementAt(selectedIndex);
        } else {
            return;
        }

        // The profile screen gets this list's parent, not the list itself, as the screen to return
        // to.
        ProfileScreen.getInstance().setPlayer(friend.id, friend.name);
        ProfileScreen.getInstance().setParentScreen(parentScreen);
        return;
    }

    /**
     * Linear search of cachedFriends by id; returns null when no entry matches.
     */
    public static Player findById(int playerId) {
        for (int i = 0; i < cachedFriends.size(); ++i) {
            Player friend = (Player) cachedFriends.elementAt(i);
            if (friend.id == playerId) {
                return friend;
            }
        }
        return null;
    }

    /*
     * Get the list of friends from cache
     */
    public boolean loadFromCache(String entityId) {
        byte[] packet = (byte [])responseCache.get(entityId);
        // The loading indicator is hidden even on a miss; the false result tells the caller that
        // nothing was parsed.
        main.MainCanvas.hideLoading();
        if (packet == null) {
            return false;
        }
        parseFriends(packet, entityId);
        return true;
    }

    /**
     * Parse an incoming friend list
     */
    public void parseFriends(byte[] buffer, String key) {
        // the first type byte selects between simple entries (icon, name, text)
        // and player entries (avatar parts, id, badge, name, status)
        
        ByteArrayInputStream bs = new ByteArrayInputStream(buffer);
        DataInputStream ds = new DataInputStream(bs);
        try {
            // Packet layout: title UTF, flags int, entry type byte, display type byte, row count
            // short, the rows, then a button count byte and, per button, a byte plus a UTF label.
            String titleCache = ds.readUTF();
            int flags = ds.readInt();

            byte btnAKey;
            int i;
            byte[] btnA = null;
            String[] btnACmd = null;
            byte entryType = ds.readByte();
            byte displayType = ds.readByte();

            short entryCnt = ds.readShort();

            Vector friendList = new Vector();

            // Entry type 0 means simple rows (icon short, title UTF, detail UTF); any other value
            // means player rows.
            if (entryType == 0) {
                mode = 5;
                for (i = 0; i < entryCnt; i++) {
                    ChatEntry entry = new ChatEntry();
                    entry.iconId = ds.readShort();
                    entry.text = ds.readUTF();
                    entry.detail = ds.readUTF();

                    // calculate the message length
                    entry.detailWidth = main.MainCanvas.fontSecondary.stringWidth(entry.detail);
                    friendList.addElement(entry);
                }
            } else {
                mode = 6;
                for (i = 0; i < entryCnt; i++) {
                    Player friend = new Player();
                    friend.state = 0;

                    // Signed byte: a count above 127 reads as negative and adds no parts.
                    int nrPoints = ds.readByte();
                    friend.parts = new Vector();
                    for (int k = 0; k < nrPoints; ++k) {
                        friend.addPart(new AvatarPart(ds.readShort()));
                    }

                    friend.id = ds.readInt();
                    friend.badgeIcon = ds.readShort();
                    friend.name = ds.readUTF();

                    // status line
                    friend.status = ds.readUTF();

                    friendList.addElement(friend);
                }
            }
            /* parse the buttons */
            btnAKey = ds.readByte();

            // A count of zero or less leaves both button arrays null and installs no Options
            // command.
            if (btnAKey > 0) {
                btnACmd = new String[btnAKey];
                btnA = new byte[btnAKey];
                for (i = 0; i < btnAKey; i++) {
                    btnA[i] = ds.readByte();
                    btnACmd[i] = ds.readUTF();
                }
            }
            
            // The friend-list key forces mode 0 even after a parse set 5 or 6, so setFriends
            // caches the list and runs pendingAction.
            if (key.equals(cacheKey)) {
                mode = 0;
            }
            // pendingAction 2 opens the friends menu instead of the list.
            final boolean toMenu = mode == 0 && pendingAction == 2;
            // The title is stored before setFriends shows the list.
            titleCached = titleCache;
            // The current screen becomes the parent only if the list is not already shown.
            FriendListScreen.getInstance().setFriends(friendList, main.MainCanvas.currentScreen);

            if (!toMenu && main.MainCanvas.currentScreen != this) {
                show();
            }

            // init the commands
            // Cleared so a list without buttons does not keep the previous list's Options command.
            middleCommand = null;
            if (btnAKey > 0) {
                // The Options action gets the key, the button labels and bytes, flags and display
                // type from this packet.
                middleCommand = new MenuItem(Strings.optionsLabel, new FriendListOptionsAction(this, key, btnACmd, flags, displayType, btnA));
            }
            // When a retry has installed Back, it is kept. Otherwise the friend list gets Exit and
            // any other key gets a Back that carries flags and display type.
            if (!loadedOnce) {
                if (key.equals(cacheKey)) {
                    rightCommand = new MenuItem(Strings.exitLabel, new FriendListExitAction(this));
                } else {
                    if (!loadedOnce) {
                        rightCommand = new MenuItem(Strings.backLabel, new FriendListReturnAction(this, flags, displayType));
                    }
                }
            }
            // Cleared so only the first parse after load(true) keeps its command.
            loadedOnce = false;
        } catch (IOException ex) {
            // A packet that ends early throws an IOException here, so setFriends is not called and
            // the shown rows stay as they were.
            ex.printStackTrace();
        }
    }
    
    /*
     * Clear responseCache to download the friendlist again.
     */
    public static void clearCache() {
        // Removing both the packet and cachedFriends makes the next load send a new request.
        responseCache.remove(cacheKey);
        cachedFriends = null;
    }

    static boolean isLoaded(FriendListScreen aFriendListScr) {
        return aFriendListScr.loadedOnce;
    }

    static void close(FriendListScreen frienListScreenScr) {     
        // All three soft keys are dropped, and friends is nulled, which refreshTitle checks.
        frienListScreenScr.rightCommand = null;
        frienListScreenScr.leftCommand = null;
        frienListScreenScr.middleCommand = null;
        friends = null;
        // The shared scroller is disabled so the next screen does not scroll with stale list
        // sizes.
        main.MainCanvas.scroller.enabled = false;
        if (frienListScreenScr.parentScreen == null) {
            GameScreen.getInstance().show();
        } else {
            frienListScreenScr.parentScreen.show();
        }
    }

}
