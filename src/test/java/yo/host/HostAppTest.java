/*
 * Robolectric tests of the app start and of options reloads: the start leaves main loaded from
 * options.json in the files directory, and reloads read that file, fall back to the backup, keep
 * defaults on a broken file, use the test options when useTestOptions is set, and read back what a
 * setter saved.
 */
package yo.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yo.host.model.options.GeneralOptions;
import yo.host.model.options.Options;

@RunWith(RobolectricTestRunner.class)
public class HostAppTest {
    @Before
    public void start() throws Exception {
        // The start load may still be in progress when a test begins, so every test waits for it
        // first.
        TestApp.awaitLoad();
    }

    @After
    public void tearDown() {
        // Reset so the test option source cannot carry over into later tests.
        Options.useTestOptions = false;
    }

    @Test
    public void startLoadsTheOptions() {
        assertSame(HostApp.getInstance(), RuntimeEnvironment.getApplication());
        // After the start load, the instance that was loading is also the one readers use.
        assertSame(Options.getCurrent(), Options.getMain());
        assertTrue(Options.getMain().isLoaded());
        assertEquals(TestApp.file("options.json").getAbsolutePath(), Options.getMain().getFilePath());
    }

    @Test
    public void loadReadsTheOptionsFile() throws Exception {
        TestApp.write("options.json", "{\"radarTrialDaysLeft\": 1}");
        TestApp.reload();
        assertEquals(1, GeneralOptions.getRadarTrialDaysLeft());
    }

    @Test
    public void loadFallsBackToTheOldFile() throws Exception {
        // 4 is neither the default 5 nor a value written to options.json in this test, so seeing
        // it shows the backup was read.
        TestApp.write("options.json.oldFile", "{\"radarTrialDaysLeft\": 4}");
        TestApp.reload();
        assertEquals(4, GeneralOptions.getRadarTrialDaysLeft());
    }

    @Test
    public void brokenFileKeepsTheDefaultsAndEndsLoaded() throws Exception {
        TestApp.write("options.json", "{broken");
        Options options = TestApp.reload();
        assertSame(options, Options.getMain());
        // 5 is the default, so the broken file left the default tree, yet the instance was still
        // promoted to main.
        assertEquals(5, GeneralOptions.getRadarTrialDaysLeft());
    }

    @Test
    public void testOptionsComeFromTheAsset() throws Exception {
        Options.useTestOptions = true;
        TestApp.reload();
        // These values come from the test options, not from the file.
        assertEquals(3, GeneralOptions.getRadarTrialDaysLeft());
        assertTrue(GeneralOptions.isTutorialComplete());
    }

    @Test
    public void setterSavesAndTheNextLoadReadsBack() throws Exception {
        GeneralOptions.setRadarTrialDaysLeft(2);
        GeneralOptions.setTutorialComplete(true);
        // The setter wrote through to disk at once.
        assertEquals(2, TestApp.saved().getInt("radarTrialDaysLeft"));
        // A finished save deletes its backup.
        assertFalse(TestApp.file("options.json.oldFile").exists());
        TestApp.reload();
        assertEquals(2, GeneralOptions.getRadarTrialDaysLeft());
        assertTrue(GeneralOptions.isTutorialComplete());
    }
}
