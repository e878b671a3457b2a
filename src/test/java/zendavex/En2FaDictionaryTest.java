/*
 * Tests En2FaDictionary's navigation on the shipped data: gotoWord jumps, single steps with
 * wrapping at both ends, and paging. Each test gets a new dictionary from JUnit, so it starts with
 * "about" selected on the top row, which the wrap and paging tests rely on.
 */
package zendavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** On the shipped data: 119 entries in four files starting at about, door, iron and run. */
public class En2FaDictionaryTest {

    // As the list screen builds it for ten rows: a ring of thirty.
    private final En2FaDictionary dictionary = new En2FaDictionary(30, 10);

    /**
     * gotoWord must put the matching entry on the first row and select it.
     */
    private void assertTop(String word) {
        assertEquals(word, dictionary.getSelectedWord());
        assertEquals(word, dictionary.getDisplayList()[0]);
        assertEquals(0, dictionary.getSelectedIndex());
    }

    @Test
    public void gotoWordShowsTheWordOrTheNextEntryAtTheTop() {
        dictionary.gotoWord("door");
        assertTop("door");
        // "cap" is not an entry, so the next one in order, "car", is shown.
        dictionary.gotoWord("cap");
        assertTop("car");
        // A prefix ending inside the second word of "ice cream" still finds it, so the space is
        // compared like any other byte.
        dictionary.gotoWord("ice c");
        assertTop("ice cream");
        dictionary.gotoWord("a");
        assertTop("about");
        // The last entry of a file, far enough in that the ring is not reloaded.
        dictionary.gotoWord("doe");
        assertTop("dog");
        assertEquals("door", dictionary.getDisplayList()[1]);
        // Stepping from "dog" reaches "door", the first entry of the next file.
        dictionary.forward();
        assertEquals("door", dictionary.getSelectedWord());
    }

    /**
     * The timeout stops a search that never ends past the last entry; instead it stops on "zero",
     * and the row after it wraps to "about".
     */
    @Test(timeout = 5000)
    public void gotoWordAfterTheLastEntryStopsAtTheLastEntry() {
        dictionary.gotoWord("zf");
        assertTop("zero");
        assertEquals("about", dictionary.getDisplayList()[1]);
    }

    @Test
    public void forwardVisitsEveryEntryInOrderThenWrapsToTheFirst() {
        String previous = dictionary.getSelectedWord();
        // Each of the 118 steps must give a larger word, so after "about" all 118 other entries
        // are seen once, ending at "zero".
        for (int i = 1; i < 119; i++) {
            dictionary.forward();
            assertTrue(previous, dictionary.getSelectedWord().compareTo(previous) > 0);
            previous = dictionary.getSelectedWord();
        }
        assertEquals("zero", previous);
        dictionary.forward();
        assertEquals("about", dictionary.getSelectedWord());
    }

    @Test
    public void backwardFromTheFirstWrapsToTheLastThenVisitsEveryEntry() {
        dictionary.backward();
        assertTop("zero");
        String previous = "zero";
        for (int i = 1; i < 119; i++) {
            dictionary.backward();
            assertTrue(previous, dictionary.getSelectedWord().compareTo(previous) < 0);
            previous = dictionary.getSelectedWord();
        }
        assertEquals("about", previous);
    }

    @Test
    public void pagesMoveTheTopByAPageAndWrapAtBothEnds() {
        // After forward, "after" is selected on row 1. pageDown moves the top ten entries on to
        // "baby" and keeps row 1 ("back"). Two pageUps go back to "about" and then wrap to ten
        // from the end, "white", with "window" on row 1; pageDown wraps back to "about" and
        // "after".
        dictionary.forward();
        dictionary.pageDown();
        assertEquals("baby", dictionary.getDisplayList()[0]);
        assertEquals("back", dictionary.getSelectedWord());
        dictionary.pageUp();
        dictionary.pageUp();
        assertEquals("white", dictionary.getDisplayList()[0]);
        assertEquals("window", dictionary.getSelectedWord());
        dictionary.pageDown();
        assertEquals("about", dictionary.getDisplayList()[0]);
        assertEquals("after", dictionary.getSelectedWord());
    }
}
