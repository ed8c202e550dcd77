package com.ironsource.mediationsdk;

import android.app.Activity;

/** Stand-in for the IronSource ads SDK, which is not served here: lifecycle calls do nothing. */
public final class IronSource {
    private IronSource() {}

    public static void onResume(Activity activity) {}

    public static void onPause(Activity activity) {}
}
