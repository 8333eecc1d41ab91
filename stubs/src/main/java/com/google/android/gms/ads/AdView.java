// Stand-in for Google's ads SDK, which no registry here serves: a banner that the layouts hold.
// With no ad network it loads an empty ad and stays blank.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    /**
     * Reads no adSize or adUnitId from attrs, unlike the real AdView.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner loaded empty");
    }
}
