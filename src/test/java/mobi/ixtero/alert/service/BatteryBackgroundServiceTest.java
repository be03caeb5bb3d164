/*
 * Robolectric tests for the battery monitor service. Each test creates the service, then feeds
 * readings as sticky ACTION_BATTERY_CHANGED broadcasts with scale 100, so the level equals the
 * percentage. The main looper is idled after each broadcast so it is delivered before the
 * assertions run. Posted notifications are counted through the shadow NotificationManager. The
 * tests cover alerts at or below a stored threshold, no repeat during one low spell, a new alert
 * after recovery, and a default of 15% when nothing is stored.
 */
package mobi.ixtero.alert.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import mobi.ixtero.alert.classes.NetworkAlertPreference;

import static mobi.ixtero.alert.Phone.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatteryBackgroundServiceTest {

    ShadowNotificationManager notifications;

    @Before
    public void notifications() {
        notifications = shadowOf(app().getSystemService(NotificationManager.class));
    }

    private static void startMonitor() {
        // Only create() runs; no start command is sent.
        Robolectric.buildService(BatteryBackgroundService.class).create();
    }

    private static void battery(int level) {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oneNotificationEachTimeTheBatteryFallsToTheThreshold() {
        NetworkAlertPreference.setBatteryPercentage(NetworkAlertPreference.BatteryPercentage, 20, app());
        startMonitor();

        // With a threshold of 20, a reading of 14 is low and posts one notification reading
        // "Battery low: 14%".
        battery(14);
        assertEquals(1, notifications.size());
        assertEquals("Battery low: 14%", notifications.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Clears the posted list, so the count below shows only new notifications.
        app().getSystemService(NotificationManager.class).cancelAll();
        // Still below the threshold in the same low spell, so nothing new is posted.
        battery(13);
        assertEquals(0, notifications.size());

        // Going up to 60 ends the low spell, so the drop to 18 posts a fresh notification.
        battery(60);
        battery(18);
        assertEquals(1, notifications.size());
    }

    @Test
    public void withNoThresholdStoredFifteenPercentIsLow() {
        startMonitor();

        battery(16);
        assertEquals(0, notifications.size());
        // 16 is above the default and posts nothing. 15 is at it and posts one.
        battery(15);
        assertEquals(1, notifications.size());
    }
}
