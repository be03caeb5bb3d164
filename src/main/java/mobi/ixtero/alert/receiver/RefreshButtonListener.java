/*
 * Cycles the phone's radios when a refresh broadcast arrives. onReceive rebuilds the handler,
 * signal listener and timed Runnables, posts a radio restore for 9 seconds later and, for the
 * refresh action, runs RefreshProcess. That switches the radio through toggleRadio, bounces WiFi
 * if it was up, turns mobile data off and back on through toggleData, starts signal-strength
 * listening and posts timed tasks. The cycle ends when AndroidPhoneStateListener reports a usable
 * signal or a timeout task runs; both cancel pending tasks and stop listening. Radio and data
 * switching use reflection on platform internals, and failures are only printed.
 */
package mobi.ixtero.alert.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import mobi.ixtero.alert.eu_consent_Class;
import mobi.ixtero.alert.service.SignalStrengthBackgroundService;

public class RefreshButtonListener extends BroadcastReceiver {
    /**
     * Set from the broadcast's context in each onReceive and used by the helpers that look up
     * system services.
     */
    Context mContext;
    /**
     * Created in onReceive with the no-argument constructor, so it posts to the looper of the
     * thread running onReceive; every delayed task here runs on that thread.
     */
    Handler mHandler;
    PhoneStateListener mSignalListener;
    /**
     * Reset to null on each broadcast and filled by setMobileDataEnabledGingerplus with the object
     * read from ConnectivityManager's mService field.
     */
    Object iConnectivityManager ;
    private TelephonyManager mTelManager;
    private Runnable mUpdatelatTask;
    private Runnable mUpdatelastTask;
    private Runnable mToggleRef;
    private Runnable mUpdatestopTask;
    private Runnable mUpdatefindingTask;
    private Runnable mUpdategettingTask;
    private Runnable mUpdatesettingTask;
    private Runnable mUpdatelastfailedTask;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Every field is rebuilt per broadcast, so tasks posted during an earlier broadcast stay
        // on the earlier handler and are not reached by removeallcallbacks through these new
        // references.
        mContext = context;
        iConnectivityManager = null;
        mHandler = new Handler();
        mTelManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        mSignalListener = new RefreshButtonListener.AndroidPhoneStateListener();

        // The four Update*Runnable tasks only remove themselves when run; they are timed markers
        // that removeallcallbacks can cancel together.
        mUpdatestopTask = new RefreshButtonListener.UpdateStopRunnable();
        mUpdatefindingTask = new RefreshButtonListener.UpdateFindingRunnable();
        mUpdategettingTask = new RefreshButtonListener.UpdateGettingRunnable();
        mUpdatesettingTask = new RefreshButtonListener.UpdateSettingRunnable();
        mUpdatelatTask = new RefreshButtonListener.UpdateLatRunnable();
        mUpdatelastTask = new RefreshButtonListener.UpdateLastTaskRunnable();

        // Safety timeout on API 7 and above: after 70 seconds it cancels every pending step and
        // stops listening for signal changes, even if no usable signal was ever reported.
        mUpdatelastfailedTask = new Runnable() {

            public void run() {
                mHandler.removeCallbacks(mUpdatelastfailedTask);
                RefreshButtonListener.this.removeallcallbacks();
                mTelManager.listen(mSignalListener, PhoneStateListener.LISTEN_NONE);
            }
        };
        mToggleRef = new RefreshButtonListener.ToggleReferenceRunnable();

        // The same ToggleReferenceRunnable instance is posted here and again in RefreshProcess, so
        // it may be queued twice; its own removeCallbacks drops the later copy when the first one
        // runs.
        mHandler.postDelayed(mToggleRef, 9000);

