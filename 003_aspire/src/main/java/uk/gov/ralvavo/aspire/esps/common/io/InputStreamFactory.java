package uk.gov.ralvavo.aspire.esps.common.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a stream once so it can be read again, keeping it in memory or moving it to a file once
 * it grows past a size threshold.
 */
public class InputStreamFactory
{
    //~Static methods ==================================================================================================

    /**
     * Gets an input stream whose bytes may be re-used multiple times in this object's life time (by calling {@link InputStream#reset()})
     *
     * @param   in            the original input stream
     * @param   memoryThreshold  the number of bytes to load into memory before switching to file-storage
     * @param   file          the file to which the input stream will be written when the memory-threshold is reached
     *
     * @return  a resettable copy of the original input stream
     *
     * @throws  IOException  if file cannot be used for file-storage (obviously)
     */
    public static InputStream getInputStream( InputStream in, long memoryThreshold, File file ) throws IOException
    {
        InputStream            result      = null;
        boolean                fileStorage = false;
        // A threshold of zero or less keeps everything in memory and starts the buffer at 100
        // bytes.
        ByteArrayOutputStream  byteOut     = new ByteArrayOutputStream( ( memoryThreshold > 0 )?(int)memoryThreshold:100 );
        OutputStream           out         = byteOut;
        BufferedInputStream    bis         = new BufferedInputStream( in );

        try
        {
            long   totalByteCount = 0;
            byte[] bytes          = new byte[1024];
            int    bytesRead;

            while ( ( bytesRead = bis.read( bytes ) ) > -1 )
            {
                out.write( bytes, 0, bytesRead );

                // The running total is only updated while still in memory and with a positive
                // threshold. With a threshold of 2048, the second 1024-byte read reaches it and
                // triggers the switch.
                if( !fileStorage  && memoryThreshold >0 && ( totalByteCount += bytesRead ) >= memoryThreshold )
                {
                    // The current chunk has already been written to byteOut, so the copy to the
                    // file includes it.
                    out = getFileOutputStream( byteOut.toByteArray(), file );
                    fileStorage = true;
                } // underlying data has exceeded memory-threshold: from now on, using file I/O.
            }

            // MarkableFileInputStream is used so that the file-backed copy can also be reset.
            if ( fileStorage ) { result = new MarkableFileInputStream( file ); }
            else { result = new ByteArrayInputStream( byteOut.toByteArray() ); }
        }
        finally
        {
            try
            {
                // The caller's stream is closed as well, and any failure while closing is ignored.
                if ( out != null ) { out.close(); }
                if ( in != null ) { in.close(); }
            }
            catch ( Exception e ) {}
        }

        return result;
    }

    private static OutputStream getFileOutputStream( byte[] bytes, File file ) throws IOException
    {
        // A null file only fails once the threshold is reached, so small inputs never need a file.
        if ( file == null ) { throw new NullPointerException( "file" ); }

        // An existing file is overwritten, because FileOutputStream truncates it when opened
        // without append.
        if ( file.exists() ) { if ( !( file.isFile() && file.canWrite() ) ) { throw new IOException( "File is invalid or is not accessible: " + file.getAbsolutePath() ); } }
        else { file.createNewFile(); }

        FileOutputStream    fileOut = new FileOutputStream( file );
        BufferedOutputStream	bufOut  = new BufferedOutputStream( fileOut );

        try
        {
            bufOut.write( bytes );
            bufOut.flush();
        }
        catch ( IOException e )
        {
            // The caller never gets the stream to close.
            fileOut.close();
            throw e;
        }

        // The plain FileOutputStream is returned, not the buffered wrapper, so the flush above is
        // what gets the in-memory bytes into the file before later writes.
        return fileOut;
    }

}
