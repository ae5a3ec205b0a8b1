package uk.gov.ralvavo.aspire.esps.common.io;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

/**
 * It is sometimes the case that an {@link java.io.InputStream} needs to be re-read multiple times.<br><br>
 * This class allows a file to be re-read by repositioning its underlying channel.<br><br>
 * The {@link #mark(int)} and {@link #reset()} methods should work without exceptions being thrown, when in their normal contexts.<br><br> <strong> e.g.:<br><br></strong>
 *
 * <li> If you call {@link #mark(int)}, but the number of bytes you read before resetting the file (to the marked position) is <em>less</em> than that which you 
 * specify when "marking", then all is fine. This class keeps track of every byte read since "marking" and always knows how
 * far back to "reset" to.
 *
 * <li> If you call {@link #mark(int)}, and the number of bytes you read before resetting the file (to the marked position) is <em>greater</em> than that which you
 * specify when "marking", then all is <em>not</em> fine. This class will reset the stream back to the <em>beginning of the file</em> (for a stream built from a
 * file descriptor, to where the descriptor stood when the stream was built).
 *
 */
public class MarkableFileInputStream extends InputStream
{
    //~Instance fields =================================================================================================
    /** The byte-pointer for the most recent mark operation. */
    private long    markPos  = 0;
    /** The number of bytes that may be read after the last mark operation before the mark becomes invalid. */
    protected int        markLimit = 0;
    /** The total number of bytes read since opening the stream. Used to calculate what to reset the stream to. */
    private long    totalBytes    = 0;

    /**
     * Exactly one of these three is set, according to the constructor used; all reading goes
     * through fileIn.
     */
    private File    file;
    private String  filename;
    private FileDescriptor fileDescriptor;
    private FileInputStream fileIn;

    //~Constructors ====================================================================================================
    public MarkableFileInputStream( String name ) throws FileNotFoundException
    {
        this.filename = name;
        // The file is opened at once, so a missing or unreadable file fails in the constructor.
        fileIn = new FileInputStream( name );
    }

    public MarkableFileInputStream( File file ) throws FileNotFoundException
    {
        this.file = file;
        fileIn = new FileInputStream( file );
    }

    public MarkableFileInputStream( FileDescriptor fdObj )
    {
        fileDescriptor = fdObj;
        fileIn = new FileInputStream( fdObj );
    }

    //~Methods =========================================================================================================

    /** Reads the next byte of data from this input stream. The value byte is returned as an <code>int</code> in the range <code>0</code> to <code>255</code>.
     * If no byte is available because the end of the stream has been reached, the value <code>-1</code> is returned. This method blocks until input data is
     * available, the end of the stream is detected, or an exception is thrown.
     *
     * <p> This method is identified by the mandatory interface contract. </p>
     *
     * @return  the next byte of data, or <code>-1</code> if the end of the stream is reached.
     *
     * @throws  IOException  if an I/O error occurs.
     */
    public int read() throws IOException
    {
        int    byteRead = fileIn.read();
        // End of stream is not counted, so totalBytes stays equal to the position reset relies on.
        if ( byteRead != -1 ) { totalBytes += 1; }

        return byteRead;
    }

    /**
     * Reads some number of bytes from the contained input stream and stores them into the buffer array <code>b</code>. The number of bytes actually read is returned as an
     * integer. This method blocks until input data is available, end of file is detected, or an exception is thrown. If the length of <code>b</code> is zero, then no bytes
     * are read and 0 is returned; otherwise, there is an attempt to read at least one byte. If no byte is available because the stream is at the end of the file, the
     * value -1 is returned; otherwise, at least one byte is read and stored into <code>b</code>. The first byte read is stored into element <code>b[0]</code>, the next
     * one into <code>b[1]</code>, and so on. The number of bytes read is, at most, equal to the length of <code>b</code>. Let <code>k</code> be the number of bytes actually
     * read; these bytes will be stored in elements <code>b[0]</code> through <code>b[k-1]</code>, leaving elements <code>b[k]</code> through <code>b[b.length-1]</code>
     * unaffected. If the first byte read is <code>-1</code> to indicate the end of the file, then <code>-1</code> is returned; otherwise, <code>k</code> is returned.
     *
     * <p>
     * This method performs <code>fileIn.read(b)</code>, counts the bytes read and returns the result.
     *
     * @param   b  the buffer into which the data is read.
     *
     * @return the total number of bytes read into the buffer, or <code>-1</code> if there is no more data because the end of the file has been reached.
     *
     * @throws  IOException  if the first byte cannot be read for any reason other than the end of the file, if the input stream has been closed, or if some other
     *          I/O error occurs.
     */
    public int read( byte[] b ) throws IOException
    {
        int    bytesRead = fileIn.read( b );
        // A zero-length buffer reads 0 bytes and leaves the count unchanged.
        if ( bytesRead != -1 ) { totalBytes += bytesRead; }

        return bytesRead;
    }

