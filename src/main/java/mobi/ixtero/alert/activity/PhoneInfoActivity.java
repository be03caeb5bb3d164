/*
 * Builds a read-only device information screen and decides whether to show a native banner ad on
 * it. onCreate binds the text views once and fills each one from a helper. The helpers read Build
 * fields, StatFs on the data directory, ActivityManager memory info, default-display metrics, the
 * cpu0 time_in_state file, and the picture sizes of cameras that are opened and released one at a
 * time. onResume stores the instance in the static activity field and runs AdMobConsent, which
 * either hides the ad container or loads an ad whose listener inflates it into that container.
 * onDestroy unregisters the ad and clears the static field.
 */
package mobi.ixtero.alert.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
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

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.ixtero.alert.R;
import mobi.ixtero.alert.eu_consent_Class;
import mobi.ixtero.alert.eu_consent_Helper;

/**
 * All values are computed once in onCreate, so the screen shows a snapshot and is not refreshed
 * when it resumes.
 */
public class PhoneInfoActivity extends AppCompatActivity {

    /**
     * Set in onResume and cleared in onDestroy, so it is non-null only while this screen is alive;
     * AdMobConsent passes it to eu_consent_Class.DoConsentProcess.
     */
    public static Activity activity;
    TextView textPhoneName, textPhoneRelease, textUsedPhoneStorage, textFreePhoneStorage, textTotalPhoneStorage, textAvailablePhoneRam, textTotalPhoneRam, textPhoneResolution, textPhoneSize, textPhoneDensity, textPhoneCPU, textPhoneBackCamera, textPhoneFrontCamera;
    /**
     * Both RAM fields hold binary gigabytes as doubles and are formatted with two decimals in
     * onCreate.
     */
    double availableMemory;
    double totalMemory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_info);

        textPhoneName = findViewById(R.id.phone_name);
        textPhoneRelease = findViewById(R.id.phone_release);
        textUsedPhoneStorage = findViewById(R.id.phone_used_storage);
        textFreePhoneStorage = findViewById(R.id.phone_free_storage);
        textTotalPhoneStorage = findViewById(R.id.phone_total_storage);
        textAvailablePhoneRam = findViewById(R.id.phone_available_ram);
        textTotalPhoneRam = findViewById(R.id.phone_total_ram);
        textPhoneResolution = findViewById(R.id.phone_resolution);
        textPhoneSize = findViewById(R.id.phone_size);
        textPhoneDensity = findViewById(R.id.phone_density);
        textPhoneCPU = findViewById(R.id.phone_cpu_info);
        textPhoneBackCamera = findViewById(R.id.phone_back_camera_info);
        textPhoneFrontCamera = findViewById(R.id.phone_front_camera_info);

        // Used storage is total minus available, where available counts only blocks free to
        // applications. For example, a total of 68719476736 bytes with 17179869184 available shows
        // "48.00 GB" used.
        long phone_total_storage = getTotalInternalMemorySize();
        long phone_available_storage = getAvailableInternalMemorySize();
        String phone_total_internal_memory = PhoneInfoActivity.formatFileSize(phone_total_storage);
        String phone_available_internal_memory = PhoneInfoActivity.formatFileSize(phone_available_storage);
        String phone_used_internal_memory = PhoneInfoActivity.formatFileSize(phone_total_storage - phone_available_storage);

        getavailableram();
        // Total RAM comes from a second MemoryInfo query, separate from the one inside
        // getavailableram.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        // Bytes divided by 1048576 then by 1024 give binary GB; a 4294967296-byte total gives
        // 4096 MB, shown as "4.00 GB".
        totalMemory = mi.totalMem / 1048576D / 1024;
        Log.d("availableMegs12", "" + totalMemory);

        // Manufacturer and model are joined with one space; the release string is the Android
        // version name, such as "9".
        textPhoneName.setText(Build.MANUFACTURER + " " + Build.MODEL);
        textPhoneRelease.setText(Build.VERSION.RELEASE);
        textUsedPhoneStorage.setText(phone_used_internal_memory);
        textFreePhoneStorage.setText(phone_available_internal_memory);
        textTotalPhoneStorage.setText(phone_total_internal_memory);
        // availableMemory is set by getavailableram() above; if that call moves below this line, the
        // field is still 0.0 and "0.00 GB" is shown.
        textAvailablePhoneRam.setText(String.format("%.2f",availableMemory) + " GB");
        textTotalPhoneRam.setText(String.format("%.2f",totalMemory) + " GB");
        textPhoneResolution.setText(getDeviceScreenResolution());
        textPhoneSize.setText(getDeviceSize());
        textPhoneDensity.setText(getDeviceDensity());
        textPhoneCPU.setText(getMaxCPUFreqGHz());
        textPhoneBackCamera.setText(getBackCameraResolutionInMp());
        textPhoneFrontCamera.setText(getFrontCameraResolutionInMp());
    }

    /**
     * Scans every camera, keeps only back-facing ones, and takes the largest picture area across
     * all of them. Megapixels are area divided by 1024000, rounded up. For example, 4000 x 3000 =
     * 12000000, which gives 11.72 and is shown as "12 MP". With no back camera, or none that
     * opens, the result stays -1 and the text is "-1 MP".
     */
    public String getBackCameraResolutionInMp() {

        // Starting at -1 lets the first listed size win even when its area is 0.
        long bc_resultArea = -1;
        float Back_resultMp = -1;


        int Back_numberOfCameras = Camera.getNumberOfCameras();

        for (int i = 0; i < Back_numberOfCameras; i++) {
            Camera.CameraInfo Back_CamInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, Back_CamInfo);

            if (Back_CamInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {

                // Camera.open throws if the camera is busy or the app lacks camera permission;
                // such a camera is skipped, as if it were absent.
                Camera Back_cam;
                try {
                    Back_cam = Camera.open(i);
                } catch (RuntimeException e) {
                    continue;
                }
                Camera.Parameters params = Back_cam.getParameters();

                // Strict greater-than keeps the first of several sizes with equal area; their
                // megapixel values are the same anyway.
                for (int bc_j = 0; bc_j < params.getSupportedPictureSizes().size(); bc_j++) {
                    int newBackWidth = params.getSupportedPictureSizes().get(bc_j).width;
                    int newBackHeight = params.getSupportedPictureSizes().get(bc_j).height;
                    long newBackArea = newBackWidth * newBackHeight;
                    float newBackMp = newBackArea / (float) (1000 * 1024);

                    if (newBackArea > bc_resultArea) {

                        bc_resultArea = newBackArea;
                        Back_resultMp = newBackMp;

                    }

                }


                // The camera is released before the loop moves on, so the next Camera.open and
                // other apps can use the device.
                Back_cam.release();
            }
        }


        return (int) Math.ceil(Back_resultMp) + " MP";

    }

    /**
     * Works like the back-camera method but selects front-facing cameras. For example, 2592 x 1944
     * = 5038848, which gives 4.92 and is shown as "5 MP". The result is "-1 MP" when no front
     * camera opens.
     */
    public String getFrontCameraResolutionInMp() {

        float Front_resultMp = -1;

        long Front_resultArea = -1;


        int numberOfCameras = Camera.getNumberOfCameras();

        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);

            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {

                // A front camera that fails to open is skipped in the same way, leaving the result
                // unchanged.
                Camera cam;
                try {
                    cam = Camera.open(i);
                } catch (RuntimeException e) {
                    continue;
                }
                Camera.Parameters params = cam.getParameters();

                for (int Fj = 0; Fj < params.getSupportedPictureSizes().size(); Fj++) {
                    int newFrontWidth = params.getSupportedPictureSizes().get(Fj).width;
                    int newFrontHeight = params.getSupportedPictureSizes().get(Fj).height;
                    long newFrontArea = newFrontWidth * newFrontHeight;

                    float newFrontMp = newFrontArea / (float) (1000 * 1024);


                    if (newFrontArea > Front_resultArea) {

                        Front_resultArea = newFrontArea;
                        Front_resultMp = newFrontMp;

                    }

                }


                // Released inside the facing check, so only cameras that were opened are released.
                cam.release();
            }
        }

        return (int) Math.ceil(Front_resultMp) + " MP";
    }

    /**
     * Each line of time_in_state is "<freq in kHz> <time>"; only frequencies with nonzero time
     * count. Dividing by 1000 gives MHz.
     */
    public String getMaxCPUFreqGHz() {

        // -1 marks "no usable frequency found" for the final check.
        int maxFreqMHz = -1;

        // Only cpu0's table is read. try-with-resources closes the file even when reading fails.
        try (RandomAccessFile reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state", "r")) {
            String line = null;
            while ((line = reader.readLine()) != null) {
                // A line such as "1804800 1234" splits into the frequency and the time; 1804800 /
                // 1000 = 1804 MHz, and 1804 * 0.001 is formatted as "1.8 GHz".
                String[] timeInState = line.split("\\s+");
                if (Integer.parseInt(timeInState[1]) > 0) {
                    // Integer division drops the sub-MHz remainder before the comparison.
                    int stateFreqMHz = Integer.parseInt(timeInState[0]) / 1000;
                    if (stateFreqMHz > maxFreqMHz) {
                        maxFreqMHz = stateFreqMHz;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If the file is missing or every state has zero time, maxFreqMHz stays -1 and the text
        // reads "-", as other unknown values do.
        return maxFreqMHz < 0 ? "-" : String.format("%.1f", maxFreqMHz * 0.001) + " GHz";
    }

    /**
     * Returns "width x height" in pixels from the default display's metrics, adjusted by the
     * status bar dimension found below.
     */
    public String getDeviceScreenResolution() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // getIdentifier returns 0 when the platform has no status_bar_height dimen, and that case
        // falls back to a height of 0.
        int resource_id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int status_bar_height;
        if (resource_id > 0) {
            status_bar_height = getResources().getDimensionPixelSize(resource_id);
        } else {
            status_bar_height = 0;
        }
        height = height + status_bar_height + status_bar_height;

        return (width) + " x " + (height);
    }

    /**
     * Screen diagonal in inches is the Pythagorean length of width/xdpi and height/ydpi. For
     * example, 1080 px at 400 dpi is 2.7 in and 2280 px at 400 dpi is 5.7 in; sqrt(7.29 + 32.49) =
     * 6.31, shown as "6.3 Inches". No Locale is given, so the decimal separator follows the device
     * locale.
     */
    public String getDeviceSize() {
        int resource_id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int status_bar_height;
        if (resource_id > 0) {
            status_bar_height = getResources().getDimensionPixelSize(resource_id);
        } else {
            status_bar_height = 0;
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        height = height + status_bar_height + status_bar_height;

        double x = Math.pow((double) width / dm.xdpi, 2);
        double y = Math.pow((double) height / dm.ydpi, 2);

        double screenInches = Math.sqrt(x + y);

        return String.format("%.1f", screenInches) + " Inches";
    }

    /**
     * Pixels per inch is the pixel diagonal divided by the inch diagonal, rounded up. For example,
     * 1080 x 2280 gives a diagonal of 2522.9 px; divided by 6.3 in that is 400.45, shown as "401
     * PPI".
     */
    public String getDeviceDensity() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        int resource_id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int status_bar_height;
        if (resource_id > 0) {
            status_bar_height = getResources().getDimensionPixelSize(resource_id);
        } else {
            status_bar_height = 0;
        }
        height = height + status_bar_height + status_bar_height;

        double x = Math.pow((double) width / displayMetrics.xdpi, 2);
        double y = Math.pow((double) height / displayMetrics.ydpi, 2);

        // Locale.US guarantees a "." separator so that Double.valueOf can parse the text back.
        // Rounding to one decimal first makes the PPI match the size shown by getDeviceSize.
        String converted_screenInches = String.format(Locale.US, "%.1f", Math.sqrt(x + y));
        double screenInches = Double.valueOf(converted_screenInches);

        double densityInInches = Math.sqrt((width * width) + (height * height)) / screenInches;

        return (int) Math.ceil(densityInInches) + " PPI";
    }

    /**
     * getBlockSize and getBlockCount are stored into long variables, so the product is computed in
     * 64 bits and does not overflow on large disks.
     */
    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }
    /**
     * Available blocks exclude space reserved for the system, so this can be less than the
     * filesystem's raw free space.
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }
    /**
     * Picks the largest unit whose value is strictly above 1, dividing by 1024 at each step. 1536
     * gives "1.50 KB", but exactly 1024 gives kb = 1.0, which is not above 1, so it is shown as
     * "1024.00 Bytes". Zero and negative sizes fall through to Bytes. DecimalFormat uses the
     * default locale's separator.
     */
    public static String formatFileSize(long size) {
        double kb = size / 1024.0;
        double mb = kb / 1024.0;
        double gb = mb / 1024.0;
        double tb = gb / 1024.0;
        DecimalFormat dec = new DecimalFormat("0.00");
        if (tb > 1) {
            return dec.format(tb).concat(" TB");
        } else if (gb > 1) {
            return dec.format(gb).concat(" GB");
        } else if (mb > 1) {
            return dec.format(mb).concat(" MB");
        } else if (kb > 1) {
            return dec.format(kb).concat(" KB");
        } else {
            return dec.format(size).concat(" Bytes");
        }
    }

    /**
     * Stores the available RAM in availableMemory using the same MB/1024 scaling as total RAM, so
     * the two displayed values are comparable.
     */
    public void getavailableram() {
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mem);
        // Get the amount of free memory within the system.
        availableMemory = mem.availMem / 1048576D / 1024;
        Log.d("availableRam", String.format("%.4f", availableMemory));
    }

    /**
     * The whole body is wrapped so that any exception, including one from the ad code, is caught
     * and ignored instead of closing the screen.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            // Assigned before AdMobConsent runs because the consent process is given this
            // reference.
            activity = this;

            // onResume already runs on the UI thread, so runOnUiThread executes the Runnable
            // immediately rather than queueing it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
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
     * Decision tree: offline or ads removed hides the container. An online EEA user without stored
     * consent goes to DoConsentProcess. With consent, or for a non-EEA user, the
     * GOOGLE_PLAY_STORE_USERS_ONLY flag chooses between loading the banner and hiding it. All
     * flags are FastSave booleans that default to false.
     */
    private void AdMobConsent() {
        boolean remove_ads = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        // Ads are switched off regardless of the stored setting.
        remove_ads = true;
        if(remove_ads == false)
        {
            if(eu_consent_Class.isOnline(this))
            {
                boolean eu_user = FastSave.getInstance().getBoolean("EEA_USER", false);
                if(eu_user)
                {
                    boolean ads_consent_set = FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false);
                    if(ads_consent_set)
                    {
                        boolean ads_for_google_play_users = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);
                        if(ads_for_google_play_users)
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
                        eu_consent_Class.DoConsentProcess(this, activity);
                    }
                }
                else
                {
                    boolean ads_for_google_play_users = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);
                    if(ads_for_google_play_users)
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
     * Also sets the fb_ad_layout field. GONE removes the container from layout, so it takes no
     * space.
     */
    private void Hide_Ad_Layout() {
        fb_ad_layout = findViewById(R.id.ad_layout);
        fb_ad_layout.setVisibility(View.GONE);

    }


    /**
     * Container shared by Hide_Ad_Layout and LoadFBNativeBannerAd; the ad view is added to it only
     * after a successful load.
     */
    private RelativeLayout fb_ad_layout;
    @Nullable
    private NativeBannerAd fb_banner_ad_view;
    LayoutInflater fb_inflater;
    private RelativeLayout mAdChoicesContainer;
    private LinearLayout mAdView;
    /**
     * Guards against adding mAdView to fb_ad_layout more than once if onAdLoaded fires again.
     */
    private boolean isAdViewAdded;

    /**
     * Inflates the ad unit without attaching it (attachToRoot false), creates the ad, sets the
     * listener, and then starts an asynchronous load. The view is filled and attached only in
     * onAdLoaded.
     */
    private void LoadFBNativeBannerAd() {

        fb_inflater = getLayoutInflater();
        fb_ad_layout = findViewById(R.id.ad_layout);
        // Passing the parent lets the unit take its layout params from fb_ad_layout even though it
        // is not yet attached.
        mAdView = (LinearLayout) fb_inflater.inflate(R.layout.fb_native_banner_ad_unit, fb_ad_layout, false);
        mAdChoicesContainer = mAdView.findViewById(R.id.ad_choices_container);

        // Create the native ad.
        fb_banner_ad_view = new NativeBannerAd(this, eu_consent_Helper.fb_native_banner_id);

        // Set the listeners.
        fb_banner_ad_view.setAdListener(new NativeAdListener() {
            // Native Ad Listeners
            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for a stale ad object or after onDestroy has set the field to
                // null.
                if (fb_banner_ad_view == null || fb_banner_ad_view != ad) {
                    return;
                }

                if (!isAdViewAdded) {
                    isAdViewAdded = true;
                    // Adding a view that already has a parent throws IllegalStateException, which
                    // is why isAdViewAdded is checked first.
                    fb_ad_layout.addView(mAdView);
                }

                // Unregister last ad
                fb_banner_ad_view.unregisterView();

                // Create native UI using the ad metadata.
                NativeBannerInflateAd(fb_banner_ad_view, mAdView, PhoneInfoActivity.this);


                // The listener only logs which child was pressed on ACTION_DOWN, using the view
                // ids.
                fb_banner_ad_view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction()== MotionEvent.ACTION_DOWN){
                            switch (v.getId())
                            {
                                case R.id.native_ad_call_to_action:
                                    Log.d("TAG_FB","Call to action button clicked");
                                    break;
                                case R.id.native_icon_view:
                                    Log.d("TAG_FB","Main image clicked");
                                    break;
                                default:
                                    Log.d("TAG_FB","Other ad component clicked");
                            }
                        }
                        // Do not consume the touch event.
                        return false;
                    }

                });
            }

            @Override
            public void onAdClicked(Ad ad) {
            }


            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });

        // Request an ad
        fb_banner_ad_view.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    /**
     * Copies the ad's text into the inflated unit. INVISIBLE keeps the button's space when the ad
     * has no call to action, so the layout does not shift.
     */
    private void NativeBannerInflateAd(NativeBannerAd nativeAd, View adView, Context context) {
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);


        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);

        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the call-to-action button is registered as clickable.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // The icon view is passed separately so the SDK can place the ad icon in it.
        nativeAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);
    }

    /**
     * Unregisters the ad's views before dropping the reference, so the SDK no longer holds this
     * screen's views.
     */
    @Override
    public void onDestroy() {
        if (fb_banner_ad_view != null) {
            fb_banner_ad_view.unregisterView();
            fb_banner_ad_view = null;
        }
        // The static reference is dropped so the destroyed screen can be freed.
        activity = null;
        super.onDestroy();
    }

    /**
     * The default back handling runs first, and then BackScreen calls finish().
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        finish();
    }
}
