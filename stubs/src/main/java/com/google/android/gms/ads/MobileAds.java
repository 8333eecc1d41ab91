// Stand-in for Google's ads SDK, which no registry here serves: there is no ad network, so every
// ad loads empty and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * An empty body here; the real call initializes the ads SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
