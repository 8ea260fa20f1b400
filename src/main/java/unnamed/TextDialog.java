package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// purpose: small dialog which shows simple body
public final class TextDialog extends Popup {

    /**
     * Single shared instance from getInstance; the scroll fields are static, so they are shared by
     * every instance.
     */
    public static TextDialog instance;
    /**
     * Kept with title, imageTable and style so relayout can rebuild the same content.
     */
    private String body = "";                  // the content to show
    public Vector lines = new Vector();

    private int dialogW;
    private int dialogH;
    private int x;
    /**
     * Set in open to the title width plus 20 pixels per scale unit, with a floor of 50 + 20 *
     * scale.
     */
    private int headerH = 30;
    private int dialogY;
    private String title = "";
    /**
     * scrollPos is the drawn offset and scrollTarget the clamped goal; scrollVelocity keeps the
     * leftover of the 1/16 step between frames.
     */
    private static int scrollPos;            // the position of the scrolling
    private static int scrollTarget;
    private static int scrollForce;
    private static int scrollVelocity;

    private static int lineHeight = 14;                 // text line height

    /**
     * Content height that lies beyond the visible area, never below 0.
     */
    private static int maxScroll;                     // maximum scroll offset
    /**
     * Running layout cursor: addLine adds lineHeight to lines_y before each line, and open starts
     * it at -10.
     */
    private int lines_x = 5;
    private int lines_y = 5;

    private Hashtable imageTable;                // the table of images [imgName, img]
    public Vector images = new Vector();                     // the table of image entry cards

    /**
     * Decays toward 0 each update; see update.
     */
    private static int overscroll;
    private int maxLineWidth = 0;

    // standard touch
    private int dragStart = 0;
    /**
     * Horizontal inset of the content; open sets it to 9 pixels per scale unit, or to 10 when the
     * dialog narrows to the text.
     */
    private int contentX;
    private boolean dragging = false;
    private byte style;

    public static TextDialog getInstance() {
        if (instance == null) {
            instance = new TextDialog();
            return instance;
        }
        return instance;
    }

    public TextDialog() {
        calculateDimensions();
        leftCommand = new MenuItem(Strings.closeLabel, new TextDialogCloseAction(this));
        // Line height comes from the widget settings once an instance is created.
        lineHeight = Widget.textLineHeight;
    }

    private void calculateDimensions() {
        // calculate geometry
        dialogW = main.MainCanvas.screenWidth - 20;
        dialogH = (main.MainCanvas.screenHeight - main.MainCanvas.softKeyHeight - 20);
    }

    /**
     * Recomputes the full-screen size and parses the stored content again, so a size change takes
     * effect.
     */
    public void relayout() {
        calculateDimensions();
        open(imageTable, title, body, style);
    }

    /**
     * Adds tagged lines to list
     */
    private void splitLines(String src) {

        int idx;
        while ((idx = src.indexOf("\u0118")) != -1) {
            addTagged(src.substring(0, idx),  "");
            src = src.substring(idx + 1);
            // find terminator
            int term;
            if ((term = src.indexOf("\n")) == -1) {
                addTagged(src,  "\u0118");
                return;
            }
            addTagged(src.substring(0, term), "\u0118");
            src = src.substring(term + 1);
        }
        addTagged(src,  "");
    }

    /**
     * Splits text at alignment tags and adds the wrapped lines
     */
    private void addTagged(String text, String colorKey) {
        while (true) {

            int szPos;
            // An empty string adds nothing.
            if (!text.equals("")) {
                // create text
                if ((szPos = text.indexOf("\u0119")) == -1) {
                    // text
                    addLine(text, colorKey, 0);
                    break;
                }
                String sub;
                if (!(sub = text.substring(0, szPos)).equals("")) {
                    addLine(sub,  colorKey, 0);
                }
                // read the alignment digit
                int align = Integer.parseInt(text.substring(szPos + 1, szPos + 2));
                int term;

                if ((term = text.substring(szPos + 2, text.length()).indexOf("\n")) == -1) {
                    addLine(text.substring(szPos + 2, text.length()), colorKey,  align);
                    return;
                }
                addLine(text.substring(szPos + 2, text.length()).substring(0, term),  colorKey, align);

                // shorten text
                text = text.substring(szPos + 2, text.length()).substring(term + 1);
            } else {
                break;
            }
        }
    }

