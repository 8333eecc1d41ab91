// Stand-in for Google's ads SDK, which no registry here serves. With no ad network, loadAd loads
// an empty ad and reports it to the listener at once, and show() displays nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * No check that an ad unit ID was set first, unlike the real SDK, which throws
     * IllegalStateException.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void show() {
        Log.i("Ads", "interstitial " + adUnitId + " shown empty");
    }
}
