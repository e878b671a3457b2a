/*
 * Reads newline-terminated lines from a byte stream into one reused buffer and returns each as a
 * String in the default encoding.
 */
package zendavex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LineReader {

    private InputStream in;
    private ByteArrayOutputStream buffer;

    public LineReader(InputStream in, int maxLineSize)
    {
        this.buffer= new ByteArrayOutputStream(maxLineSize);
        this.in = in;
    }

    public final String readLine() throws IOException
    {
        buffer.reset();
        int bite;
        while ((bite = in.read()) != '\n'){
                // The '\n' itself is dropped; a last unterminated line is still returned, and null
                // comes only when the stream ends before any byte.
                if (bite == -1){
                    if (buffer.size() > 0)
                        return buffer.toString();
                    else
                        return null;
                }
                buffer.write(bite);
        }
        return buffer.toString();
    }
    
    public final void close() throws IOException
    {
        in.close();
        buffer.close();
    }
}
