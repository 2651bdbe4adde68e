/*
 * Robolectric tests that a TextTime view shows a fixed time with the patterns given as attributes,
 * follows the system 12/24 setting while attached, and stops following it once detached. Content
 * description is checked alongside the text.
 */
package yo.alarm.lib.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yo.app.R;

@RunWith(RobolectricTestRunner.class)
public class TextTimeTest {
    private Activity activity;
    private TextTime textTime;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Forcing 12-hour before the view exists makes its first text use the 12-hour attribute
        // pattern.
        setTime1224("12");
        textTime = new TextTime(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.format12Hour, "hh:mm a")
                .addAttribute(R.attr.format24Hour, "HH.mm")
                .build());
        activity.setContentView(textTime);
        // 21:05 makes the two patterns clearly different: 09:05 PM against 21.05.
        textTime.setTime(21, 5);
    }

    private void setTime1224(String value) {
        ContentResolver resolver = activity.getContentResolver();
        Settings.System.putString(resolver, Settings.System.TIME_12_24, value);
        // Notifying the change and idling the main looper lets any observer of the setting run
        // before the helper returns, so the assertions see the updated text.
        resolver.notifyChange(Settings.System.getUriFor(Settings.System.TIME_12_24), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheTimeInTheActivePattern() {
        assertEquals("09:05 PM", textTime.getText().toString());
        assertEquals("09:05 PM", textTime.getContentDescription().toString());
        // The expected texts match h:mm and h:mm a: no leading zero, and the marker only for
        // format 0.
        textTime.setFormat(1);
        assertEquals("9:05", textTime.getText().toString());
        textTime.setFormat(0);
        assertEquals("9:05 PM", textTime.getText().toString());
    }

    @Test
    public void followsThe1224SettingWhileAttached() {
        setTime1224("24");
        assertEquals("21.05", textTime.getText().toString());
        assertEquals("21.05", textTime.getContentDescription().toString());
        // Replacing the content view detaches the TextTime, so switching back to 12 must leave its
        // 24-hour text unchanged.
        activity.setContentView(new View(activity));
        setTime1224("12");
        assertEquals("21.05", textTime.getText().toString());
    }
}
