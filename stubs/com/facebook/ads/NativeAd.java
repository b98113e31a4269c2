// Stand-in for the Audience Network SDK (not served by any registry here): loadAd() answers the
// listener's onAdLoaded on the main looper, with plain labelled texts.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    /** The call to action each new ad has; null gives ads without one. */
    public static String callToAction = "Learn More";

    private final String placementId;
    /**
     * The value is copied when the ad is built, so a later change to callToAction affects only ads
     * made afterwards.
     */
    private final String adCallToAction = callToAction;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Unlike the SDK, nothing is fetched and onError is never called. The listener must be set
        // first, or the posted call throws.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
    }

    public String getAdvertiserName() {
        return "Ad title";
    }

    public String getAdBodyText() {
        return "Ad body text";
    }

    public String getAdSocialContext() {
        return "Ad social context";
    }

    public boolean hasCallToAction() {
        return adCallToAction != null;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public void registerViewForInteraction(View view, MediaView media, AdIconView icon, List<View> clickable) {
        Log.i("ads", "native " + placementId + " shown with " + clickable.size() + " clickable views");
    }

    public void unregisterView() {
    }
}
