/*
 * Turns every tracking call into one debug line in logcat under a single tag. The event, screen,
 * exception and timing calls each pass a kind word and their arguments to log, which joins them
 * into that line. The init, activity start and activity stop calls write their own line directly.
 * Several overloads give the same output, so callers may use any of them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the tracking service that the app reported to: it is not rebuilt here, so every
 * event, screen and timing is only written to the log, under the tag "Analytics".
 */
public final class Analytics {

	private static final String TAG = "Analytics";

	private Analytics() {
	}

	public static void init(Context context) {
		Log.d(TAG, "init " + context.getPackageName());
	}

	public static void activityStart(Activity activity) {
		Log.d(TAG, "start " + activity.getClass().getSimpleName());
	}

	public static void activityStop(Activity activity) {
		Log.d(TAG, "stop " + activity.getClass().getSimpleName());
	}

	public static void logEvent(String category) {
		log("event", category);
	}

	public static void logEvent(String category, String action) {
		log("event", category, action);
	}

	public static void logEvent(String category, String action, long value) {
		log("event", category, action, value);
	}

	/**
	 * A null label or value is written as the word null, because StringBuilder.append(Object)
	 * prints it that way.
	 */
	public static void logEvent(String category, String action, String label, Long value) {
		log("event", category, action, label, value);
	}

	public static void logScreen(String screen, String action) {
		log("screen", screen, action);
	}

	/**
	 * The fatal flag ends the line as true or false.
	 */
	public static void send(String message, boolean fatal) {
		log("exception", message, fatal);
	}

	public static void sendEvent(String category, String action, long value) {
		log("event", category, action, value);
	}

	public static void sendEvent(String category, String action, String label, Long value) {
		log("event", category, action, label, value);
	}

	public static void sendScreen(String screen) {
		log("screen", screen);
	}

	/**
	 * Parts keep this order, so sendTiming("load", 250, "page", "home") logs "timing load 250 page
	 * home".
	 */
	public static void sendTiming(String category, long millis, String name, String label) {
		log("timing", category, millis, name, label);
	}

	public static void sendValueEvent(String category, String action, Long value) {
		log("event", category, action, value);
	}

	public static void trackEvent(String category, String action) {
		log("event", category, action);
	}

	public static void trackEvent(String category, String action, long value) {
		log("event", category, action, value);
	}

	/**
	 * Each part follows one space, and a call with no parts logs just the kind.
	 */
	private static void log(String kind, Object... parts) {
		StringBuilder builder = new StringBuilder(kind);
		for (Object part : parts) {
			builder.append(' ').append(part);
		}
		Log.d(TAG, builder.toString());
	}
}
