/*
 * Formats and parses UTC timestamps with milliseconds in the ISO form ending in a literal Z, and
 * reads the wall clock.
 */
package rs.lib.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    /**
     * A new formatter for every call, so no SimpleDateFormat state is shared between threads;
     * Locale.US keeps the digits ASCII.
     */
    private static SimpleDateFormat createIsoFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // The Z is only a literal, so the zone must be forced to UTC for the text to be true; 0 ms
        // gives 1970-01-01T00:00:00.000Z.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String formatIsoTime(long ms) {
        return createIsoFormat().format(new Date(ms));
    }

    /**
     * @return 0 for null, empty or unreadable text
     */
    public static long parseIsoTime(String s) {
        if (s == null || s.isEmpty()) return 0;
        try {
            // Text without milliseconds, such as 1970-01-01T00:00:00Z, does not match the pattern
            // and yields 0.
            return createIsoFormat().parse(s).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long getCurrentTimeMs() {
        return System.currentTimeMillis();
    }
}
