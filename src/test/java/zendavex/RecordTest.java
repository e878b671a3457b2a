/*
 * Tests Record on small in-memory streams: records of a word, a tab and a translation, ended by a
 * zero byte, then word comparison and skipping whole records. It also checks that LineReader
 * returns empty and unterminated lines and then null.
 */
package zendavex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

/** Record and LineReader at their edges. */
public class RecordTest {

    private static InputStream stream(String s) {
        return new ByteArrayInputStream(s.getBytes());
    }

    @Test
    public void readFromSplitsAtTheFirstTabAndKeepsAnUnterminatedLastRecord() throws Exception {
        // The second record has no closing zero byte, yet it is still read; only the third call,
        // at the end of the stream, returns false.
        InputStream in = stream("ab\tx\ty\0cd\tz");
        Record record = new Record(2);
        assertTrue(record.readFrom(in));
        assertEquals("ab", record.getWord());
        // Only the first tab splits the record, so a later tab stays in the translation.
        assertArrayEquals("x\ty".getBytes(), record.getTranslation());
        assertTrue(record.readFrom(in));
        assertEquals("cd", record.getWord());
        assertArrayEquals("z".getBytes(), record.getTranslation());
        assertFalse(record.readFrom(in));
    }

    @Test
    public void compareWordWithComparesUnsignedBytesThenLength() throws Exception {
        Record record = new Record(8);
        record.readFrom(stream("ab\tt"));
        assertEquals(0, record.compareWordWith("ab".getBytes()));
        // With a shared prefix the shorter word sorts first: "ab" is below "abc" and above "a".
        assertTrue(record.compareWordWith("abc".getBytes()) < 0);
        assertTrue(record.compareWordWith("a".getBytes()) > 0);
        assertTrue(record.compareWordWith("aa".getBytes()) > 0);
        // 0xc0 is -64 as a signed byte and would sort below 'b' (98); a negative result shows it
        // is compared as 192.
        assertTrue(record.compareWordWith(new byte[] {'a', (byte) 0xc0}) < 0);
    }

    @Test
    public void skipPassesWholeRecordsAndStopsAtTheEnd() throws Exception {
        InputStream in = stream("a\t1\0b\t2\0c\t3\0");
        Record record = new Record(8);
        // Skipping two records passes "a" and "b"; skipping five with one left stops at the end,
        // so the next readFrom returns false.
        record.skip(in, 2);
        record.readFrom(in);
        assertEquals("c", record.getWord());
        record.skip(in, 5);
        assertFalse(record.readFrom(in));
    }

    @Test
    public void lineReaderReturnsAnUnterminatedLastLineThenNull() throws Exception {
        // The blank second line comes back as "", the last line is returned without a newline, and
        // then null.
        LineReader reader = new LineReader(stream("119\n\nzero"), 2);
        assertEquals("119", reader.readLine());
        assertEquals("", reader.readLine());
        assertEquals("zero", reader.readLine());
        assertNull(reader.readLine());
    }
}
