package zendavex;

import java.io.IOException;
import java.io.InputStream;

/**
 * Pages through a dictionary split across numbered resource files. It keeps bufferSize records in
 * a ring and shows pageSize of them at a time, with the page normally placed so that bufferSize -
 * pageSize records sit above it.
 */
public class En2FaDictionary
{
    private String dataPath = "data/";

private InputStream currentStream;

    private int bufferSize;
    private int recordCapacity;
    private int pageSize;

    //An array of file start words
    private String[] words;

    //An array of starting line number of files
    private int[] fileStarts;

    private int fileCount;
    private int totalEntries;

    private int currentFile;
    private int currentLine;

    //A RecordBuffer has many Records, but the head Node is solely enough to navigate,
    //since the Nodes forms a circular linked list
    private RecordBuffer buffer;

    //If this node is displayed on top, this index denotes its relative location
    //in the buffer (from zero to bufferSize). We need to keep this index to tell when
    //the cursor moves below the screen's last line that it almost gets out of buffer
    //and needs to be refreshed.
    private int topIndex;

    //We'd like to show results in small portions of pageSize, but internally work with
    //Reader buffer of size elements. So we need to keep track of where the cursor
    //pointing on the RecordBuffer
    private int cursorIndex;

    //This is the Node of RecordBuffer that is holded by the topIndex
    private RecordBuffer.Node topNode;

    //This is the Node of RecordBuffer where the cursor points on (cursorIndex)
    private RecordBuffer.Node cursorNode;

    //a global array that reference to an already created String[] on memory to store string words
    private String[] displayWords;


    public En2FaDictionary(int bufferSize, int pageSize)
    {
        try{
            load(bufferSize, pageSize);
        }
        catch( IOException e )
        {
            throw new En2FaException();
        }
    }


    private void load(int bufferSize, int pageSize) throws IOException
    {
        // bufferSize must exceed pageSize so the ring always holds records above the page for
        // scrolling back; e.g. 20 and 5 leaves 15 slots before the page.
        if( pageSize < 1 || bufferSize <= pageSize )
            throw new IllegalArgumentException();

        this.bufferSize= bufferSize;
        this.pageSize = pageSize;

        String indexLine;
        LineReader index_reader;

        // The index resource lists total entries, record capacity and file count, one per line,
        // then for each file its first word, a tab and its first line number.
        index_reader = new LineReader(getClass().getResourceAsStream(dataPath + "index"), 50);
        totalEntries= Integer.parseInt(index_reader.readLine());
        recordCapacity= Integer.parseInt(index_reader.readLine());
        fileCount= Integer.parseInt(index_reader.readLine());
        words= new String[fileCount];
        fileStarts= new int[fileCount];

        for (int i= 0; i < fileCount; ++i) {
            indexLine= index_reader.readLine();
            int tab= indexLine.indexOf("\t");
            words[i]= indexLine.substring(0, tab);
            fileStarts[i]= Integer.parseInt(indexLine.substring(tab + 1));
        }
        
        index_reader.close();

        buffer= new RecordBuffer();
        for (int i= 0; i < this.bufferSize; ++i)
            buffer.add(new Record(recordCapacity));

        displayWords= new String[this.pageSize];

        // Line numbers start at 1, so this shows the first entry.
        seekTo(1);
    }


    /**
     * Binary search over words, which must be sorted ascending. Returns the index on a match,
     * otherwise -(insertion point + 1).
     */
    private static int findWord(String[] words, String term)
    {
        int lo = 0;
        int hi = words.length - 1;

        while (lo <= hi)
        {
            // Key is in words[lo..hi] or not present.
            int mid = lo + (hi - lo) / 2;
            int diff;
            if (   (diff= term.compareTo(words[mid]))  > 0)
                lo = mid + 1;
            else if (diff < 0)
                hi = mid - 1;
            else
                return mid;
        }
        return -(lo + 1);                   // Return the negative insertion point.
    }


