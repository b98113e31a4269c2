// Stand-in for the Audience Network SDK (not served by any registry here): the AdChoices label.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdOptionsView extends TextView {
    /**
     * The ad and layout are ignored here, while the SDK's view shows the AdChoices icon tied to
     * the ad.
     */
    public AdOptionsView(Context context, NativeAd ad, NativeAdLayout layout) {
        super(context);
        setText("AdChoices");
    }
}
