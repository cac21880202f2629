/*
 * Reader that looks for a Unicode byte order mark in the first four bytes and decodes the rest in
 * the encoding the mark names, through an InputStreamReader. Bytes after the mark are pushed back,
 * so no content is lost. With no mark, defaultEncoding is used, or the platform default if that is
 * null.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;

public class UnicodeBomReader extends Reader {
	private final InputStreamReader reader;


	public UnicodeBomReader(InputStream in, String defaultEncoding)
			throws IOException {
		byte bom[] = new byte[4];
		String encoding = null;
		int unread = 0;
		PushbackInputStream pushbackStream = new PushbackInputStream(in,
				bom.length);

		// Reads up to four bytes; slots not filled keep their initial zero, and the checks below
		// still see them.
		int n = pushbackStream.read(bom, 0, bom.length);

		if ((bom[0] == (byte) 0xEF) && (bom[1] == (byte) 0xBB)
				&& (bom[2] == (byte) 0xBF)) {
			encoding = "UTF-8";
			// E.g. a UTF-8 mark with n of 4 leaves one byte after the mark to push back, starting
			// at index 3.
			unread = n - 3;
		} else if ((bom[0] == (byte) 0xFE) && (bom[1] == (byte) 0xFF)) {
			encoding = "UTF-16BE";
			unread = n - 2;
		} else if ((bom[0] == (byte) 0xFF) && (bom[1] == (byte) 0xFE)
				&& (bom[2] == (byte) 0x00) && (bom[3] == (byte) 0x00)) {
			// Checked before UTF-16LE, whose mark is the first two bytes of this one.
			encoding = "UTF-32LE";
			unread = n - 4;
		} else if ((bom[0] == (byte) 0xFF) && (bom[1] == (byte) 0xFE)) {
			encoding = "UTF-16LE";
			unread = n - 2;
		} else if ((bom[0] == (byte) 0x00) && (bom[1] == (byte) 0x00)
				&& (bom[2] == (byte) 0xFE) && (bom[3] == (byte) 0xFF)) {
			encoding = "UTF-32BE";
			unread = n - 4;
		} else {
			encoding = defaultEncoding;
			unread = n;
		}

		if (unread > 0) {
			// Pushes back bom from index n - unread to n, which is the data after the mark.
			pushbackStream.unread(bom, n - unread, unread);
		} else if (unread < -1) {
			pushbackStream.unread(bom, 0, 0);
		}

		if (encoding == null) {
			// Reached only when no mark matched and defaultEncoding is null.
			reader = new InputStreamReader(pushbackStream);
		} else {
			reader = new InputStreamReader(pushbackStream, encoding);
		}
	}

	

	/**
	 * Reads and close go to the decoding reader, which wraps the pushback stream.
	 */
	public int read(char[] cbuf, int off, int len) throws IOException {
		return reader.read(cbuf, off, len);
	}

	public void close() throws IOException {
		reader.close();
	}
}
