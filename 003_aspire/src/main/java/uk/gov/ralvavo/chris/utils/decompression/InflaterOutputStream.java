package uk.gov.ralvavo.chris.utils.decompression;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * An output stream that decompresses what is written to it: the bytes written are a compressed
 * file (a header, deflated data and a trailer); the inflated data goes to the wrapped stream as
 * soon as it is available. Subclasses read the header and check the trailer of their format.
 */
public abstract class InflaterOutputStream extends OutputStream {

	private static final int HEADER = 0, DATA = 1, TRAILER = 2;

	protected OutputStream out;
	private Inflater inflater = new Inflater(true);
	private CRC32 crc = new CRC32();
	private long size;
	private int state = HEADER;
	/**
	 * Header bytes until the header is complete, then the trailer bytes.
	 */
	private ByteArrayOutputStream pending = new ByteArrayOutputStream();
	private byte[] buffer = new byte[8192];

	protected InflaterOutputStream(OutputStream out) {
		this.out = out;
	}

	/**
	 * Returns the length of the header at the start of the bytes given, or -1 when more bytes
	 * are needed to tell.
	 *
	 * @throws IOException when the bytes are not a header of this format
	 */
	protected abstract int readHeader(byte[] header) throws IOException;

	/**
	 * Checks the bytes after the deflated data against the CRC-32 and size of the inflated data.
	 */
	protected abstract void checkTrailer(byte[] trailer, long crc, long size) throws IOException;

	public void write(int b) throws IOException {
		write(new byte[] {(byte) b}, 0, 1);
	}

	public void write(byte[] b, int off, int len) throws IOException {
		if (state == HEADER) {
			pending.write(b, off, len);
			byte[] header = pending.toByteArray();
			int headerLength = readHeader(header);
			if (headerLength < 0) {
				return;
			}
			pending.reset();
			state = DATA;
			b = header;
			off = headerLength;
			len = header.length - headerLength;
		}
		if (state == DATA) {
			inflater.setInput(b, off, len);
			try {
				while (!inflater.finished() && !inflater.needsInput()) {
					int n = inflater.inflate(buffer);
					if (n == 0 && inflater.needsDictionary()) {
						throw new IOException("Compressed data needs a preset dictionary");
					}
					crc.update(buffer, 0, n);
					size += n;
					out.write(buffer, 0, n);
				}
			} catch (DataFormatException e) {
				throw new IOException("Invalid compressed data", e);
			}
			if (!inflater.finished()) {
				return;
			}
			state = TRAILER;
			off += len - inflater.getRemaining();
			len = inflater.getRemaining();
		}
		pending.write(b, off, len);
	}

	/**
	 * Passes everything inflated so far to the wrapped stream.
	 */
	public void flush() throws IOException {
		out.flush();
	}

	/**
	 * Checks that the compressed file was complete, then closes the wrapped stream.
	 */
	public void close() throws IOException {
		try {
			if (state != TRAILER) {
				throw new IOException("Compressed data ends early");
			}
			checkTrailer(pending.toByteArray(), crc.getValue(), size);
		} finally {
			inflater.end();
			out.close();
		}
	}

	/**
	 * Reads an unsigned little-endian number of the given byte count.
	 */
	protected static long readLittleEndian(byte[] b, int off, int count) {
		long value = 0;
		for (int i = count - 1; i >= 0; i--) {
			value = (value << 8) | (b[off + i] & 0xFF);
		}
		return value;
	}
}