    /** Reads up to <code>len</code> bytes of data from the contained input stream into an array of bytes. An attempt is made to read as many as <code>len</code> bytes,
     * but a smaller number may be read. The number of bytes actually read is returned as an integer.
     *
     * <p> This method blocks until input data is available, end of file is detected, or an exception is thrown.
     *
     * <p> If <code>len</code> is zero, then no bytes are read and <code>0</code> is returned; otherwise, there is an attempt to read at least one byte. If no byte is
     * available because the stream is at end of file, the value <code>-1</code> is returned; otherwise, at least one byte is read and stored into <code>b</code>.
     *
     * <p> The first byte read is stored into element <code>b[off]</code>, the next one into <code>b[off+1]</code>, and so on. The number of bytes read is, at most, equal
     * to <code>len</code>. Let <i>k</i> be the number of bytes actually read; these bytes will be stored in elements <code>b[off]</code> through <code>b[off+</code>
     * <i>k</i> <code>-1]</code>, leaving elements <code>b[off+</code> <i>k</i> <code>]</code> through <code>b[off+len]</code> unaffected.
     *
     * <p> In every case, elements <code>b[0]</code> through <code>b[off]</code> and elements <code>b[off+len]</code> through <code>b[b.length-1]</code> are unaffected.
     *
     * <p> This method performs <code>fileIn.read(b, off, len)</code>, counts the bytes read and returns the result.
     *
     * @param   b     the buffer into which the data is read.
     * @param   off   the start offset of the data.
     * @param   len   the maximum number of bytes read.
     *
     * @return the total number of bytes read into the buffer, or <code>-1</code> if there is no more data because the end of the file has been reached.
     *
     * @throws  IOException  if the first byte cannot be read for any reason other than the end of the file, if the input stream has been closed, or if some other I/O
     *          error occurs.
     */
    public int read( byte[] b, int off, int len ) throws IOException
    {
        int    bytesRead = fileIn.read( b, off, len );
        if ( bytesRead != -1 ) { totalBytes += bytesRead; }

        return bytesRead;
    }

    /** Skips over and discards <code>n</code> bytes of data from the input stream. The skip method may, for a variety of reasons, end up skipping over some smaller
     * number of bytes, possibly <code>0</code>. The actual number of bytes skipped is returned.
     *
     * <p> This method performs <code>fileIn.skip(n)</code>, counts the bytes skipped and returns the result.
     *
     * @param   n  the number of bytes to be skipped.
     *
     * @return  the actual number of bytes skipped.
     *
     * @throws  IOException  if an I/O error occurs.
     */
    public long skip( long n ) throws IOException
    {
        long    bytesSkipped = fileIn.skip( n );
        // Skip may skip fewer than n bytes; adding the actual count keeps totalBytes aligned with
        // the file position.
        totalBytes += bytesSkipped;
        return bytesSkipped;
    }

    /** Returns an estimate of the number of bytes that can be read (or skipped over) from this input stream without blocking by the next caller of a method for this
     * input stream. The next caller might be the same thread or or another thread.
     *
     * <p> This method returns the result of <code>fileIn.available()</code>.
     *
     * @return                    the number of bytes that can be read from the input stream without blocking.
     * @throws  IOException       if an I/O error occurs.
     */
    public int available() throws IOException
    { return fileIn.available(); }

    /** Closes this input stream and releases any system resources associated with the stream. This method simply performs <code>fileIn.close()</code>.
     *
     * @exception  IOException  if an I/O error occurs.
     */
    public void close() throws IOException
    { fileIn.close(); }

    public final FileDescriptor getFD() throws IOException
    { return fileIn.getFD(); }

    /**
     * The channel shares its position with fileIn, so moving the channel moves where the next read
     * starts.
     */
    public FileChannel getChannel()
    { return fileIn.getChannel(); }

