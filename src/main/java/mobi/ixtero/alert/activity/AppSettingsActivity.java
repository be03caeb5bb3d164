/*
 * Shows a menu of four tiles that open the SIM info, SIM signal graph, phone detail and battery
 * screens. The first three first ask for a runtime permission through Dexter. Each tile records
 * its destination in action_name before it navigates, and the interstitial path
 * (ShowInterstitialAd and the close listener built in LoadAd) reads that same field to decide
 * where to go once an ad is gone. On each resume the activity publishes itself in the static
 * activity field and runs AdMobConsent, which, as the condition stands, only hides the ad
 * container. onDestroy releases the native ad and clears the static reference.
 */
package mobi.ixtero.alert.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import mobi.ixtero.alert.eu_consent_Class;
import mobi.ixtero.alert.eu_consent_Helper;

public class AppSettingsActivity extends AppCompatActivity {

    /**
     * The four tappable tiles, looked up in onCreate after the layout is set; each one gets
     * exactly one click listener there.
     */
    RelativeLayout relativeLayoutSimDetail, relativeLayoutSimGraph, relativeLayoutPhoneDetail, relativeLayoutBatteryInfo;
    /**
     * Inflater taken from the activity in LoadFBAd and used to build the native ad unit.
     */
    LayoutInflater fb_inflater;
    /**
     * fb_ad_layout is the R.id.ad_layout container, looked up again inside Hide_Ad_Layout and
     * LoadFBAd rather than cached in onCreate. fb_adView is the inflated ad unit placed inside it.
     * adChoicesContainer is found and hidden only once a native ad has loaded.
     */
    LinearLayout fb_ad_layout, fb_adView, adChoicesContainer;
    /**
     * Written in onResume and set to null in onDestroy, so it is non-null only while this screen
     * has been resumed and not yet destroyed; it is handed to the consent flow as the foreground
     * activity.
     */
    public static Activity activity;
    /**
     * action_name holds the pending destination and starts as "back". It is compared
     * case-insensitively against the other constants in ShowInterstitialAd and in the
     * interstitial's onAdClosed. For example, tapping the battery tile sets it to "battery_info",
     * so a closed ad would lead to BatteryInfoActivity.
     */
    String action_name = "back", BACK = "back", SIM_INFO = "sim_info", SIM_GRAPH = "sim_graph", PHONE_DETAIL = "phone_detail", BATTERY_INFO = "battery_info";
    /**
     * Loaded once in onCreate and shared by every tile, so each press replays the same press
     * animation.
     */
    Animation pushAnimation;
    /**
     * Created only inside LoadAd, so it stays null until ads are loaded; ShowInterstitialAd treats
     * null as "navigate without an ad".
     */
    InterstitialAd ad_mob_interstitial;
    /**
     * Request built in LoadAd, with or without the non-personalized extras, depending on a stored
     * flag.
     */
    AdRequest interstitial_adRequest;
    /**
     * Created in LoadFBAd and checked against the ad passed to each listener callback; onDestroy
     * tests it for null because it exists only after a load.
     */
    NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The super call must come first so the support library can restore state before views are
        // built.
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, otherwise every lookup
        // returns null and setting the listeners throws.
        setContentView(R.layout.activity_appsettings);

        // Animation resource is parsed once here instead of on every click.
        pushAnimation = AnimationUtils.loadAnimation(this, R.anim.viewpush);

        relativeLayoutSimDetail = findViewById(R.id.relativelayout_simdetail);
        relativeLayoutSimGraph = findViewById(R.id.relativelayout_simgraph);
        relativeLayoutPhoneDetail = findViewById(R.id.relativelayout_phonedetail);
        relativeLayoutBatteryInfo = findViewById(R.id.relativelayout_batteryinfo);



