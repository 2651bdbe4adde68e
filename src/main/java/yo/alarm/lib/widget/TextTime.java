/*
 * Shows a fixed hour and minute using whichever of two patterns matches the device's 12/24-hour
 * setting, falling back to "h:mm a" or "H:mm" when a pattern is unset. Patterns come from layout
 * attributes or setters. updateFormat picks the active pattern, and updateText renders hour and
 * minute with it into the text and the content description. While the view is attached to a
 * window, a settings observer watches the 12/24 setting and reruns both steps, so the display
 * follows the system choice.
 */
package yo.alarm.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import yo.alarm.lib.TimeFormatPatterns;
import yo.app.AppResources;

/**
 * A TextView showing a set time, with 12/24 hour time support.
 */
public class TextTime extends TextView {
    public static final CharSequence defaultFormat12Hour = "h:mm a";
    public static final CharSequence defaultFormat24Hour = "H:mm";

    /**
     * Null until set by attributes or setters; null means the matching default pattern is used.
     */
    private CharSequence format12Hour;
    private CharSequence format24Hour;
    /**
     * Pattern chosen by updateFormat; activeFormatText is its String form, which SimpleDateFormat
     * needs.
     */
    private CharSequence activeFormat;
    private String activeFormatText;
    /**
     * Both start at 0, so the view shows midnight until setTime is called.
     */
    private int hour;
    private int minute;

    /**
     * Keeps the observer registered at most once across repeated attach and detach callbacks.
     */
    private boolean attached;

    public TextTime(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextTime(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor no attributes are read and no format is chosen, so activeFormat
        // stays null.
        if (isInEditMode())
            return;
        TypedArray styles = context.obtainStyledAttributes(attrs, AppResources.Styleables.TextTime, defStyle, 0);
        try {
            // Index 0 holds the 12-hour pattern and index 1 the 24-hour pattern of the TextTime
            // styleable; getText returns null for an attribute that is not set.
            format12Hour = styles.getText(0);
            format24Hour = styles.getText(1);
        } finally {
            styles.recycle();
        }
        updateFormat();
    }

    public TextTime(Context context) {
        this(context, null);
    }

    public CharSequence getFormat12Hour() {
        return format12Hour;
    }

    public void setFormat12Hour(CharSequence format12Hour) {
        this.format12Hour = format12Hour;

        updateFormat();
        updateText();
    }

    public CharSequence getFormat24Hour() {
        return format24Hour;
    }

    public void setFormat24Hour(CharSequence format24Hour) {
        this.format24Hour = format24Hour;

        updateFormat();
        updateText();
    }

    private void updateFormat() {
        if (DateFormat.is24HourFormat(getContext())) {
            activeFormat = format24Hour == null ? defaultFormat24Hour : format24Hour;
        } else {
            activeFormat = format12Hour == null ? defaultFormat12Hour : format12Hour;
        }
        activeFormatText=activeFormat.toString();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!attached) {
            attached = true;
            startUpdates();
            updateText();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attached) {
            stopUpdates();
            attached = false;
        }
    }

    private void startUpdates() {
        getContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.TIME_12_24), true, settingsObserver);
    }

    private void stopUpdates() {
        getContext().getContentResolver().unregisterContentObserver(settingsObserver);
    }

    public void setFormat(int style) {
        setFormat12Hour(TimeFormatPatterns.getFormat12Hour(style));
        // Each setter re-renders the text, so this call refreshes it twice, and the final text
        // uses both new patterns.
        setFormat24Hour(TimeFormatPatterns.getFormat24Hour());

    }

    public void setTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;

        updateText();
    }

    private void updateText() {
        Date time = new Date();
        // The calendar keeps today's date and the current seconds and replaces only hour and
        // minute, which is all the default patterns show. For example, hour 14 and minute 5 give
        // "2:05 PM" with "h:mm a" in an English locale, and "14:05" with "H:mm".
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        time.setTime(cal.getTimeInMillis());
        setText(new SimpleDateFormat(activeFormatText).format(time));
        // The text and the content description both use the active pattern, which may be a custom
        // one.
        if (activeFormatText != null) {
            setContentDescription(DateFormat.format(activeFormatText, cal));
        } else {
            setContentDescription(DateFormat.format(activeFormat, cal));
        }
    }

    /**
     * Refreshes the format and the text on content changes.
     */
    private final ContentObserver settingsObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            updateFormat();
            updateText();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            updateFormat();
            updateText();
        }
    };
}
