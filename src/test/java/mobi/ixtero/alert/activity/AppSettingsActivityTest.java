/*
 * Robolectric tests for the tools screen, reached as a user would by tapping the tools tile on the
 * launcher. The SIM tiles are checked with an active SIM, with none, and with phone-state
 * permission refused. The phone tile is checked first with the camera refused, then with it
 * granted. Each tap helper asserts which activity was started next.
 */
package mobi.ixtero.alert.activity;

import android.Manifest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.ixtero.alert.R;

import static mobi.ixtero.alert.Phone.activeSims;
import static mobi.ixtero.alert.Phone.grant;
import static mobi.ixtero.alert.Phone.latestToast;
import static mobi.ixtero.alert.Phone.launch;
import static mobi.ixtero.alert.Phone.refusePermissionPrompt;
import static mobi.ixtero.alert.Phone.sim;
import static mobi.ixtero.alert.Phone.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsActivityTest {

    AppSettingsActivity tools;

    @Before
    public void openTools() {
        // Runs before every test, so each test starts from a freshly launched home screen.
        tools = tap(launch(), R.id.relativelayout_tools, AppSettingsActivity.class);
    }

    @Test
    public void simTilesOpenTheirScreensWithAnActiveSim() {
        grant(Manifest.permission.READ_PHONE_STATE);
        // One active SIM in slot 0, given subscription id 1 by the sim helper.
        activeSims(sim(0).setCarrierName("Op").buildSubscriptionInfo());

        tap(tools, R.id.relativelayout_simdetail, SimInfoActivity.class);
        tap(tools, R.id.relativelayout_simgraph, SimGraphActivity.class);
    }

    @Test
    public void simTileWithoutActiveSimOnlyTellsSo() {
        // No activeSims call here, so the subscription list is empty.
        grant(Manifest.permission.READ_PHONE_STATE);

        tools.findViewById(R.id.relativelayout_simdetail).performClick();

        assertEquals("No Active SIM in your phone. Please insert SIM!", latestToast());
        // Null means the tile started no activity.
        assertNull(shadowOf(tools).getNextStartedActivity());
    }

    @Test
    public void simTileWithPhoneStateRefusedShowsTheError() {
        // Phone-state permission was never granted here, so the tap opens Dexter's prompt, which
        // refusePermissionPrompt answers with a denial.
        tools.findViewById(R.id.relativelayout_simgraph).performClick();
        refusePermissionPrompt();

        assertEquals("You have to allow READ_PHONE_STATE permission for sim dbm graph!", latestToast());
    }

    @Test
    public void phoneTileNeedsTheCamera() {
        tools.findViewById(R.id.relativelayout_phonedetail).performClick();
        refusePermissionPrompt();
        assertEquals("You need to allow CAMERA permission for phone detail!", latestToast());

        // After the grant, the same tile opens PhoneInfoActivity without a prompt.
        grant(Manifest.permission.CAMERA);
        tap(tools, R.id.relativelayout_phonedetail, PhoneInfoActivity.class);
    }
}
