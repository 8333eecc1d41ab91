/*
 * Resolves a string resource id through the given Context.
 */
package com.solmevia.speed.game.booster.pro.free.controller.util;

import android.content.Context;

public final class ResourceHelper {

    public static String loadString(Context ctx, int resId) {
        return ctx.getString(resId);
    }
}
