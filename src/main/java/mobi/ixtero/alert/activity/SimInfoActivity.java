/*
 * Shows the phone's SIM details for one or two SIMs: operator name, country, serial number,
 * operator code, network generation, data roaming and device ID. onCreate chooses a single- or
 * dual-SIM layout from the number of active subscriptions, then DisplayMobileNetworks builds one
 * SimData per subscription (or one from the default subscription), copies the first one or two
 * into the Sim1Data and Sim2Data lists, and Sim1DetailsView and Sim2DetailsView write those lists
 * to text views, showing "-" for empty values. Two buttons switch which of the two detail panels
 * is visible. onResume stores a static reference to the screen and runs the ad-consent check, and
 * onDestroy releases the native ad and that reference.
 */
package mobi.ixtero.alert.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.ixtero.alert.R;
import mobi.ixtero.alert.classes.Sim1Data;
import mobi.ixtero.alert.classes.Sim2Data;
import mobi.ixtero.alert.classes.SimData;
import mobi.ixtero.alert.eu_consent_Class;
import mobi.ixtero.alert.eu_consent_Helper;

/**
 * Views are looked up once in onCreate, while the three data lists are rebuilt on each
 * DisplayMobileNetworks call and read back by the detail-view methods.
 */
public class SimInfoActivity extends AppCompatActivity {
    Context mContext;
    RelativeLayout rel_btn_sim1, rel_btn_sim2;
    RelativeLayout rel_sim1_main, rel_sim2_main;

    TextView txt_sim1, txt_sim2;
    View view_sim1;
    /**
     * onCreate sets this to match the layout it chooses; it starts true, which matches the
     * single-SIM layout.
     */
    boolean singleSim = true;

    /**
     * A reused reference, not shared state: each pass assigns a new SimData before filling it, so
     * every list entry is a separate object.
     */
    SimData network_operators_data;

    Sim1Data sim_1_data;
    Sim2Data sim_2_data;

    /**
     * Holds one entry per active subscription in the order the subscription list gives, or a
     * single entry from the default subscription. It is cleared at the start of
     * DisplayMobileNetworks, so a repeated call does not add duplicates.
     */
    ArrayList<SimData> array_network_operators = new ArrayList<>();

    /**
     * Each list holds at most one element, and the detail views read only index 0.
     */
    ArrayList<Sim1Data> array_sim_1 = new ArrayList<>();
    ArrayList<Sim2Data> array_sim_2 = new ArrayList<>();

    /**
     * Set in onResume before the consent check runs, cleared in onDestroy, and passed as the
     * second argument to the consent process.
     */
    public static Activity activity;

