/*
 * Robolectric tests for the SIM details screen, opened through the tools screen. The setup grants
 * phone-state permission, gives device IDs to slots 0 and 1 and sets the network type to LTE. Each
 * test supplies its own active SIMs before opening. The text helper reads a view's text, so each
 * assertion pins one displayed field. The last test builds the screen directly with phone-state
 * access withdrawn, and checks which fields still appear.
 */
package mobi.ixtero.alert.activity;

import android.Manifest;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

import mobi.ixtero.alert.R;

import static mobi.ixtero.alert.Phone.activeSims;
import static mobi.ixtero.alert.Phone.app;
import static mobi.ixtero.alert.Phone.grant;
import static mobi.ixtero.alert.Phone.launch;
import static mobi.ixtero.alert.Phone.sim;
import static mobi.ixtero.alert.Phone.tap;
import static mobi.ixtero.alert.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimInfoActivityTest {

    ShadowTelephonyManager telephony;

    @Before
    public void phone() {
        grant(Manifest.permission.READ_PHONE_STATE);
        telephony = shadowOf(app().getSystemService(TelephonyManager.class));
        // Device IDs per slot are what the IMEI fields are expected to show.
        telephony.setDeviceId(0, "356938035643809");
        telephony.setDeviceId(1, "356938035643817");
        // LTE is expected to appear as "4G" in the network type field.
        telephony.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
    }

    private SimInfoActivity open() {
        AppSettingsActivity tools = tap(launch(), R.id.relativelayout_tools, AppSettingsActivity.class);
        return tap(tools, R.id.relativelayout_simdetail, SimInfoActivity.class);
    }

    @Test
    public void twoSimsFillBothPanelsAndTheButtonsSwapThem() {
        // SIM 1 roams (1) and has an ICCID. SIM 2 does not roam (0) and has an empty ICCID, to
        // check the placeholder.
        activeSims(
                sim(0).setCarrierName("Airtel").setCountryIso("in").setIccId("8991000900").setMcc("404").setMnc("05").setDataRoaming(1).buildSubscriptionInfo(),
                sim(1).setCarrierName("Jio").setCountryIso("in").setIccId("").setMcc("405").setMnc("857").setDataRoaming(0).buildSubscriptionInfo());

        SimInfoActivity screen = open();

        assertEquals("Airtel", text(screen, R.id.sim1detail_txt_operatorname));
        // Country ISO "in" is shown upper-cased as "IN".
        assertEquals("IN", text(screen, R.id.sim1detail_txt_country));
        assertEquals("8991000900", text(screen, R.id.sim1detail_txt_serialno));
        // MCC and MNC are joined as text: "404" + "05" gives "40405".
        assertEquals("40405", text(screen, R.id.sim1detail_txt_networkoperatorcode));
        assertEquals("4G", text(screen, R.id.sim1detail_txt_networktype));
        assertEquals("ON", text(screen, R.id.sim1detail_txt_dataroaming));
        assertEquals("356938035643809", text(screen, R.id.sim1detail_txt_imei));
        assertEquals("Jio", text(screen, R.id.sim2detail_txt_operatorname));
        // The empty ICCID is shown as "-".
        assertEquals("-", text(screen, R.id.sim2detail_txt_serialno));
        assertEquals("405857", text(screen, R.id.sim2detail_txt_networkoperatorcode));
        assertEquals("OFF", text(screen, R.id.sim2detail_txt_dataroaming));
        assertEquals("356938035643817", text(screen, R.id.sim2detail_txt_imei));

        // Only SIM 1's panel shows at first. Each SIM button shows its own panel and hides the
        // other.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.statistics_rel_sim1_main).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.statistics_rel_sim2_main).getVisibility());
        screen.findViewById(R.id.statistics_rel_sim2_button).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.statistics_rel_sim1_main).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.statistics_rel_sim2_main).getVisibility());
        screen.findViewById(R.id.statistics_rel_sim1_button).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.statistics_rel_sim1_main).getVisibility());
    }

    @Test
    public void oneSimHidesTheSecondButton() {
        // Removes slot 1's device ID, so only one SIM and one IMEI remain.
        telephony.setDeviceId(1, null);
        activeSims(sim(0).setCarrierName("Vodafone").setCountryIso("gb").setIccId("8944").setMcc("234").setMnc("15").buildSubscriptionInfo());

        SimInfoActivity screen = open();

        assertEquals("Vodafone", text(screen, R.id.sim1detail_txt_operatorname));
        assertEquals("GB", text(screen, R.id.sim1detail_txt_country));
        assertEquals("356938035643809", text(screen, R.id.sim1detail_txt_imei));
        assertEquals(View.GONE, screen.findViewById(R.id.statistics_rel_sim2_button).getVisibility());
        // With one SIM, the statistics_sim1_view view is hidden as well as the second button.
        assertEquals(View.GONE, screen.findViewById(R.id.statistics_sim1_view).getVisibility());
    }

    @Test
    public void aRevokedPermissionShowsTheSimWithoutItsSerialAndDeviceId() {
        // Android recreates the open screen after the permission is taken back in Settings.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // The subscription list is denied as well, so the expected values are the ones set on
        // TelephonyManager and in the data_roaming setting below.
        shadowOf(app().getSystemService(SubscriptionManager.class)).setReadPhoneStatePermission(false);
        telephony.setSimOperatorName("Vodafone");
        telephony.setSimCountryIso("gb");
        telephony.setNetworkOperator("23415");
        telephony.setSimSerialNumber("8944");
        // A data_roaming setting of 0 is expected to read "OFF".
        Settings.Secure.putInt(app().getContentResolver(), "data_roaming", 0);

        SimInfoActivity screen = Robolectric.buildActivity(SimInfoActivity.class).setup().get();

        assertEquals("Vodafone", text(screen, R.id.sim1detail_txt_operatorname));
        assertEquals("23415", text(screen, R.id.sim1detail_txt_networkoperatorcode));
        assertEquals("OFF", text(screen, R.id.sim1detail_txt_dataroaming));
        // A serial number and device ID are set, yet both fields show "-" without the permission.
        assertEquals("-", text(screen, R.id.sim1detail_txt_serialno));
        assertEquals("-", text(screen, R.id.sim1detail_txt_imei));
        assertEquals(View.GONE, screen.findViewById(R.id.statistics_rel_sim2_button).getVisibility());
    }
}
