/*
 * Builds a market-scheme details URI for this app from the package name the PackageManager
 * reports, and throws NameNotFoundException if the lookup fails.
 */
package com.solmevia.speed.game.booster.pro.free.market;

import android.content.Context;
import android.content.pm.PackageManager;

public class MarketLinks {
    public static String getMarketUrl(Context context) throws PackageManager.NameNotFoundException {
        String pkgName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        return "market://details?id=" + pkgName;
    }
}
