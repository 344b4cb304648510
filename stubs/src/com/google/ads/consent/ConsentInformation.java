/* Stand-in for Google's Consent SDK, which is not served here. */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/** One per app; the status is kept in the app's SharedPreferences "consent" under "status". */
public class ConsentInformation {
    private static ConsentInformation instance;
    private final Context app;
    private DebugGeography geography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;

    private ConsentInformation(Context app) {
        this.app = app;
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) instance = new ConsentInformation(app);
        return instance;
    }

    public void setDebugGeography(DebugGeography geography) {
        this.geography = geography;
    }

    /** There is no location lookup: the location is unknown unless set to not EEA. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return geography != DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA;
    }

    /**
     * The Consent SDK fetches this over the network. This stub only checks the ids and reports the
     * status stored in preferences, which is UNKNOWN when none is stored.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        String missing = null;
        if (publisherIds == null || publisherIds.length == 0) missing = "No publisher id";
        else for (String id : publisherIds) if (id == null || id.isEmpty()) missing = "Empty publisher id";
        final String reason = missing;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (reason != null) listener.onFailedToUpdateConsentInfo(reason);
                else listener.onConsentInfoUpdated(getConsentStatus());
            }
        });
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    private ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(prefs().getString("status", ConsentStatus.UNKNOWN.name()));
    }

    void setConsentStatus(ConsentStatus status) {
        prefs().edit().putString("status", status.name()).apply();
    }
}
