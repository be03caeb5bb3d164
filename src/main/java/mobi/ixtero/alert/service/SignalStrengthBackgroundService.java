/*
 * The service doesn't read the radio itself. It listens to the preferences file named after the
 * app and reruns its check whenever the SignalStrength key changes, after calling
 * TelephonyInfo.getInstance once. It also asks for GPS fixes, reverse-geocodes each fix and stores
 * the first address line, which the next alert appends. A counter in NetworkAlertPreference lets
 * only the first weak reading of a spell notify. Each alert carries a Refresh action aimed at
 * RefreshButtonListener.
 */
package mobi.ixtero.alert.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.List;
import java.util.Locale;

import mobi.ixtero.alert.R;
import mobi.ixtero.alert.classes.NetworkAlertPreference;
import mobi.ixtero.alert.classes.TelephonyInfo;
import mobi.ixtero.alert.receiver.RefreshButtonListener;

/**
 * Watches the signal level that TelephonyInfo stores and posts one notification for each spell of
 * weak signal, naming the place of the last GPS fix.
 */
public class SignalStrengthBackgroundService extends Service {

    /**
     * Differs from the battery service's id 2, so both alerts can be shown at once.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "id_signal_strength";
    /**
     * Kept when the service starts, so that the static cancelNotification needs no context.
     */
    static NotificationManager notificationManager;

    /**
     * SignalStrength changes reach CheckSignalStrength only if NetworkAlertPreference writes them
     * to this same file, opened by app name in private mode.
     */
    SharedPreferences appSharedPrefs;
    SharedPreferences.OnSharedPreferenceChangeListener signalListener;
    LocationManager locationManager;
    LocationListener locationListener;
    Geocoder geocoder;

    /**
     * Lint's permission check is suppressed, so location permission must already be granted when
     * the service is created; without it requestLocationUpdates throws a SecurityException.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The listener is held in a field: preferences keep only a weak reference to it.
        appSharedPrefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        signalListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // Other keys are ignored, so if the counter written in CheckSignalStrength lands
                // in this file, its change doesn't start another check; a null key is ignored too.
                if (NetworkAlertPreference.SignalStrength.equals(key)) {
                    CheckSignalStrength();
                }
            }
        };
        appSharedPrefs.registerOnSharedPreferenceChangeListener(signalListener);
        TelephonyInfo.getInstance(this);

        geocoder = new Geocoder(this, Locale.getDefault());
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                SaveAddress(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // Minimum interval 1000 ms and distance 0, so each fix the provider reports, at most about
        // once a second, is geocoded.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * "Poor" or "None" notifies once until the counter is reset; a better level resets it, and ""
     * (not known yet) changes nothing.
     */
    private void CheckSignalStrength() {
        String signalStrength = NetworkAlertPreference.getSignalStrength(NetworkAlertPreference.SignalStrength, this);
        // Example: readings Poor, None, Good, Poor give two alerts. The first Poor notifies and
        // sets the counter to 1, None is skipped, Good resets it to 0, and the second Poor
        // notifies again.
        if (signalStrength.equals("Poor") || signalStrength.equals("None")) {
            if (NetworkAlertPreference.getSSNotificationCounter(NetworkAlertPreference.SSNotificationCounter, this) == 0) {
                ShowNotification(signalStrength);
                NetworkAlertPreference.setSSNotificationCounter(NetworkAlertPreference.SSNotificationCounter, 1, this);
            }
        } else if (signalStrength.equals("Moderate") || signalStrength.equals("Good") || signalStrength.equals("Great")) {
            NetworkAlertPreference.setSSNotificationCounter(NetworkAlertPreference.SSNotificationCounter, 0, this);
        }
    }

    /**
     * Stores only the first address line of the first result; when the geocoder finds nothing or
     * throws, the address saved earlier is left in place.
     */
    private void SaveAddress(Location location) {
        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && addresses.size() > 0) {
                NetworkAlertPreference.setLocationAddress(NetworkAlertPreference.LocationAddress, addresses.get(0).getAddressLine(0), this);
            }
        } catch (Exception e) {
            Log.e("Location:", "No address for this fix", e);
        }
    }

    private void ShowNotification(String signalStrength) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Signal strength", NotificationManager.IMPORTANCE_DEFAULT));
        }

        String text = "Weak network signal: " + signalStrength;
        String address = NetworkAlertPreference.getLocationAddress(NetworkAlertPreference.LocationAddress, this);
        // An empty stored address leaves the text without the " near " part.
        if (address.length() > 0) {
            text = text + " near " + address;
        }

        Intent refreshIntent = new Intent(this, RefreshButtonListener.class);
        refreshIntent.setAction("refresh");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every alert rather
        // than adding a new one each time.
        PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(this, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setSmallIcon(R.drawable.eu_consent_ic_stat_notify);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText(text);
        // BigTextStyle lets the expanded alert show the whole text, which can be long once the
        // address is added.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        builder.addAction(0, "Refresh", refreshPendingIntent);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Static, so other code can remove the alert without a reference to the service; before the
     * service is first created the field is null and the call does nothing.
     */
    public static void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    @Override
    public void onDestroy() {
        appSharedPrefs.unregisterOnSharedPreferenceChangeListener(signalListener);
        locationManager.removeUpdates(locationListener);
        cancelNotification();
        super.onDestroy();
    }
}