        String action = intent.getAction();
        // getAction must be non-null here. With any action other than refresh, the 9-second radio
        // restore stays posted but nothing else runs.
        if (action.equals("refresh")) {
            eu_consent_Class.ShowInfoToast(context,"Refreshing Network!");
            SignalStrengthBackgroundService.cancelNotification();
            RefreshProcess();
        }

    }

    private void RefreshProcess() {

        // toggleAero(1) passes enable=true to toggleRadio; the matching toggleAero(0) runs 9
        // seconds later from mToggleRef, so the radio change lasts about that long.
        toggleAero(1);

        boolean wifi_toggled = false;
        ConnectivityManager cm_wifi = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);


        // Check for WiFi Available
        if (cm_wifi.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED
                || cm_wifi.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .getState() == NetworkInfo.State.CONNECTING) {

            // WiFi is disabled only when it is CONNECTED or CONNECTING, so a phone with WiFi off
            // is not switched on by the re-enable below.
            WifiManager wifiMan = (WifiManager) mContext
                    .getSystemService(Context.WIFI_SERVICE);
            wifiMan.setWifiEnabled(false);
            wifi_toggled = true;
        }

        mHandler.postDelayed(mToggleRef, 9000);

        // postDelayed returns at once and puts no pause between the two WiFi calls, so WiFi is
        // re-enabled right after being disabled.
        if (wifi_toggled) {
            WifiManager wifiMan = (WifiManager) mContext
                    .getSystemService(Context.WIFI_SERVICE);
            wifiMan.setWifiEnabled(true);

        }

        // When mobile data is active, toggleData blocks this thread for 2 seconds, so the listen
        // call and task posts below happen after that pause.
        RefreshButtonListener.this.toggleData();
        // Signal-strength listening starts only on API 7 (ECLAIR_MR1) and later; the same version
        // split picks the timeout task at the end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            mTelManager.listen(mSignalListener,
                    PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }

        // The loop runs once per index and posts the four marker tasks at 200 ms, 4 s, 7 s and 17
        // s; removing each one first keeps it from being queued twice on this handler.
        for (int runtime = 0; runtime < 4; runtime++) {
            if (runtime == 0) {
                mHandler.removeCallbacks(mUpdatestopTask);
                mHandler.postDelayed(mUpdatestopTask, 200);
            } else if (runtime == 1) {
                mHandler.removeCallbacks(mUpdategettingTask);
                mHandler.postDelayed(mUpdategettingTask, 4000);
            } else if (runtime == 2) {
                mHandler.removeCallbacks(mUpdatefindingTask);
                mHandler.postDelayed(mUpdatefindingTask, 7000);
            } else if (runtime == 3) {
                mHandler.removeCallbacks(mUpdatesettingTask);
                mHandler.postDelayed(mUpdatesettingTask, 17000);
            }
        }
        // Below API 7 nothing is listening, so UpdateLastTaskRunnable ends the cycle after 29 s;
        // from API 7 the 70 s timeout runs only if the listener has not already cancelled it after
        // seeing a usable signal.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR_MR1) {
            mHandler.postDelayed(mUpdatelastTask, 29000);
        } else {
            mHandler.postDelayed(mUpdatelastfailedTask, 70000);
        }

    }

    /**
     * Maps i == 1 to enable=true and any other value to false, and catches anything toggleRadio
     * throws so the broadcast handling carries on.
     */
    private void toggleAero(int i) {

        boolean enabled = i == 1;
        try {

            toggleRadio(mContext, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted for 9000 ms by onReceive and again by RefreshProcess; removeallcallbacks does not
     * remove it, so the radio restore still runs after a good signal stops the cycle.
     */
    class ToggleReferenceRunnable implements Runnable {

        @Override
        public void run() {

            toggleAero(0);
            mHandler.removeCallbacks(mToggleRef);
        }
    }

    /**
     * Static, so it needs no receiver instance. Before Lollipop it calls setRadio on the
     * connectivity service; from Lollipop it sets the cell info list rate on the telephony
     * service. Each caught exception is printed and the method returns normally.
     */
    public static void toggleRadio(Context context, boolean enable) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                final Class connectivityManagerClass = Class
                        .forName(connectivityManager.getClass().getName());
                final Field iConnectivityManagerField = connectivityManagerClass
                        .getDeclaredField("mService");
                iConnectivityManagerField.setAccessible(true);
                // Reads the private mService field of ConnectivityManager to reach the object
                // behind it, whose class is then searched for setRadio.
                final Object iConnectivityManager = iConnectivityManagerField
                        .get(connectivityManager);
                final Class iConnectivityManagerClass = Class
                        .forName(iConnectivityManager.getClass().getName());
                Method[] methods = iConnectivityManagerClass
                        .getDeclaredMethods();
                // Logs every declared method name of that object under the tag methods before
                // looking up setRadio.
                for (Method method : methods) {
                    Log.d("methods", method.getName());
                }
                final Method setNetworkRadio = iConnectivityManagerClass
                        .getDeclaredMethod("setRadio", new Class[]{
                                Integer.TYPE, Boolean.TYPE});
                setNetworkRadio.setAccessible(true);
                // First argument 0, second the inverse of enable: enable=true calls setRadio(0,
                // false), enable=false calls setRadio(0, true).
                setNetworkRadio.invoke(iConnectivityManager, 0, (!enable));

            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);

                Method getITelephonyMethod = Class.forName(
                        telephonyManager.getClass().getName())
                        .getDeclaredMethod("getITelephony");
                getITelephonyMethod.setAccessible(true);

                // getITelephony is not a public TelephonyManager method; it is made accessible and
                // invoked to get the internal telephony object.
                Object iTelephony = getITelephonyMethod.invoke(telephonyManager);


                Method cellScanMethod = null;
                // A missing setCellInfoListRate is caught here and printed, so it does not reach
                // the outer handlers.
                try {
                    cellScanMethod = Class.forName(iTelephony
                            .getClass().getName())
                            .getDeclaredMethod(
                                    "setCellInfoListRate",
                                    new Class[]{Integer.TYPE});
                    cellScanMethod.setAccessible(true);
                    // enable=true requests a rate of 10 and enable=false a rate of 0.
                    if (enable) {
                        cellScanMethod.invoke(iTelephony, 10);
                    } else {
                        cellScanMethod.invoke(iTelephony, 0);
                    }

                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only when mobile data is CONNECTED or CONNECTING: it turns data off, sleeps 2 s on the
     * calling thread, then turns it back on. Any exception, including one from a null network
     * info, is printed and the method returns.
     */
    private void toggleData() {
        try {
            ConnectivityManager cm_data = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if ((cm_data.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                    .getState() == NetworkInfo.State.CONNECTED)
                    || (cm_data.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                    .getState() == NetworkInfo.State.CONNECTING)) {
                // Versions above GINGERBREAD (API 9) go through ConnectivityManager; API 9 itself
                // and older go through the telephony object.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {


                    setMobileDataEnabledGingerplus(mContext, false);

                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    setMobileDataEnabledGingerplus(mContext, true);

                } else {
                    switchMobileDataEnabledGingerLess(mContext, false);
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    switchMobileDataEnabledGingerLess(mContext, true);

                }
            }
        } catch (Exception e) {


            e.printStackTrace();
            return;

        }

    }

    /**
     * Reads ConnectivityManager's private mService field, stores it in iConnectivityManager, then
     * invokes setMobileDataEnabled(boolean) on it; each listed reflection exception is printed and
     * swallowed.
     */
    private void setMobileDataEnabledGingerplus(Context context,
                                                boolean enabled) {
        ConnectivityManager cm = null;
        try {
            cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            Class cmClass = Class.forName(cm.getClass().getName());

            Field field = cmClass.getDeclaredField("mService");
            field.setAccessible(true);
            iConnectivityManager = field.get(cm);


            Class connectivityManagerIClass = Class
                    .forName(iConnectivityManager.getClass().getName());
            final Method mMethod = connectivityManagerIClass
                    .getDeclaredMethod("setMobileDataEnabled",
                            new Class[]{Boolean.TYPE});
            mMethod.setAccessible(true);

            mMethod.invoke(iConnectivityManager, enabled);

        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    /**
     * Gets the internal object from TelephonyManager's getITelephony and calls
     * enableDataConnectivity or disableDataConnectivity on it, depending on enabled; the service
     * lookup goes through mContext.
     */
    private void switchMobileDataEnabledGingerLess(Context context,
                                                   boolean enabled) {
        TelephonyManager telephonyService = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        Method setMobileDataEnabledMethod = null;
        Class telephonyServiceClass = null;


        try {

            telephonyServiceClass = Class.forName(telephonyService.getClass()
                    .getName());


        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {

            setMobileDataEnabledMethod = telephonyServiceClass
                    .getDeclaredMethod("getITelephony");
            setMobileDataEnabledMethod.setAccessible(true);


            Object telephonyInterface = setMobileDataEnabledMethod
                    .invoke(telephonyService);// Get the internal
            // ITelephony object
            telephonyServiceClass = Class.forName(telephonyInterface.getClass()
                    .getName());

            if (enabled) {
                setMobileDataEnabledMethod = telephonyServiceClass
                        .getDeclaredMethod("enableDataConnectivity");
            } else {
                setMobileDataEnabledMethod = telephonyServiceClass
                        .getDeclaredMethod("disableDataConnectivity");
            }
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(telephonyInterface);

        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /*** listener for signal status. */
    public class AndroidPhoneStateListener extends PhoneStateListener {

        /**
         * Holds the latest GSM value read; CDMA readings are kept only in locals.
         */
        public int signalStrengthValue;

        @SuppressLint("NewApi")
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);


            // GSM strength is in ASU from 0 to 31, with 99 meaning unknown; a value of 5 or more
            // that is not 99 counts as usable. E.g. 12 stops the cycle, while 3 or 99 leaves
            // listening on.
            if (signalStrength.isGsm()) {
                signalStrengthValue = signalStrength.getGsmSignalStrength();
                if (signalStrengthValue >= 5
                        && signalStrengthValue != 99) {
                    try {

                        // Cancels every pending timed task except the radio restore, then
                        // unregisters this listener so it fires no more.
                        RefreshButtonListener.this.removeallcallbacks();
                        mTelManager.listen(mSignalListener,
                                PhoneStateListener.LISTEN_NONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else {
                int cdmaDbm = signalStrength.getCdmaDbm();
                int cdmaEcio = signalStrength.getCdmaEcio();
                // Either reading at its threshold is enough: -90 dBm passes on its own, while -100
                // dBm passes only if Ecio is -130 or above.
                if (cdmaDbm >= -95 || cdmaEcio >= -130) {
                    try {

                        RefreshButtonListener.this.removeallcallbacks();
                        mTelManager.listen(mSignalListener,
                                PhoneStateListener.LISTEN_NONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

        }

    }

    /**
     * Each removal sits in its own try, so one failure cannot skip the rest. It covers the four
     * marker tasks, both timeout tasks and mUpdatelatTask, but not mToggleRef.
     */
    void removeallcallbacks() {
        try {
            mHandler.removeCallbacks(mUpdatestopTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mHandler.removeCallbacks(mUpdategettingTask);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mHandler.removeCallbacks(mUpdatefindingTask);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mHandler.removeCallbacks(mUpdatesettingTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mHandler.removeCallbacks(mUpdatelastfailedTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mHandler.removeCallbacks(mUpdatelatTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mHandler.removeCallbacks(mUpdatelastTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timeout used below API 7, posted at 29 s; it ends the cycle the same way a usable signal
     * does, cancelling pending tasks and unregistering the listener.
     */
    class UpdateLastTaskRunnable implements Runnable {

        @Override
        public void run() {

            mHandler.removeCallbacks(mUpdatelastTask);
            RefreshButtonListener.this.removeallcallbacks();
            mTelManager.listen(mSignalListener,
                    PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Never posted; it only removes itself.
     */
    class UpdateLatRunnable implements Runnable {

        @Override
        public void run() {

            mHandler.removeCallbacks(mUpdatelatTask);
        }
    }

    /**
     * Posted at 17 s, the last marker task; running it only drops any queued copy of itself.
     */
    class UpdateSettingRunnable implements Runnable {

        @Override
        public void run() {

            mHandler.removeCallbacks(mUpdatesettingTask);
        }
    }

    /**
     * Posted at 4 s by RefreshProcess and cancelled early by removeallcallbacks.
     */
    class UpdateGettingRunnable implements Runnable {

        @Override
        public void run() {

            mHandler.removeCallbacks(mUpdategettingTask);
        }
    }

    /**
     * Posted at 7 s by RefreshProcess and cancelled early by removeallcallbacks.
     */
    class UpdateFindingRunnable implements Runnable {

        @Override
        public void run() {

            mHandler.removeCallbacks(mUpdatefindingTask);
        }
    }

    /**
     * Posted at 200 ms, the first of the marker tasks.
     */
    class UpdateStopRunnable implements Runnable {

        @Override
        public void run() {

            mHandler.removeCallbacks(mUpdatestopTask);
        }
    }
}
