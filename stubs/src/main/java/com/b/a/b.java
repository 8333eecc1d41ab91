// Stand-in for an obfuscated typeface library that no registry serves, written from its callers
// (TypefaceCache, GameBoosterShortcut): sets the default family and gives views a family's
// typeface.
package com.b.a;

import android.graphics.Typeface;
import android.widget.TextView;

public class b {
    private static a defaultFamily;

    public static void a(a family) {
        defaultFamily = family;
    }

    /** Gives the view the typeface of its own style from the family, or from the default one. */
    public static void a(TextView view, a family) {
        a chosen = family != null ? family : defaultFamily;
        Typeface current = view.getTypeface();
        view.setTypeface(chosen.get(current != null ? current.getStyle() : Typeface.NORMAL));
    }
}
