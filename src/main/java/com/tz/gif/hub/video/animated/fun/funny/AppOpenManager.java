/*
 * Keeps at most one app-open ad in appOpenAd, guarded by two flags. fetchAd starts at most one
 * load and stores the result. showAdIfAvailable uses up the stored ad, and its dismiss callback
 * clears the ad and loads the next. onActivityStarted and onActivityStopped keep a count of
 * started activities and call showAdIfAvailable only when that count leaves zero. Registering in
 * the constructor ties the whole cycle to the application's lifetime, with no other caller needed.
 */
package com.tz.gif.hub.video.animated.fun.funny;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads an app-open ad with MyApplication.AD_UNIT_ID_OPEN_AD and shows it when the app comes to
 * the foreground, that is when one of its activities starts while none was started. One ad shows
 * at a time; the next is loaded once it closes.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private final MyApplication myApplication;
    /**
     * Null until a load succeeds, and null again once the shown ad is dismissed; while it holds an
     * ad, fetchAd does not load. AdsTest reads it directly.
     */
    AppOpenAd appOpenAd = null;
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;
    /**
     * Activities started but not yet stopped; zero means no activity of the app is visible.
     */
    private int startedActivities = 0;

    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        // Registered before the first load so that an activity starting during the load is still
        // counted.
        myApplication.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    public void fetchAd() {
        // Stops overlapping loads and stops a ready ad from being replaced; repeated calls cost
        // nothing.
        if (isLoadingAd || appOpenAd != null) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(myApplication, MyApplication.AD_UNIT_ID_OPEN_AD, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        isLoadingAd = false;
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(int errorCode) {
                        // appOpenAd stays null here, so the next foreground start tries again
                        // through showAdIfAvailable's fallback to fetchAd.
                        isLoadingAd = false;
                        Log.e("AppOpenManager", "app open ad failed to load " + errorCode);
                    }
                });
    }

    public void showAdIfAvailable(Activity activity) {
        // With nothing ready, or an ad already on screen, this only asks for a load; fetchAd
        // itself ignores the call while a load runs or an ad is held.
        if (isShowingAd || appOpenAd == null) {
            fetchAd();
            return;
        }
        isShowingAd = true;
        appOpenAd.show(activity, new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Cleared before fetchAd, whose guard would otherwise see the dismissed ad and
                // skip the load.
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Compares the value from before the increment. If splash starts (0 to 1), it shows; main
        // starts (1 to 2), no show; splash stops (2 to 1). Main stops (1 to 0) and starts again (0
        // to 1), so it shows again.
        if (startedActivities++ == 0) {
            showAdIfAvailable(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
