/*
 * Draws the word-lookup screen: a search box with a blinking caret, a list of visibleRows words
 * read from the shared En2FaDictionary, softkey labels, scroll arrows and an optional two-item
 * menu. Digit keys build searchText by multi-tap over keyLetters, and each edit calls
 * dictionary.gotoWord, while navigation keys move the dictionary selection and copy the selected
 * word back into searchText. paint reads displayList and selectedIndex from the dictionary on
 * every repaint, so the dictionary alone holds the list state. The scroll arrows are
 * PMDTranslationScreen's static images, so that screen must be built before this one paints; the
 * translate action hands the selected translation to it and makes it current.
 */
package pridabex;

import zendavex.En2FaDictionary;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PMDDictionaryScreen extends Canvas {

    public static Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    /**
     * Every row, menu and label position below is a multiple of this height.
     */
    public int lineHeight = font.getHeight();
    public int visibleRows;
    public static Image magnifierImage;
    /**
     * Indexed by digit value; repeated presses of one digit cycle through its string, whose last
     * character is the digit itself, so "abc2" gives a, b, c, 2, then a again.
     */
    public static String keyLetters[] = {
        " 0",
        "'-1",
        "abc2",
        "def3",
        "ghi4",
        "jkl5",
        "mno6",
        "pqrs7",
        "tuv8",
        "wxyz9"
    };
    // Text being edited.
    public static String searchText = "";
    public Caret caret;
    /**
     * While true, keyPressed gives every key to the menu and paint draws the menu over the list.
     */
    public boolean menuOpen;
    /**
     * 1 highlights and selects About, 0 selects Exit; it starts at 0 and is set back to 1 when the
     * menu is cancelled.
     */
    public int menuIndex = 0;
    /**
     * Toggled between black and white by the blink listener; white on the white search box hides
     * the caret.
     */
    public int caretColor;
    /**
     * Its task shows the caret and clears lastKey, ending the current multi-tap letter.
     */
    public CountDownTimer resetTimer;
    public static En2FaDictionary dictionary;
    public String[] displayList;
    /**
     * Row to highlight, refreshed from the dictionary on each paint.
     */
    public int selectedIndex;
    public int letterIndex = 0;
    /**
     * 1 while a backward step is held and 2 while a forward step is held; keyReleased sets it back
     * to 0.
     */
    public int scrollDirection = 0;
    /**
     * A digit press that equals lastKey cycles the last letter instead of appending a new one.
     */
    public int lastKey = 0;

    public PMDDictionaryScreen() {

        setFullScreenMode(true);
        // The 45 pixels hold the search box and the bottom button row; for example, a height of
        // 320 with lineHeight 20 gives 275 / 20 = 13 rows.
        visibleRows = (PMDMidlet.screenHeight - 45) / lineHeight;
        dictionary = new En2FaDictionary(visibleRows * 3, visibleRows);

        // Initialize caret.
        caret = new Caret(
                new CaretBlinkListener() {

                    public void caretBlinked(boolean visible) {
                        // Each blink alternates the colour, and the repaint makes drawCaret show
                        // or hide the caret line.
                        caretColor = visible ? 0x000000 : 0xffffff;
                        repaint();
                    }
                },
                500);

        // Initialize reset timer.
        resetTimer = new CountDownTimer(new Runnable(){
            public void run() {
                // Once the timer runs, the next press of the same digit starts a new letter,
                // because lastKey no longer matches it.
                caret.setVisible(true);
                lastKey = 0;
            }
        },1500);

        try {
            // Load images.
            magnifierImage = Image.createImage(getClass().getResourceAsStream("res/magnifier.png"));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void paint(Graphics g) {

        // Draw dictionary.
        drawDictionary(g);
        drawCaret(g);
    }

    public final void drawMenu(Graphics g) {

        // Draw menu box.
        g.setColor(200,200,200);
        // The grey box covers the bottom three line heights plus 30 pixels, enough for two options
        // and the button bar.
        g.fillRect(0, PMDMidlet.screenHeight-(lineHeight*3+30), PMDMidlet.screenWidth, PMDMidlet.screenHeight);

        // Draw selected option.
        g.setColor(71,129,255);
        // The highlight box sits on the About row when menuIndex is 1 and on the Exit row
        // otherwise; the two black lines give it a shadow on its bottom and right edges.
        if(menuIndex == 1){
            g.fillRect(5, PMDMidlet.screenHeight-(lineHeight*3+26), PMDMidlet.screenWidth-10, lineHeight+2);
            g.setColor(0,0,0);
            g.drawLine(6, PMDMidlet.screenHeight-(lineHeight*2+24), PMDMidlet.screenWidth-5, PMDMidlet.screenHeight-(lineHeight*2+24));
            g.drawLine(PMDMidlet.screenWidth-5, PMDMidlet.screenHeight-(lineHeight*3+25), PMDMidlet.screenWidth-5, PMDMidlet.screenHeight-(lineHeight*2+25));
        }
        else{
            g.fillRect(5, PMDMidlet.screenHeight-(lineHeight*2+19), PMDMidlet.screenWidth-10, lineHeight+2);
            g.setColor(0,0,0);
            g.drawLine(6, PMDMidlet.screenHeight-(lineHeight*1+17), PMDMidlet.screenWidth-5, PMDMidlet.screenHeight-(lineHeight*1+17));
            g.drawLine(PMDMidlet.screenWidth-5, PMDMidlet.screenHeight-(lineHeight*2+18), PMDMidlet.screenWidth-5, PMDMidlet.screenHeight-(lineHeight*1+17));
        }

        g.setColor(0,0,0);
        g.drawString("About", (PMDMidlet.screenWidth-font.stringWidth("About"))/2, PMDMidlet.screenHeight-(lineHeight*3+25), Graphics.LEFT|Graphics.TOP);
        g.drawString("Exit", (PMDMidlet.screenWidth-font.stringWidth("Exit"))/2, PMDMidlet.screenHeight-(lineHeight*2+17), Graphics.LEFT|Graphics.TOP);

        // Draw buttons.
        g.setColor(255,255,255);
        // The white bar covers the Translate and Menu labels that drawDictionary drew at the same
        // height.
        g.fillRect(0,PMDMidlet.screenHeight-(lineHeight+10), PMDMidlet.screenWidth, lineHeight+10);
        g.setColor(0,0,0);
        g.drawString("Cancle", 5, PMDMidlet.screenHeight-lineHeight, Graphics.LEFT|Graphics.TOP);
        g.drawString("Select", PMDMidlet.screenWidth - font.stringWidth("Select")-5, PMDMidlet.screenHeight-lineHeight, Graphics.LEFT|Graphics.TOP);
    }

    private void drawDictionary(Graphics g) {

        g.setFont(font);

        // Both values are read again on each paint, so any change made through the dictionary
        // appears on the next repaint.
        displayList = dictionary.getDisplayList();
        selectedIndex = dictionary.getSelectedIndex();

        // Clear screen.
        g.setColor(0xeaeaea);
        // Clears a fixed 400 pixel height, not getHeight().
        g.fillRect(0,0,PMDMidlet.screenWidth,400);

        // The last two arguments are corner coordinates, not a width and height, so the box spans
        // x 5 to screenWidth-10 and y 5 to 27.
        drawSearchBox(g, 5, 5, PMDMidlet.screenWidth - 10, 27);

        // Draw left line.
        g.setColor(0,0,0);
        g.drawLine(10,30,10,(lineHeight * visibleRows)+30);

        // Draw list.
        for(int i=0;i<visibleRows;i++) {
            int y = 30 +(i*lineHeight);
            if(i == selectedIndex) {
                // Draw highlight box.
                g.setColor(71,129,255);
                g.fillRect(5,y,PMDMidlet.screenWidth-10,lineHeight);
                g.setColor(85,85,85);
                g.drawLine(7,y+lineHeight,PMDMidlet.screenWidth-5,y+lineHeight);
                g.drawLine(PMDMidlet.screenWidth-5,y+1,PMDMidlet.screenWidth-5,y-1+lineHeight);
                g.setColor(255,255,255);
                // The selected word is drawn one pixel further left than the others.
                g.drawString(displayList[i], 13, y, Graphics.LEFT|Graphics.TOP);
            } else {
                g.setColor(0,0,0);
                g.drawString(displayList[i], 14, y, Graphics.LEFT|Graphics.TOP);
            }
        }

        // Draw bottom buttons.
        g.setColor(0,0,0);
        g.drawString("Translate", 5, getHeight()-lineHeight, Graphics.LEFT | Graphics.TOP);
        g.drawString("Menu", PMDMidlet.screenWidth - 5 - font.stringWidth("Menu"), getHeight()-lineHeight, Graphics.LEFT | Graphics.TOP);

        // Draw scroll image.
        int upY = getHeight()-15, downY = getHeight()-8;
        // A held scroll key pushes its arrow 2 pixels outward, so the arrows move apart while
        // stepping.
        if(scrollDirection != 0) {
            if(scrollDirection == 1)
                upY -= 2;
            else
                downY += 2;
        }
        g.drawImage(PMDTranslationScreen.upImage, (PMDMidlet.screenWidth-7)/2, upY, Graphics.LEFT | Graphics.TOP);
        g.drawImage(PMDTranslationScreen.downImage, (PMDMidlet.screenWidth-7)/2, downY, Graphics.LEFT | Graphics.TOP);

        // Draw menu.
        if(menuOpen) {
            drawMenu(g);
        }
    }

    /**
     * (x1, y1) and (x2, y2) are the box corners; a dark top and left edge with a light bottom and
     * right edge make the box look sunken. Being static, it also lets PMDTranslationScreen draw
     * the same header with the shared searchText.
     */
    public static void drawSearchBox(Graphics g, int x1, int y1, int x2, int y2) {

        // Draw white box.
        g.setColor(255,255,255);
        g.fillRect(x1+2,y1+2,x2-x1-3,y2-y1-3);

        // Draw shadow.
        g.setColor(0xaaaaaa);
        g.drawLine(x1,y1,x2-1,y1);
        g.drawLine(x1,y1+1,x1,y2-1);
        g.setColor(0x646464);
        g.drawLine(x1+1,y1+1,x2-2,y1+1);
        g.drawLine(x1+1,y1+2,x1+1,y2-2);
        g.setColor(0xeaeaea);
        g.drawLine(x1+1,y2-1,x2-1,y2-1);
        g.drawLine(x2-1,y1+1,x2-1,y2-2);
        g.setColor(255,255,255);
        g.drawLine(x1,y2,x2,y2);
        g.drawLine(x2,y1,x2,y2-1);

        g.drawImage(magnifierImage, x1+2, y1+2, Graphics.LEFT | Graphics.TOP);

        g.setColor(0,0,0);
        // The text is placed at a fixed point, not relative to x1 and y1, so it matches
        // drawCaret's fixed positions.
        g.drawString(searchText, 30, 10, Graphics.LEFT | Graphics.TOP);
    }

    private void drawCaret(Graphics g) {

        g.setColor(caretColor);
        // The caret stands one pixel right of the text end, which drawSearchBox starts at x 30.
        int x = 31 + font.stringWidth(searchText);
        g.drawLine(x, 9, x, 23);
    }

    public void keyPressed(int keyCode) {

        if(menuOpen){

            // With two items, both up and down wrap, so each press toggles menuIndex between 0 and
            // 1.
            if(keyCode == -1){
                menuIndex--;
                if(menuIndex < 0)
                    menuIndex = 1;
            }
            else if(keyCode == -2){
                menuIndex++;
                if(menuIndex > 1)
                    menuIndex = 0;
            }
            else if(keyCode == -5 || keyCode == -7){
                if(menuIndex == 0)
                    PMDMidlet.midlet.notifyDestroyed();
                else
                    Display.getDisplay(PMDMidlet.midlet).setCurrent(PMDMidlet.splashScreen);
            }
            else if(keyCode == -6){
                // Cancelling closes the menu and leaves About preselected for the next time it
                // opens.
                menuIndex = 1;
                menuOpen = false;
                caret.setVisible(true);
            }
            repaint();
            return;
        }

        if(keyCode == -7){
            menuOpen = true;
            resetTimer.fire(false);
            caret.setVisible(false);
            repaint();
            return;
        }
        else if(keyCode == -6 || keyCode == -5){
            // The search box takes the full selected word before the translation screen, which
            // redraws that box, is shown.
            searchText = dictionary.getSelectedWord();
            PMDMidlet.translationScreen.setText(dictionary.getSelectedTranslation());
            Display.getDisplay(PMDMidlet.midlet).setCurrent(PMDMidlet.translationScreen);
            return;
        }

        // Recording the key without editing breaks a multi-tap run: 2, #, 2 gives "aa" instead of
        // "b".
        if(keyCode == -10||keyCode == '#'){
            lastKey = keyCode;
            return;
        }

        switch(keyCode){

            case KEY_STAR:
            case -8: {
                resetTimer.fire(false);
                caret.setVisible(true);
                // On empty text the method returns at once, skipping gotoWord and the repaint;
                // otherwise the break runs gotoWord and makes the delete key lastKey.
                if(searchText.length() > 0)
                    searchText = searchText.substring(0,searchText.length()-1);
                else
                    return;
            }
            break;
            case -3: {
                // Navigation returns before gotoWord, so the selection moved here is not searched
                // again from the copied word.
                dictionary.pageUp();
                searchText = dictionary.getSelectedWord();
                repaint();
            }
            return;
            case -1: {
                dictionary.backward();
                scrollDirection = 1;
                searchText = dictionary.getSelectedWord();
                repaint();
            }
            return;
            case -4: {
                dictionary.pageDown();
                searchText = dictionary.getSelectedWord();
                repaint();
            }
            return;
            case -2: {
                dictionary.forward();
                scrollDirection = 2;
                searchText = dictionary.getSelectedWord();
                repaint();
            }
            return;
            default: {

                // Only key codes '0' to '9' give an index inside keyLetters; other keys do nothing.
                if(keyCode < '0' || keyCode > '9')
                    return;
                resetTimer.fire(false);

                // Get number.
                int number = keyCode - '0';

                caret.setVisible(false);

                // Get letters.
                String letters = keyLetters[number];

                // Pressing 2 three times before the timer runs: the first press appends 'a' with
                // letterIndex 0, the second sets letterIndex 1 and replaces it with 'b', the third
                // gives 'c'; a fourth gives '2' and a fifth wraps (4 + 1) % 4 = 0 back to 'a'.
                if(keyCode != lastKey) {
                    letterIndex = 0;
                    searchText += letters.charAt(letterIndex);
                }
                else {
                    letterIndex = (letterIndex+1) % letters.length();
                    searchText = searchText.substring(0,searchText.length()-1)+letters.charAt(letterIndex);
                }

                resetTimer.fire(true);
            }
        }

        // Every text edit moves the dictionary to the typed text, so the list follows typing.
        dictionary.gotoWord(searchText);
        lastKey = keyCode;

        repaint();
    }

    public void keyReleased(int keyCode) {

        // Releasing any key puts both scroll arrows back in place.
        scrollDirection = 0;
        repaint();
    }

    public void keyRepeated(int keyCode) {

        // Holding delete clears all text. Holding a digit replaces the letter that the first press
        // added with the digit itself; keyCode - KEY_NUM0 is an int and is appended as its
        // decimal digit.
        if(keyCode == -8)
            searchText = "";
        else if(keyCode >= '0' && keyCode <= '9')
            searchText = searchText.substring(0,searchText.length()-1) + (keyCode - KEY_NUM0);
        else {
            // Keys other than delete and digits repeat their press action, so holding a navigation
            // key keeps stepping.
            keyPressed(keyCode);
            return;
        }

        dictionary.gotoWord(searchText);
        repaint();
    }

    public void pointerDragged(int x, int y) {
    }

    public void pointerPressed(int x, int y) {
    }

    public void pointerReleased(int x, int y) {
    }

    public void commandAction(Command command, Displayable displayable) {
    }

    public void showNotify() {
        // The caret is shown only while this screen is visible.
        caret.setVisible(true);
    }

    public void hideNotify() {
        caret.setVisible(false);
    }
}
