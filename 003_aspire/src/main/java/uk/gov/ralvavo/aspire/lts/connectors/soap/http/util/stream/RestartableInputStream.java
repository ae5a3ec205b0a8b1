package uk.gov.ralvavo.aspire.lts.connectors.soap.http.util.stream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletInputStream;

/**
 * Records every byte read from the underlying stream until restartStream is called, then replays
 * those bytes before carrying on with the rest of the underlying stream.
 */
public class RestartableInputStream extends ServletInputStream
{
    private InputStream underlyingStream;
    private InputStream bufferStream = null;
    private ByteArrayOutputStream bufferStore = null;
    private boolean recording;

    public RestartableInputStream(InputStream theUnderlyingStream)
    {
        if (theUnderlyingStream == null)
        {
            throw new NullPointerException("The underlying stream cannot be null.");
        }

        this.underlyingStream = theUnderlyingStream;
        // Everything read before restartStream is kept in memory here, so a large body is held in
        // full.
        this.bufferStore = new ByteArrayOutputStream();

        // We start recording the stream straight away.
        this.recording = true;
    }

    /**
     * Call this at most once; bufferStore is nulled here, so a second call throws
     * NullPointerException.
     */
    public void restartStream()
    {
        this.recording = false;
        byte[] data = this.bufferStore.toByteArray();
        this.bufferStore = null;
        bufferStream = new ByteArrayInputStream(data);
    }

    // Method that do the real work
    @Override
    public int read() throws IOException
    {
        assertActiveStreamValid();

        // If we are still recording
        if (recording)
        {
            int result = underlyingStream.read();
            if (result >= 0)
            {
                // End of stream (-1) is never written, so only bytes actually read are replayed.
                bufferStore.write(result);
            }
            return result;
        }

        int result = -1;

        // But if we've something in the buffer stream let's use that first
        if (bufferStream != null)
        {
            result = bufferStream.read();
            // drop the buffer stream once it is exhausted
            if (result < 0) bufferStream = null;
        }

        // when the buffer stream is empty read from the underlying stream
        if (result < 0)
        {
            // Else we read from the container.
            result = underlyingStream.read();
        }

        return result;
    }

    @Override
    public int read(byte b[]) throws IOException
    {
        assertActiveStreamValid();

        // If we are still recording
        if (recording)
        {
            int result = underlyingStream.read(b);
            if (result > 0)
            {
                bufferStore.write(b, 0, result);
            }
            return result;
        }

        int result = -1;

        // But if we've something in the buffer stream let's use that first
        if (bufferStream != null)
        {
            // When the replay buffer returns -1, the same call reads on from the underlying
            // stream, so the caller sees no end of stream between replayed and live bytes.
            result = bufferStream.read(b);
            // drop the buffer stream once it is exhausted
            if (result < 0) bufferStream = null;
        }

        // when the buffer stream is empty read from the underlying stream
        if (result <= 0)
        {
            // Else we read from the container.
            result = underlyingStream.read(b);
        }

        return result;
    }

    @Override
    public int read(byte b[], int off, int len) throws IOException
    {
        assertActiveStreamValid();

        // If we are still recording
        if (recording)
        {
            int result = underlyingStream.read(b, off, len);
            if (result > 0)
            {
                bufferStore.write(b, off, result);
            }
            return result;
        }

        int result = -1;

        // But if we've something in the buffer stream let's use that first
        if (bufferStream != null)
        {
            // A partly filled result from the buffer is returned as it is; live bytes are only
            // read on a later call.
            result = bufferStream.read(b, off, len);
            // drop the buffer stream once it is exhausted
            if (result < 0) bufferStream = null;
        }

        // when the buffer stream is empty read from the underlying stream
        if (result <= 0)
        {
            // Else we read from the container.
            result = underlyingStream.read(b, off, len);
        }

        return result;
    }

    @Override
    public long skip(long n) throws IOException
    {
        assertActiveStreamValid();

        if (n <= 0)
        {
            return 0;
        }

        long bytesSkipped = 0;
        if (recording)
        {
            // read and record the bytes instead of skipping them
            int bufferSize = (int) Math.min(2048, n);
            byte[] buffer = new byte[bufferSize];
            // At most 2048 bytes are read and recorded per call, so skip(5000) skips no more than
            // 2048 and callers must loop.
            int bytesRead = underlyingStream.read(buffer);
            if (bytesRead > 0)
            {
                bufferStore.write(buffer, 0, bytesRead);
                bytesSkipped = bytesRead;
            }
        }
        else
        {
            if (bufferStream != null)
            {
                // The rest of the buffer is skipped first and the remainder comes from the live
                // stream; e.g. 10 bytes left and n = 25 skips 10, then asks the underlying stream
                // for 15.
                long skipped = bufferStream.skip(n);
                bytesSkipped += skipped;
                if (skipped < n)
                {
                    long bytesLeftToSkip = n - skipped;
                    skipped = underlyingStream.skip(bytesLeftToSkip);
                    bytesSkipped += skipped;
                }

            }
            else
            {
                bytesSkipped = underlyingStream.skip(n);
            }
        }
        return bytesSkipped;
    }

    @Override
    public int available() throws IOException
    {
        assertActiveStreamValid();
        int bytesAvailable = -1;
        if (recording)
        {
            bytesAvailable = underlyingStream.available();
        }
        else
        {
            if (bufferStream != null)
            {
                // While replaying, only the bytes left in the buffer are counted, not those still
                // waiting in the underlying stream.
                bytesAvailable = bufferStream.available();
            }
            else
            {
                bytesAvailable = underlyingStream.available();
            }
        }
        return bytesAvailable;
    }

    // Close stream and release resources
    @Override
    public void close() throws IOException
    {
        assertActiveStreamValid();

        // The underlying stream is closed first; an IOException from it propagates and leaves the
        // replay buffer open.
        underlyingStream.close();
        if (bufferStream != null)
        {
            try
            {
                bufferStream.close();
            }
            catch (IOException ioe)
            {
                // ignore
            }
            bufferStream = null;
        }
    }

    // Marking is not supported
    @Override
    public synchronized void mark(int readlimit)
    {
        // Throws rather than ignoring the call; replay is only offered through restartStream.
        throw new UnsupportedOperationException("Marking of stream not suppoted");
    }

    // Resetting is not supported
    @Override
    public synchronized void reset() throws IOException
    {
        throw new UnsupportedOperationException("Reset of stream not suppoted");
    }

    // Return true if stream support marking
    @Override
    public boolean markSupported()
    {
        return false;
    }

    private void assertActiveStreamValid() throws IOException
    {
        if (underlyingStream == null)
        {
            throw new IOException("No active stream.");
        }
    }
}
