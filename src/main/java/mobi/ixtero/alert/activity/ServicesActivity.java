/*
 * Lets the user turn two background monitors on or off and set the battery threshold they use. The
 * monitors are SignalStrengthBackgroundService and BatteryBackgroundService. Each choice is stored
 * through NetworkAlertPreference so this screen and the services read the same values. onCreate
 * restores the saved switch states and threshold, then attaches listeners: the BP switch starts or
 * stops its service directly, while the SS switch first gets location and phone-state permissions
 * through Dexter and checks SIM, GPS and network. The threshold is edited in a modal seek-bar
 * dialog. With the current flags, ad handling in onResume only hides the ad container, and Back
 * closes the screen without an animation.
 */
package mobi.ixtero.alert.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import github.nisrulz.easydeviceinfo.base.EasySimMod;

import java.util.ArrayList;
import java.util.List;

import mobi.ixtero.alert.R;
import mobi.ixtero.alert.classes.AppHelper;
import mobi.ixtero.alert.classes.NetworkAlertPreference;
import mobi.ixtero.alert.eu_consent_Class;
import mobi.ixtero.alert.eu_consent_Helper;
import mobi.ixtero.alert.service.BatteryBackgroundService;
import mobi.ixtero.alert.service.SignalStrengthBackgroundService;

public class ServicesActivity extends AppCompatActivity {

    /**
     * The SS switch drives SignalStrengthBackgroundService and the BP switch drives
     * BatteryBackgroundService; each checked state mirrors a stored on/off flag.
     */
    SwitchCompat SSswitchCompatNotificationOnOff, BPswitchCompatNotificationOnOff;
    /**
     * Read once in onCreate and used only to set the initial switch state; later toggles write
     * straight to preferences, not to these fields.
     */
    boolean SSnotificationOnOff = false, BPnotificationOnOff = false;
    /**
     * Shows the saved battery threshold as a number followed by "%"; it is set in onCreate and
     * again only when the dialog's OK accepts a new value.
     */
    TextView textViewBatteryPercentage;
    RelativeLayout relativeLayoutChangeBatteryPercentage;


    /**
     * Interstitial objects are created only in LoadAd and stay null if it never runs, which
     * ShowInterstitialAd relies on to fall back to closing the screen.
     */
    InterstitialAd admob_interstitial;
    AdRequest interstitial_adRequest;
    LinearLayout adChoicesContainer;
    /**
     * Native ad objects are created only in LoadFBAd; onDestroy checks nativeAd for null because
     * it stays unset when ads are hidden.
     */
    NativeAd nativeAd;
    LinearLayout fb_adView, fb_ad_layout;
    LayoutInflater fb_inflater;

    /**
     * Static reference to the most recently resumed instance, reassigned on every onResume and
     * handed to the consent process; it keeps pointing at this instance until another one resumes.
     */
    public static Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, otherwise they return null.
        setContentView(R.layout.activity_services);

        SSswitchCompatNotificationOnOff = findViewById(R.id.switchButtonSSNotification);
        BPswitchCompatNotificationOnOff = findViewById(R.id.switchButtonBPNotification);
        textViewBatteryPercentage = findViewById(R.id.textview_batterypercentage);
        relativeLayoutChangeBatteryPercentage = findViewById(R.id.relativelayout_change_battery_percentage);

        // Switch states are restored here, before any change listener is attached, so setting them
        // does not start or stop a service on screen open.
        SSnotificationOnOff = NetworkAlertPreference.getSSNotificationOnOff(NetworkAlertPreference.SSNotificationOnOff, this);
        if(SSnotificationOnOff){
            SSswitchCompatNotificationOnOff.setChecked(true);
        }else{
            SSswitchCompatNotificationOnOff.setChecked(false);
        }

        BPnotificationOnOff = NetworkAlertPreference.getBPNotificationOnOff(NetworkAlertPreference.BPNotificationOnOff, this);
        if(BPnotificationOnOff){
            BPswitchCompatNotificationOnOff.setChecked(true);
        }else{
            BPswitchCompatNotificationOnOff.setChecked(false);
        }

