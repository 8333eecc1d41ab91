/*
 * Checks the splash activity under Robolectric: two simulated seconds after launch it has started
 * MainActivity and is finishing, and its logo image is loading_bg by default but loading_jp under
 * a Japanese default locale.
 */
package com.solmevia.speed.game.booster.pro.free;

import static com.solmevia.speed.game.booster.pro.free.TestApps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.solmevia.speed.game.booster.pro.free.controller.activity.MainActivity;
import com.solmevia.speed.game.booster.pro.free.controller.activity.SplashScreen;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
  @Test
  public void fadeInLeadsToMainActivity() {
    SplashScreen splash = launch(SplashScreen.class);
    // This is simulated time only; if the splash waits longer than this, nextStarted() gives null
    // and the next line throws.
    idle(2000);
    assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    assertTrue(splash.isFinishing());
  }

  @Test
  public void logoFollowsLocale() {
    ImageView logo = launch(SplashScreen.class).findViewById(R.id.logo_view);
    assertEquals(R.drawable.loading_bg, shadowOf(logo.getDrawable()).getCreatedFromResId());
    Locale saved = Locale.getDefault();
    Locale.setDefault(Locale.JAPAN);
    try {
      logo = launch(SplashScreen.class).findViewById(R.id.logo_view);
      assertEquals(R.drawable.loading_jp, shadowOf(logo.getDrawable()).getCreatedFromResId());
    } finally {
      // Restored even when an assertion fails, since the default locale is process-wide and later
      // tests would otherwise run under Japan.
      Locale.setDefault(saved);
    }
  }
}
