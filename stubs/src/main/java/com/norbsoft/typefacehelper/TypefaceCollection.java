// Stand-in for the typeface helper library (com.norbsoft.typefacehelper), which no registry here
// serves, written from its callers (TypefaceCache, GameBoosterShortcut): a family of typefaces by
// style (Typeface.NORMAL, BOLD, ITALIC, BOLD_ITALIC), built with a Builder.
package com.norbsoft.typefacehelper;

import android.graphics.Typeface;
import android.util.SparseArray;

public class TypefaceCollection {
    private final SparseArray<Typeface> byStyle;

    private TypefaceCollection(SparseArray<Typeface> byStyle) {
        this.byStyle = byStyle;
    }

    /** The typeface for a style; a style the family lacks gets its normal typeface. */
    Typeface get(int style) {
        return byStyle.get(style, byStyle.get(Typeface.NORMAL));
    }

    public static class Builder {
        private final SparseArray<Typeface> byStyle = new SparseArray<>();

        public Builder set(int style, Typeface typeface) {
            byStyle.put(style, typeface);
            return this;
        }

        public TypefaceCollection create() {
            return new TypefaceCollection(byStyle.clone());
        }
    }
}
