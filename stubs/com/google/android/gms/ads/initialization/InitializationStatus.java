package com.google.android.gms.ads.initialization;

/** Stand-in for the Mobile Ads SDK's InitializationStatus (see com.google.android.gms.ads.StandIn). */
public interface InitializationStatus {}
