/*
 * Robolectric tests for the signal monitor service. The setup creates the service with permissions
 * and GPS on, and gives its geocoder one address to return. It then delivers a GPS fix, so later
 * notifications can include a place. signal() feeds RSRP readings: -110 and -112 are both in the
 * Poor band (at or above -115, below -105), and -90 is Good. The tests check one notification per
 * weak spell, including level word, address and a Refresh action. They also check that the action
 * shows a toast and removes the notification.
 */
package mobi.ixtero.alert.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;
import java.util.Locale;

import mobi.ixtero.alert.Phone;

import static mobi.ixtero.alert.Phone.app;
import static mobi.ixtero.alert.Phone.grant;
import static mobi.ixtero.alert.Phone.latestToast;
import static mobi.ixtero.alert.Phone.signal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignalStrengthBackgroundServiceTest {

    ShadowNotificationManager notifications;

    @Before
    public void startMonitor() {
        Phone.freshTelephonyInfo();
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        shadowOf(app().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        notifications = shadowOf(app().getSystemService(NotificationManager.class));

        SignalStrengthBackgroundService service = Robolectric.buildService(SignalStrengthBackgroundService.class).create().get();
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "12 MG Road, Pune");
        // Any reverse lookup on the service's geocoder field now returns this one address, which
        // the notification text is expected to contain.
        shadowOf(service.geocoder).setFromLocation(Collections.singletonList(address));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        // The fix goes to any registered location listeners once the main looper is idled on the
        // next line.
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oneNotificationForEachSpellOfWeakSignal() {
        signal(-110);
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text, text.contains("Poor") && text.contains("12 MG Road, Pune"));
        assertEquals("Refresh", notification.actions[0].title.toString());

        // Clears the posted list, so the next count shows only new notifications.
        app().getSystemService(NotificationManager.class).cancelAll();
        // -112 is still Poor, the same weak spell, so no second notification is posted.
        signal(-112);
        assertEquals(0, notifications.size());

        // -90 is Good, which ends the spell, so the next -110 posts again.
        signal(-90);
        signal(-110);
        assertEquals(1, notifications.size());
    }

    @Test
    public void refreshButtonRefreshesAndRemovesTheNotification() throws Exception {
        signal(-110);
        Notification notification = notifications.getAllNotifications().get(0);

        // Fires the Refresh action's PendingIntent. Idling the looper lets its handler run before
        // the toast and the notification count are checked.
        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Refreshing Network!", latestToast());
        assertEquals(0, notifications.size());
    }
}
