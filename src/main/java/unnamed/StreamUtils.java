package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
	/**
	 * A read or write error is thrown on, unchecked, so a partial copy is not taken for a whole one;
	 * neither stream is closed.
	 */
	public static void copyStream(InputStream is, OutputStream os) {
		final int buffer_size = 1024;
		try {
			byte[] bytes = new byte[buffer_size];
			for (;;) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	
	public static float dipToPixels(Context context,float dip){
		// Density scale, e.g. 10 dip at density 1.5 gives 15 pixels.
		return dip * context.getResources().getDisplayMetrics().density;
	}
}
