package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads consent SDK, which is not served here. The location is unknown, so
 * isRequestLocationInEeaOrUnknown() is true; an update answers on the main thread with the status
 * last set, UNKNOWN at first. The status lives as long as the application.
 */
public final class ConsentInformation {
    private static ConsentInformation instance;

    private final Context applicationContext;
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    private ConsentInformation(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (instance == null || instance.applicationContext != applicationContext) {
            instance = new ConsentInformation(applicationContext);
        }
        return instance;
    }

    /**
     * Always true here; the SDK answers from its last info update.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        // No network request here, whereas the SDK asks its server.
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(consentStatus));
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }
}
