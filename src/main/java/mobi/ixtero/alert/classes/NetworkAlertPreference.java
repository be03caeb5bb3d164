/*
 * Stores and reads the app's alert settings and last readings as key/value pairs in one private
 * SharedPreferences file named after the app_name string resource. The public constants are the
 * keys callers pass as field. Each getter and setter pair only fixes the value type, so any key
 * can go through any method, but a key has to be read back with the type it was written with.
 * Every setter commits synchronously, so the value is saved by the time the call returns.
 */
package mobi.ixtero.alert.classes;

import android.content.Context;
import android.content.SharedPreferences;

import mobi.ixtero.alert.R;

public class NetworkAlertPreference {

    //Signal Strength Global Variables
    public static final String SignalStrength = "SIGNAL_STRENGTH";
    /**
     * SIGNAL_STRENGTH holds the level word that TelephonyInfo writes, such as Good. The address
     * and SS keys are read and written as string, int and boolean respectively.
     */
    public static final String LocationAddress = "LOCATION_ADDRESS";
    public static final String SSNotificationCounter = "SSNOTIFICATION_COUNTER";
    public static final String SSNotificationOnOff = "SSNOTIFICATION_ONOFF";

    //Battery Percentage Global Variables
    public static final String BatteryPercentage = "BATTERY_PERCENTAGE";
    /**
     * BATTERY_PERCENTAGE is read through getBatteryPercentage, so it reads as 15 until a value is
     * first saved.
     */
    public static final String BPNotificationCounter = "BPNOTIFICATION_COUNTER";
    public static final String BPNotificationOnOff = "BPNOTIFICATION_ONOFF";

    public static void setSignalStrength(String field, String value, Context mContext) {
        // The file name comes from the app_name resource, so every method here shares one
        // preferences file. Changing that string would point the app at a new, empty file.
        SharedPreferences appSharedPrefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPrefs.edit();
        editor.putString(field, value);
        // commit writes to disk before returning and reports success as a boolean, which is
        // ignored here.
        editor.commit();
    }

    public static String getSignalStrength(String field, Context mContext) {
        SharedPreferences appSharedPrefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        // A key that was never set reads as the empty string.
        return appSharedPrefs.getString(field, "");
    }

    public static void setLocationAddress(String field, String value, Context mContext) {
        SharedPreferences appSharedPrefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPrefs.edit();
        editor.putString(field, value);
        editor.commit();
    }

    public static String getLocationAddress(String field, Context mContext) {
        SharedPreferences appSharedPrefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        return appSharedPrefs.getString(field, "");
    }

    public static void setSSNotificationCounter(String field, int value, Context mContext) {
        SharedPreferences appSharedPrefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPrefs.edit();
        editor.putInt(field, value);
        editor.commit();
    }

    public static int getSSNotificationCounter(String field, Context mContext) {
        SharedPreferences appSharedPrefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        // A counter that was never set reads as 0.
        return appSharedPrefs.getInt(field, 0);
    }

    public static void setSSNotificationOnOff(String field, boolean value, Context mContext) {
        SharedPreferences appSharedPrefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPrefs.edit();
        editor.putBoolean(field, value);
        editor.commit();
    }

    public static boolean getSSNotificationOnOff(String field, Context mContext) {
        SharedPreferences appSharedPrefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        // Notifications count as off until they are switched on, because an unset key reads as
        // false.
        return appSharedPrefs.getBoolean(field, false);
    }

    //********************* Battery Percentage Shared Preference Functions *********************
    public static void setBatteryPercentage(String field, int value, Context mContext) {
        SharedPreferences appSharedPrefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPrefs.edit();
        editor.putInt(field, value);
        editor.commit();
    }

    public static int getBatteryPercentage(String field, Context mContext) {
        SharedPreferences appSharedPrefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        // The default of 15 means a fresh install behaves as if 15 had been stored.
        return appSharedPrefs.getInt(field, 15);
    }

    public static void setBPNotificationCounter(String field, int value, Context mContext) {
        SharedPreferences appSharedPrefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPrefs.edit();
        editor.putInt(field, value);
        editor.commit();
    }

    public static int getBPNotificationCounter(String field, Context mContext) {
        SharedPreferences appSharedPrefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        return appSharedPrefs.getInt(field, 0);
    }

    public static void setBPNotificationOnOff(String field, boolean value, Context mContext) {
        SharedPreferences appSharedPrefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPrefs.edit();
        editor.putBoolean(field, value);
        editor.commit();
    }

    public static boolean getBPNotificationOnOff(String field, Context mContext) {
        SharedPreferences appSharedPrefs = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        // As with the signal-strength switch, an unset key reads as false, meaning off.
        return appSharedPrefs.getBoolean(field, false);
    }
}
