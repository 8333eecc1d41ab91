/*
 * Covers the three buttons of the rate dialog shown on the fourth launch: rate now opens the store
 * page and turns the prompt off, no thanks only closes it, and never turns it off without opening
 * anything.
 */
package com.solmevia.speed.game.booster.pro.free;

import static com.solmevia.speed.game.booster.pro.free.TestApps.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solmevia.speed.game.booster.pro.free.controller.fragment.RateDialogFragment;
import com.solmevia.speed.game.booster.pro.free.prefs.ReviewPrefs;
import com.solmevia.speed.game.booster.pro.free.shortcut.GameBoosterShortcut;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
  @Before
  public void setUp() {
    reset();
  }

  /** Launch 4, which shows the dialog; a button on it is clicked. */
  private static SharedPreferences clickOnFourthLaunch(int button) {
    SharedPreferences prefs = ReviewPrefs.getPreferences(app());
    // Storing three launches makes the next launch the fourth, the one that shows the dialog.
    ReviewPrefs.putLaunchCount(prefs.edit(), 3).commit();
    GameBoosterShortcut screen = launch(GameBoosterShortcut.class);
    // Lets the dialog fragment's transaction run so the dialog exists.
    idle(100);
    // The dialog is added under the empty tag.
    RateDialogFragment fragment = (RateDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("");
    Dialog dialog = fragment.getDialog();
    dialog.findViewById(button).performClick();
    idle(100);
    // Every button closes the dialog, whatever else it does.
    assertFalse(dialog.isShowing());
    return prefs;
  }

  @Test
  public void rateNowOpensStoreAndStopsPrompt() {
    SharedPreferences prefs = clickOnFourthLaunch(R.id.rate_now_button);
    Intent store = nextStarted();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    // The store link is built from the app's own package name.
    assertEquals("market://details?id=" + app().getPackageName(), store.getDataString());
    assertFalse(ReviewPrefs.isShowReviewDialogAllowed(prefs));
  }

  @Test
  public void noThanksOnlyDismisses() {
    assertTrue(ReviewPrefs.isShowReviewDialogAllowed(clickOnFourthLaunch(R.id.no_thanks_button)));
    assertNull(nextStarted());
  }

  @Test
  public void neverStopsPrompt() {
    assertFalse(ReviewPrefs.isShowReviewDialogAllowed(clickOnFourthLaunch(R.id.never_rate_button)));
    assertNull(nextStarted());
  }
}
