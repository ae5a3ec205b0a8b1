package uk.gov.ralvavo.chris.utils.decompression;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Decompresses the first entry of a ZIP file written to it into the wrapped stream. The entry
 * must be deflated; what follows it in the file is ignored.
 */
public class ZipOutputStream extends InflaterOutputStream {

	private static final long LOCAL_HEADER = 0x04034b50L, DATA_DESCRIPTOR = 0x08074b50L;
	private static final int DEFLATED = 8, DESCRIPTOR_FLAG = 8;

	private int flags;
	private long headerCrc;

	public ZipOutputStream(OutputStream out) {
		super(out);
	}

	protected int readHeader(byte[] h) throws IOException {
		if (h.length < 30) {
			return -1;
		}
		if (readLittleEndian(h, 0, 4) != LOCAL_HEADER) {
			throw new IOException("Not ZIP data");
		}
		flags = (int) readLittleEndian(h, 6, 2);
		if (readLittleEndian(h, 8, 2) != DEFLATED) {
			throw new IOException("The ZIP entry is not deflated");
		}
		headerCrc = readLittleEndian(h, 14, 4);
		int length = 30 + (int) readLittleEndian(h, 26, 2) + (int) readLittleEndian(h, 28, 2);
		return length <= h.length ? length : -1;
	}

	/**
	 * The CRC-32 is in the local header, or, when the sizes were not known in advance, in the
	 * data descriptor after the data (with or without its signature).
	 */
	protected void checkTrailer(byte[] trailer, long crc, long size) throws IOException {
		long expected = headerCrc;
		if ((flags & DESCRIPTOR_FLAG) != 0) {
			int at = (trailer.length >= 4 && readLittleEndian(trailer, 0, 4) == DATA_DESCRIPTOR) ? 4 : 0;
			if (trailer.length < at + 4) {
				throw new IOException("ZIP data descriptor missing");
			}
			expected = readLittleEndian(trailer, at, 4);
		}
		if (expected != crc) {
			throw new IOException("ZIP entry CRC does not match the data");
		}
	}
}
