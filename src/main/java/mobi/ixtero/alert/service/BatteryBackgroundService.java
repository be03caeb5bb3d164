/*
 * Runs as a started service that registers for battery-changed broadcasts in onCreate and compares
 * each reported percentage with the threshold kept in NetworkAlertPreference. A stored counter
 * allows one low-battery alert per spell. It is set to 1 after an alert and goes back to 0 once
 * the level climbs above the threshold. onDestroy unregisters the receiver and removes the alert.
 */
package mobi.ixtero.alert.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import mobi.ixtero.alert.R;
import mobi.ixtero.alert.classes.NetworkAlertPreference;

/**
 * Posts one notification each time the battery falls to the stored threshold or below.
 */
public class BatteryBackgroundService extends Service {

    /**
     * Differs from the signal service's id 1, so the two alerts don't replace each other.
     */
    private static final int NOTIFICATION_ID = 2;
    private static final String CHANNEL_ID = "id_battery";

    NotificationManager notificationManager;
    BroadcastReceiver batteryReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                CheckBatteryPercentage(intent);
            }
        };
        // The battery broadcast is sticky, so the receiver gets the current state right after
        // registering and the first check happens at once.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; onCreate then
        // registers the receiver again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * At or below the threshold it notifies once until the level rises above it again.
     */
    private void CheckBatteryPercentage(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Example: level 15 of scale 100 gives 15, and with a stored threshold of 15 the check
        // below passes because it uses <=.
        int batteryPercentage = (int) (level * 100 / (float) scale);

        if (batteryPercentage <= NetworkAlertPreference.getBatteryPercentage(NetworkAlertPreference.BatteryPercentage, this)) {
            // The counter lives in preferences, not in a field, so a recreated service doesn't
            // alert again for the same spell.
            if (NetworkAlertPreference.getBPNotificationCounter(NetworkAlertPreference.BPNotificationCounter, this) == 0) {
                ShowNotification(batteryPercentage);
                NetworkAlertPreference.setBPNotificationCounter(NetworkAlertPreference.BPNotificationCounter, 1, this);
            }
        } else {
            NetworkAlertPreference.setBPNotificationCounter(NetworkAlertPreference.BPNotificationCounter, 0, this);
        }
    }

    private void ShowNotification(int batteryPercentage) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android O on; creating one with an id that already exists
            // doesn't add a second channel.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Battery", NotificationManager.IMPORTANCE_DEFAULT));
        }
        builder.setSmallIcon(R.drawable.eu_consent_ic_stat_notify);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText("Battery low: " + batteryPercentage + "%");
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(batteryReceiver);
        notificationManager.cancel(NOTIFICATION_ID);
        super.onDestroy();
    }
}
