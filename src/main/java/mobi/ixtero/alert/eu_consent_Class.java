/*
 * Static helpers shared by the screens: two toast wrappers that differ only in display length, a
 * connectivity check, and an ad-consent dialog whose answer is written to FastSave. The dialog
 * path expects FastSave to be initialised already, which HomeActivity does when it is created.
 */
package mobi.ixtero.alert;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;

public class eu_consent_Class {

    public static void ShowInfoToast(Context mContext, String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void ShowErrorToast(Context mContext, String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    /**
     * True only when there is an active network and it reports itself connected.
     */
    public static boolean isOnline(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Asks on the given activity whether ads may be personalised; either answer stores that
     * consent was given, and a refusal asks for non-personalised ads.
     */
    public static void DoConsentProcess(Context mContext, Activity activity) {
        // Not cancelable, so back or a tap outside can't close it; the dialog closes only through
        // one of its two buttons, and both record an answer.
        new AlertDialog.Builder(activity)
                .setTitle(mContext.getString(R.string.app_name))
                .setMessage("May we show you ads that are personalised for you?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes means personalised ads are allowed, so the non-personalised flag is
                        // stored as false.
                        SaveConsent(false);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SaveConsent(true);
                    }
                })
                .show();
    }

    /**
     * ADS_CONSENT_SET is written true whichever button was pressed, so it records that the
     * question was answered, not which answer was given.
     */
    private static void SaveConsent(boolean nonPersonalizedAds) {
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", nonPersonalizedAds);
    }
}
