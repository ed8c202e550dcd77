package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * Stand-in for the Mobile Ads SDK's banner view (see StandIn): once loaded it is a plain coloured
 * bar of its AdSize.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private AdListener adListener = new AdListener() {};

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Ignored here, whereas the SDK throws from loadAd if no unit id was set.
     */
    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        StandIn.answer(() -> {
            if (StandIn.noFill) {
                adListener.onAdFailedToLoad(StandIn.ERROR_CODE_NO_FILL);
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            setBackgroundColor(Color.rgb(255, 193, 7));
            setMinimumHeight((int) (adSize.getHeight() * density));
            adListener.onAdLoaded();
        });
    }

    public void resume() {}

    public void pause() {}

    public void destroy() {}
}
