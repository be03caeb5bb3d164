/*
 * Receives Firebase Cloud Messaging callbacks. onNewToken passes each refreshed registration token
 * to sendRegistrationToServer. onMessageReceived logs the sender and payloads, reads the message,
 * image and AnotherActivity entries of the data map, and loads the launcher icon as a bitmap.
 * sendNotification builds a notification whose tap opens HomeActivity with the AnotherActivity
 * value as an extra, first registering a Product channel on Android O and later.
 * getNotificationIcon supplies that notification's small icon and getRandomInteger its id.
 */
package mobi.ixtero.alert.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import mobi.ixtero.alert.R;
import mobi.ixtero.alert.activity.HomeActivity;

public class MyFireBaseMessagingService extends FirebaseMessagingService {

    public static final String FIRE_BASE_TOKEN = "fire_base_token";
    private static final String TAG = "FireBaseMessageService";
    Bitmap bitmap;
    /**
     * Starts empty and is set to id_product by sendNotification before the builder is created, so
     * the builder and the channel share one id.
     */
    String channel_id = "";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d(TAG, "Refreshed token: " + s);

        sendRegistrationToServer(s);
    }

    /**
     * Only writes the token to the debug log under the tag token.
     */
    private void sendRegistrationToServer(String token) {
        Log.d("token", token + "");
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

        }
        // Map.get returns null for any key the data payload lacks, so text, image and activity can
        // each be null; an empty data map yields three nulls.
        String text = remoteMessage.getData().get("message");
        String image = remoteMessage.getData().get("image");
        String activity = remoteMessage.getData().get("AnotherActivity");
        // Decoded again from the launcher icon resource on every message, replacing whatever the
        // field held before.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        // FastSave.init runs before getInstance on each message; any exception from either, or
        // from building a notification, is caught and logged so the callback itself does not
        // throw.
        try {
            FastSave.init(getApplicationContext());
            FastSave.getInstance().getBoolean("REMOVE_ADS", false);
            // Notifications are currently never shown
            if (false)
                sendNotification(text,bitmap,activity);
        }catch(Exception e) {
            e.printStackTrace();
            Log.e("Notification:","App Crash!");
        }

    }

    /**
     * Builds and posts one notification: title from app_name, body and expanded big-text both set
     * to messageBody, large icon from image, the default notification sound, and auto-cancel when
     * tapped.
     */
    private void sendNotification(String messageBody, Bitmap image, String activity) {
        channel_id="id_product";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,channel_id);

        // Channels exist only from API 26 (O); the channel is registered on every call, and
        // registering an existing id again keeps the importance and light settings already in
        // place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            channel_id = "id_product";

            //Channel for sending product messages
            String channelName = "Product";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel notificationChannel = new NotificationChannel(channel_id,channelName,importance);
            notificationChannel.setDescription("Notifications regarding our products");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);

            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(channel_id);
        }

        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP finishes any activities sitting above an existing HomeActivity in the task
        // instead of stacking another copy on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AnotherActivity",activity);

        // Request code 0 with ONE_SHOT: the pending intent can be sent once, after which it is
        // cancelled.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int icon = getNotificationIcon();
        builder.setLargeIcon(image);
        builder.setSmallIcon(icon);
        builder.setContentTitle(getApplication().getResources().getString(R.string.app_name));
        builder.setContentText(messageBody);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));
        builder.setAutoCancel(true);
        builder.setSound(defaultSoundUri);
        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is drawn from getRandomInteger(1000, 0), so it falls between 0 and 999; when two
        // draws match, the later notification replaces the earlier one.
        notificationManager.notify(getRandomInteger(1000, 0), builder.build());
    }

    /**
     * used to generate the random notification id each time
     */
    public int getRandomInteger(int maximum, int minimum) {
        // Math.random is in [0, 1), so the result runs from minimum to maximum - 1; e.g. 0.4237 *
        // (1000 - 0) = 423.7, cast to 423, plus 0 gives 423. With maximum equal to minimum it
        // always returns minimum.
        return ((int) (Math.random() * (maximum - minimum))) + minimum;
    }


    /**
     * Lollipop (API 21) and later get the eu_consent_ic_stat_notify drawable; older versions fall
     * back to the launcher mipmap.
     */
    private int getNotificationIcon() {
        int version = Build.VERSION.SDK_INT;
        boolean whiteIcon = version >= Build.VERSION_CODES.LOLLIPOP;

        if (whiteIcon) {
            return R.drawable.eu_consent_ic_stat_notify;
        } else {
            return R.mipmap.ic_launcher;
        }
    }
}
