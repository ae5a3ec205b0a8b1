/*
 * Supplies GZIP rules to InflaterOutputStream: readHeader measures the header past the optional
 * extra field, name, comment and header CRC, returning -1 until enough bytes have arrived.
 */
package uk.gov.ralvavo.chris.utils.decompression;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Decompresses a GZIP file written to it into the wrapped stream (RFC 1952, one member).
 */
public class GZipOutputStream extends InflaterOutputStream {

	private static final int FHCRC = 2, FEXTRA = 4, FNAME = 8, FCOMMENT = 16;

	public GZipOutputStream(OutputStream out) {
		super(out);
	}

	protected int readHeader(byte[] h) throws IOException {
		if (h.length < 10) {
			return -1;
		}
		if ((h[0] & 0xFF) != 0x1F || (h[1] & 0xFF) != 0x8B || h[2] != 8) {
			throw new IOException("Not GZIP data");
		}
		int flags = h[3];
		int length = 10;
		if ((flags & FEXTRA) != 0) {
			if (h.length < length + 2) {
				return -1;
			}
			// The extra field's two-byte little-endian length follows the ten fixed bytes, so a
			// length of 6 makes the header at least 18 bytes.
			length += 2 + (int) readLittleEndian(h, length, 2);
		}
		for (int flag : new int[] {FNAME, FCOMMENT}) {
			if ((flags & flag) != 0) {
				// a zero-terminated string
				do {
					if (length >= h.length) {
						return -1;
					}
				} while (h[length++] != 0);
			}
		}
		if ((flags & FHCRC) != 0) {
			length += 2;
		}
		return length <= h.length ? length : -1;
	}

	protected void checkTrailer(byte[] trailer, long crc, long size) throws IOException {
		// The trailer holds the size modulo 2^32, so only the low 32 bits of the inflated count
		// are compared.
		if (trailer.length < 8 || readLittleEndian(trailer, 0, 4) != crc
				|| readLittleEndian(trailer, 4, 4) != (size & 0xFFFFFFFFL)) {
			throw new IOException("GZIP trailer does not match the data");
		}
	}
}