        // SIM info tile: READ_PHONE_STATE is requested at click time, and SimInfoActivity opens
        // only when it is granted and the device reports an active SIM.
        relativeLayoutSimDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.startAnimation(pushAnimation);
                // Dexter shows the system dialog if needed and reports back asynchronously in
                // onPermissionsChecked, so everything after the grant happens in that callback.
                Dexter.withActivity(AppSettingsActivity.this)
                        .withPermissions(Manifest.permission.READ_PHONE_STATE)
                        .withListener(new MultiplePermissionsListener() {
                            // Lint is silenced because the EasySimMod calls need READ_PHONE_STATE;
                            // the areAllPermissionsGranted test just below is what makes those
                            // calls run only after a grant.
                            @SuppressLint("MissingPermission")
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    // Built only after the grant, because its SIM queries read
                                    // telephony state that needs the permission.
                                    EasySimMod mEasySimMod = new EasySimMod(AppSettingsActivity.this);
                                    /**
                                     * Check if the device is multi sim supported
                                     **/
                                    if (mEasySimMod.isMultiSim()) {
                                        // Multi-SIM branch on the active SIM count: 0 shows a
                                        // toast, and 1 or 2 opens the screen. A count above 2
                                        // matches no case, so the tap does nothing visible. For
                                        // example, a dual-SIM phone with one card inserted reports
                                        // 1 and opens SimInfoActivity.
                                        if (mEasySimMod.getNumberOfActiveSim() == 0) {
                                            eu_consent_Class.ShowInfoToast(AppSettingsActivity.this, "No Active SIM in your phone. Please insert SIM!");
                                        } else if (mEasySimMod.getNumberOfActiveSim() == 1) {
                                            // The destination is recorded before navigating so the
                                            // ad path, if taken, knows which screen follows.
                                            action_name = SIM_INFO;
                                            // The stored flag is read but ads are always skipped
                                            FastSave.getInstance().getBoolean("REMOVE_ADS", false);
                                            if (true) {
                                                SIMInfoScreen();
                                            } else {
                                                ShowInterstitialAd();
                                            }
                                        } else if (mEasySimMod.getNumberOfActiveSim() == 2) {
                                            action_name = SIM_INFO;
                                            FastSave.getInstance().getBoolean("REMOVE_ADS", false);
                                            if (true) {
                                                SIMInfoScreen();
                                            } else {
                                                ShowInterstitialAd();
                                            }
                                        }
                                    } else if (!mEasySimMod.isMultiSim()) {
                                        // Single-SIM branch: only counts 0 (toast) and 1 (open)
                                        // are handled.
                                        if (mEasySimMod.getNumberOfActiveSim() == 0) {
                                            eu_consent_Class.ShowInfoToast(AppSettingsActivity.this, "No Active SIM in your phone. Please insert SIM!");
                                        } else if (mEasySimMod.getNumberOfActiveSim() == 1) {
                                            action_name = SIM_INFO;
                                            FastSave.getInstance().getBoolean("REMOVE_ADS", false);
                                            if (true) {
                                                SIMInfoScreen();
                                            } else {
                                                ShowInterstitialAd();
                                            }
                                        }
                                    }
                                } else {
                                    // Reached when the user denies the permission; nothing is
                                    // opened and action_name keeps its previous value.
                                    eu_consent_Class.ShowErrorToast(AppSettingsActivity.this, "You have to allow READ_PHONE_STATE permission for sim dbm graph!");
                                }
                            }

