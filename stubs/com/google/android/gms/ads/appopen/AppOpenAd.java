package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.StandIn;

/**
 * Stand-in for the Mobile Ads SDK's app-open ad (see com.google.android.gms.ads.StandIn): when
 * shown, it opens and at once closes.
 */
public final class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private AppOpenAd() {}

    public static void load(Context context, String adUnitId, AdRequest adRequest, int orientation,
                            AppOpenAdLoadCallback callback) {
        StandIn.answer(() -> {
            if (StandIn.noFill) {
                callback.onAppOpenAdFailedToLoad(StandIn.ERROR_CODE_NO_FILL);
            } else {
                callback.onAppOpenAdLoaded(new AppOpenAd());
            }
        });
    }

    public void show(Activity activity, FullScreenContentCallback callback) {
        // Shows nothing and calls only the dismissal callback; the SDK's ad is first displayed in
        // the activity.
        StandIn.answer(callback::onAdDismissedFullScreenContent);
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {}

        public void onAppOpenAdFailedToLoad(int errorCode) {}
    }
}