    private void addLine(String text, String colorKey, int align) {
        String[] wrapLines;
        int fontSize = 0;
        // Text that contains "tem" is wrapped and measured with the secondary font; all other text
        // uses the primary font.
        if (text.indexOf("tem") != -1) {
            fontSize = 1;
            wrapLines = main.MainCanvas.fontSecondary.wrap(text, dialogW - 30 - (8 * Widget.scale));
        } else {
            wrapLines = main.MainCanvas.fontPrimary.wrap(text, dialogW - 30 - (8 * Widget.scale));
        }
        int fontWidth;
        for (int i = 0; i < wrapLines.length; ++i) {
            if (fontSize == 1) {
                fontWidth = main.MainCanvas.fontSecondary.stringWidth(wrapLines[i]);
            } else {
                fontWidth = main.MainCanvas.fontPrimary.stringWidth(wrapLines[i]);
            }
            // The widest wrapped line is tracked so open can narrow the dialog to the text.
            if (fontWidth > maxLineWidth) {
                maxLineWidth = fontWidth;
            }
            ChatEntry entry = new ChatEntry(lines_x, lines_y += lineHeight, colorKey + wrapLines[i]);
            entry.align = align;
            lines.addElement(entry);
        }
    }
  
    /**
     * Open the dialog with the given data
     */
    public void open(Hashtable images, String title, String body, byte flags) {
        // A flags value of -1 installs no Back command and drops an earlier one.
        rightCommand = null;
        // Any flags value other than -1 gets a Back command carrying those flags.
        if (flags != -1) {
            rightCommand = new MenuItem(Strings.backLabel, new DialogBackAction(flags));
        }
        style = flags;
        maxLineWidth = 0;
        headerH = main.MainCanvas.fontPrimary.stringWidth(title) + 20 * Widget.scale;
        if (headerH < 50 + 20 * Widget.scale) {
            headerH = 50 + 20 * Widget.scale;
        }
        imageTable = images;
        this.title = title;
        this.body = body;
        lines.removeAllElements();
        this.images.removeAllElements();
        int index;
        boolean onImage = false;
        lines_x = 0;
        lines_y = -10;
        while ((index = body.indexOf("\u00b5")) != -1) {
            String clip = body.substring(0, index);       // get leading text
            body = body.substring(index + 1, body.length());       // shorten text
            if (onImage) {
                // process the image
                String imgName;
                int spIdx = clip.indexOf(",");
                // Spec format is name,alignTag,flag. The name is also parsed as the image's
                // integer id, and a non-zero flag puts the image beside the previous one.
                imgName = clip.substring(0, spIdx);
                clip = clip.substring(spIdx + 1, clip.length());
                spIdx = clip.indexOf(",");
                int alignTag = Integer.parseInt(clip.substring(0, spIdx));

                boolean rightAlign = (Integer.parseInt(clip.substring(spIdx + 1, clip.length())) != 0);
                Image im = (Image)imageTable.get(imgName); // get the image
                int anchor = 0;
                // alignTag 17 maps to anchor 1, 24 to anchor 2, and any other value to 0.
                if (alignTag == 17) {
                    anchor = 1;
                } else if (alignTag == 24) {
                    anchor = 2;
                }
                ImageBlock card = new ImageBlock(Integer.parseInt(imgName), anchor, lines_y + lineHeight + 5, alignTag);
                card.height = im.getHeight();
                int aimHeight;
                if (rightAlign) {
                    // align with the previous image on the same row
                    ImageBlock prev = (ImageBlock) this.images.elementAt(this.images.size() - 1);
                    // Lines up the bottoms of the two images. For example, with a previous image
                    // 40 high at y 50 and a new one 60 high, the previous image moves to 70 and
                    // the new one goes to 70 + 40 - 60 = 50, so both end at 110.
                    aimHeight = ((Image) imageTable.get("" +  prev.imageId)).getHeight();
                    // if the new one is taller, move the previous one down
                    if (im.getHeight() > aimHeight) {
                        // add height difference
                        prev.y += im.getHeight() - aimHeight;
                    }
                    card.y = prev.y + aimHeight - im.getHeight();
                }
                // The next text starts 10 pixels above the image bottom, because addLine adds
                // lineHeight before placing a line.
                lines_y = card.y + im.getHeight() - 10;
                
                this.images.addElement(card);
                // An image spec leaves no text to lay out.
                clip = "";
            }
            onImage = !onImage;

            // get text clip
            while (true) {
                int mdIdx;
                while ((mdIdx = clip.indexOf("\u00b6")) != -1) {
                    String partialClip = clip.substring(0, mdIdx);
                    // shorten clip
                    clip = clip.substring(mdIdx + 1, clip.length());
                    // a hex part marks a colour separator line
                    try {
                        Integer.parseInt(partialClip, 16);
                        splitLines("" + "\u00b6" + partialClip);
                        lines_y -= lineHeight / 2;
                    } catch (Exception e) {
                        splitLines(partialClip);
                    }
                }
                if (!clip.equals("")) {
                    // The remaining clip is laid out without its last character.
                    splitLines(clip.substring(0, clip.length() - 1));
                }
                // check for another image
                if (body.indexOf("\u00b5") != -1 || body.indexOf("\u00b6") == -1) {
                    break;
                }
                clip = body;
                body = "";
            }
        }
        
        splitLines(body);

        // modulate content dimensions
        contentX = 9 * Widget.scale;
        // The dialog narrows to the widest line plus 20 only when that line is wider than 120 and
        // narrower than the current width minus 30.
        if (maxLineWidth > 120 && maxLineWidth < dialogW - 30) {
            dialogW = maxLineWidth + 20;
            contentX = 10;
        }
        
        // modulate vertical dimensions
        if (lines_y + 10 + (lineHeight << 1) < dialogH - 30) {
            dialogH = lines_y + 10 + (lineHeight << 1) + 20;
        }

        // Content bottom minus the visible text height. It is clamped to 0, so short text cannot
        // scroll.
        maxScroll = lines_y - (dialogH - TitlePanel.headerHeight - (2 * Widget.padding) - (lineHeight << 1));
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        scrollTarget = 0;
        scrollPos = 0;
        x = (main.MainCanvas.screenWidth - dialogW) / 2;
        dialogY = (main.MainCanvas.screenHeight - main.MainCanvas.softKeyHeight - dialogH) / 2;
    }