                            // Called when the user already refused once; continuing lets the
                            // system dialog appear again without a custom rationale screen.
                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Dexter waits for this token before showing the dialog, so
                                // omitting the call would leave the request pending with no
                                // dialog.
                                token.continuePermissionRequest();
                            }
                        }).check();
            }
        });

        // SIM graph tile: the same permission and SIM-count checks as the info tile, but it
        // targets SimGraphActivity and records SIM_GRAPH.
        relativeLayoutSimGraph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.startAnimation(pushAnimation);
                Dexter.withActivity(AppSettingsActivity.this)
                        .withPermissions(Manifest.permission.READ_PHONE_STATE)
                        .withListener(new MultiplePermissionsListener() {
                            @SuppressLint("MissingPermission")
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    EasySimMod mEasySimMod = new EasySimMod(AppSettingsActivity.this);
                                    /**
                                     * Check if the device is multi sim supported
                                     **/
                                    if (mEasySimMod.isMultiSim()) {
                                        // Same count rules as the info tile: 0 toasts, 1 or 2
                                        // opens the graph, other counts do nothing.
                                        if (mEasySimMod.getNumberOfActiveSim() == 0) {
                                            eu_consent_Class.ShowInfoToast(AppSettingsActivity.this, "No Active SIM in your phone. Please insert SIM!");
                                        } else if (mEasySimMod.getNumberOfActiveSim() == 1) {
                                            // Recorded so onAdClosed or ShowInterstitialAd would
                                            // route to the graph screen.
                                            action_name = SIM_GRAPH;
                                            FastSave.getInstance().getBoolean("REMOVE_ADS", false);
                                            if (true) {
                                                SIMGraphScreen();
                                            } else {
                                                ShowInterstitialAd();
                                            }
                                        } else if (mEasySimMod.getNumberOfActiveSim() == 2) {
                                            action_name = SIM_GRAPH;
                                            FastSave.getInstance().getBoolean("REMOVE_ADS", false);
                                            if (true) {
                                                SIMGraphScreen();
                                            } else {
                                                ShowInterstitialAd();
                                            }
                                        }
                                    } else if (!mEasySimMod.isMultiSim()) {
                                        // Single-SIM devices open the graph only when exactly one
                                        // SIM is active.
                                        if (mEasySimMod.getNumberOfActiveSim() == 0) {
                                            eu_consent_Class.ShowInfoToast(AppSettingsActivity.this, "No Active SIM in your phone. Please insert SIM!");
                                        } else if (mEasySimMod.getNumberOfActiveSim() == 1) {
                                            action_name = SIM_GRAPH;
                                            FastSave.getInstance().getBoolean("REMOVE_ADS", false);
                                            if (true) {
                                                SIMGraphScreen();
                                            } else {
                                                ShowInterstitialAd();
                                            }
                                        }
                                    }
                                } else {
                                    eu_consent_Class.ShowErrorToast(AppSettingsActivity.this, "You have to allow READ_PHONE_STATE permission for sim dbm graph!");
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();
            }
        });

        // Phone detail tile needs CAMERA rather than phone state and makes no SIM checks before
        // opening PhoneInfoActivity.
        relativeLayoutPhoneDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.startAnimation(pushAnimation);
                Dexter.withActivity(AppSettingsActivity.this)
                        .withPermissions(Manifest.permission.CAMERA)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    // Set only after the grant, so a denial leaves the previous
                                    // destination in place.
                                    action_name = PHONE_DETAIL;
                                    FastSave.getInstance().getBoolean("REMOVE_ADS", false);
                                    if (true) {
                                        PhoneInfoScreen();
                                    } else {
                                        ShowInterstitialAd();
                                    }
                                } else {
                                    // Denial shows an error toast and leaves the user on this
                                    // screen.
                                    eu_consent_Class.ShowErrorToast(AppSettingsActivity.this, "You need to allow CAMERA permission for phone detail!");
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();
            }
        });

        // Battery tile asks for no permission and navigates directly on every tap.
        relativeLayoutBatteryInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                // Recorded before navigating, just as the other tiles do.
                action_name = BATTERY_INFO;
                FastSave.getInstance().getBoolean("REMOVE_ADS", false);
                if (true) {
                    BatteryInfoScreen();
                } else {
                    ShowInterstitialAd();
                }
            }
        });



    }


    /**
     * Ad and consent handling runs on every resume rather than once, so returning from a child
     * screen re-evaluates the ad container.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The static reference is set on every resume so that the consent flow receives the
        // activity currently in front. onDestroy clears it.
        activity = this;

        // onResume already runs on the main thread, so runOnUiThread executes AdMobConsent right
        // away instead of posting it for later.
        runOnUiThread(new Runnable() {
            public void run() {
                AdMobConsent();
            }
        });

    }

    /**
     * Ad gate: offline users get no ads. EEA users must already have ADS_CONSENT_SET, otherwise
     * the consent flow starts. Consenting EEA users and all other users then load both ad types
     * only when GOOGLE_PLAY_STORE_USERS_ONLY is true, and otherwise hide the container. With the
     * outer condition false, only the final Hide_Ad_Layout call runs.
     */
    private void AdMobConsent() {
        // The stored flag is read but the ad branch never runs
        FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        if (false) {
            if (!eu_consent_Class.isOnline(this)) {
                Hide_Ad_Layout();
            } else {
                // EEA_USER and ADS_CONSENT_SET are stored flags read from FastSave; both default
                // to false when never written.
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    boolean isAdConsentSet = FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false);
                    if (isAdConsentSet) {
                        boolean isUserFromPlay =
                                FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY",
                                        false);
                        if (isUserFromPlay) {
                            LoadAd();
                            LoadFBAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    } else {
                        // The static activity field is passed here, which is why onResume sets it
                        // before this method runs.
                        eu_consent_Class.DoConsentProcess(this, activity);

                    }
                } else {
                    // Non-EEA users skip the consent check and go straight to the store-user flag.
                    boolean isUserFromPlay =
                            FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY",
                                    false);
                    if (isUserFromPlay) {
                        LoadAd();
                        LoadFBAd();
                    } else {
                        Hide_Ad_Layout();
                    }
                }
            }
        } else {
            Hide_Ad_Layout();
        }
    }

    /**
     * Looks the container up on each call, so it works whether or not LoadFBAd ran first.
     */
    private void Hide_Ad_Layout() {
        fb_ad_layout = findViewById(R.id.ad_layout);

        fb_ad_layout.setVisibility(View.GONE);
    }

    /**
     * Native ad loader: the container starts hidden and empty and becomes visible only when
     * onAdLoaded fires, so a failed load leaves no blank space.
     */
    private void LoadFBAd() {
        fb_ad_layout = findViewById(R.id.ad_layout);

        fb_ad_layout.setVisibility(View.GONE);

        // Emptying first means a repeated call replaces the ad unit instead of stacking a second
        // copy.
        fb_ad_layout.removeAllViews();

        fb_inflater=getLayoutInflater ();

        // Inflated without attaching so that the next line adds it exactly once; passing the
        // parent still gives the unit correct layout parameters.
        fb_adView = (LinearLayout) fb_inflater.inflate(R.layout.fb_native_ad_unit, fb_ad_layout, false);
        // Add the ad view to your activity layout
        fb_ad_layout.addView(fb_adView);

        // The placement id comes from eu_consent_Helper; a fresh NativeAd is created each call,
        // replacing the field.
        nativeAd = new NativeAd(this,eu_consent_Helper.fb_native_id);

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // The identity check ignores callbacks from an ad object that is no longer the
                // current one.
                if (nativeAd == ad) {
                    Log.e("Home:", "Facebook Native Ad Media Download!");
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Home:", "Facebook Native Ad Error!");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("Home:", "Facebook Native Ad Loaded!");

                // The container is made visible before the guards below, so it shows even when one
                // of them returns early.
                fb_ad_layout.setVisibility(View.VISIBLE);

                // Guards against a stale or released ad: only the ad currently held in the field
                // is bound to the views.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                if (fb_adView == null) {
                    return;
                }
                // Unregister last ad
                nativeAd.unregisterView();


                // Looked up in the activity layout, not inside fb_adView, so this id must exist in
                // the inflated unit that was added to the screen.
                adChoicesContainer = findViewById(R.id.ad_choices_container);

                adChoicesContainer.setVisibility(View.GONE);

                FBInflateAd(nativeAd, fb_adView, AppSettingsActivity.this);

                // The listener returns false, so touches are never consumed and the ad's own click
                // handling still runs; the inner switch has only a default case.
                nativeAd.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                switch (v.getId()) {
                                    default:
                                        break;
                                }
                        }
                        return false;
                    }
                });

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("Home:", "Facebook Native Ad Click!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("Home:", "Facebook Native Ad Logging Impression!");
            }
        });

        // MediaCacheFlag.NONE asks for no media to be pre-cached before onAdLoaded; media may
        // arrive later through onMediaDownloaded.
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.NONE);
    }

    /**
     * Binds a loaded native ad to an inflated unit. The view must contain every native_ad_* id
     * used here, or a lookup returns null and a later call throws. It fills the text fields, sets
     * visibilities, registers the click target and tags each component.
     */
    public static void FBInflateAd(NativeAd nativeAd, View view, Context context) {
        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = view.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = view.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = view.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = view.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = view.findViewById(R.id.native_ad_sponsored_label);

        // The media listener only logs playback and fullscreen events; it changes no state.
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
        TextView nativeAdSocialContext = view.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = view.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // The advertiser name is shown in the title view.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        nativeAdMedia.setVisibility(View.VISIBLE);
        nativeAdSocialContext.setVisibility(View.VISIBLE);
        nativeAdTitle.setVisibility(View.VISIBLE);
        // The body text is set above, but its view is hidden, so it takes no space.
        nativeAdBody.setVisibility(View.GONE);
        sponsoredLabel.setVisibility(View.VISIBLE);
        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the call-to-action button is clickable; the title, body and icon do not open the
        // ad.
        clickableViews.add(nativeAdCallToAction);

        // Register the CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                view,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

        // Wire up the View elements.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        // Tags identify each view's role to the ad library; the media view is not tagged here.
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

    }

    /**
     * Builds an AdMob interstitial request and starts loading. Any exception is printed and
     * swallowed, which can leave ad_mob_interstitial null; ShowInterstitialAd handles that by
     * navigating directly.
     */
    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            // The npa extra is always prepared but attached only when SHOW_NON_PERSONALIZE_ADS is
            // true, which marks the request as non-personalized.
            extras.putString("npa", "1");
            boolean showNonPersonalizedAds = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);
            if (showNonPersonalizedAds) {
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            // A new interstitial replaces any earlier one each time this runs.
            ad_mob_interstitial = new InterstitialAd(this);
            ad_mob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstitial_ad_id);
            ad_mob_interstitial.loadAd(interstitial_adRequest);
            // The listener is attached after loadAd; the load runs asynchronously, so load
            // callbacks are still delivered here.
            ad_mob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                // After the user closes the ad, navigation continues to whatever destination
                // action_name held when the ad was shown.
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Same dispatch chain as in ShowInterstitialAd; an unrecognized value matches
                    // nothing, and the user stays on this screen.
                    if (action_name.equalsIgnoreCase(BACK)) {
                        BackScreen();
                    } else if (action_name.equalsIgnoreCase(SIM_INFO)) {
                        SIMInfoScreen();
                    } else if (action_name.equalsIgnoreCase(SIM_GRAPH)) {
                        SIMGraphScreen();
                    } else if (action_name.equalsIgnoreCase(PHONE_DETAIL)) {
                        PhoneInfoScreen();
                    } else if (action_name.equalsIgnoreCase(BATTERY_INFO)) {
                        BatteryInfoScreen();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view is unregistered before destroy so the ad stops tracking views that belong to this
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        // The static reference is dropped so the destroyed screen can be freed.
        activity = null;
        super.onDestroy();
    }

    /**
     * Records BACK so that, on the ad path, closing the interstitial would end with BackScreen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        action_name = BACK;
        FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        if (true) {
            BackScreen();
        } else {
            ShowInterstitialAd();
        }
    }

    /**
     * With a loaded ad, this shows it and leaves navigation to onAdClosed in LoadAd. When the ad
     * is missing or still loading, this navigates immediately using action_name. For example, a
     * null interstitial with action_name "sim_graph" opens SimGraphActivity at once.
     */
    private void ShowInterstitialAd() {
        // Null when LoadAd never ran or threw before creating the ad.
        if (ad_mob_interstitial != null) {
            if (ad_mob_interstitial.isLoaded()) {
                ad_mob_interstitial.show();
            } else {
                // if Interstitial ad is not ready to show
                if (action_name.equalsIgnoreCase(BACK)) {
                    BackScreen();
                } else if (action_name.equalsIgnoreCase(SIM_INFO)) {
                    SIMInfoScreen();
                } else if (action_name.equalsIgnoreCase(SIM_GRAPH)) {
                    SIMGraphScreen();
                } else if (action_name.equalsIgnoreCase(PHONE_DETAIL)) {
                    PhoneInfoScreen();
                } else if (action_name.equalsIgnoreCase(BATTERY_INFO)) {
                    BatteryInfoScreen();
                }
            }
        } else {
            // if Interstitial ad is null
            if (action_name.equalsIgnoreCase(BACK)) {
                BackScreen();
            } else if (action_name.equalsIgnoreCase(SIM_INFO)) {
                SIMInfoScreen();
            } else if (action_name.equalsIgnoreCase(SIM_GRAPH)) {
                SIMGraphScreen();
            } else if (action_name.equalsIgnoreCase(PHONE_DETAIL)) {
                PhoneInfoScreen();
            } else if (action_name.equalsIgnoreCase(BATTERY_INFO)) {
                BatteryInfoScreen();
            }
        }
    }

    /**
     * Closes this screen, returning to the activity below it in the task.
     */
    private void BackScreen() {
        finish();
    }

    /**
     * Each screen method starts its activity on top of this one without finishing it, so Back
     * returns here.
     */
    private void SIMInfoScreen() {
        Intent i = new Intent(AppSettingsActivity.this, SimInfoActivity.class);
        startActivity(i);
    }

    private void SIMGraphScreen() {
        Intent i = new Intent(AppSettingsActivity.this, SimGraphActivity.class);
        startActivity(i);
    }

    private void PhoneInfoScreen() {
        Intent i = new Intent(AppSettingsActivity.this, PhoneInfoActivity.class);
        startActivity(i);
    }

    private void BatteryInfoScreen() {
        Intent i = new Intent(AppSettingsActivity.this, BatteryInfoActivity.class);
        startActivity(i);
    }








}
