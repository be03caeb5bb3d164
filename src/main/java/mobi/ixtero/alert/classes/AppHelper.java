/*
 * Checks whether the signal-strength or battery background service is running by asking the system
 * ActivityManager for its running services and comparing each entry's class name with the fully
 * qualified name of the service class. The two methods differ only in the class they look for.
 */
package mobi.ixtero.alert.classes;

import android.app.ActivityManager;
import android.content.Context;

import mobi.ixtero.alert.service.BatteryBackgroundService;
import mobi.ixtero.alert.service.SignalStrengthBackgroundService;

public class AppHelper {


    public static boolean isMyServiceRunningSS(Context mContext) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Passing Integer.MAX_VALUE as the limit asks for every running service, so a match is
        // never cut off by a short list.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (SignalStrengthBackgroundService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }

        return false;
    }

    public static boolean isMyServiceRunningBP(Context mContext) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (BatteryBackgroundService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }

        return false;
    }

}
