package com.dm.apps.voicesearch;

/**
 * Constants for billing, ads and the dialog font.
 */
public class DilipHelper {

    /**
     * Placeholder for the Play Console licence key. No real key exists here, so the billing
     * library verifies no purchase with it.
     */
    public static final String In_App_Public_Key = "NO_LICENCE_KEY";
    public static final String MERCHANT_ID = "NO_MERCHANT_ID";
    public static final String REMOVE_ADS_PRODUCT_ID = "remove_ads";

    // AdMob's published sample ad units.
    public static final String ad_mob_banner_id = "ca-app-pub-3940256099942544/6300978111";
    public static final String ad_mob_interstitial_id = "ca-app-pub-3940256099942544/1033173712";
    public static final String ad_mob_native_ad_id = "ca-app-pub-3940256099942544/2247696110";

    /**
     * Asset path of the font used by the purchase, exit and consent dialogs.
     */
    public static final String roboto_font_path = "Roboto_Regular.ttf";
}