    public void update() {
        boolean hasActivity = false;
        if (overscroll != 0) {  // controls jump back
            // Halves the overscroll each frame, rounding toward -infinity. 9 goes to 4, 2, 1, 0,
            // but a negative value stops at -1, which the next check clears.
            overscroll += (-overscroll) >> 1;
        }
        if (overscroll == -1) {
            overscroll = 0;
        }
        // listen on pointer events
        if (main.MainCanvas.pointerDown && main.MainCanvas.isPointerInArea(x, dialogY, dialogW, dialogH) && !dragging) {
            dragStart = scrollPos;
            dragging = true;
        }
        if (dragging) {
            int dy = main.MainCanvas.pointerDeltaY();
            if (main.MainCanvas.pointerDown) {
                // while sliding, position content to the finger
                scrollTarget = dragStart + dy;
            }
            if (main.MainCanvas.pointerReleasedFlag) {
                // reset dragging; the target is then kept within the content, as for keys
                dragging = false;
                hasActivity = true;

                if (Math.abs(dy) < 10) {
                    scrollTarget = dragStart + dy;
                }
            }
        }

        // react on key presses
        if (main.MainCanvas.keyHeldFlags[2]) {
            scrollTarget -= 14;
            hasActivity = true;
        } else if (main.MainCanvas.keyHeldFlags[8]) {
            hasActivity = true;
            scrollTarget += 14;
        }
        if (hasActivity) {
            // ensure does not exceed min and max
            if (scrollTarget < 0) {
                scrollTarget = 0;
            }
            if (scrollTarget > maxScroll) {
                scrollTarget = maxScroll;
            }
        }
        // recalculate acceleration
        if (scrollPos != scrollTarget) {
            // Eases toward the target. From 0 toward 100 the force is 400, and the position moves
            // by 400 >> 4 = 25. The velocity keeps 400 & 15 = 0; on the next step the distance is
            // 75, the move is 18 and 12 is carried over.
            scrollForce = (scrollTarget - scrollPos) << 2;
            scrollVelocity += scrollForce;
            scrollPos += scrollVelocity >> 4;
            scrollVelocity &= 0xf;
        }
        super.update();
    }

