// Stand-in for the Audience Network SDK (not served by any registry here): a banner is a plain grey bar
// of the size's height that says "Ad".
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (size.height * context.getResources().getDisplayMetrics().density)));
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        setText("Ad");
    }

    /**
     * This only logs. Unlike the SDK, it requests no ad and tells no listener.
     */
    public void loadAd() {
        Log.i("ads", "banner " + placementId + " loaded");
    }

    public void destroy() {
        Log.i("ads", "banner " + placementId + " destroyed");
    }
}
