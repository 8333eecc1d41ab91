// Stand-in for Google's ads SDK, which no registry here serves: hears when an ad has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
