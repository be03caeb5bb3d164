package mobi.ixtero.alert;

/**
 * Ad unit ids read by the screens. Ads are switched off, so these are placeholders.
 */
public class eu_consent_Helper {
    public static final String fb_native_id = "FB_NATIVE_PLACEMENT_ID";
    public static final String fb_native_banner_id = "FB_NATIVE_BANNER_PLACEMENT_ID";
    public static final String admob_interstitial_ad_id = "ADMOB_INTERSTITIAL_AD_UNIT_ID";
}
