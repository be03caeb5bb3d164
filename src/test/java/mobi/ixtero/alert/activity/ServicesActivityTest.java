/*
 * Robolectric tests for the monitors screen, reached by tapping relativelayout_monitors on the
 * launched screen. The setup grants location and phone-state permissions, registers one active SIM
 * and turns GPS on, so by default the signal switch's checks pass. Tests that check a refusal take
 * away one of these before opening the screen. Each switch test flips a SwitchCompat, then reads
 * the stored on/off flag from NetworkAlertPreference and the queue of started or stopped services
 * kept by the shadow application. The threshold test drives the battery-percentage dialog through
 * its seek bar and its OK and Cancel buttons.
 */
package mobi.ixtero.alert.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v7.widget.SwitchCompat;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import mobi.ixtero.alert.R;
import mobi.ixtero.alert.classes.NetworkAlertPreference;
import mobi.ixtero.alert.service.BatteryBackgroundService;
import mobi.ixtero.alert.service.SignalStrengthBackgroundService;

import static mobi.ixtero.alert.Phone.activeSims;
import static mobi.ixtero.alert.Phone.app;
import static mobi.ixtero.alert.Phone.grant;
import static mobi.ixtero.alert.Phone.latestToast;
import static mobi.ixtero.alert.Phone.launch;
import static mobi.ixtero.alert.Phone.refusePermissionPrompt;
import static mobi.ixtero.alert.Phone.sim;
import static mobi.ixtero.alert.Phone.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesActivityTest {

    @Before
    public void phoneReadyForTheSignalMonitor() {
        // Granted before any screen opens. The refused-permission test later denies fine location,
        // which overrides this for that test only.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // One SIM by default. The dual-SIM test replaces this list with two entries before it
        // opens the screen.
        activeSims(sim(0).buildSubscriptionInfo());
        shadowOf(app().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Each call builds a new activity instance, so a second call reads its switch states back from
     * the stored preferences, not from the earlier screen's views.
     */
    private static ServicesActivity open() {
        return tap(launch(), R.id.relativelayout_monitors, ServicesActivity.class);
    }

    private static SwitchCompat signalSwitch(ServicesActivity screen) {
        return screen.findViewById(R.id.switchButtonSSNotification);
    }

    /** Tells the app, through the ActivityManager, that this service is running. */
    private static void running(Class<?> service) {
        // setServices replaces the whole list. After running(BatteryBackgroundService.class), the
        // signal service is no longer reported as running.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app(), service);
        shadowOf(app().getSystemService(ActivityManager.class)).setServices(Collections.singletonList(info));
    }

    @Test
    public void signalSwitchStartsAndStopsItsMonitor() {
        ServicesActivity screen = open();

        // setChecked fires the switch's change listener at once, so the preference and the started
        // service can be asserted straight after.
        signalSwitch(screen).setChecked(true);
        assertTrue(NetworkAlertPreference.getSSNotificationOnOff(NetworkAlertPreference.SSNotificationOnOff, app()));
        // getNextStartedService takes the oldest queued start off the queue, so each start can be
        // checked only once.
        assertEquals(SignalStrengthBackgroundService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

        // The service is reported as running before the switch is turned off. The stop is then
        // asserted by class name from the stopped-service queue.
        running(SignalStrengthBackgroundService.class);
        signalSwitch(screen).setChecked(false);
        assertFalse(NetworkAlertPreference.getSSNotificationOnOff(NetworkAlertPreference.SSNotificationOnOff, app()));
        assertEquals(SignalStrengthBackgroundService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void signalSwitchWithGpsOffOnADualSimPhoneTurnsItselfOff() {
        // Overrides the setup with two SIMs and GPS off, both set before open() so the screen sees
        // them on its first check.
        activeSims(sim(0).buildSubscriptionInfo(), sim(1).buildSubscriptionInfo());
        shadowOf(app().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ServicesActivity screen = open();

        signalSwitch(screen).setChecked(true);

        assertEquals("You have to on GPS in your phone to start service!", latestToast());
        assertFalse(signalSwitch(screen).isChecked());
        // Null means no start was queued, so the refusal happened before any service was launched.
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void signalSwitchWithoutNetworkTurnsItselfOff() {
        // A null active network is the no-connection case checked by this test.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ServicesActivity screen = open();

        signalSwitch(screen).setChecked(true);

        assertEquals("You have to on INTERNET in your phone to start service!", latestToast());
        assertFalse(signalSwitch(screen).isChecked());
    }

    @Test
    public void signalSwitchWithPermissionsRefusedTurnsItselfOff() {
        // Undoes setup's grant of fine location. Turning the switch on then leads to a permission
        // prompt, which refusePermissionPrompt answers with a refusal.
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ServicesActivity screen = open();

        signalSwitch(screen).setChecked(true);
        refusePermissionPrompt();

        assertEquals("You have to allow READ_PHONE_STATE and LOCATION permission to start service!", latestToast());
        assertFalse(signalSwitch(screen).isChecked());
        // The stored flag stays off as well as the switch, so reopening the screen would not show
        // it on.
        assertFalse(NetworkAlertPreference.getSSNotificationOnOff(NetworkAlertPreference.SSNotificationOnOff, app()));
    }

    @Test
    public void batterySwitchStartsAndStopsItsMonitor() {
        ServicesActivity screen = open();
        SwitchCompat batterySwitch = screen.findViewById(R.id.switchButtonBPNotification);

        batterySwitch.setChecked(true);
        assertTrue(NetworkAlertPreference.getBPNotificationOnOff(NetworkAlertPreference.BPNotificationOnOff, app()));
        assertEquals(BatteryBackgroundService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

        running(BatteryBackgroundService.class);
        batterySwitch.setChecked(false);
        assertFalse(NetworkAlertPreference.getBPNotificationOnOff(NetworkAlertPreference.BPNotificationOnOff, app()));
        assertEquals(BatteryBackgroundService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void switchingOffMonitorsThatAreNotRunningStillStoresOff() {
        // Both flags are stored as on before the screen opens, and neither service is marked as
        // running. The switches therefore come up checked with nothing to stop.
        NetworkAlertPreference.setSSNotificationOnOff(NetworkAlertPreference.SSNotificationOnOff, true, app());
        NetworkAlertPreference.setBPNotificationOnOff(NetworkAlertPreference.BPNotificationOnOff, true, app());
        ServicesActivity screen = open();
        SwitchCompat batterySwitch = screen.findViewById(R.id.switchButtonBPNotification);
        assertTrue(signalSwitch(screen).isChecked() && batterySwitch.isChecked());

        signalSwitch(screen).setChecked(false);
        batterySwitch.setChecked(false);

        // A fresh screen proves the off state was written to preferences, not just shown on the
        // first screen's switches.
        ServicesActivity again = open();
        assertFalse(signalSwitch(again).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.switchButtonBPNotification)).isChecked());
    }

    @Test
    public void thresholdDialogRefusesZeroStoresOkAndForgetsCancel() {
        // Stored before open, so the label is expected to read "30%" from the first layout.
        NetworkAlertPreference.setBatteryPercentage(NetworkAlertPreference.BatteryPercentage, 30, app());
        ServicesActivity screen = open();
        TextView threshold = screen.findViewById(R.id.textview_batterypercentage);
        assertEquals("30%", threshold.getText().toString());

        screen.findViewById(R.id.relativelayout_change_battery_percentage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.seekbar_battery_percentage);
        // Progress 0 is the refused case: OK shows a toast and the dialog stays open.
        bar.setProgress(0);
        dialog.findViewById(R.id.dialogButtonOk).performClick();
        assertEquals("Select more than 0% of Battery!", latestToast());
        assertTrue(dialog.isShowing());

        bar.setProgress(20);
        // The dialog's own label follows the seek bar as it moves, before OK is pressed.
        assertEquals("20%", ((TextView) dialog.findViewById(R.id.textview_batterypercentage)).getText().toString());
        dialog.findViewById(R.id.dialogButtonOk).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("20%", threshold.getText().toString());
        assertEquals(20, NetworkAlertPreference.getBatteryPercentage(NetworkAlertPreference.BatteryPercentage, app()));

        screen.findViewById(R.id.relativelayout_change_battery_percentage).performClick();
        // Takes the newly shown dialog, since the earlier one was dismissed by OK.
        dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekbar_battery_percentage)).setProgress(50);
        dialog.findViewById(R.id.dialogButtonCancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel drops the 50: both the stored value and the screen label keep the 20 saved by OK.
        assertEquals(20, NetworkAlertPreference.getBatteryPercentage(NetworkAlertPreference.BatteryPercentage, app()));
        assertEquals("20%", threshold.getText().toString());
    }
}
