/*
 * Keeps one process-wide pair of font collections, loaded from asset files whose paths come from
 * string resources. getInstance builds the cache on its first call, and the constructor runs
 * initFonts. initFonts loads a primary and a secondary TypefaceCollection and registers the
 * secondary one with TypefaceHelper. Only the secondary collection is handed out, through
 * getSecondaryFonts.
 */
package com.solmevia.speed.game.booster.pro.free.controller.util;

import android.content.Context;
import android.graphics.Typeface;

import com.norbsoft.typefacehelper.TypefaceCollection;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.solmevia.speed.game.booster.pro.free.R;

public class TypefaceCache {

    /**
     * Set once by getInstance and kept for the rest of the process.
     */
    private static TypefaceCache instance;

    private TypefaceCache(Context c) {
        initFonts(c);
    }

    public static TypefaceCache getInstance(Context c) {
        if (instance == null) {
            // Only the first caller's context is used, through its application context. Later
            // calls return the same instance whatever context they pass.
            instance = new TypefaceCache(c.getApplicationContext());
        }
        return instance;
    }

    private TypefaceCollection primaryFonts;

    private TypefaceCollection secondaryFonts;

    /**
     * Each createFromAsset call reads a font file named by a string resource. A missing or
     * unreadable file fails here, inside the first getInstance call, before instance is assigned.
     */
    private void initFonts(Context c) {
        primaryFonts = new TypefaceCollection.Builder().set(Typeface.NORMAL,
                Typeface.createFromAsset(c.getAssets(), ResourceHelper.loadString(c, R.string.font_primary_regular)))
                .set(Typeface.BOLD, Typeface.createFromAsset(c.getAssets(), ResourceHelper.loadString(c, R.string.font_primary_bold)))
                .set(Typeface.ITALIC, Typeface.createFromAsset(c.getAssets(), ResourceHelper.loadString(c, R.string.font_primary_italic)))
                .create();

        // This set covers four styles, while the primary set has no bold italic entry.
        secondaryFonts = new TypefaceCollection.Builder().set(Typeface.BOLD,
                Typeface.createFromAsset(c.getAssets(), ResourceHelper.loadString(c, R.string.font_secondary_bold)))
                .set(Typeface.NORMAL,
                        Typeface.createFromAsset(c.getAssets(), ResourceHelper.loadString(c, R.string.font_secondary_regular)))
                .set(Typeface.ITALIC,
                        Typeface.createFromAsset(c.getAssets(), ResourceHelper.loadString(c, R.string.font_secondary_italic)))
                .set(Typeface.BOLD_ITALIC,
                        Typeface.createFromAsset(c.getAssets(), ResourceHelper.loadString(c, R.string.font_secondary_bold_italic)))
                .create();

        // Runs after both collections are built, so the registered set is complete.
        TypefaceHelper.init(secondaryFonts);
    }

    public TypefaceCollection getSecondaryFonts() {
        return secondaryFonts;
    }

}
