package com.google.android.gms.ads.initialization;

/** Stand-in for the Mobile Ads SDK's listener (see com.google.android.gms.ads.StandIn). */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
