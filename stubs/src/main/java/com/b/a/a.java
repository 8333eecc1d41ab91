// Stand-in for an obfuscated typeface library that no registry serves, written from its callers
// (TypefaceCache, GameBoosterShortcut): a family of typefaces by style (Typeface.NORMAL, BOLD,
// ITALIC, BOLD_ITALIC), built with a_2.
package com.b.a;

import android.graphics.Typeface;
import android.util.SparseArray;

public class a {
    private final SparseArray<Typeface> byStyle;

    private a(SparseArray<Typeface> byStyle) {
        this.byStyle = byStyle;
    }

    /** The typeface for a style; a style the family lacks gets its normal typeface. */
    Typeface get(int style) {
        return byStyle.get(style, byStyle.get(Typeface.NORMAL));
    }

    public static class a_2 {
        private final SparseArray<Typeface> byStyle = new SparseArray<>();

        public a_2 a(int style, Typeface typeface) {
            byStyle.put(style, typeface);
            return this;
        }

        public com.b.a.a a() {
            return new com.b.a.a(byStyle.clone());
        }
    }
}