    /**
     * Same search over fileStarts, which must be ascending.
     */
    private static int findOffset(int[] fileStarts, int term)
    {
        int lo = 0;
        int hi = fileStarts.length - 1;

        while (lo <= hi)
        {
            // Key is in fileStarts[lo..hi] or not present.
            int mid = lo + (hi - lo) / 2;
            int diff;
            if (   (diff= term - fileStarts[mid])  > 0)
                lo = mid + 1;
            else if (diff < 0)
                hi = mid - 1;
            else
                return mid;
        }
        return -(lo + 1);                   // Return the negative insertion point.
    }



    /**
     * Re-initializes elements of buffer by reading next available 'count' items,
     * advancing current past each one. If current position is at the end of a file,
     * reading continues with the next file, wrapping around to the first one.
     *
     * @param count number of elements to read
     * @return the last record that is read
     * @see RecordBuffer
     */
    private Record readRecords(int count)
    {
        try{
            Record record = null;
            while (count > 0)
            {
                // False means the current file is exhausted, so the next file is opened, wrapping
                // from the last one to file 0, and the same record is read again from it.
                if  (! (record = buffer.current.record).readFrom(currentStream) ) {
                    openFile( (currentFile == fileCount - 1) ? 0 : currentFile + 1 );  //handle overflow
                    record.readFrom(currentStream);
                }
                // openFile leaves currentLine one before the file's first entry, so this increment
                // numbers that entry fileStarts[currentFile].
                record.lineNumber= ++currentLine;
                buffer.advance();
                --count;
            }
            return record;
        }
        catch( IOException e)
        {
            throw new En2FaException(e.getMessage());
        }
    }


    /**
     * Opens the definition file with the given index, closing the previously
     * opened one, and sets the current line to just before the file's first entry.
     *
     * @param i index of the definition file
     */
    private void openFile(int i)
    {
        try{
            if (currentStream != null)
                currentStream.close();

            currentStream =
            getClass().getResourceAsStream(dataPath + i);
            currentFile= i;
            currentLine= fileStarts[i] - 1;
        }
        catch (IOException e) {
            throw new En2FaException(e.getMessage());
        }
    }

    /**
     * First opens address dictionary file and reads record by record until either
     * it finds or passes the searching record. We return with one of the nodes
     * of RecordBuffer holds this searching record if founded or is the very nearest
     * record before the searching record. If the word is not found in dictionary
     * no exception thrown. This method must not throw an exception under normal conditions.
     * Returns when each position in buffer is equal to its relative position in dictionary
     * because of re-initialization.
     *
     * @param word the word to search for.
     * @see readRecords()
     */
    public void gotoWord(String word)
    {
        int i = findWord(words, word);
        if (i < 0)
            i= i == -1 ? 0 : -i - 2;
        openFile(i);
        byte[] b= word.getBytes();
        // Stops at the first record whose word is not less than the searched word, so the last
        // record read is either the match or the next word after it, or at the last entry when
        // every word is less.
        for (; readRecords(1).compareWordWith(b) < 0 && currentLine < totalEntries ; ) ;

        // Too few records of this file have passed through the ring to fill the slots above the
        // page, so the ring is reloaded around the found line instead.
        if (currentLine - fileStarts[currentFile] < bufferSize - 1)
            seekTo(currentLine);
        else
        {
            // buffer.current has already advanced past the found record, so prev is that record,
            // and it becomes the top of the page.
            topNode= cursorNode= buffer.current.prev;
            topIndex= cursorIndex= bufferSize - pageSize;
            readRecords(pageSize - 1);
        }
    }


