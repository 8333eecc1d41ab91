/*
 * Reads and writes a launch count and an allow-show flag in a private preferences file set aside
 * for the review dialog.
 */
package com.solmevia.speed.game.booster.pro.free.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ReviewPrefs {
    private static final String PREF_NAME_REVIEW_DIALOG = "pref_name_review_dialog";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_ALLOW_SHOW_REVIEW_DIALOG = "is_allow_show_review_dialog";

    public static int getLaunchCount(SharedPreferences prefs) {
        // Defaults to 0 before any launch is recorded.
        return prefs.getInt(KEY_LAUNCH_COUNT, 0);
    }

    /**
     * Returns the same editor so calls can chain; nothing is saved until the caller applies or
     * commits it.
     */
    public static SharedPreferences.Editor putLaunchCount(SharedPreferences.Editor editor, int count) {
        return editor.putInt(KEY_LAUNCH_COUNT, count);
    }

    public static SharedPreferences.Editor putShowReviewDialog(SharedPreferences.Editor editor, boolean show) {
        return editor.putBoolean(KEY_ALLOW_SHOW_REVIEW_DIALOG, show);
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME_REVIEW_DIALOG, Context.MODE_PRIVATE);
    }

    public static boolean isShowReviewDialogAllowed(SharedPreferences prefs) {
        // Defaults to true, so the dialog is allowed until a false is stored.
        return prefs.getBoolean(KEY_ALLOW_SHOW_REVIEW_DIALOG, true);
    }
}
