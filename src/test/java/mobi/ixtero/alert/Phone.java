package mobi.ixtero.alert;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.CellSignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mobi.ixtero.alert.classes.TelephonyInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: sets the phone's state through Robolectric's shadows and walks the app's screens
 * the way a user does, starting from the launcher.
 */
public final class Phone {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity from the manifest's launcher intent. */
    public static Activity launch() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        try {
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(launcher, launch).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view and opens the screen it starts, which must be the one expected. */
    public static <T extends Activity> T tap(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        return open(expected);
    }

    public static <T extends Activity> T open(Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    public static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    /** Answers the permission prompt that Dexter opened with a refusal of everything it asked. */
    public static void refusePermissionPrompt() {
        DexterActivity prompt = open(DexterActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static SubscriptionInfoBuilder sim(int slot) {
        return SubscriptionInfoBuilder.newBuilder().setId(slot + 1).setSimSlotIndex(slot);
    }

    public static void activeSims(SubscriptionInfo... sims) {
        shadowOf(app().getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(sims);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The phone reports an LTE signal; -110 dBm is level 1 (Poor), -90 dBm level 3 (Good). */
    public static void signal(int rsrp) {
        List<CellSignalStrength> cells = Collections.singletonList(CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).build());
        shadowOf(app().getSystemService(TelephonyManager.class)).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(cells).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** TelephonyInfo keeps one instance for the process; each test starts with a fresh one. */
    public static void freshTelephonyInfo() {
        try {
            Field instance = TelephonyInfo.class.getDeclaredField("telephonyInfo");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private Phone() {
    }
}
