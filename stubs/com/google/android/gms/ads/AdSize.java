package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the Mobile Ads SDK's AdSize (see StandIn): its height in dp. */
public final class AdSize {
    private final int height;

    public AdSize(int width, int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    /** A plain 50 dp high banner of the given width. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Always 50 dp here; the SDK scales height with width.
        return new AdSize(width, 50);
    }
}
