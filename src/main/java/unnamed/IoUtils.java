/*
 * Stream copy helpers plus the platform line separator.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class IoUtils {
	public static final char SEPARATOR_CHAR = File.separatorChar;
	public static final String LINE_SEPARATOR;

	static {
		// LINE_SEPARATOR is whatever PrintWriter.println writes, so it matches the platform's line
		// ending.
		StringWriter buf = new StringWriter(4);
		PrintWriter out = new PrintWriter(buf);
		out.println();
		LINE_SEPARATOR = buf.toString();
	}

	/**
	 * Returns -1 when more than Integer.MAX_VALUE bytes were copied, although the whole copy still
	 * takes place.
	 */
	public static int copyInt(InputStream input, OutputStream output)
			throws IOException {
		long count = copy(input, output);
		if (count > Integer.MAX_VALUE) {
			return -1;
		}
		return (int) count;
	}

	/**
	 * Copies in 4096-byte chunks until end of stream and returns the byte count; neither stream is
	 * closed.
	 */
	public static long copy(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[4096];
		long count = 0;
		int n = 0;
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
			count += n;
		}
		return count;
	}
}