    private void seekTo(int line)
    {
        try{
            // First, skip to the line one buffer before its ultimate destination
            int offset= line - (bufferSize - pageSize);

            //0 is not a valid line number. here we handled underflow.
            if (offset < 1) {
                // Wraps to the end of the dictionary; with the numbers above, line 3 gives -12 +
                // totalEntries.
                offset+= totalEntries;
            }

            int file;
            if ((file= findOffset(fileStarts, offset)) < 0)
                file= -file - 2;
            openFile(file);
            // Skips offset - fileStarts[file] records so the next read is line offset. The record
            // only hosts the method and its contents are not used.
            buffer.current.record.skip(currentStream, offset - fileStarts[file]);
            // One before offset so that readRecords numbers the first record it reads as offset.
            currentLine= offset - 1;
            readRecords(bufferSize - pageSize);
            // Then fill the visible page starting at the target
            topNode= cursorNode= buffer.current;
            topIndex= cursorIndex= bufferSize - pageSize;
            readRecords(pageSize);
        }
        catch( IOException e)
        {
            throw new En2FaException(e.getMessage());
        }
    }


    public void forward()
    {
        // At the last ring slot there is no next record loaded, so the ring is refilled by one.
        if (cursorIndex == bufferSize - 1)
            scrollDown(1);
        else{
            ++cursorIndex;
            cursorNode= cursorNode.next;
            // Keeps the cursor inside the page by pulling the top down with it.
            if (cursorIndex - topIndex >= pageSize)
            {
                ++topIndex;
                topNode= topNode.next;
            }
        }
    }


    public void backward()
    {
        // At slot 0 nothing older is loaded, so scrollUp reloads the ring.
        if (cursorIndex == 0)
            scrollUp(1);
        else {
            --cursorIndex;     //cursor will move here
            cursorNode= cursorNode.prev;
            if (cursorIndex < topIndex)
            {
                --topIndex;
                topNode= topNode.prev;
            }
        }
    }


    public void pageDown()
    {
        scrollDown(pageSize);
    }


    private void scrollDown(int value)
    {
        //If the page would pass the end of the buffer, read the missing
        //records first so that the displayed items are always available
        int over= topIndex + value + pageSize - bufferSize;
        if (over > 0) {
            readRecords(over);
            topIndex+= value - over;
            cursorIndex+= value - over;
        }
        else {
            topIndex+= value;
            cursorIndex+= value;
        }
        // Node links are unchanged by the refill, so the nodes still move the full value.
        for (int i= 0; i < value; i++) {
            topNode= topNode.next;
            cursorNode= cursorNode.next;
        }
    }


    public void pageUp()
    {
        scrollUp(pageSize);
    }


    private void scrollUp(int value)
    {
        // Fewer than value records are above the top, so the ring is reloaded with the new top
        // line at slot bufferSize - pageSize.
        if (topIndex < value) {//its time to refresh the buffer
            int offset= cursorIndex - topIndex;
            int newLine = topNode.record.lineNumber - value;
            // Line numbers run 1..totalEntries, so going above line 1 wraps to the end.
            if (newLine < 1) newLine+= totalEntries;
            seekTo(newLine);
            // seekTo puts the cursor on the top node, so the cursor's distance from the top is
            // restored here.
            cursorIndex+= offset;
            for (int i= 0; i < offset; i++)
                cursorNode= cursorNode.next;
        }
        else {
            topIndex-= value;
            cursorIndex-= value;
            for (int i= 0; i < value; i++) {
                topNode= topNode.prev;
                cursorNode= cursorNode.prev;
            }
        }
    }


    /**
     * Returns the same displayWords array on every call, overwritten each time.
     */
    public String[] getDisplayList(){
        RecordBuffer.Node node= topNode;
        for (int i= 0; i < pageSize; ++i) {
            displayWords[i]= node.record.getWord();
            node= node.next;
        }
        return displayWords;
    }


    //returns a translation for the record that cursor 'clicked' on.
    public byte[] getSelectedTranslation()
    {
        return cursorNode.record.getTranslation();
    }


    public int getSelectedIndex() {
        return cursorIndex - topIndex;
    }


    public String getSelectedWord()
    {
        return cursorNode.record.getWord();
    }

}
