/*
 * Holds app-wide settings: ad unit ids and keys are kept in static fields that onCreate fills in,
 * after it initialises the AppLovin SDK. onCreate then creates the AppOpenManager.
 * attachBaseContext installs MultiDex, which runs before onCreate.
 */
package com.tz.gif.hub.video.animated.fun.funny;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.applovin.sdk.AppLovinSdk;

public class MyApplication extends Application {

    static String ADMOBADS_APP_ID;
    static String AD_UNIT_ID_OPEN_AD;
    static String AD_UNIT_ID_INTER;
    static String AD_UNIT_ID_INTER_EXIT;
    static String AD_UNIT_ID_BANNER;
    static String AD_UNIT_ID_NATIVEBANNER;
    static String Flurry_APIKEY = "YOUR_FLURRY_API_KEY";
    static String PLACEMENT_ID_NATIVE_AD;
    static final String appurl="https://play.google.com/store/apps/details?id=com.tz.gif.hub.video.animated.fun.funny";
    static final String icon_URL="https://promo-files.example/android/icon_xml/gif_hub.xml ";
    static final String privacyPolicy="https://www.appmaker.example/privacy/";
    static final String popup_URL2 = "https://promo-files.example/android/popupbanner_xml/gif_hub.xml";
    private static final String PROPERTY_ID = "YOUR_ANALYTICS_PROPERTY_ID";

    /**
     * Set by HomeFragment's lifecycle callbacks and shared through this static field.
     */
    public static boolean checkpop;
    AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        try {
            // Forces the AsyncTask class to load on the thread running onCreate; any failure is
            // ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {}

        super.onCreate();

        AppLovinSdk.initializeSdk(this
        );

        ADMOBADS_APP_ID = "YOUR_ADMOB_APP_ID";
        AD_UNIT_ID_INTER = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        AD_UNIT_ID_INTER_EXIT = "YOUR_EXIT_INTERSTITIAL_AD_UNIT_ID";
        AD_UNIT_ID_BANNER = "YOUR_BANNER_AD_UNIT_ID";
        AD_UNIT_ID_NATIVEBANNER="YOUR_NATIVE_BANNER_AD_UNIT_ID";
        AD_UNIT_ID_OPEN_AD="YOUR_APP_OPEN_AD_UNIT_ID";
        Flurry_APIKEY = "YOUR_FLURRY_API_KEY";
         // Any class that copies these values into its own static fields must be initialised after
         // this point.
         PLACEMENT_ID_NATIVE_AD= "YOUR_NATIVE_AD_UNIT_ID";



        appOpenManager=new AppOpenManager(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }
}
