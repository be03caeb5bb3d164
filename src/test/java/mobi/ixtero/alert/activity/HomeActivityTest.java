/*
 * Checks that the manifest's launcher intent opens HomeActivity and that its two tiles start the
 * monitors and tools screens.
 */
package mobi.ixtero.alert.activity;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.ixtero.alert.R;

import static mobi.ixtero.alert.Phone.launch;
import static mobi.ixtero.alert.Phone.tap;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherOpensHomeWhoseTilesOpenTheMonitorsAndTheTools() {
        Activity home = launch();
        assertTrue(home instanceof HomeActivity);

        // Both taps use the same home instance; each tap consumes the next started activity, so
        // the second tap sees only its own.
        tap(home, R.id.relativelayout_monitors, ServicesActivity.class);
        tap(home, R.id.relativelayout_tools, AppSettingsActivity.class);
    }
}