        // The saved threshold is shown with a percent sign, e.g. a stored 20 displays as "20%".
        int batteryPercentage = NetworkAlertPreference.getBatteryPercentage(NetworkAlertPreference.BatteryPercentage, this);
        textViewBatteryPercentage.setText(batteryPercentage + "%");

        // Turning the BP switch on stores true and starts the battery service; startService on an
        // already running service delivers another start command rather than creating a second
        // instance.
        BPswitchCompatNotificationOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    NetworkAlertPreference.setBPNotificationOnOff(NetworkAlertPreference.BPNotificationOnOff, true, ServicesActivity.this);
                    startService(new Intent(ServicesActivity.this, BatteryBackgroundService.class));
                } else {
                    // Turning it off always stores the flag false; the service is stopped only
                    // when AppHelper reports it as running.
                    NetworkAlertPreference.setBPNotificationOnOff(NetworkAlertPreference.BPNotificationOnOff, false, ServicesActivity.this);
                    if(AppHelper.isMyServiceRunningBP(ServicesActivity.this)){
                        stopService(new Intent(ServicesActivity.this, BatteryBackgroundService.class));
                    }
                }
            }
        });

        // Turning the SS switch on needs fine location, coarse location and phone-state
        // permissions; Dexter calls onPermissionsChecked once the user has answered, or straight
        // away if all are already granted.
        SSswitchCompatNotificationOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Dexter.withActivity(ServicesActivity.this)
                            .withPermissions(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.READ_PHONE_STATE
                            )
                            .withListener(new MultiplePermissionsListener() {
                                @SuppressLint("MissingPermission")
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    // Every rejection below shows a toast, unchecks the switch and
                                    // stores false. Because setChecked(false) fires this same
                                    // listener again with isChecked false, the off branch then
                                    // stops the signal service only if it is running.
                                    if (report.areAllPermissionsGranted()) {

                                        // EasySimMod decides which SIM counts are accepted: a
                                        // multi-SIM phone needs one or two active SIMs, a
                                        // single-SIM phone exactly one, and zero active always
                                        // rejects.
                                        EasySimMod easySimMod = new EasySimMod(ServicesActivity.this);
                                        if(easySimMod.isMultiSim()){
                                            if (easySimMod.getNumberOfActiveSim() == 0) {
                                                eu_consent_Class.ShowInfoToast(ServicesActivity.this, "No Active SIM in your phone. Please insert SIM!");
                                                SSswitchCompatNotificationOnOff.setChecked(false);
                                                NetworkAlertPreference.setSSNotificationOnOff(NetworkAlertPreference.SSNotificationOnOff, false, ServicesActivity.this);
                                            } else if (easySimMod.getNumberOfActiveSim() == 1 || easySimMod.getNumberOfActiveSim() == 2) {
                                                // Both the GPS provider and an active network are
                                                // required. The GPS test comes first: with GPS off
                                                // the GPS toast shows whatever the network state;
                                                // with GPS on and no connection the internet toast
                                                // shows.
                                                final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                                boolean gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                                if (gps_enabled && checkInternet()) {
                                                    // The stored signal-strength value is reset to an
                                                    // empty string and the on flag saved before the
                                                    // service is started.
                                                    NetworkAlertPreference.setSignalStrength(NetworkAlertPreference.SignalStrength, "", ServicesActivity.this);
                                                    NetworkAlertPreference.setSSNotificationOnOff(NetworkAlertPreference.SSNotificationOnOff, true, ServicesActivity.this);
                                                    startService(new Intent(ServicesActivity.this, SignalStrengthBackgroundService.class));

                                                }else if(!gps_enabled){
                                                    eu_consent_Class.ShowInfoToast(ServicesActivity.this, "You have to on GPS in your phone to start service!");
                                                    SSswitchCompatNotificationOnOff.setChecked(false);
                                                    NetworkAlertPreference.setSSNotificationOnOff(NetworkAlertPreference.SSNotificationOnOff, false, ServicesActivity.this);
                                                }else if(!checkInternet()){
                                                    eu_consent_Class.ShowInfoToast(ServicesActivity.this, "You have to on INTERNET in your phone to start service!");
                                                    SSswitchCompatNotificationOnOff.setChecked(false);
                                                    NetworkAlertPreference.setSSNotificationOnOff(NetworkAlertPreference.SSNotificationOnOff, false, ServicesActivity.this);
                                                }
                                            }
                                        }else if(!easySimMod.isMultiSim()){
                                            if (easySimMod.getNumberOfActiveSim() == 0) {
                                                eu_consent_Class.ShowInfoToast(ServicesActivity.this, "No Active SIM in your phone. Please insert SIM!");
                                                SSswitchCompatNotificationOnOff.setChecked(false);
                                                NetworkAlertPreference.setSSNotificationOnOff(NetworkAlertPreference.SSNotificationOnOff, false, ServicesActivity.this);
                                            } else if (easySimMod.getNumberOfActiveSim() == 1) {
                                                final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                                boolean gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                                if (gps_enabled && checkInternet()) {
                                                    NetworkAlertPreference.setSignalStrength(NetworkAlertPreference.SignalStrength, "", ServicesActivity.this);
                                                    NetworkAlertPreference.setSSNotificationOnOff(NetworkAlertPreference.SSNotificationOnOff, true, ServicesActivity.this);
                                                    startService(new Intent(ServicesActivity.this, SignalStrengthBackgroundService.class));

                                                }else if(!gps_enabled){
                                                    eu_consent_Class.ShowInfoToast(ServicesActivity.this, "You have to on GPS in your phone to start service!");
                                                    SSswitchCompatNotificationOnOff.setChecked(false);
                                                    NetworkAlertPreference.setSSNotificationOnOff(NetworkAlertPreference.SSNotificationOnOff, false, ServicesActivity.this);
                                                }else if(!checkInternet()){
                                                    eu_consent_Class.ShowInfoToast(ServicesActivity.this, "You have to on INTERNET in your phone to start service!");
                                                    SSswitchCompatNotificationOnOff.setChecked(false);
                                                    NetworkAlertPreference.setSSNotificationOnOff(NetworkAlertPreference.SSNotificationOnOff, false, ServicesActivity.this);
                                                }
                                            }
                                        }

                                    }else {
                                        // Reached when any of the three permissions is denied,
                                        // including a permanent denial, so the switch always ends
                                        // unchecked in that case.
                                        eu_consent_Class.ShowInfoToast(ServicesActivity.this, "You have to allow READ_PHONE_STATE and LOCATION permission to start service!");
                                        SSswitchCompatNotificationOnOff.setChecked(false);
                                        NetworkAlertPreference.setSSNotificationOnOff(NetworkAlertPreference.SSNotificationOnOff, false, ServicesActivity.this);
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    // Continues the request without showing an explanation, so the
                                    // system permission prompt is shown again where Android still
                                    // allows it.
                                    token.continuePermissionRequest();
                                }
                            }).check();

                } else {
                    // Turning the SS switch off, by the user or by the setChecked(false) calls
                    // above, stores false, and stops the service only while AppHelper reports it
                    // running.
                    NetworkAlertPreference.setSSNotificationOnOff(NetworkAlertPreference.SSNotificationOnOff, false, ServicesActivity.this);
                    if(AppHelper.isMyServiceRunningSS(ServicesActivity.this)) {
                        stopService(new Intent(ServicesActivity.this, SignalStrengthBackgroundService.class));
                    }
                }
            }
        });

        // Tapping the threshold row opens the dialog that edits the stored battery percentage.
        relativeLayoutChangeBatteryPercentage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BatteryPercentageDialog();
            }
        });

    }


    /**
     * Builds a non-cancelable dialog, so Back and outside taps do nothing and only Cancel or a
     * valid OK close it. The threshold is stored only on OK; Cancel discards any seek-bar
     * movement.
     */
    private void BatteryPercentageDialog() {
        final Dialog dialog = new Dialog(this);
        // The transparent background lets the custom layout's own shape show. requestWindowFeature
        // must come before setContentView, or Android throws because content was already added.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.battery_custom_dialog);

        final TextView cancelButton = dialog.findViewById(R.id.dialogButtonCancel);
        final TextView okButton = dialog.findViewById(R.id.dialogButtonOk);
        final TextView textViewBattery = dialog.findViewById(R.id.textview_batterypercentage);
        final SeekBar seekBarBattery = dialog.findViewById(R.id.seekbar_battery_percentage);

        // Both the dialog label and the seek bar start at the saved threshold, so opening and
        // pressing OK keeps the same value.
        int batteryPercentage = NetworkAlertPreference.getBatteryPercentage(NetworkAlertPreference.BatteryPercentage, this);
        textViewBattery.setText(batteryPercentage + "%");
        seekBarBattery.setProgress(batteryPercentage);

        // The dialog label follows the bar live while dragging; nothing is stored and the main
        // screen label is unchanged until OK.
        seekBarBattery.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBar.setProgress(progress);
                textViewBattery.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero is refused. For example, with the bar at 0 an error toast shows and the
                // dialog stays open; at 15 the value 15 is stored, the main label becomes "15%"
                // and the dialog closes.
                if (seekBarBattery.getProgress() >= 1){
                    NetworkAlertPreference.setBatteryPercentage(NetworkAlertPreference.BatteryPercentage, seekBarBattery.getProgress(), ServicesActivity.this);
                    textViewBatteryPercentage.setText(seekBarBattery.getProgress() + "%");
                    dialog.dismiss();
                }else{
                    eu_consent_Class.ShowErrorToast(ServicesActivity.this, "Select more than 0% of Battery!");
                }
            }
        });
        dialog.show();
    }

    /**
     * Returns true only when there is an active network and it reports itself connected;
     * getActiveNetworkInfo gives null with no network, and that yields false.
     */
    private boolean checkInternet() {
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connec.getActiveNetworkInfo();
        if (info != null) {
            if (info.isConnected()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }




    // AdMob
    @Override
    protected void onResume() {
        // The static activity is refreshed on every resume so the consent process receives the
        // instance now in the foreground.
        super.onResume();
        activity = ServicesActivity.this;

        // Called from onResume, which already runs on the UI thread, so runOnUiThread runs the
        // Runnable immediately rather than posting it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdMobConsent();
            }
        });
    }

    private void AdMobConsent() {
        FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        // Ads are always hidden; the stored REMOVE_ADS flag is not used
        if (true) {
            Hide_Ad_Layout();
        } else {
            if (eu_consent_Class.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            LoadAd();
                            LoadFBAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    } else {
                        eu_consent_Class.DoConsentProcess(this, activity);
                    }
                } else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        LoadAd();
                        LoadFBAd();
                    } else {
                        Hide_Ad_Layout();
                    }

                }
            } else {
                Hide_Ad_Layout();
            }


        }
    }




    /**
     * Looks the ad container up again on each call rather than caching it, then removes it from
     * the layout with GONE.
     */
    private void Hide_Ad_Layout() {
        fb_ad_layout = findViewById(R.id.ad_layout);
        fb_ad_layout.setVisibility(View.GONE);
    }
    /**
     * With SHOW_NON_PERSONALIZE_ADS set, an extras bundle with "npa" set to "1" is attached
     * through AdMobAdapter; otherwise a plain request is built. Any exception is printed and
     * swallowed, which can leave admob_interstitial null; ShowInterstitialAd treats that as going
     * straight back.
     */
    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }
            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstitial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);

            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdClosed() {
                    // Closing the interstitial finishes the activity, completing the Back press
                    // that showed it.
                    super.onAdClosed();
                    BackScreen();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void LoadFBAd() {
        // The container is hidden and emptied first so repeated calls do not stack ad units. A
        // fresh unit is inflated with attachToRoot false and added by hand, and the container
        // becomes visible only in onAdLoaded.
        fb_ad_layout = findViewById(R.id.ad_layout);
        fb_ad_layout.setVisibility(View.GONE);
        fb_ad_layout.removeAllViews();
        fb_inflater = this.getLayoutInflater();
        fb_adView = (LinearLayout) fb_inflater.inflate(R.layout.fb_native_ad_unit, fb_ad_layout, false);
        fb_ad_layout.addView(fb_adView);

        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(this, eu_consent_Helper.fb_native_id);
        // Apart from onAdLoaded, the callbacks only log.
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                if (nativeAd == ad) {
                    Log.e("Home:", "Facebook Native Ad Media Download!");
                }
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Native ad failed to load
                Log.e("Home:", "Facebook Native Ad Error!");

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.e("Home:", "Facebook Native Ad Loaded!");
                // The container is shown before the checks below, so it becomes visible even when
                // the callback is then ignored.
                fb_ad_layout.setVisibility(View.VISIBLE);
                // Ignores a load callback for any ad other than the one held in nativeAd.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                if (fb_adView == null) {
                    return;
                } else {
                    // Unregister last ad
                    nativeAd.unregisterView();
                    // The AdChoices container is looked up from the activity layout rather than
                    // from fb_adView, and is hidden.
                    adChoicesContainer = findViewById(R.id.ad_choices_container);
                    adChoicesContainer.setVisibility(View.GONE);

                    // Add the Ad view into the ad container.
                    FBInflateAd(nativeAd, fb_adView, ServicesActivity.this);
                    // The listener always returns false, so touches still reach the normal click
                    // handling of the registered views.
                    nativeAd.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                switch (v.getId()) {
                                }
                            }
                            return false;
                        }
                    });
                }

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.e("Home:", "Facebook Native Ad Click!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.e("Home:", "Facebook Native Ad Logging Impression!");
            }
        });

        // Request an ad
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.NONE);
    }

    // Inflates native ad.
    public static void FBInflateAd(NativeAd nativeAd, View view, Context context) {

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = view.findViewById(R.id.native_ad_icon);
        // Fills views inside the given inflated unit from the ad's metadata; being static, it
        // relies only on its arguments, not on activity fields.
        TextView nativeAdTitle = view.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = view.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = view.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = view.findViewById(R.id.native_ad_sponsored_label);

        // The media listener only logs playback and fullscreen events.
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float volume) {
                Log.e(this.toString(), "MediaViewEvent: Volume " + volume);
            }

            @Override
            public void onPause(MediaView mediaView) {
                Log.e(this.toString(), "MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.e(this.toString(), "MediaViewEvent: Play");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.e(this.toString(), "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.e(this.toString(), "MediaViewEvent: FullscreenForeground");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.e(this.toString(), "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.e(this.toString(), "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.e(this.toString(), "MediaViewEvent: Completed");
            }
        });

        // Set the Text.
        TextView nativeAdSocialContext = view.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = view.findViewById(R.id.native_ad_call_to_action);
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        nativeAdMedia.setVisibility(View.VISIBLE);
        nativeAdSocialContext.setVisibility(View.VISIBLE);
        nativeAdTitle.setVisibility(View.VISIBLE);
        // The body text is set above but kept hidden, while the media, social context, title and
        // sponsored label are shown.
        nativeAdBody.setVisibility(View.GONE);
        sponsoredLabel.setVisibility(View.VISIBLE);
        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the call-to-action button is passed as clickable, so taps elsewhere in the unit are
        // not registered as ad clicks.
        clickableViews.add(nativeAdCallToAction);

        // Register the CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(view, nativeAdMedia, nativeAdIcon, clickableViews);
        // Tags each view with its component role so the SDK can tell which view holds the icon,
        // title, body, social context and call to action.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
    }

    @Override
    protected void onDestroy() {
        // Unregisters and destroys the native ad before super.onDestroy; nativeAd is null whenever
        // LoadFBAd never ran, which the current flags cause.
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        // The static reference is dropped so the destroyed screen can be freed.
        activity = null;
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        // The interstitial is never shown; the stored REMOVE_ADS flag is not used
        if (true) {
            BackScreen();
        } else {
            ShowInterstitialAd();
        }
    }

    /**
     * Shows the interstitial only when it exists and has loaded, and the screen then closes from
     * onAdClosed. Otherwise it goes back at once, so Back always leads to leaving.
     */
    private void ShowInterstitialAd() {
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    /**
     * Closes the screen; passing 0 for both animations turns off the exit transition.
     */
    private void BackScreen() {
        finish();
        overridePendingTransition(0, 0);
    }

}
