package unnamed;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns log text and exceptions into the single-line reports that AppLog hands to Analytics.
 */
public final class LogFormatter {

    private LogFormatter() {
    }

    /**
     * Stamps the text with the local time, so reports sent later can still be ordered.
     */
    public static String format(String message) {
        // A new formatter per call, since SimpleDateFormat can't be shared between threads.
        // Locale.US keeps ASCII digits.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        return time + " " + message;
    }

    /**
     * The exception with its stack trace, lines joined by " | " to keep one report per line.
     */
    public static String format(Throwable t) {
        // Example: "E: x\n\tat A.b" becomes "E: x | \tat A.b". Only \n is replaced.
        return Log.getStackTraceString(t).trim().replace("\n", " | ");
    }
}
