package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads SDK's FullScreenContentCallback (see StandIn). */
public abstract class FullScreenContentCallback {
    /**
     * Lacks the SDK's shown and failed-to-show callbacks.
     */
    public void onAdDismissedFullScreenContent() {}
}
