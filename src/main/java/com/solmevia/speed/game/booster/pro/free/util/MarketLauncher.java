/*
 * Starts whichever activity handles the given URL as a view request, with the parsed URL as the
 * intent's data.
 */
package com.solmevia.speed.game.booster.pro.free.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketLauncher {
    /**
     * Opens the url, such as a market: link to a store page, with ACTION_VIEW.
     */
    public static void open(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
