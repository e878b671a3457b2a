package pridabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import zendavex.En2FaDictionary;

/** Jobs 2, 3, 4 and 6 on the running MIDlet, and the translation screen's line breaking. */
public class JobsTest {

    static PMDDictionaryScreen list;
    static PMDTranslationScreen translation;
    static En2FaDictionary dictionary;

    @BeforeClass
    public static void startMidlet() throws Exception {
        Host.start();
        Host.waitFor(PMDMidlet.dictionaryScreen);
        list = PMDMidlet.dictionaryScreen;
        translation = PMDMidlet.translationScreen;
        dictionary = PMDDictionaryScreen.dictionary;
    }

    /** Empties the search box with '*', which takes the list back to the first entry. */
    @Before
    public void clearSearch() throws Exception {
        while (PMDDictionaryScreen.searchText.length() > 0)
            Host.press(Canvas.KEY_STAR);
        Host.press('#');
    }

    private static void assertTop(String text, String word) {
        assertEquals(text, PMDDictionaryScreen.searchText);
        assertEquals(word, dictionary.getDisplayList()[0]);
        assertEquals(0, dictionary.getSelectedIndex());
    }

    @Test
    public void multiTapTypingJumpsToTheWordOrTheNextEntry() throws Exception {
        Host.press('2', '2');
        assertTop("b", "baby");
        Host.press('2', '2');
        assertTop("2", "about");
        Host.press('2');
        assertTop("a", "about");
        Host.press('#', '6', '6');
        assertTop("an", "and");
        // The pause ends the letter, so the same key starts a new one.
        Thread.sleep(1700);
        Host.press('6');
        assertTop("anm", "answer");
        Host.press(Canvas.KEY_STAR);
        assertTop("an", "and");
        Host.hold('6');
        assertTop("an6", "and");
        Host.press(Canvas.KEY_STAR, Canvas.KEY_STAR, Canvas.KEY_STAR, Canvas.KEY_STAR);
        assertTop("", "about");
        // A key with no letters, such as a keyboard's 'a', does nothing.
        Host.press('a', '8');
        assertTop("t", "table");
    }

    @Test
    public void arrowsMoveTheHighlightAndPagesWrappingAtBothEnds() throws Exception {
        // The row count follows the host's font height, so the pages are checked by their ends.
        Host.press(-3);
        String[] page = dictionary.getDisplayList();
        assertEquals("zero", page[list.visibleRows - 1]);
        assertTop(page[0], page[0]);
        Host.press(-4);
        assertTop("about", "about");
        Host.press(-2);
        assertEquals("after", PMDDictionaryScreen.searchText);
        assertEquals(1, dictionary.getSelectedIndex());
        Host.press(-1, -1);
        assertTop("zero", "zero");
    }

    @Test
    public void translationScrollsStepsEntriesAndGoesBack() throws Exception {
        Host.press('7', '7', '7', '#', '8', '8', '#', '6', '6');
        assertTop("run", "run");
        Host.press(-5);
        Host.waitFor(translation);
        assertTrue(translation.lineCount > translation.visibleLines);
        // Drawn from the right edge leftward: the first line ends short of the left edge.
        assertTrue(ink(translation.textBuffer, 1, PMDMidlet.screenWidth - 18, PMDMidlet.screenWidth - 10));
        assertFalse(ink(translation.textBuffer, 1, 0, 5));

        for (int i = 0; i < translation.lineCount; i++)
            Host.press(-2);
        assertEquals(translation.visibleLines - translation.lineCount, translation.scrollOffset);
        Host.press(-1);
        assertEquals(translation.visibleLines - translation.lineCount + 1, translation.scrollOffset);

        Host.press(-4);
        assertEquals("school", PMDDictionaryScreen.searchText);
        assertEquals(1, translation.lineCount);
        Host.press(-6);
        Host.waitFor(list);
        assertEquals("school", dictionary.getSelectedWord());
        assertEquals(1, dictionary.getSelectedIndex());
    }

    @Test
    public void aboutShowsTheCreditsAndBackReturnsToTheList() throws Exception {
        Host.press(-7, -6, -7, -5);
        Host.waitFor(PMDMidlet.splashScreen);
        // The credits on white, not the grey logo.
        assertEquals(0xffffff, Host.shownPixel(88, 110));
        Host.press(-6);
        Host.waitFor(list);
        assertFalse(list.menuOpen);
        assertTrue(Host.caretBlinks());
    }

    // Line breaking: bytes up to 36 separate words; 19 cells fit a line on a 176 pixel screen.

    private static byte[] text(String s) {
        byte[] b = s.getBytes();
        for (int i = 0; i < b.length; i++)
            if (b[i] == ' ')
                b[i] = 1;
        return b;
    }

    /** Whether the given line of the buffer has any glyph pixel between columns from and to. */
    private static boolean ink(Image buffer, int line, int from, int to) {
        for (int x = from; x < to; x++)
            for (int y = line * PMDTranslationScreen.glyphHeight; y < (line + 1) * PMDTranslationScreen.glyphHeight; y++)
                if (Host.pixel(buffer, x, y) != 0xeaeaea)
                    return true;
        return false;
    }

    @Test
    public void linesBreakBetweenWordsOrAtTheLineWidth() {
        translation.setText(text("aaaaaaaaaaaaaaaaaaa"));
        assertEquals(1, translation.lineCount);
        translation.setText(text("aaaaaaaaaa aaaaaaaaaa"));
        assertEquals(2, translation.lineCount);
        // A separator only at the line start cuts the line at 19 cells.
        translation.setText(text(" aaaaaaaaaaaaaaaaaaaaaaaaa"));
        assertEquals(2, translation.lineCount);
        // So does a word longer than a line.
        translation.setText(text("aaaaaaaaaaaaaaaaaaaaaaaaa"));
        assertEquals(2, translation.lineCount);
    }

    @Test
    public void aTextOfMoreLinesThanTheBufferIsDrawnWhole() {
        byte[] data = new byte[19 * 25];
        java.util.Arrays.fill(data, (byte) 'a');
        translation.setText(data);
        assertEquals(25, translation.lineCount);
        assertTrue(ink(translation.textBuffer, 25, 0, PMDMidlet.screenWidth));
    }

    @Test
    public void aSpaceAtALineStartIsNotDrawn() {
        int right = PMDMidlet.screenWidth - 10 - PMDTranslationScreen.glyphWidth;
        translation.setText(text(" a"));
        assertTrue(ink(translation.textBuffer, 1, right, right + PMDTranslationScreen.glyphWidth));
    }
}