    /** Tests if this input stream supports the <code>mark</code> and <code>reset</code> methods, which it does.
     *
     * @see java.io.InputStream#mark(int)
     * @see java.io.InputStream#reset()
     */
    public boolean markSupported()
    { return true; }

    /** Marks the current position in this input stream. A subsequent call to the <code>reset</code> method repositions this stream at the last marked position so
     * that subsequent reads re-read the same bytes.
     *
     * <p> The <code>readlimit</code> argument tells this input stream to allow that many bytes to be read before the mark position gets invalidated.
     *
     * <p> This method records the current byte position and the read limit.
     *
     * @param   readlimit   the maximum limit of bytes that can be read before the mark position becomes invalid.
     *
     * @see java.io.InputStream#reset()
     */
    public synchronized void mark( int readlimit )
    {
        // Marks do not stack: a new mark replaces the previous position and limit.
        markLimit = readlimit;
        // totalBytes counts from where fileIn started, so the mark is relative to that start;
        // reset adds the start offset back.
        markPos = totalBytes;
    }

    /** Repositions this stream to the position at the time the <code>mark</code> method was last called on this input stream.
     *
     * <p> If no mark was set, or the read limit has been exceeded, the stream is repositioned to where it started: the beginning of the file,
     * or, for a stream built from a file descriptor, where the descriptor stood when the stream was built.
     *
     * <p> Stream marks are intended to be used in situations where you need to read ahead a little to see what's in the stream. Often this is most easily done
     * by invoking some general parser. If the stream is of the type handled by the parser, it just chugs along happily. If the stream is not of that type, the
     * parser should toss an exception when it fails. If this happens within readlimit bytes, it allows the outer code to reset the stream and try another parser.
     *
     * @see java.io.InputStream#mark(int)
     */
    public synchronized void reset() throws IOException
    {
        FileChannel    channel = getChannel();
        // Where fileIn started: 0 for a file or name, else where the descriptor was positioned.
        long           startPos = channel.position() - totalBytes;

        // A mark at offset 0 and no mark at all both lead to where fileIn started. Reading
        // exactly markLimit bytes is still allowed. With mark(5) at offset 10, a reset at offset
        // 15 returns to 10, but a reset at offset 16 returns to 0.
        if ( ( markPos <= 0 ) || ( ( totalBytes - markPos ) > markLimit ) ) // ie. action is to reset stream to its beginning
        {
            markPos = 0;
            markLimit = 0;
            // The mark is cleared too, so later resets also return to the start until mark is
            // called again.
            totalBytes = 0;
        } // Have exceeded read-limit. Reset back to beginning of stream.
        else { totalBytes = markPos; }

        // Repositioning the shared channel is what makes the next read on fileIn restart from this
        // offset.
        channel.position( startPos + markPos );
    }


    /**
     * Simple main method to test functionality.
     *
     * @param   args  command-line args (ignored!)
     *
     * @throws  Exception  sorry: all bets are off!
     */
    public static void main( String[] args ) throws Exception
    {
        // The file is deleted on exit, and content is only written if the file does not already
        // exist.
        File    testFile = new File( "C:\\MarkableFileInputStream-Test.txt" );
        testFile.deleteOnExit();

        if ( !testFile.exists() )
        {
            testFile.createNewFile();
            FileWriter    fileOut = new FileWriter( testFile );
            fileOut.write( "1234567890" + "abcdefghijklmnopqrstuvwxyz" );
            fileOut.close();
        }

        MarkableFileInputStream    mfis = new MarkableFileInputStream( testFile );

        try
        {
            // Test to see if we can read in bytes without messing up the mark-reset functionality
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            // The test text is 36 characters long, so after ten digits the mark is set at offset
            // 10, just before 'a'.
            mfis.mark( 5 );
            System.out.println( "\tMARK. [Read limit = 5]" );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            // Four bytes have been read since the mark, within the limit of 5, so reading resumes
            // at 'a'.
            mfis.reset();
            System.out.println( "\tRESET" );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            // Five bytes have been read, exactly the limit, so this still returns to 'a'.
            mfis.reset();
            System.out.println( "\tRESET" );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( "Read limit has just been exceeded (by 1)!" );
            System.out.println( "Reset() should now reset to very beginning of stream..." );
            // Six bytes have been read, so this returns to offset 0 and the next reads print 1 to
            // 5.
            mfis.reset();
            System.out.println( "\tRESET" );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
            System.out.println( (char)( mfis.read() ) );
        } finally { mfis.close(); }
    }
}
