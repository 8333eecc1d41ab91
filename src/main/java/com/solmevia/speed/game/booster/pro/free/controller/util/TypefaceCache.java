package com.solmevia.speed.game.booster.pro.free.controller.util;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceCache {

    private static TypefaceCache instance;

    private TypefaceCache(Context c) {
        initFonts(c);
    }

    /**
     * Built once, on the first call, from the application context. Later calls ignore their
     * argument.
     */
    public static TypefaceCache getInstance(Context c) {
        if (instance == null) {
            instance = new TypefaceCache(c.getApplicationContext());
        }
        return instance;
    }

    private com.b.a.a primaryFonts;

    private com.b.a.a secondaryFonts;

    /**
     * Every font file name comes from a string resource and is read from assets here. A missing
     * asset makes createFromAsset throw, so the first getInstance fails with it.
     */
    private void initFonts(Context c) {
        primaryFonts = new com.b.a.a.a_2().a(Typeface.NORMAL,
                Typeface.createFromAsset(c.getAssets(), ResourceHelper.loadString(c, 2131558454)))
                .a(Typeface.BOLD, Typeface.createFromAsset(c.getAssets(), ResourceHelper.loadString(c, 2131558455)))
                .a(Typeface.ITALIC, Typeface.createFromAsset(c.getAssets(), ResourceHelper.loadString(c, 2131558453)))
                .a();

        // Style 3 equals Typeface.BOLD_ITALIC. This set therefore covers four styles, while the
        // primary set has no bold italic entry.
        secondaryFonts = new com.b.a.a.a_2().a(Typeface.BOLD,
                Typeface.createFromAsset(c.getAssets(), ResourceHelper.loadString(c, 2131558456)))
                .a(Typeface.NORMAL,
                        Typeface.createFromAsset(c.getAssets(), ResourceHelper.loadString(c, 2131558458)))
                .a(Typeface.ITALIC,
                        Typeface.createFromAsset(c.getAssets(), ResourceHelper.loadString(c, 2131558457)))
                .a(3,
                        Typeface.createFromAsset(c.getAssets(), ResourceHelper.loadString(c, 2131558459)))
                .a();

        com.b.a.b.a(secondaryFonts);
    }

    public com.b.a.a getSecondaryFonts() {
        return secondaryFonts;
    }

}
