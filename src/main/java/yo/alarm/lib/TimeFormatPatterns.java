/*
 * Date-format patterns for clock text; a single h or H gives the hour without a leading zero, as
 * in 9:05.
 */
package yo.alarm.lib;

public class TimeFormatPatterns {
    /**
     * @param style 0 keeps the AM/PM marker, any other style drops it
     */
    public static CharSequence getFormat12Hour(int style) {
        return style == 0 ? "h:mm a" : "h:mm";
    }

    public static CharSequence getFormat24Hour() {
        return "H:mm";
    }
}
