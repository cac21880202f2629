/*
 * Checks that StreamUtils.copyStream does not return normally when its source fails partway: the
 * copy must end in a RuntimeException whose cause is the read's IOException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

/** StreamUtils.copyStream, which ImageLoader uses to fill its cache file. */
public class StreamUtilsTest {

    @Test
    public void copyThatBreaksMidwayIsNotReturnedAsDone() {
        InputStream breaking = new InputStream() {
            private int left = 3000;

            @Override
            public int read() throws IOException {
                // Post-decrement: the first 3000 reads give 'a', and the 3001st throws.
                if (left-- <= 0) {
                    throw new IOException("connection reset");
                }
                return 'a';
            }
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            StreamUtils.copyStream(breaking, out);
            fail("a copy of " + out.size() + " bytes returned as done");
        } catch (RuntimeException e) {
            assertEquals("connection reset", e.getCause().getMessage());
        }
    }
}
