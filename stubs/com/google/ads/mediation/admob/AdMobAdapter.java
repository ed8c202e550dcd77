package com.google.ads.mediation.admob;

/**
 * Stand-in for the Mobile Ads SDK's AdMob adapter (see com.google.android.gms.ads.StandIn): the
 * key under which an AdRequest carries its network extras.
 */
public final class AdMobAdapter {
    /**
     * Empty here, unlike the SDK's working adapter.
     */
    private AdMobAdapter() {}
}
