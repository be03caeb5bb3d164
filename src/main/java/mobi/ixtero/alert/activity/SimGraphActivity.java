/*
 * Shows live signal strength for up to two SIM cards as two scrolling GraphView line graphs.
 * onCreate styles both graphs, reads carrier details from the active subscriptions, takes a first
 * reading through getdbm and shows only the rows for ready SIMs. onResume starts a main-thread
 * Handler loop that waits five seconds and then, about once a second, calls getdbm and appends the
 * fields dbm1 and dbm2 to the two series; onPause stops that loop. Those two fields are the only
 * link between the reading code and the plotting code. The ad area is hidden through AdMobConsent,
 * and a native banner loader and binder sit alongside.
 */
package mobi.ixtero.alert.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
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
import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mobi.ixtero.alert.R;
import mobi.ixtero.alert.classes.TelephonyInfo;
import mobi.ixtero.alert.eu_consent_Class;
import mobi.ixtero.alert.eu_consent_Helper;

public class SimGraphActivity extends AppCompatActivity {

    /**
     * Latest readings in dBm, written by getdbm and plotted by the timer. Both start at 0, so a
     * slot with no matching cell plots at 0, the top of the y range, until a reading arrives.
     */
    int dbm1,dbm2;
    private LineGraphSeries<DataPoint> mSeries1,mSeries2;
    LinearLayout linearLayoutSim1,linearLayoutSim2,linearLayout1,linearLayout2;
    /**
     * Created with the activity on the main thread, so the timer posted to it runs on the UI
     * thread and may update the graphs directly.
     */
    private final Handler mHandler1 = new Handler();
    private Runnable mTimer1;
    GraphView graph_sim1,graph_sim2;
    /**
     * Clock for the x values. onCreate leaves it 25 seconds past the start and each tick adds one
     * second, so x advances exactly one second per point however late a tick runs.
     */
    Calendar cal1;
    /**
     * Holds the resumed instance for code that needs an Activity; onResume sets it and onDestroy
     * clears it.
     */
    public static Activity activity;
    boolean isDualSIM = false;
    /**
     * Both flags are set once in onCreate and decide which rows are shown and which series receive
     * points.
     */
    boolean isSIM1Ready = false;
    boolean isSIM2Ready = false;

    /**
     * MCC and carrier name per slot, filled from the subscription list in onCreate; sim_name1 and
     * sim_name2 hold the MCC as a string.
     */
    String  sim1,
            sim_name1,
            sim2,
            sim_name2;


