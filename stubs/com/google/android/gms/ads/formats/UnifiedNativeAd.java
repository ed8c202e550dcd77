package com.google.android.gms.ads.formats;

/**
 * Stand-in for the Mobile Ads SDK's native ad (see com.google.android.gms.ads.StandIn): a plain
 * placeholder with a headline and a call to action, and no icon, price or rating.
 */
public class UnifiedNativeAd {
    public String getHeadline() {
        return "Stand-in native ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    /**
     * Frees nothing here, unlike the SDK's destroy.
     */
    public void destroy() {}

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
