// Stand-in for the Audience Network SDK (not served by any registry here): loadAd() makes it loaded at
// once, show() logs that it showed and invalidates it.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private boolean loaded;
    private boolean invalidated;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }

    /**
     * This only logs. Unlike the SDK, it opens no full-screen ad and tells no listener.
     */
    public void show() {
        Log.i("ads", "interstitial " + placementId + " shown");
        invalidated = true;
    }
}
