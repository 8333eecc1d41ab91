// Stand-in for the typeface helper library (com.norbsoft.typefacehelper), which no registry here
// serves, written from its callers (TypefaceCache, GameBoosterShortcut): sets the default family
// and gives views a family's typeface.
package com.norbsoft.typefacehelper;

import android.graphics.Typeface;
import android.widget.TextView;

public class TypefaceHelper {
    private static TypefaceCollection defaultFamily;

    public static void init(TypefaceCollection family) {
        defaultFamily = family;
    }

    /** Gives the view the typeface of its own style from the family, or from the default one. */
    public static void typeface(TextView view, TypefaceCollection family) {
        TypefaceCollection chosen = family != null ? family : defaultFamily;
        Typeface current = view.getTypeface();
        view.setTypeface(chosen.get(current != null ? current.getStyle() : Typeface.NORMAL));
    }
}
