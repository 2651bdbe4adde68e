/*
 * Robolectric tests of GeneralOptions. Values kept in the options JSON survive a save and reload;
 * the rate offer becomes due only a day after the rate click; preference-backed values are stored
 * in shared preferences without creating options.json; and for the launch count and two timestamps
 * a preference value wins over a copy in the JSON, which is read only while no preference is set.
 */
package yo.host.model.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rs.lib.RsSystem;
import rs.lib.time.TimeUtil;
import yo.host.TestApp;

@RunWith(RobolectricTestRunner.class)
public class GeneralOptionsTest {
    @Before
    public void start() throws Exception {
        // Waits for the start load so main is loaded and the setters' saves are not skipped.
        TestApp.awaitLoad();
    }

    @Test
    public void jsonValuesAreSavedAndReadBack() throws Exception {
        // The defaults before any change: tutorials not done, parallax and the background guide
        // on, install version code -1, no client id.
        assertFalse(GeneralOptions.isAllTutorialsDone());
        assertTrue(GeneralOptions.isParallaxEnabled());
        assertTrue(GeneralOptions.BackgroundGuideOptions.isBackgroundGuideShown());
        assertEquals(-1, GeneralOptions.getInstallVersionCode());
        assertNull(GeneralOptions.getClientId());
        // Each value is set away from its default, so every check after the reload can tell a
        // read-back value from a default.
        GeneralOptions.setTutorialComplete(true);
        GeneralOptions.setTutorialInspectorComplete(true);
        GeneralOptions.markHudSwipedDown();
        GeneralOptions.markHudSwipedUp();
        GeneralOptions.markLandscapeSelected("forest");
        GeneralOptions.markLandscapeButtonTapped();
        GeneralOptions.setParallaxEnabled(false);
        GeneralOptions.setFunEnabled(false);
        GeneralOptions.setClientId("client");
        GeneralOptions.setRadarLastUseTime(1000);
        GeneralOptions.markRegionsUpgraded();
        GeneralOptions.AlarmGuideOptions.setAlarmGuideTimestamp(2000);
        GeneralOptions.BackgroundGuideOptions.setBackgroundGuideShown(false);
        GeneralOptions.BackgroundGuideOptions.setBackgroundGuideTime(3000);

        // The reload builds a new main from the saved file, so the checks below read from disk,
        // not from memory.
        TestApp.reload();
        assertTrue(GeneralOptions.isAllTutorialsDone());
        assertTrue(GeneralOptions.isLandscapeSelected("forest"));
        assertFalse(GeneralOptions.isLandscapeSelected("sea"));
        assertTrue(GeneralOptions.isLandscapeButtonTapped());
        assertTrue(GeneralOptions.getLandscapeButtonTapTime() > 0);
        assertFalse(GeneralOptions.isParallaxEnabled());
        assertFalse(GeneralOptions.isFunEnabled());
        assertEquals("client", GeneralOptions.getClientId());
        assertEquals(1000, GeneralOptions.getRadarLastUseTime());
        assertTrue(GeneralOptions.isRegionsUpgraded());
        assertFalse(GeneralOptions.BackgroundGuideOptions.isBackgroundGuideShown());
        assertEquals(3000, GeneralOptions.BackgroundGuideOptions.getBackgroundGuideTime());
        // The alarm guide time sits in its own node as an ISO string, so it is checked in the
        // saved file: 2000 ms is stored as 1970-01-01T00:00:02.000Z and parses back to 2000.
        JSONObject guide = TestApp.saved().getJSONObject("alarmNotificationDisabledGuide");
        assertEquals(2000, TimeUtil.parseIsoTime(guide.getString("timestamp")));
    }

    @Test
    public void rateOfferIsDueOnlyADayAfterTheClick() throws Exception {
        // Never due before any click.
        assertFalse(GeneralOptions.isRateOfferDue());
        GeneralOptions.markRateClicked();
        // Not due right after a click, since less than a day has passed.
        assertFalse(GeneralOptions.isRateOfferDue());
        // 86400000 ms is 24 hours; one extra minute keeps the check clear of the limit despite the
        // time the test takes.
        long dayAndMinuteAgo = TimeUtil.getCurrentTimeMs() - 86400000L - 60000;
        // Backdates the click by writing the ISO time straight into the main JSON, where the check
        // reads it.
        Options.getMain().getJson().put("rateClickedGmt", TimeUtil.formatIsoTime(dayAndMinuteAgo));
        assertTrue(GeneralOptions.isRateOfferDue());
    }

    @Test
    public void preferenceValuesAreKept() {
        GeneralOptions.setLaunchCount(7);
        GeneralOptions.setNextFilesPurgeTime(5000);
        GeneralOptions.setIntOption("int", 3);
        GeneralOptions.setLongOption("long", 4L);
        GeneralOptions.setBooleanOption("boolean", true);
        SharedPreferences preferences = RsSystem.getInstance().getPreferences();
        // Stored under launchCount as a long, since getLong reads it back as 7.
        assertEquals(7, preferences.getLong("launchCount", -1));
        assertEquals(7, GeneralOptions.getLaunchCount());
        assertEquals(5000, GeneralOptions.getNextFilesPurgeTime());
        assertEquals(3, GeneralOptions.getIntOption("int", 0));
        assertEquals(9, GeneralOptions.getIntOption("other", 9));
        assertEquals(4L, GeneralOptions.getLongOption("long", 0L));
        assertTrue(GeneralOptions.getBooleanOption("boolean", false));
        // No preference setter saved options.json, so the file still does not exist.
        assertFalse(TestApp.file("options.json").exists());
    }

    @Test
    public void preferencesComeBeforeTheJsonCopy() throws Exception {
        // With neither source set, the launch count reads 0.
        assertEquals(0, GeneralOptions.getLaunchCount());
        JSONObject json = Options.getMain().getJson();
        // With no preference values yet, the getters fall back to these JSON values.
        json.put("launchCount", 12);
        json.put("appDestroyTimestamp", TimeUtil.formatIsoTime(1000));
        json.put("remoteConfigLastFetchTimestamp", TimeUtil.formatIsoTime(2000));
        assertEquals(12, GeneralOptions.getLaunchCount());
        assertEquals(1000, GeneralOptions.getAppDestroyTime());
        assertEquals(2000, GeneralOptions.getRemoteConfigLastFetchTime());
        // Once set, the preference values win over the JSON values that are still present.
        GeneralOptions.setLaunchCount(3);
        GeneralOptions.setAppDestroyTime(4000);
        GeneralOptions.setRemoteConfigLastFetchTime(5000);
        assertEquals(3, GeneralOptions.getLaunchCount());
        assertEquals(4000, GeneralOptions.getAppDestroyTime());
        assertEquals(5000, GeneralOptions.getRemoteConfigLastFetchTime());
    }
}
