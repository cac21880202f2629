/*
 * Date helpers built on SimpleDateFormat and Calendar, with yyyy-MM-dd as the default pattern for
 * formatting, parsing and the string-editing helpers. Each call creates a new formatter, so no
 * formatter state is shared between calls or threads. Parse failures surface as
 * IllegalArgumentException, and the Calendar and last-day helpers pass that exception on.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());

        return sdf.format(date);
    }

    public static String formatDate(Date date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    public static String formatCalendar(Calendar cal, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());

        return sdf.format(cal.getTime());
    }

    public static String formatCalendar(Calendar cal) {
        return formatCalendar(cal, "yyyy-MM-dd");
    }

    /**
     * Month is zero-based as in Calendar, so (2024, 1, 29) means February 29. The time of day
     * stays at the current time.
     */
    public static String formatCalendarDate(int year, int month, int date, String pattern) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, date);

        return formatCalendar(c, pattern);
    }

    public static String formatNow(String pattern) {
        return formatDate(new Date(), pattern);
    }

    public static String formatToday() {
        return formatNow("yyyy-MM-dd");
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    public static Date parseDate(String dateStr) {
        return parseDate(dateStr, "yyyy-MM-dd");
    }

    public static Calendar parseCalendar(String dateStr) {
        return parseCalendar(dateStr, "yyyy-MM-dd");
    }

    @SuppressLint("SimpleDateFormat")
    public static Date parseDate(String dateStr, String pattern) {
        // Built without an explicit Locale, which the lint annotation above allows.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);

        try {
            return sdf.parse(dateStr);
        } catch (ParseException e) {
            // Wraps the checked ParseException so callers need no try block; the message carries
            // both the input and the pattern.
            throw new IllegalArgumentException(String.format("Invalid date format date=%s pattern=%s", dateStr, pattern));
        }
    }

    public static Calendar parseCalendar(String dateStr, String pattern) {
        Date date = parseDate(dateStr, pattern);

        Calendar cal = getCalendar();
        cal.setTime(date);

        return cal;
    }

    /**
     * Counts whole days from start to end by dividing the millisecond gap and truncating. So 36
     * hours gives 1, and an end before the start gives a negative count.
     */
    public static int daysBetween(Calendar start, Calendar end) {
        long timeStart = start.getTimeInMillis();
        long timeEnd = end.getTimeInMillis();
        long diff = timeEnd - timeStart;
        return (int) (diff / 1000 / 60 / 60 / 24);
    }

    /**
     * Counts calendar months including both ends and ignores the day of month. Nov 2019 to Feb
     * 2020 gives yearDiff 0 and monthDiff 13 - 10 + 1 = 4. Jan to Mar of the same year gives -12 +
     * 15 = 3.
     */
    public static int monthsBetween(Calendar start, Calendar end) {
        // Calculate the full years between the two dates
        int yearEnd = end.get(Calendar.YEAR);
        int yearStart = start.get(Calendar.YEAR);
        int yearDiff = yearEnd - yearStart - 1;

        // Calculate the remaining months, counting both the start and end month
        int monthStart = start.get(Calendar.MONTH);
        int monthEnd = end.get(Calendar.MONTH);
        int monthDiff = 13 - monthStart + monthEnd;

        // Total month difference
        return 12 * yearDiff + monthDiff;
    }

    /**
     * Rewrites the trailing MM-dd, so 2024-05-17 becomes 2024-01-01. Input without that ending
     * comes back unchanged.
     */
    public static String firstDayOfYear(String date) {
        return date.replaceAll("[0-9]{2}-[0-9]{2}$", "01-01");
    }

    public static String lastDayOfYear(String date) {
        return date.replaceAll("[0-9]{2}-[0-9]{2}$", "12-31");
    }

    /**
     * Only the last two digits change, so 2024-05-17 becomes 2024-05-01.
     */
    public static String firstDayOfMonth(String date) {
        return date.replaceAll("[0-9]{2}$", "01");
    }

    public static String lastDayOfMonth(String date) {
        // Parses the date with the default pattern to ask Calendar for the month's length. For
        // example, 2024-02-10 gives 29 and becomes 2024-02-29. An unparsable date throws
        // IllegalArgumentException.
        Calendar cal = parseCalendar(date);
        int lastDate = cal.getActualMaximum(Calendar.DATE);

        return date.replaceAll("[0-9]{2}$", String.valueOf(lastDate));
    }

    /**
     * Now as a Date, the time stamp that a new message takes.
     */
    public static Date now() {
        return new Date();
    }

    /**
     * January 1 of this year at midnight; its year picks the statistics year of "this year's total".
     */
    public static Calendar yearStart() {
        Calendar cal = getCalendar();
        cal.set(cal.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

}
