package zendavex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Raw bytes of one entry: the word, a tab, then the translation. The zero terminator is not
 * stored. Word and translation are cached until the next reset.
 */
public class Record extends ByteArrayOutputStream {
    public static final int END_OF_RECORD= '\0';
    public static final int EN_FA_DELIMITER= '\t';


    private int wordLength;
    private String word;
    private byte[] translation;
    public int lineNumber;


    public Record(int capacity) {
        super(capacity);
    }


    /**
     * Compares on-buffer record with specified pattern. comparison is similar to
     * String.compareTo method.
     *
     * @param pattern the string to be compared
     * @return a negative value if current record lexicographically less than the pattern,
     *          0 if equal, and a positive value if it's greater than the pattern
     * @see String#compareTo(String pattern)
     */
    public int compareWordWith(byte[] pattern)
    {
        int recordByte = -1;
        int patternByte;
        int si= 0, pi= 0;
        // Compares the common prefix as unsigned bytes, then the shorter sorts first; e.g. "ab"
        // against "abc" gives -1.
        int sl = wordLength < pattern.length ? wordLength : pattern.length;
        while (sl-- > 0)
        {
            if ((recordByte= buf[si++]) != (patternByte= pattern[pi++]))
                return (recordByte & 0xff) - (patternByte & 0xff);
        }
        return wordLength- pattern.length;
    }   


    /**
     * Skips the given number of records in dataStream by reading until
     * that many record terminators have been passed or the stream ends.
     *
     * @param dataStream stream to read from
     * @param records number of records to skip.
     */
    public void skip(InputStream dataStream, int records) throws IOException
    {
        // A count of zero or less reads nothing.
        if (records > 0)
        {
            for (;;)
            {
                switch (dataStream.read())
                {
                    case END_OF_RECORD: if (--records == 0) return;
                    break;
                    case -1:        return;
                } //handle EOF, end of file
            }
        }
    }


    /**
     * Resets the buffer to its original state, that is, it removes all the data
     * in the buffer by setting size to zero, and then deletes inner cached objects
     */
    public void reset()
    {
        super.reset();
        // -1 marks that no tab has been seen, so only the first tab sets wordLength.
        wordLength= -1;
        if (word != null)
            word= null;
        if (translation != null)
            translation= null;
    }


    /**
     * Reads and loads next available record from stream into inner buffer.
     * Also sets wordLength.
     *
     * @param dataStream the stream to read from
     * @return false if the stream ended before any data was read
     * @throws IOException in case of an IO error
     */
    public boolean readFrom(InputStream dataStream) throws IOException
    {
        reset();
        int bite;
        while (true) {
            switch (bite= dataStream.read()) {
                case EN_FA_DELIMITER:
                    // The tab is still written to the buffer, so the translation starts at
                    // wordLength + 1.
                    if (wordLength == -1)
                        wordLength= size();
                    break;
                case END_OF_RECORD:
                    return true;
                case -1:
                    // A final record without a terminator still counts as read.
                    if (size() > 0)
                        return true;
                    return false;
            }
            write(bite);   //should havn't throw an ioexception as it's in memory operation
        }
    }


    /**
     * extract the word from record and return it. calling this method are encouraged
     * to do that only once in an instance as we cache the result.
     *
     * @return String representing word
     */
    public String getWord()
    {
        // Decoded with the platform default charset.
        if (word == null)
            word= new String(buf, 0, wordLength);
        return word;
    }


    /**
     * extract the translation part from record and return it. calling this method are
     * encouraged to do that only once in an instance as we cache the result
     *
     * @return bytes representing translation
     */
    public byte[] getTranslation()
    {
        if (translation == null)
        {
            int start= wordLength + 1;
            // E.g. count 10 and wordLength 3 copy bytes 4..9, 6 bytes.
            int length= count - wordLength - 1;
            translation= new byte[length];
            for (int i= 0; i < length; i++)
                translation[i]= buf[i + start];
        }
        return translation;
    }
}
