/*
 * Builds a push Bundle and wraps it in a RemoteMessage. It hands the message to a created
 * MyFireBaseMessagingService and asserts that no notification was posted.
 */
package mobi.ixtero.alert.firebase;

import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static mobi.ixtero.alert.Phone.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFireBaseMessagingServiceTest {

    @Test
    public void aPushMessageIsHandledWithNotificationsKeptOff() {
        Bundle push = new Bundle();
        push.putString("from", "/topics/news");
        push.putString("message", "New version available");
        // This key makes RemoteMessage.getNotification return a body. "message" lands in getData,
        // which leaves out "from" and keys starting with "notification.".
        push.putString("notification.body", "New version available");
        MyFireBaseMessagingService service = Robolectric.buildService(MyFireBaseMessagingService.class).create().get();

        service.onMessageReceived(new RemoteMessage(push));

        assertEquals(0, shadowOf(app().getSystemService(NotificationManager.class)).size());
    }
}