    public void paint(Graphics g) {
        main.MainCanvas.paintUnderlay(g);
        TitlePanel.getInstance().drawFrame(g, x, dialogY, dialogH, dialogW, 0, 0, TitlePanel.getInstance().backgroundColor, headerH, TitlePanel.headerHeight, 1, 1, TitlePanel.getInstance().borderColor, TitlePanel.getInstance().titleColor, title);

        // The clip keeps lines inside the frame below the title bar.
        g.setClip(x + 4, dialogY + TitlePanel.headerHeight + 4 * Widget.scale, dialogW - 8, dialogH - TitlePanel.headerHeight - 8 * Widget.scale);

        // navigate to start position
        g.translate(x + contentX, dialogY + TitlePanel.headerHeight);
        g.translate(0, -scrollPos);

        ChatEntry currLine;
        g.setColor(0);
        for (int i = 0; i < lines.size(); ++i) {
            currLine = (ChatEntry)lines.elementAt(i);

            // Only lines whose y falls within the scrolled window (with 10 pixels of slack above)
            // are drawn.
            if (currLine.y > scrollPos - 10 && currLine.y < scrollPos + dialogH) {
                // detect color mark
                if (currLine.text.length() > 2 && currLine.text.substring(0, 1).equals("\u00b6")) {
                    int draftCol = Integer.parseInt(currLine.text.substring(1, currLine.text.length()), 16);
                    TitlePanel.fillRect(currLine.x, currLine.y, main.MainCanvas.screenWidth - (currLine.x << 1), 1, draftCol, g);
                } else {
                    int spaceX = currLine.x;
                    // Alignment 2 shifts the x to about the middle of the text area and 1 shifts
                    // it to the right edge; the same value is passed as the drawString anchor.
                    if (currLine.align == 2) {
                        spaceX += ((dialogW - 30) / 2) + 4;
                        
                    } else if (currLine.align == 1) {
                        spaceX += dialogW - 30 + 10;
                    }
                    if (currLine.text.length() > 2 && currLine.text.substring(0, 1).equals("\u0118")) {
                        main.MainCanvas.fontSecondary.drawString(g, currLine.text.substring(1, currLine.text.length()), spaceX, currLine.y, currLine.align);
                    } else {
                        main.MainCanvas.fontPrimary.drawString(g, currLine.text, spaceX, currLine.y, currLine.align);
                    }
                
                }
            }
        }

        // draw the visible images
        for (int i = 0; i < images.size(); ++i) {
            ImageBlock card = (ImageBlock) images.elementAt(i);
            if (card.y + card.height > scrollPos && card.y < scrollPos + dialogH) {
                // find the image to draw
                Image render = (Image) imageTable.get("" + card.imageId);
                // Images are placed horizontally by their column times half the content width, and
                // vertically by the y from open.
                g.drawImage(render, card.column * ((dialogW - (contentX << 1)) / 2), card.y, card.anchor);
            }
        }
        
        super.paint(g);
    }

    static Hashtable getImageTable(TextDialog dialog) {
        return dialog.imageTable;
    }

}