    /**
     * Formats x values, which are epoch milliseconds, as 24-hour time labels; both graphs'
     * formatters share it.
     */
    final DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sim_graph);

        linearLayoutSim1 = findViewById(R.id.linearlayout_sim1graph);
        linearLayoutSim2 = findViewById(R.id.linearlayout_sim2graph);
        linearLayout1 = findViewById(R.id.linearlayout_sim1);
        linearLayout2 = findViewById(R.id.linearlayout_sim2);
        graph_sim1 = findViewById(R.id.graph_sim1);
        graph_sim2 = findViewById(R.id.graph_sim2);
        cal1 = Calendar.getInstance();


        // Start of the visible window. The steps below leave cal14 at start plus 20 seconds, which
        // becomes the x range, and cal1 at start plus 25 seconds, where the timer continues. For a
        // start of 10:00:00 the window spans 10:00:00 to 10:00:20 and the first plotted point is
        // 10:00:26.
        Date d1 = cal1.getTime();
        // add 5 seconds
        cal1.add(Calendar.SECOND, 5);
        Date cal11 = cal1.getTime();
        cal1.add(Calendar.SECOND, 5);
        Date cal12 = cal1.getTime();
        cal1.add(Calendar.SECOND, 5);
        Date cal13 = cal1.getTime();
        cal1.add(Calendar.SECOND, 5);
        Date cal14 = cal1.getTime();
        cal1.add(Calendar.SECOND, 5);

        mSeries1 = new LineGraphSeries<>();
        mSeries1.setColor(getResources().getColor(R.color.parrotcolor));
        // draw points over the line
        mSeries1.setDrawDataPoints(true);
        // set radius of the data points
        mSeries1.setDataPointsRadius(5);
        // make line thicker
        mSeries1.setThickness(4);
        // Fills the area under the line with the translucent colour so the level reads as a band.
        mSeries1.setDrawBackground(true);
        mSeries1.setBackgroundColor(getResources().getColor(R.color.transparentparrotcolor));
        graph_sim1.addSeries(mSeries1);

        // fix x bounds
        graph_sim1.getViewport().setXAxisBoundsManual(true);
        // X values are Date.getTime() milliseconds, the same unit as the timestamps the timer
        // appends.
        graph_sim1.getViewport().setMinX(d1.getTime());
        graph_sim1.getViewport().setMaxX(cal14.getTime());


        // set manual Y bounds
        graph_sim1.getViewport().setYAxisBoundsManual(true);
        // With human rounding off and 8 vertical labels, the range from -140 to 0 splits into 7
        // steps of 20 dBm, so labels fall at -140, -120 and so on up to 0.
        graph_sim1.getViewport().setMinY(-140.0);
        graph_sim1.getViewport().setMaxY(0.0);

        // styles
        graph_sim1.getGridLabelRenderer().setGridColor(Color.WHITE);
        // White grid and labels are set before reloadStyles so the renderer picks them up.
        graph_sim1.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
        graph_sim1.getGridLabelRenderer().setVerticalLabelsColor(Color.WHITE);

        graph_sim1.getGridLabelRenderer().setNumVerticalLabels(8);

        graph_sim1.getGridLabelRenderer().setVerticalAxisTitleColor(Color.WHITE);
        graph_sim1.getGridLabelRenderer().setVerticalAxisTitle("dBm");

        graph_sim1.getGridLabelRenderer().setHumanRounding(false);
        graph_sim1.getGridLabelRenderer().setHighlightZeroLines(false);

        graph_sim1.getGridLabelRenderer().setVerticalLabelsAlign(Paint.Align.LEFT);

        graph_sim1.getGridLabelRenderer().setLabelVerticalWidth(80);
        graph_sim1.getGridLabelRenderer().setTextSize(25);
        graph_sim1.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.BOTH);

        graph_sim1.getGridLabelRenderer().reloadStyles();

        graph_sim1.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
            @Override
            public String formatLabel(double value, boolean isValueX) {
                // DateFormat.format accepts a Number and reads it as milliseconds, so the double x
                // value prints as a time of day.
                if (isValueX) {
                    // return value as date
                    return dateFormat.format(value);
                } else {
                    // return value as usual (for Y)
                    return super.formatLabel(value, isValueX);
                }
            }
        });


        // The second graph repeats the first graph's styling, window and formatter, so both time
        // axes line up.
        mSeries2 = new LineGraphSeries<>();
        mSeries2.setColor(getResources().getColor(R.color.parrotcolor));

        // draw points over the line
        mSeries2.setDrawDataPoints(true);

        // set radius of the data points
        mSeries2.setDataPointsRadius(5);

        // make line thicker
        mSeries2.setThickness(4);

        mSeries2.setDrawBackground(true);
        mSeries2.setBackgroundColor(getResources().getColor(R.color.transparentparrotcolor));

        graph_sim2.addSeries(mSeries2);

        // fix x bounds
        graph_sim2.getViewport().setXAxisBoundsManual(true);
        graph_sim2.getViewport().setMinX(d1.getTime());
        graph_sim2.getViewport().setMaxX(cal14.getTime());


        // set manual Y bounds
        graph_sim2.getViewport().setYAxisBoundsManual(true);
        graph_sim2.getViewport().setMinY(-140.0);
        graph_sim2.getViewport().setMaxY(0.0);

        // styles
        graph_sim2.getGridLabelRenderer().setGridColor(Color.WHITE);
        graph_sim2.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
        graph_sim2.getGridLabelRenderer().setVerticalLabelsColor(Color.WHITE);

        graph_sim2.getGridLabelRenderer().setNumVerticalLabels(8);

        graph_sim2.getGridLabelRenderer().setVerticalAxisTitleColor(Color.WHITE);
        graph_sim2.getGridLabelRenderer().setVerticalAxisTitle("dBm");

        graph_sim2.getGridLabelRenderer().setHumanRounding(false);
        graph_sim2.getGridLabelRenderer().setHighlightZeroLines(false);

        graph_sim2.getGridLabelRenderer().setVerticalLabelsAlign(Paint.Align.LEFT);

        graph_sim2.getGridLabelRenderer().setLabelVerticalWidth(80);
        graph_sim2.getGridLabelRenderer().setTextSize(25);
        graph_sim2.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.BOTH);

        graph_sim2.getGridLabelRenderer().reloadStyles();

        graph_sim2.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
            @Override
            public String formatLabel(double value, boolean isValueX) {
                if (isValueX) {
                    // return value as date
                    return dateFormat.format(value);
                } else {
                    // return value as usual (for Y)
                    return super.formatLabel(value, isValueX);
                }
            }
        });


        // Readiness is read once here; nothing in this class reads it again, so a SIM that becomes
        // ready later changes neither rows nor plotting.
        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(this);
        isDualSIM = telephonyInfo.isDualSIM();
        // Returns true if SIM 1 is ready
        isSIM1Ready = telephonyInfo.isSIM1Ready();
        // Returns true if SIM 2 is ready
        isSIM2Ready = telephonyInfo.isSIM2Ready();

        Context context = getApplicationContext();
        SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
        // The index of each entry is taken as the slot order when assigning the names below.
        final List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();

        // Any exception is swallowed and leaves the name fields as they were; if the list is null,
        // the size() call throws and lands here.
        try {
            for (int subscriptionInfoIndex = 0; subscriptionInfoIndex < subscriptionInfoList.size(); ++subscriptionInfoIndex) {
                // Only lists with exactly one or two entries fill fields; with three or more the
                // loop runs but neither branch matches.
                if (subscriptionInfoList.size() == 2) {
                    SubscriptionInfo subscriptionInfo = subscriptionInfoList.get(subscriptionInfoIndex);
                    if (subscriptionInfoIndex == 0) {
                        sim_name1 = String.valueOf(subscriptionInfo.getMcc());
                        sim1 = subscriptionInfo.getCarrierName().toString();
                    } else if (subscriptionInfoIndex == 1) {
                        sim_name2 = String.valueOf(subscriptionInfo.getMcc());
                        sim2 = subscriptionInfo.getCarrierName().toString();
                    }
                    Log.e("cellsignal323", "" + (subscriptionInfo.getMcc()));
                } else if (subscriptionInfoList.size() == 1) {

                    SubscriptionInfo subscriptionInfo = subscriptionInfoList.get(subscriptionInfoIndex);
                    sim_name1 = String.valueOf(subscriptionInfo.getMcc());
                    sim1 = subscriptionInfo.getCarrierName().toString();
                }
            }
        } catch (Exception e) {
        }
        // One reading now, so dbm1 and dbm2 already hold values when the first timer tick plots
        // them.
        getdbm();

        // If neither SIM is ready, no visibility is changed and the layouts keep whatever the XML
        // declares. With only SIM 2 ready, SIM 1's row is hidden as well.
        if (isSIM1Ready && isSIM2Ready) {
            linearLayoutSim1.setVisibility(View.VISIBLE);
            linearLayout1.setVisibility(View.VISIBLE);

            linearLayoutSim2.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.VISIBLE);
        }else if(isSIM1Ready) {
            linearLayoutSim1.setVisibility(View.VISIBLE);
            linearLayout1.setVisibility(View.VISIBLE);

            linearLayoutSim2.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.GONE);
        }else if(isSIM2Ready) {
            linearLayoutSim1.setVisibility(View.GONE);
            linearLayout1.setVisibility(View.GONE);

            linearLayoutSim2.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        activity = this;

        // onResume already runs on the UI thread, so runOnUiThread calls AdMobConsent straight
        // away.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdMobConsent();
            }
        });

        // A new loop is built on every resume because onPause removes the previous one from the
        // handler.
        mTimer1 = new Runnable() {
            @Override
            public void run() {
                getdbm();

                // The clock moves one second per tick, not with real time, so after a pause the
                // graph continues from its last x value instead of jumping to the present.
                cal1.add(Calendar.SECOND, 1);
                Date cal11 = cal1.getTime();

                if (isSIM1Ready){
                    // The true argument scrolls to the newest point and 40 caps the points kept,
                    // so about 40 seconds of history stay in each series.
                    mSeries1.appendData(new DataPoint(cal11.getTime(), dbm1), true, 40);
                }
                if (isSIM2Ready){
                    mSeries2.appendData(new DataPoint(cal11.getTime(), dbm2), true, 40);
                }

                // Reposting from inside the run makes ticks one second apart plus the time getdbm
                // takes.
                mHandler1.postDelayed(this, 1000); // 1 sec
            }
        };


        // The first tick runs five seconds after resume.
        mHandler1.postDelayed(mTimer1, 5000); // 5 sec

    }

    /**
     * Show Admob consent
     */
    private void AdMobConsent()
    {
        FastSave.getInstance().getBoolean("REMOVE_ADS", false);

        // Ads are always treated as removed
        if (false)
        {
            if (eu_consent_Class.isOnline(SimGraphActivity.this)){
                if(FastSave.getInstance().getBoolean("EEA_USER", false)){
                    // EEA User, user's consent required.
                    if(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)){
                        // Consent is set
                        if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false))
                        {
                            LoadFBNativeBannerAd();
                        }
                        else{
                            Hide_Ad_Layout();
                        }
                    }
                    else{
                        // Consent is not set
                        eu_consent_Class.DoConsentProcess(SimGraphActivity.this, activity);
                    }
                }
                else{
                    // Not a EEA User, no consent needed
                    if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false))
                    {
                        LoadFBNativeBannerAd();
                    }
                    else{
                        Hide_Ad_Layout();
                    }
                }
            }
            else{
                // No internet.
                Hide_Ad_Layout();
            }
        }
        else{
            Hide_Ad_Layout();
        }
    }

    /**
     * Looks the container up on each call, so it works whether or not a banner was ever loaded.
     */
    private void Hide_Ad_Layout()
    {
        fb_ad_layout = findViewById(R.id.ad_layout);
        fb_ad_layout.setVisibility(View.GONE);
    }
    /**
     * Builds the banner view without showing it and starts an asynchronous load; the view is
     * attached only when the listener reports a loaded ad.
     */
    private void LoadFBNativeBannerAd()
    {
        fb_inflater = getLayoutInflater();
        // Set the Layout Container that the NativeAd SDK will use to assign
        // the native ad components to the UI widgets in the custom layout.
        fb_ad_layout = findViewById(R.id.ad_layout);
        // attachToRoot is false, so the inflated view stays detached until onAdLoaded adds it.
        mAdView = (LinearLayout) fb_inflater.inflate(
                R.layout.fb_native_banner_ad_unit, fb_ad_layout, false);
        mAdChoicesContainer = mAdView.findViewById(R.id.ad_choices_container);

        // Create a NativeBannerAd instance
        fb_banner_ad_view = new NativeBannerAd(SimGraphActivity.this, eu_consent_Helper.fb_native_banner_id);
        // Callbacks compare the ad against the fb_banner_ad_view field, so once onDestroy nulls
        // that field any later onAdLoaded returns early.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignore ads other than the current one
                if (fb_banner_ad_view == null || fb_banner_ad_view != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                if(!isAdViewAdded)
                {
                    // The flag makes the view get added only once even if more ads load, because a
                    // view that already has a parent cannot be added again.
                    isAdViewAdded = true;
                    fb_ad_layout.addView(mAdView);

                }
                // Unregister last ad
                fb_banner_ad_view.unregisterView();

                // Binds the texts and clickable areas of the newly loaded ad to the same view.
                NativeBannerInflateAd(fb_banner_ad_view, mAdView, SimGraphActivity.this);

                // Only ACTION_DOWN is logged, and returning false leaves every touch unconsumed so
                // the SDK still handles the click.
                fb_banner_ad_view.setOnTouchListener((view, motionEvent) -> {
                    if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                        return false;
                    }

                    final int id = view.getId();
                    if (id == R.id.native_ad_call_to_action) {
                        Log.d("TAG_FB", "Call to action button clicked");
                    } else if (id == R.id.native_icon_view) {
                        Log.d("TAG_FB", "Main image clicked");
                    } else {
                        Log.d("TAG_FB", "Other ad component clicked");
                    }

                    return false;
                });

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        fb_banner_ad_view.setAdListener(nativeAdListener);

        // load the ad
        fb_banner_ad_view.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    /**
     * Copies the ad's texts into the inflated views, then registers the view with the SDK, passing
     * the icon view and a list in which the call-to-action button is the only clickable view.
     */
    private void NativeBannerInflateAd(
            NativeBannerAd nativeBannerAd, View adView, Context mcontext) {
        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift for an
        // ad with no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());


        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);
    }


    @Override
    public void onDestroy() {
        // Unregistering releases the SDK's hold on the ad view before the screen goes away.
        if (fb_banner_ad_view != null) {
            fb_banner_ad_view.unregisterView();
            fb_banner_ad_view = null;
        }

        // The static reference is dropped so the destroyed screen can be freed.
        activity = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops the sampling loop, so getdbm and the graph updates do not keep running while the
        // screen is in the background.
        mHandler1.removeCallbacks(mTimer1);
        super.onPause();
    }



    /**
     * Ad view state shared by LoadFBNativeBannerAd, its listener and Hide_Ad_Layout.
     */
    private LinearLayout mAdView;
    private RelativeLayout mAdChoicesContainer;
    @Nullable
    private NativeBannerAd fb_banner_ad_view;
    LayoutInflater fb_inflater;
    private RelativeLayout fb_ad_layout;
    /**
     * Set once mAdView has been added to fb_ad_layout.
     */
    private boolean isAdViewAdded;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // BackScreen calls finish on the superclass after the default back handling has run.
        BackScreen();
    }

    private void BackScreen()
    {
        super.finish();
    }

    /**
     * Scans every cell TelephonyManager reports and sorts readings into the two slots by cell type
     * and order. GSM and CDMA readings go to dbm2, the first LTE reading goes to dbm1 and each
     * later LTE reading goes to dbm2, so the last matching cell in the list sets dbm2. For cells
     * LTE -95, LTE -84, LTE -110 and GSM -80 the result is dbm1 -95 and dbm2 -80. A slot with no
     * matching cell keeps its previous value.
     */
    @SuppressLint({"MissingPermission", "NewApi"})
    public void getdbm(){
        // Local, so it restarts at 0 on each call and the first LTE cell of every scan goes to
        // dbm1.
        int lteCellCount=0;
        try {
            TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            // A SecurityException from a missing permission, or a null list, ends the scan in the
            // catch below.
            final List<CellInfo> allCellInfo = tel.getAllCellInfo();
            for (CellInfo info : allCellInfo)
            {

                if (info instanceof CellInfoGsm)
                {
                    final CellSignalStrengthGsm gsm = ((CellInfoGsm) info).getCellSignalStrength();
                    Log.e("cellsignal1", "" + gsm.getDbm());
                    Log.e("graphsim2data", "" + gsm.getDbm());
                    // GSM and CDMA readings are written straight to dbm2 and never reach dbm1.
                    dbm2 = gsm.getDbm();
                    Log.e("DBM_Sim2", "" + dbm2);

                }
                else if (info instanceof CellInfoCdma)
                {
                    final CellSignalStrengthCdma cdma = ((CellInfoCdma) info).getCellSignalStrength();
                    Log.e("cellsignal2", "" + cdma.getDbm());
                    dbm2 = cdma.getDbm();
                    Log.e("DBM_Sim2", "" + dbm2);

                }
                else if (info instanceof CellInfoLte)
                {
                    final CellSignalStrengthLte lte = ((CellInfoLte) info).getCellSignalStrength();

                    Log.e("cellsignal34567", ""+ ((CellInfoLte) info).getCellIdentity().getMcc());
                    // readings of exactly -84 dBm are skipped
                    if (lte.getDbm() == -84){

                    }else {
                        // The first LTE cell sets dbm1 and raises the counter to 1.
                        if (lteCellCount == 0) {
                            Log.e("simdbm1", "" + lte.getDbm());
                            dbm1 = lte.getDbm();
                            Log.e("DBM_Sim1", "" + dbm1);
                            // After this the counter stays at 1 for the rest of the scan.
                            lteCellCount++;
                        } else if (lteCellCount == 1) {
                            // Every LTE cell after the first keeps the counter at 1 and overwrites
                            // dbm2 with its own reading.
                            Log.e("simdbm2", "" + lte.getDbm());
                            dbm2 = lte.getDbm();
                            Log.e("DBM_Sim2", "" + dbm2);
                        }
                    }
                }
                else
                {
                    // Any other cell type, such as WCDMA, is skipped and the loop reads on.
                    continue;
                }
            }
        } catch (Exception e) {
            // A failure mid-scan keeps values already written in this call, and the other slot
            // keeps its old value.
            Log.e("error", "Unable to obtain cell signal information", e);

        }



    }
}
