package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads SDK (19.x API), which is not served here; the ad service
 * itself is not rebuilt. Every request of this package is answered on the main thread, and fills
 * unless a test has set noFill, which makes every request fail with error 3 (no fill).
 */
public final class StandIn {
    public static final int ERROR_CODE_NO_FILL = 3;
    /** Set only by tests. */
    public static boolean noFill = false;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private StandIn() {}

    public static void answer(Runnable answer) {
        mainHandler.post(answer);
    }
}
