package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Mobile Ads SDK's InterstitialAd (see StandIn): a loaded ad, when shown, opens
 * and at once closes.
 */
public final class InterstitialAd {
    private AdListener adListener = new AdListener() {};
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    /**
     * The id is ignored here, whereas the SDK's InterstitialAd throws from loadAd if no id was
     * set.
     */
    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loading = true;
        StandIn.answer(() -> {
            loading = false;
            if (StandIn.noFill) {
                adListener.onAdFailedToLoad(StandIn.ERROR_CODE_NO_FILL);
            } else {
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        StandIn.answer(() -> {
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }
}