    /**
     * The NewApi lint suppression relies on the explicit SDK_INT checks around the subscription
     * calls below.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // Any exception during setup is only printed, and the screen keeps whatever views and
        // listeners were set before it.
        try
        {
            setContentView(R.layout.activity_sim_info);

            mContext = SimInfoActivity.this;

            rel_btn_sim1 = findViewById(R.id.statistics_rel_sim1_button);
            rel_btn_sim2 = findViewById(R.id.statistics_rel_sim2_button);

            txt_sim1 = findViewById(R.id.statistics_lbl_sim1);
            txt_sim2 = findViewById(R.id.statistics_lbl_sim2);

            view_sim1 = findViewById(R.id.statistics_sim1_view);

            rel_sim1_main = findViewById(R.id.statistics_rel_sim1_main);
            rel_sim2_main = findViewById(R.id.statistics_rel_sim2_main);

            // Only the SIM 1 panel shows at first. The button listeners below keep exactly one of
            // the two panels visible.
            rel_sim2_main.setVisibility(View.GONE);

            // The subscription API exists only from API 22, and it needs the phone-state
            // permission. Older devices, or a revoked permission, get the single-SIM layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && ContextCompat.checkSelfPermission(SimInfoActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
            {

                // Two or more active subscriptions give the dual layout. One or zero fall through
                // to the single-SIM layout, the same layout used on older devices.
                if (SubscriptionManager.from(SimInfoActivity.this).getActiveSubscriptionInfoCount() > 1)
                {

                    singleSim = false;
                    rel_btn_sim1.setVisibility(View.VISIBLE);
                    rel_btn_sim2.setVisibility(View.VISIBLE);
                    view_sim1.setVisibility(View.VISIBLE);

                }
                else
                {

                    singleSim = true;
                    rel_btn_sim1.setVisibility(View.VISIBLE);
                    rel_btn_sim2.setVisibility(View.GONE);
                    view_sim1.setVisibility(View.GONE);

                }
            }
            else
            {

                singleSim = true;
                rel_btn_sim1.setVisibility(View.VISIBLE);
                rel_btn_sim2.setVisibility(View.GONE);
                view_sim1.setVisibility(View.GONE);
            }

            // Runs after the layout is chosen. It repeats the same API-level and permission test
            // on its own, so it builds two entries only in the case where this method showed the
            // second button.
            DisplayMobileNetworks();

            // Tapping the SIM 1 button shows its panel and hides SIM 2's. The SIM 2 button below
            // does the reverse.
            rel_btn_sim1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rel_sim1_main.setVisibility(View.VISIBLE);
                    rel_sim2_main.setVisibility(View.GONE);
                }
            });
            rel_btn_sim2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rel_sim1_main.setVisibility(View.GONE);
                    rel_sim2_main.setVisibility(View.VISIBLE);
                }
            });


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fills array_network_operators in one of two ways. On API 22 or higher with the phone-state
     * permission, it reads one entry per active subscription. Otherwise it builds one entry from
     * the default TelephonyManager. It then copies the entries into the per-SIM lists and fills
     * the matching detail views.
     */
    @SuppressLint("NewApi")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void DisplayMobileNetworks()
    {
        // Clearing first keeps indices 0 and 1 pointing at this call's subscriptions.
        array_network_operators.clear();
        try
        {

            TelephonyManager tel;
            String strSimOperatorName,strSimCountryISO,strSimSerialNumber,strNetworkOperator;
            String strIMEI_1 = "";
            String strIMEI_2 = "";

            // Declared outside the loop: a roaming value other than 0 or 1 leaves the text from
            // the previous pass, and "OFF" on the first pass.
            String data_roaming = "OFF";

            // Computed once and used by both branches: the branch choice, plus the serial number
            // and device ID reads on the single-entry path.
            boolean canReadPhoneState = ContextCompat.checkSelfPermission(SimInfoActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && canReadPhoneState)
            {
                SubscriptionManager localSubscriptionManager = SubscriptionManager.from(SimInfoActivity.this);

                // Each element becomes one SimData. An empty list adds nothing, so no detail view
                // is filled.
                List<SubscriptionInfo> localList = localSubscriptionManager.getActiveSubscriptionInfoList();

                for (int i = 0; i < localList.size(); i++)
                {

                    // getCarrierName returns a CharSequence, so it is turned into a String before
                    // trimming.
                    strSimOperatorName = localList.get(i).getCarrierName().toString().trim();
                    strSimCountryISO = localList.get(i).getCountryIso().trim();
                    strSimSerialNumber = localList.get(i).getIccId().trim();
                    // The operator code is MCC and MNC joined as text, leading zeros kept. For
                    // example, MCC 404 and MNC 05 give "40405". Before API 29 only the numbers
                    // exist, so the MNC is padded to two digits.
                    strNetworkOperator = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                            ? localList.get(i).getMccString() + localList.get(i).getMncString()
                            : String.format(Locale.US, "%03d%02d", localList.get(i).getMcc(), localList.get(i).getMnc());

                    // SubscriptionInfo reports roaming as 0 for disabled and 1 for enabled, which
                    // map to "OFF" and "ON".
                    int dataRoaming = localList.get(i).getDataRoaming();
                    if (dataRoaming == 0) {
                        data_roaming = "OFF";
                    } else if (dataRoaming == 1) {
                        data_roaming = "ON";
                    }

                    // Both device IDs are read on every pass, so every entry carries the same
                    // pair. The per-SIM choice is made later by slot. Reading by slot needs API
                    // 23; an ID the phone does not give, such as a single-SIM phone's second
                    // slot, stays "".
                    tel = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        strIMEI_1 = tel.getDeviceId(0) != null ? tel.getDeviceId(0).trim() : "";
                        strIMEI_2 = tel.getDeviceId(1) != null ? tel.getDeviceId(1).trim() : "";
                    } else {
                        strIMEI_1 = tel.getDeviceId() != null ? tel.getDeviceId().trim() : "";
                    }

                    // getNetworkClass takes no subscription, so every entry in one call gets the
                    // class reported by the same default TelephonyManager.
                    String strNetworkType = getNetworkClass(SimInfoActivity.this);

                    // A fresh object on each pass, so later passes do not overwrite earlier
                    // entries.
                    network_operators_data = new SimData();
                    network_operators_data.sim_operator_name = strSimOperatorName;
                    network_operators_data.sim_country_iso = strSimCountryISO;
                    network_operators_data.sim_serial_no = strSimSerialNumber;
                    network_operators_data.sim_network_operator_code = strNetworkOperator;
                    network_operators_data.sim_network_type = strNetworkType;
                    network_operators_data.data_roaming = data_roaming;

                    network_operators_data.sim_imei_1 = strIMEI_1;
                    network_operators_data.sim_imei_2 = strIMEI_2;

                    array_network_operators.add(network_operators_data);

                }
            }
            else
            {
                // Single-entry path: one SimData built from the default subscription. strIMEI_2
                // stays "", which the views later show as "-". The serial number and device ID
                // need the phone-state permission; without it they stay "" as well.
                tel = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                // These getters describe the default subscription only, which is why this path
                // always yields exactly one entry.
                strSimOperatorName=tel.getSimOperatorName().trim();
                strSimCountryISO=tel.getSimCountryIso().toString().trim();
                strSimSerialNumber=canReadPhoneState ? tel.getSimSerialNumber().trim() : "";
                strNetworkOperator=tel.getNetworkOperator().trim();

                // Settings.Secure.getInt without a default throws when the setting is missing. The
                // outer catch then ends the method before any entry is added, and the detail views
                // stay unfilled.
                int dataRoaming = Settings.Secure.getInt(getContentResolver(), "data_roaming");
                strIMEI_1 = canReadPhoneState ? tel.getDeviceId().trim() : "";
                String strNetworkType = getNetworkClass(SimInfoActivity.this);

                if(dataRoaming==0){
                    data_roaming = "OFF";
                    }else if(dataRoaming==1){
                    data_roaming = "ON";
                }

                network_operators_data = new SimData();
                network_operators_data.sim_operator_name = strSimOperatorName;
                network_operators_data.sim_country_iso = strSimCountryISO;
                network_operators_data.sim_serial_no = strSimSerialNumber;
                network_operators_data.sim_network_operator_code = strNetworkOperator;
                network_operators_data.sim_network_type = strNetworkType;
                network_operators_data.data_roaming = data_roaming;

                network_operators_data.sim_imei_1 = strIMEI_1;
                network_operators_data.sim_imei_2 = strIMEI_2;

                array_network_operators.add(network_operators_data);
            }

            // More than one entry fills both SIM lists from indices 0 and 1, and any further
            // subscriptions are not shown. Exactly one entry fills SIM 1 only. No entries leave
            // every view as the layout defines it.
            if (array_network_operators.size() > 0)
            {
                if (array_network_operators.size() > 1)
                {
                    array_sim_1.clear();
                    array_sim_2.clear();

                    sim_1_data = new Sim1Data();
                    sim_1_data.sim_operator_name = array_network_operators.get(0).sim_operator_name;
                    sim_1_data.sim_country_iso = array_network_operators.get(0).sim_country_iso;
                    sim_1_data.sim_serial_no = array_network_operators.get(0).sim_serial_no;
                    sim_1_data.sim_network_operator_code = array_network_operators.get(0).sim_network_operator_code;
                    sim_1_data.sim_network_type = array_network_operators.get(0).sim_network_type;
                    sim_1_data.data_roaming = array_network_operators.get(0).data_roaming;

                    // Entry 0 gets the slot 0 device ID and entry 1 gets the slot 1 ID. These
                    // locals hold the values read on the last loop pass, and every pass reads the
                    // same pair.
                    sim_1_data.sim_imei = strIMEI_1;

                    array_sim_1.add(sim_1_data);


                    sim_2_data = new Sim2Data();
                    sim_2_data.sim_operator_name = array_network_operators.get(1).sim_operator_name;
                    sim_2_data.sim_country_iso = array_network_operators.get(1).sim_country_iso;
                    sim_2_data.sim_serial_no = array_network_operators.get(1).sim_serial_no;
                    sim_2_data.sim_network_operator_code = array_network_operators.get(1).sim_network_operator_code;
                    sim_2_data.sim_network_type = array_network_operators.get(1).sim_network_type;
                    sim_2_data.data_roaming = array_network_operators.get(1).data_roaming;

                    sim_2_data.sim_imei = strIMEI_2;

                    array_sim_2.add(sim_2_data);


                    // Both panels are filled now, but the SIM 2 panel stays hidden until its
                    // button is tapped.
                    Sim1DetailsView();
                    Sim2DetailsView();





                }
                else if (array_network_operators.size() == 1)
                {

                    // Only the SIM 1 list is cleared here. The SIM 2 list keeps whatever it held,
                    // which is nothing on the first call.
                    array_sim_1.clear();

                    sim_1_data = new Sim1Data();
                    sim_1_data.sim_operator_name = array_network_operators.get(0).sim_operator_name;
                    sim_1_data.sim_country_iso = array_network_operators.get(0).sim_country_iso;
                    sim_1_data.sim_serial_no = array_network_operators.get(0).sim_serial_no;
                    sim_1_data.sim_network_operator_code = array_network_operators.get(0).sim_network_operator_code;
                    sim_1_data.sim_network_type = array_network_operators.get(0).sim_network_type;
                    sim_1_data.data_roaming = array_network_operators.get(0).data_roaming;

                    sim_1_data.sim_imei = strIMEI_1;

                    array_sim_1.add(sim_1_data);

                    Sim1DetailsView();



                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the SIM 1 text views on each call and reads the first Sim1Data. Each empty string
     * is shown as "-". The country code is upper-cased, so "in" shows as "IN". If the list is
     * empty, the views keep their layout text.
     */
    private void Sim1DetailsView(){

        TextView sim1_imei = findViewById(R.id.sim1detail_txt_imei);
        TextView sim1_serialno = findViewById(R.id.sim1detail_txt_serialno);
        TextView sim1_operatorname = findViewById(R.id.sim1detail_txt_operatorname);
        TextView sim1_networkoperatorcode = findViewById(R.id.sim1detail_txt_networkoperatorcode);
        TextView sim1_networktype = findViewById(R.id.sim1detail_txt_networktype);
        TextView sim1_country = findViewById(R.id.sim1detail_txt_country);
        TextView sim1_dataroaming = findViewById(R.id.sim1detail_txt_dataroaming);

        if (array_sim_1.size() > 0) {

            String sim_imei = array_sim_1.get(0).sim_imei;
            String sim_serial_no =  array_sim_1.get(0).sim_serial_no;
            String sim_operator_name =  array_sim_1.get(0).sim_operator_name;
            String sim_network_operator_code = array_sim_1.get(0).sim_network_operator_code;
            String sim_network_type = array_sim_1.get(0).sim_network_type;
            String sim_country = array_sim_1.get(0).sim_country_iso.toUpperCase();
            String sim_data_roaming = array_sim_1.get(0).data_roaming;

            // Placeholders used for any field whose value is an empty string, such as a device ID
            // the phone did not give.
            String final_sim_imei = "-";
            String final_sim_serial_no = "-";
            String final_sim_operator_name = "-";
            String final_sim_network_operator_code = "-";
            String final_sim_network_type = "-";
            String final_sim_country = "-";
            String final_sim_data_roaming = "-";

            if(sim_imei.length()>0){
                final_sim_imei = sim_imei;
            }
            if(sim_serial_no.length()>0){
                final_sim_serial_no = sim_serial_no;
            }
            if(sim_operator_name.length()>0){
                final_sim_operator_name = sim_operator_name;
            }
            if(sim_network_operator_code.length()>0){
                final_sim_network_operator_code = sim_network_operator_code;
            }
            if(sim_network_type.length()>0){
                final_sim_network_type = sim_network_type;
            }
            if(sim_country.length()>0){
                final_sim_country = sim_country;
            }
            if(sim_data_roaming.length()>0){
                final_sim_data_roaming = sim_data_roaming;
            }

            sim1_imei.setText(final_sim_imei);
            sim1_serialno.setText(final_sim_serial_no);
            sim1_operatorname.setText(final_sim_operator_name);
            sim1_networkoperatorcode.setText(final_sim_network_operator_code);
            sim1_networktype.setText(final_sim_network_type);
            sim1_country.setText(final_sim_country);
            sim1_dataroaming.setText(final_sim_data_roaming);

        }

    }

    /**
     * Works like Sim1DetailsView, but reads array_sim_2 and writes the sim2detail views. It is
     * called only when two subscriptions were found.
     */
    private void Sim2DetailsView(){

        TextView sim2_imei = findViewById(R.id.sim2detail_txt_imei);
        TextView sim2_serialno = findViewById(R.id.sim2detail_txt_serialno);
        TextView sim2_operatorname = findViewById(R.id.sim2detail_txt_operatorname);
        TextView sim2_networkoperatorcode = findViewById(R.id.sim2detail_txt_networkoperatorcode);
        TextView sim2_networktype = findViewById(R.id.sim2detail_txt_networktype);
        TextView sim2_country = findViewById(R.id.sim2detail_txt_country);
        TextView sim2_dataroaming = findViewById(R.id.sim2detail_txt_dataroaming);

        if (array_sim_2.size() > 0) {

            String sim_imei = array_sim_2.get(0).sim_imei;
            String sim_serial_no =  array_sim_2.get(0).sim_serial_no;
            String sim_operator_name =  array_sim_2.get(0).sim_operator_name;
            String sim_network_operator_code =  array_sim_2.get(0).sim_network_operator_code;
            String sim_network_type =  array_sim_2.get(0).sim_network_type;
            String sim_country =  array_sim_2.get(0).sim_country_iso.toUpperCase();
            String sim_data_roaming =  array_sim_2.get(0).data_roaming;

            String final_sim_imei = "-";
            String final_sim_serial_no = "-";
            String final_sim_operator_name = "-";
            String final_sim_network_operator_code = "-";
            String final_sim_network_type = "-";
            String final_sim_country = "-";
            String final_sim_data_roaming = "-";

            if(sim_imei.length()>0){
                final_sim_imei = sim_imei;
            }
            if(sim_serial_no.length()>0){
                final_sim_serial_no = sim_serial_no;
            }
            if(sim_operator_name.length()>0){
                final_sim_operator_name = sim_operator_name;
            }
            if(sim_network_operator_code.length()>0){
                final_sim_network_operator_code = sim_network_operator_code;
            }
            if(sim_network_type.length()>0){
                final_sim_network_type = sim_network_type;
            }
            if(sim_country.length()>0){
                final_sim_country = sim_country;
            }
            if(sim_data_roaming.length()>0){
                final_sim_data_roaming = sim_data_roaming;
            }

            sim2_imei.setText(final_sim_imei);
            sim2_serialno.setText(final_sim_serial_no);
            sim2_operatorname.setText(final_sim_operator_name);
            sim2_networkoperatorcode.setText(final_sim_network_operator_code);
            sim2_networktype.setText(final_sim_network_type);
            sim2_country.setText(final_sim_country);
            sim2_dataroaming.setText(final_sim_data_roaming);

        }

    }


    /**
     * Maps the TelephonyManager network type constant to a generation label. For example,
     * NETWORK_TYPE_HSPAP gives "3G" and NETWORK_TYPE_LTE gives "4G". Any type not listed,
     * including NETWORK_TYPE_UNKNOWN, gives "Unknown".
     */
    public String getNetworkClass(Context context) {
        TelephonyManager mTelephonyManager = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = mTelephonyManager.getNetworkType();
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "Unknown";
        }
    }


    /**
     * The static reference is set before the consent check, because that check may pass it to the
     * consent process. An exception here is caught and its text is not used.
     */
    @Override
    public void onResume() {

        try
        {
            super.onResume();

            activity = SimInfoActivity.this;

            // onResume already runs on the main thread, so runOnUiThread runs AdMobConsent at once
            // rather than posting it.
            runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    AdMobConsent();
                }
            });
        }
        catch (Exception e)
        {
            e.toString();
        }
    }

    /**
     * Decides whether the native banner is loaded or the ad layout is hidden. Inside the enabled
     * branch, a device that is offline hides it. An EEA user who has already given consent, or a
     * non-EEA user, loads the ad when the GOOGLE_PLAY_STORE_USERS_ONLY flag is set and hides it
     * otherwise. An EEA user without recorded consent starts the consent process instead.
     */
    private void AdMobConsent()
    {
        FastSave.getInstance().getBoolean("REMOVE_ADS", false);

        // Ads are switched off: the ad layout is always hidden.
        if (false)
        {
            if (eu_consent_Class.isOnline(this))
            {
                if (FastSave.getInstance().getBoolean("EEA_USER", false))
                {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false))
                    {

                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false))
                        {

                            LoadFBNativeBannerAd();

                        }
                        else
                        {
                            Hide_Ad_Layout();
                        }

                    }
                    else
                    {
                        eu_consent_Class.DoConsentProcess(SimInfoActivity.this,activity);
                    }

                }
                else
                {

                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false))
                    {

                        LoadFBNativeBannerAd();

                    }
                    else
                    {
                        Hide_Ad_Layout();
                    }
                }
            }
            else
            {
                Hide_Ad_Layout();
            }

        }
        else
        {
            Hide_Ad_Layout();
        }
    }

    /**
     * Stores the looked-up layout in fb_ad_layout, the same field LoadFBNativeBannerAd uses as the
     * ad container.
     */
    private void Hide_Ad_Layout()
    {
        fb_ad_layout = findViewById(R.id.ad_layout);
        fb_ad_layout.setVisibility(View.GONE);
    }

    //FACEBOOK NATIVE BANNER AD
    @Nullable
    private NativeBannerAd fb_banner_ad_view;
    /**
     * Makes sure the inflated banner view is added to the ad layout only once, even if onAdLoaded
     * fires again for a refreshed ad.
     */
    private boolean isAdViewAdded;
    LayoutInflater fb_inflater;
    /**
     * The container in the screen layout that receives mAdView once an ad loads.
     */
    private RelativeLayout fb_ad_layout;
    private LinearLayout mAdView;
    private RelativeLayout mAdChoicesContainer;

    /**
     * Inflates the banner unit with attachToRoot false, so nothing appears until an ad loads. It
     * then creates the ad with the placement ID from eu_consent_Helper, attaches the listener and
     * starts the load. Later steps happen only in onAdLoaded.
     */
    private void LoadFBNativeBannerAd()
    {
        fb_inflater = getLayoutInflater();
        fb_ad_layout = findViewById(R.id.ad_layout);
        mAdView = (LinearLayout) fb_inflater.inflate(R.layout.fb_native_banner_ad_unit, fb_ad_layout, false);
        // Kept for the unit's ad-choices area. The rest of the shown code does not read it.
        mAdChoicesContainer = mAdView.findViewById(R.id.ad_choices_container);

        // Instantiate a NativeBannerAd object.
        fb_banner_ad_view = new NativeBannerAd(this, eu_consent_Helper.fb_native_banner_id);

        // Set a listener to get notified on changes or when the user interact with the ad.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Native ad is loaded and ready to be displayed
                if (fb_banner_ad_view == null || fb_banner_ad_view != ad) {
                    return;
                }

                if (!isAdViewAdded) {
                    isAdViewAdded = true;
                    fb_ad_layout.addView(mAdView);
                }
                // Unregister last ad
                fb_banner_ad_view.unregisterView();
                // Inflate Native Banner Ad into Container
                NativeBannerInflateAd(fb_banner_ad_view, mAdView, SimInfoActivity.this);

                // The listener only logs which part of the ad was pressed, going by view ID.
                // Returning false leaves the touch unconsumed, so the ad's own click handling
                // still runs.
                fb_banner_ad_view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            int id = view.getId();

                            if (id == R.id.native_ad_call_to_action) {
                                Log.d("TAG_FB", "Call to action button clicked");
                            } else if (id == R.id.native_icon_view) {
                                Log.d("TAG_FB", "Main image clicked");
                            } else {
                                Log.d("TAG_FB", "Other ad component clicked");
                            }
                        }
                        return false;
                    }
                });

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // The listener is attached before loadAd, so no load callback is missed.
        // MediaCacheFlag.ALL asks for all media to be cached before the ad counts as loaded.
        fb_banner_ad_view.setAdListener(nativeAdListener);
        fb_banner_ad_view.loadAd(NativeAdBase.MediaCacheFlag.ALL);

    }


    /**
     * Fills the inflated unit from the ad's metadata, then registers it with the ad. Only the
     * call-to-action button is passed as clickable, and the icon view is passed as the ad's icon.
     */
    private void NativeBannerInflateAd(NativeBannerAd nativeBannerAd,
                                    View adView,
                                    Context context) {
        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE, not GONE, keeps the button's space, so the banner's layout does not shift
        // when there is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());

        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only this button is registered, so taps on the title or social text are not sent to the
        // ad as clicks.
        clickableViews.add(nativeAdCallToAction);

        // Register the CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);

    }

    /**
     * Unregistering and nulling the ad means a late onAdLoaded hits the null guard and does not
     * touch the destroyed views.
     */
    @Override
    public void onDestroy()
    {
        if (fb_banner_ad_view != null)
        {
            fb_banner_ad_view.unregisterView();
            fb_banner_ad_view = null;
        }
        // The static reference is dropped so the destroyed screen can be freed.
        activity = null;
        super.onDestroy();
    }

    /**
     * The superclass handles the back press first, and BackScreen then calls finish on this
     * activity.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen(){
        finish();
    }

}
