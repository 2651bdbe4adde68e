/*
 * Robolectric tests that check the static option classes: each one gives its defaults, keeps
 * values set through its setters, and still has them after TestApp.reload() reads the stored
 * options back. Several tests also read TestApp.saved() to check where in the JSON tree a value is
 * stored. Because the options are static state, each test sets values first, then reloads, then
 * asserts. Device qualifiers, the build manufacturer and options.json written by hand change the
 * defaults, as the later tests show.
 */
package yo.host.model.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;

import yo.host.HostApp;
import yo.host.TestApp;
import yo.host.model.WeatherSettings;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    @Before
    public void start() throws Exception {
        // Every test waits here for TestApp to finish loading, so the static getters below are
        // only read after the load is done.
        TestApp.awaitLoad();
    }

    @Test
    public void inspectorOptions() throws Exception {
        // Under the default test configuration the inspector starts hidden. The sw600dp and
        // television tests get true with no setter call at all.
        assertFalse(InspectorOptions.isInspectorVisible());
        assertFalse(InspectorOptions.isPageChanged());
        InspectorOptions.setInspectorVisible(true);
        InspectorOptions.markPageChanged();
        // Reloading between the setters and the asserts is what makes this a persistence check
        // rather than a read of values held in memory.
        TestApp.reload();
        assertTrue(InspectorOptions.isInspectorVisible());
        assertTrue(InspectorOptions.isPageChanged());
        // The flag is stored under the path ui → inspector → visible.
        assertTrue(TestApp.saved().getJSONObject("ui").getJSONObject("inspector").getBoolean("visible"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void inspectorShownOnATablet() {
        // The sw600dp qualifier alone turns the default to visible.
        assertTrue(InspectorOptions.isInspectorVisible());
    }

    @Test
    @Config(qualifiers = "television")
    public void inspectorShownOnATv() {
        assertTrue(InspectorOptions.isInspectorVisible());
    }

    @Test
    public void licenseOptions() throws Exception {
        // The trial start time is 0 until one is set. 1234000 then survives a reload unchanged.
        assertEquals(0, LicenseOptions.getTrialStartTime());
        LicenseOptions.setTrialStartTime(1234000);
        TestApp.reload();
        assertEquals(1234000, LicenseOptions.getTrialStartTime());
    }

    @Test
    public void notificationOptions() throws Exception {
        // Every notification flag defaults to on except forecast, and the theme defaults to
        // "default".
        assertTrue(NotificationOptions.isNotificationsEnabled());
        assertTrue(NotificationOptions.isTemperatureNotifEnabled());
        assertTrue(NotificationOptions.isRainNotifEnabled());
        assertTrue(NotificationOptions.isEnabledOnLockScreen());
        assertTrue(NotificationOptions.isLandscapeNotificationsEnabled());
        assertFalse(NotificationOptions.isForecastEnabled());
        assertEquals("default", NotificationOptions.getTheme());
        NotificationOptions.setNotificationsEnabled(false);
        NotificationOptions.setTemperatureNotifEnabled(false);
        NotificationOptions.setRainNotifEnabled(false);
        NotificationOptions.setEnabledOnLockScreen(false);
        NotificationOptions.setLandscapeNotificationsEnabled(false);
        NotificationOptions.setForecastEnabled(true);
        NotificationOptions.setTheme("dark");
        TestApp.reload();
        assertFalse(NotificationOptions.isNotificationsEnabled());
        assertFalse(NotificationOptions.isTemperatureNotifEnabled());
        assertFalse(NotificationOptions.isRainNotifEnabled());
        assertFalse(NotificationOptions.isEnabledOnLockScreen());
        assertFalse(NotificationOptions.isLandscapeNotificationsEnabled());
        assertTrue(NotificationOptions.isForecastEnabled());
        assertEquals("dark", NotificationOptions.getTheme());
    }

    @Test
    public void forecastDefaultFollowsTheProviders() {
        WeatherOptions.setForecastProviderId("forecaster");
        // With only the forecast provider set to "forecaster", the forecast default stays off.
        assertFalse(NotificationOptions.isForecastEnabled());
        WeatherOptions.setCurrentProviderId("forecaster");
        // Once the current provider is also "forecaster", the default turns on. The explicit false
        // on the next line then overrides it.
        assertTrue(NotificationOptions.isForecastEnabled());
        NotificationOptions.setForecastEnabled(false);
        assertFalse(NotificationOptions.isForecastEnabled());
    }

    @Test
    public void dayThemeForAListedManufacturerUnlessAThemeIsStored() {
        // With manufacturer "ASUS" the unset theme reads "day". A stored "Default" (capitalised)
        // still reads "day", while a stored "dark" is returned as is.
        ShadowBuild.setManufacturer("ASUS");
        assertEquals("day", NotificationOptions.getTheme());
        NotificationOptions.setTheme("Default");
        assertEquals("day", NotificationOptions.getTheme());
        NotificationOptions.setTheme("dark");
        assertEquals("dark", NotificationOptions.getTheme());
    }

    @Test
    public void offerOptions() throws Exception {
        // The defaults depend on the key: the photo landscape launch count is 10, the sale delta
        // is 0, an unknown key's delta is 10, and the next rate-offer count is 25.
        assertEquals(10, OfferOptions.getOfferLaunchCount(OfferOptions.photoLandscapeOfferKey));
        assertEquals(0, OfferOptions.getOfferLaunchDelta(OfferOptions.saleOfferKey));
        assertEquals(10, OfferOptions.getOfferLaunchDelta("other"));
        assertEquals(25, OfferOptions.getNextRateOfferLaunchCount());
        assertEquals(0, OfferOptions.getLastSaleDate());
        // A null feature id throws for both the read and the mark.
        assertThrows(RuntimeException.class, () -> OfferOptions.isFeatureSeen(null));
        assertThrows(RuntimeException.class, () -> OfferOptions.markFeatureSeen(null));
        OfferOptions.setOfferLaunchCount(OfferOptions.saleOfferKey, 3);
        OfferOptions.setOfferLaunchDelta(OfferOptions.saleOfferKey, 4);
        OfferOptions.setLastSaleDate(5000);
        OfferOptions.setRateOfferSeen(true);
        OfferOptions.markFeatureSeen("radar");
        TestApp.reload();
        assertEquals(3, OfferOptions.getOfferLaunchCount(OfferOptions.saleOfferKey));
        assertEquals(4, OfferOptions.getOfferLaunchDelta(OfferOptions.saleOfferKey));
        assertEquals(5000, OfferOptions.getLastSaleDate());
        assertTrue(OfferOptions.isRateOfferSeen());
        assertTrue(OfferOptions.isFeatureSeen("radar"));
        assertFalse(OfferOptions.isFeatureSeen("fun"));
        // The sale launch count is stored at the top level of the saved JSON rather than in a
        // nested node.
        assertEquals(3, TestApp.saved().getLong("saleOfferLaunchCount"));
    }

    @Test
    public void skyErasersToABundleAndBack() throws Exception {
        SkyEraserOptions options = new SkyEraserOptions();
        options.setEraserEnabled("clouds");
        // toBundle maps each eraser name to a boolean. The enabled "clouds" eraser comes out as
        // true.
        Bundle bundle = options.toBundle();
        assertTrue(bundle.getBoolean("clouds"));
        bundle.putBoolean("stars", true);
        bundle.putBoolean("moon", false);
        // Loading the bundle enables "stars" and leaves "moon" disabled because its entry is
        // false.
        options.loadFromBundle(bundle);
        TestApp.reload();
        // A fresh instance made after the reload lists the erasers, so the enabled set is
        // persisted rather than held by the first instance.
        String[] erasers = new SkyEraserOptions().listEnabledErasers().toArray(new String[0]);
        // The test sorts the names before comparing them, so it does not depend on the order
        // listEnabledErasers returns.
        Arrays.sort(erasers);
        assertEquals(Arrays.asList("clouds", "stars"), Arrays.asList(erasers));
    }

    @Test
    public void soundOptions() throws Exception {
        // The volume defaults to 0.5 when nothing is stored.
        assertEquals(0.5f, SoundOptions.getSoundVolume(), 0);
        SoundOptions.setSoundVolume(0.25f);
        TestApp.reload();
        assertEquals(0.25f, SoundOptions.getSoundVolume(), 0);
    }

    @Test
    public void oldSoundFlagGivesAVolumeUntilOneIsStored() throws Exception {
        // The options file is written by hand with only the older sound.enabled flag. The volume
        // is derived from it: true gives 0.1 and false gives 0.
        TestApp.write("options.json", "{\"sound\": {\"enabled\": true}}");
        TestApp.reload();
        assertEquals(0.1f, SoundOptions.getSoundVolume(), 0);
        TestApp.write("options.json", "{\"sound\": {\"enabled\": false}}");
        TestApp.reload();
        assertEquals(0f, SoundOptions.getSoundVolume(), 0);
        SoundOptions.setSoundVolume(0.75f);
        // A volume that has been set wins over the older flag, with no reload needed.
        assertEquals(0.75f, SoundOptions.getSoundVolume(), 0);
    }

    @Test
    public void uiOptionsInNestedNodes() throws Exception {
        // The HUD, keyboard and "hud" widget all start visible, and there is no last geo location
        // id.
        assertTrue(UiOptions.isHudVisible());
        assertTrue(UiOptions.isKeyboardVisible());
        assertTrue(UiOptions.isWidgetVisible("hud"));
        assertNull(UiOptions.getLastGeoLocationId());
        UiOptions.setHudVisible(false);
        UiOptions.setKeyboardVisible(false);
        UiOptions.setLastGeoLocationId("geo");
        TestApp.reload();
        assertFalse(UiOptions.isHudVisible());
        // isWidgetVisible("hud") follows setHudVisible, since the widget was never set directly.
        assertFalse(UiOptions.isWidgetVisible("hud"));
        assertFalse(UiOptions.isKeyboardVisible());
        assertEquals("geo", UiOptions.getLastGeoLocationId());
        // Both nested values live under ui → hud: keyboardVisible under locationSearchController,
        // and lastGeoLocationId under landscapeOrganizer.
        JSONObject hud = TestApp.saved().getJSONObject("ui").getJSONObject("hud");
        assertFalse(hud.getJSONObject("locationSearchController").getBoolean("keyboardVisible"));
        assertEquals("geo", hud.getJSONObject("landscapeOrganizer").getString("lastGeoLocationId"));
    }

    @Test
    public void weatherOptionsAreReadByWeatherSettings() throws Exception {
        // The settings object is fetched once, before the reload, yet later reflects the new
        // provider ids. It therefore reads the weather options at call time.
        WeatherSettings settings = HostApp.getInstance().getModel().getWeatherSettings();
        assertFalse(settings.isForecastSupported());
        WeatherOptions.setCurrentProviderId("current");
        WeatherOptions.setForecastProviderId("forecaster");
        TestApp.reload();
        assertTrue(settings.isForecastSupported());
        // With different current and forecast provider ids, forecast is supported but not enabled
        // by default, which matches the provider test above.
        assertFalse(settings.isForecastEnabledByDefault());
        assertEquals("current", TestApp.saved().getJSONObject("weather").getString("currentProviderId"));
    }
}
