/*
 * Renders a translation byte array into an off-screen image with a bitmap font of 16 by 16 glyph
 * cells, one cell per byte value. Lines are laid out right to left and break at bytes of value 36
 * or less. paint copies that image under a fixed header and footer, shifted by scrollOffset whole
 * glyph rows, and the up and down keys change scrollOffset only within the range that lineCount
 * and visibleLines allow. Two other keys step the static dictionary of PMDDictionaryScreen and
 * render its new translation, also updating that screen's static searchText so the header shows
 * the new word.
 */
package pridabex;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PMDTranslationScreen extends Canvas {

    public static Font font = PMDDictionaryScreen.font;
    public static int glyphWidth, glyphHeight;
    public static Image fontImage;
    /**
     * Also drawn by PMDDictionaryScreen, which is why this screen is created first.
     */
    public static Image upImage;
    public static Image downImage;
    public Image textBuffer;
    public int scrollOffset = 0;
    public int lineCount = 0;
    /**
     * Glyph rows that fit between the header and footer.
     */
    public int visibleLines = 0;

    public PMDTranslationScreen() {

        setFullScreenMode(true);

        try {
            fontImage = Image.createImage(getClass().getResourceAsStream("res/font.png"));
            downImage = Image.createImage(getClass().getResourceAsStream("res/down.png"));
            upImage = Image.createImage(getClass().getResourceAsStream("res/up.png"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The font image is a 16 by 16 grid of glyph cells, so byte value k uses column k % 16 and
        // row k / 16.
        glyphHeight = fontImage.getHeight() / 16;
        glyphWidth = fontImage.getWidth() / 16;
        init();
    }

    public void init(){

        // For example, a screen height of 320 and glyphHeight 14 give 270 / 14 = 19 visible lines.
        visibleLines = (PMDMidlet.screenHeight - 50) / glyphHeight;
        // The buffer starts 20 glyph rows tall; setText doubles it while a text needs more rows.
        textBuffer = Image.createImage(PMDMidlet.screenWidth, glyphHeight*20);
        Graphics tbg = textBuffer.getGraphics();
        tbg.setColor(0xeaeaea);
        tbg.fillRect(0, 0, textBuffer.getWidth(), textBuffer.getHeight());
    }

    /**
     * Sets the text on this translation screen
     */
    public void setText(byte[] data) {

        Graphics g = textBuffer.getGraphics();
        g.setColor(0xeaeaea);
        // Text starts one glyph row down, so clearing (lineCount + 1) rows erases every row the
        // previous text used.
        g.fillRect(0, 0, PMDMidlet.screenWidth, (lineCount+1)*glyphHeight);
        scrollOffset = 0;
        lineCount = 0;

        int dataCursor = 0;
        int x, y = glyphHeight;
        int end, xcursor;
        // Each line starts at this x and moves left one glyph per byte.
        int width = PMDMidlet.screenWidth - 10 - glyphWidth;

        // For example, screenWidth 240 and glyphWidth 12 give width 218 and (218 - 5) / 12 = 17
        // glyphs per line.
        int charCount = (width - 5) / glyphWidth;
        xcursor = width;

        while(dataCursor < data.length) {

            lineCount++;
            end = dataCursor + charCount;

            // Search back for a separator byte to break the line between words.

            while(end > dataCursor && (end >= data.length || (data[end] & 0xff) > 36)) end--;

            // When the rest of the data fits on the line, it is taken whole with no break search.
            if(data.length - dataCursor <= charCount)
                end = data.length;

            if(end > data.length)
                break;

            // With no separator after the line start, the line is cut at exactly charCount bytes.
            if(end == dataCursor)
                end += charCount;

            // A line below the buffer doubles it, keeping the lines drawn so far.
            if(y + glyphHeight > textBuffer.getHeight()) {
                Image drawn = textBuffer;
                textBuffer = Image.createImage(PMDMidlet.screenWidth, drawn.getHeight()*2);
                g = textBuffer.getGraphics();
                g.setColor(0xeaeaea);
                g.fillRect(0, 0, textBuffer.getWidth(), textBuffer.getHeight());
                g.drawImage(drawn, 0, 0, Graphics.TOP | Graphics.LEFT);
            }

            // The j < data.length bound keeps a hard cut past the end of the data inside the
            // array.
            for(int j=dataCursor;j<end && j < data.length;j++) {

                int k = data[j] & 0xff;
                // A byte of value 1 at the start of a line takes no glyph cell.
                if(j == dataCursor && k == 1) continue;

                x = ((k % 16) * glyphWidth);
                int sy = ((k / 16)*glyphHeight);

                g.drawRegion(fontImage, x, sy, glyphWidth, glyphHeight, 0, xcursor, y, Graphics.TOP | Graphics.LEFT);
                xcursor -= glyphWidth;
            }

            dataCursor = end;
            // Stopping here leaves y on the last drawn row, and the outer loop condition also ends
            // a hard cut that overshot data.length.
            if(dataCursor == data.length)
                break;
            xcursor = width;
            y += glyphHeight;
        }
    }

    public void paint(Graphics g) {
        g.setFont(font);
        g.setColor(0xeaeaea);
        g.fillRect(0, 0, PMDMidlet.screenWidth, PMDMidlet.screenHeight);
        // scrollOffset is never positive, so each step down moves the text up one glyph row.
        g.drawImage(textBuffer, 0, 20 + scrollOffset*glyphHeight, Graphics.LEFT | Graphics.TOP);

        // Refilling the top strip covers text scrolled up under the header before the search box
        // is drawn again.
        g.fillRect(0, 0, PMDMidlet.screenWidth, 35);
        g.setFont(font);
        PMDDictionaryScreen.drawSearchBox(g, 5, 5, PMDMidlet.screenWidth - 10, 27);

        g.setColor(0xeaeaea);
        g.fillRect(0, PMDMidlet.screenHeight - 17, PMDMidlet.screenWidth, PMDMidlet.screenHeight);

        g.setColor(0,0,0);
        g.drawString("Back", 5, PMDMidlet.screenHeight-15, Graphics.LEFT | Graphics.TOP);
        if(scrollOffset < 0)
            g.drawImage(upImage, (PMDMidlet.screenWidth-7)/2, PMDMidlet.screenHeight - 15, Graphics.LEFT | Graphics.TOP);
        // For example, with lineCount 25 and visibleLines 20, the down arrow shows until
        // scrollOffset reaches -5.
        if(lineCount+scrollOffset > visibleLines)
            g.drawImage(downImage, (PMDMidlet.screenWidth-7)/2, PMDMidlet.screenHeight - 8, Graphics.LEFT | Graphics.TOP);
    }

    public void keyPressed(int keyCode) {

        if(keyCode == -5 || keyCode == -6){
            Display.getDisplay(PMDMidlet.midlet).setCurrent(PMDMidlet.dictionaryScreen);
            return;
        }
        else if(keyCode == -7)
            return;

        switch(keyCode) {

            case -2:{
                // Scrolling down stops when the last line is within the visible lines, and
                // scrolling up stops at offset 0, the same conditions paint uses for its arrows.
                if(lineCount+scrollOffset > visibleLines)
                    scrollOffset--;
            }
            break;
            case -1:{
                if(scrollOffset < 0)
                    scrollOffset++;
            }
            break;
            case -4:
            case -3:{
                // setText resets scrollOffset, so each new word is shown from its first line.
                if(keyCode == -4)
                    PMDDictionaryScreen.dictionary.forward();
                else
                    PMDDictionaryScreen.dictionary.backward();
                
                setText(PMDDictionaryScreen.dictionary.getSelectedTranslation());
                PMDDictionaryScreen.searchText = PMDDictionaryScreen.dictionary.getSelectedWord();
            }
        }

        repaint();
    }

    public void keyReleased(int keyCode) {
    }

    public void keyRepeated(int keyCode) {
        // Holding a key repeats its press action, so scrolling and stepping continue.
        keyPressed(keyCode);
    }

    public void pointerDragged(int x, int y) {
    }

    public void pointerPressed(int x, int y) {
    }

    public void pointerReleased(int x, int y) {
    }

    public void commandAction(Command command, Displayable displayable) {
    }
}
