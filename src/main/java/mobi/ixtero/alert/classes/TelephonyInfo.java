/*
 * Detects per-slot device identifiers and SIM readiness, and keeps the current signal level in the
 * shared preferences. The first call to getInstance builds the single shared instance. It
 * registers a static PhoneStateListener, then fills the IMEI and ready flags by calling
 * slot-indexed TelephonyManager methods through reflection. The Gemini-named methods are tried
 * first, and the plain names are the fallback. Each signal-strength callback stores the reading in
 * static state and calls update, which turns it into a level word and saves it under
 * NetworkAlertPreference.SignalStrength, using the most recently supplied context.
 */
package mobi.ixtero.alert.classes;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

public class TelephonyInfo {

    /**
     * The listener callback and getInstance share this static state. mContext is replaced on every
     * getInstance call, and update writes the preferences through it.
     */
    static TelephonyManager telephonyManager;
    static SignalStrength mSignalStrength;
    static Context mContext;
    static String mTextStr;
    private String imeiSIM1;
    private String imeiSIM2;
    private boolean isSIM1Ready;
    private boolean isSIM2Ready;

    /**
     * This listener receives nothing until getInstance registers it, so no signal level is saved
     * before the first getInstance call.
     */
    static PhoneStateListener mListener = new PhoneStateListener() {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            Log.d("Signal : ", "Signal strength obtained.");
            mSignalStrength = signalStrength;
            Log.e("GsmSignalStrength : ", "" + mSignalStrength.getGsmSignalStrength());
            update();
        }

    };

    public String getImeiSIM1() {
        return this.imeiSIM1;
    }

    public String getImeiSIM2() {
        return this.imeiSIM2;
    }

    public boolean isSIM1Ready() {
        return this.isSIM1Ready;
    }

    public boolean isSIM2Ready() {
        return this.isSIM2Ready;
    }

    public boolean isDualSIM() {
        // Dual SIM means the slot-1 lookup returned a non-null identifier. A reflective call that
        // succeeds but returns null for slot 1 also reads as single SIM.
        return this.imeiSIM2 != null;
    }

    private TelephonyInfo() {
    }

    /**
     * Set Signal Strength Global For Device SIM
     */
    private static final void update() {
        try {
            if (mSignalStrength == null)
                return;
            // The dump text has to be an integer string. Anything else makes parseInt throw
            // NumberFormatException, which the catch below logs, and the preference is not written
            // this time.
            if (!ReflectionUtils.dumpClass(SignalStrength.class, mSignalStrength).equals("")) {
                mTextStr = getSignalLevelString(Integer.parseInt(ReflectionUtils.dumpClass(SignalStrength.class, mSignalStrength)));
                Log.e("SignalStrength : ", "" + mTextStr);
            } else if (ReflectionUtils.dumpClass(SignalStrength.class, mSignalStrength).equals("")) {
                // An empty dump saves the empty string, the same value getSignalStrength returns
                // for an unset key.
                mTextStr = "";
                Log.e("SignalStrength : ", "" + mTextStr);
            }
            NetworkAlertPreference.setSignalStrength(NetworkAlertPreference.SignalStrength, mTextStr, mContext);
        } catch (final Exception ex) {
            Log.e("Error :", "ERROR!!!", ex);
        }
    }

    /**
     * Set Singleton For Telephony Class
     */
    private static TelephonyInfo telephonyInfo;

    /**
     * mContext is updated on every call. The listener registration, IMEIs and SIM states are set
     * up only once, and later calls return those cached values.
     */
    public static TelephonyInfo getInstance(Context context) {

        mContext = context;
        if (telephonyInfo == null) {

            telephonyInfo = new TelephonyInfo();

            telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            telephonyManager.listen(mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

            // These values stand unless a reflective call below succeeds and overwrites them.
            telephonyInfo.imeiSIM1 = telephonyManager.getDeviceId();
            telephonyInfo.imeiSIM2 = null;

            try {
                // If slot 0 succeeds but slot 1 throws, the fallback reruns both slots with the
                // plain method name. If that also fails, slot 0 keeps the Gemini result.
                telephonyInfo.imeiSIM1 = getDeviceIdBySlot(context, "getDeviceIdGemini", 0);
                telephonyInfo.imeiSIM2 = getDeviceIdBySlot(context, "getDeviceIdGemini", 1);
            } catch (GeminiMethodNotFoundException e) {

                e.printStackTrace();

                try {
                    telephonyInfo.imeiSIM1 = getDeviceIdBySlot(context, "getDeviceId", 0);
                    telephonyInfo.imeiSIM2 = getDeviceIdBySlot(context, "getDeviceId", 1);
                } catch (GeminiMethodNotFoundException e1) {

                    //Call here for next manufacturer's predicted method name if you wish
                    e1.printStackTrace();
                }
            }

            // The ready flags follow the same order as the IMEIs: the getSimState value for the
            // first slot with the second slot false, then the Gemini names, then the plain names.
            telephonyInfo.isSIM1Ready = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
            telephonyInfo.isSIM2Ready = false;

            try {
                telephonyInfo.isSIM1Ready = getSIMStateBySlot(context, "getSimStateGemini", 0);
                telephonyInfo.isSIM2Ready = getSIMStateBySlot(context, "getSimStateGemini", 1);
            } catch (GeminiMethodNotFoundException e) {

                e.printStackTrace();

                try {
                    telephonyInfo.isSIM1Ready = getSIMStateBySlot(context, "getSimState", 0);
                    telephonyInfo.isSIM2Ready = getSIMStateBySlot(context, "getSimState", 1);
                } catch (GeminiMethodNotFoundException e1) {

                    //Call here for next manufacturer's predicted method name if you wish
                    e1.printStackTrace();
                }
            }
        }

        return telephonyInfo;
    }

    /**
     * Get IMEI Number Of Device
     */
    private static String getDeviceIdBySlot(Context context, String predictedMethodName, int slotID) throws GeminiMethodNotFoundException {

        String imei = null;

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {

            // The method is looked up by name, with a single int parameter, on the
            // TelephonyManager class the device actually returns. A class without such a method
            // fails at this point.
            Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());

            Class<?>[] parameter = new Class[1];
            parameter[0] = int.class;
            Method getSimID = telephonyClass.getMethod(predictedMethodName, parameter);

            Object[] obParameter = new Object[1];
            obParameter[0] = slotID;
            Object ob_phone = getSimID.invoke(telephonyManager, obParameter);

            if (ob_phone != null) {
                imei = ob_phone.toString();

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure becomes GeminiMethodNotFoundException carrying the tried name, whether
            // it is a missing method, an access error or an exception thrown by the target.
            // getInstance uses that exception to move on to the next name.
            throw new GeminiMethodNotFoundException(predictedMethodName);
        }

        return imei;
    }

    /**
     * Get SIM Ready State Of Device
     */
    private static boolean getSIMStateBySlot(Context context, String predictedMethodName, int slotID) throws GeminiMethodNotFoundException {

        boolean isReady = false;

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {

            Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());

            Class<?>[] parameter = new Class[1];
            parameter[0] = int.class;
            Method getSimStateGemini = telephonyClass.getMethod(predictedMethodName, parameter);

            Object[] obParameter = new Object[1];
            obParameter[0] = slotID;
            Object ob_phone = getSimStateGemini.invoke(telephonyManager, obParameter);

            if (ob_phone != null) {
                // The state is parsed from its string form, and only SIM_STATE_READY counts as
                // ready. A non-numeric result throws here and is reported as a missing method.
                int simState = Integer.parseInt(ob_phone.toString());
                if (simState == TelephonyManager.SIM_STATE_READY) {
                    isReady = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new GeminiMethodNotFoundException(predictedMethodName);
        }

        return isReady;
    }

    /**
     * Get Signal Strength Level Function
     */
    private static String getSignalLevelString(int level) {
        // Levels of 4 and above give Great, 3 gives Good, 2 Moderate and 1 Poor. Zero and any
        // negative value end as None, so 7 gives Great and -1 gives None.
        String value = "None";
        if (level >= 4) value = "Great";
        else if (level == 3) value = "Good";
        else if (level == 2) value = "Moderate";
        else if (level == 1) value = "Poor";
        else if (level == 0) value = "None";

        return value;
    }

    /**
     * This checked exception signals that a predicted slot method could not be called, so the
     * caller can try another name.
     */
    private static class GeminiMethodNotFoundException extends Exception {

        private static final long serialVersionUID = -996812356902545308L;

        public GeminiMethodNotFoundException(String info) {
            super(info);
        }
    }
}
