package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for the Mobile Ads SDK's native AdLoader (see StandIn). loadAds(request, n) delivers
 * n placeholder ads, and isLoading() is false at the last of them. getLastRequest() is read only
 * by tests.
 */
public final class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private boolean loading;
    private AdRequest lastRequest;

    private AdLoader(Builder builder) {
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loadAds(adRequest, 1);
    }

    public void loadAds(AdRequest adRequest, int count) {
        lastRequest = adRequest;
        loading = true;
        // Delivers exactly count blank ads, or a no-fill failure when StandIn.noFill is set, with
        // no network; the SDK loads up to count real ads.
        StandIn.answer(() -> {
            if (StandIn.noFill) {
                loading = false;
                adListener.onAdFailedToLoad(StandIn.ERROR_CODE_NO_FILL);
                return;
            }
            for (int i = 1; i <= count; i++) {
                loading = i < count;
                nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public AdRequest getLastRequest() {
        return lastRequest;
    }

    public static final class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener = new AdListener() {};

        /**
         * Both arguments are ignored here.
         */
        public Builder(Context context, String adUnitId) {}

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
