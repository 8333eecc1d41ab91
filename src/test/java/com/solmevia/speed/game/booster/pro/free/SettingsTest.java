/*
 * Exercises the settings screen opened after one MainActivity launch: rating, going back, the
 * email and share choosers, and the two switches. The rate and notification tests count later grid
 * launches on top of that first one, because the rate dialog and the notification both follow the
 * launch count. The shortcut test reads the launcher broadcasts that the switch sends.
 */
package com.solmevia.speed.game.booster.pro.free;

import static com.solmevia.speed.game.booster.pro.free.TestApps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solmevia.speed.game.booster.pro.free.controller.activity.MainActivity;
import com.solmevia.speed.game.booster.pro.free.controller.activity.Settings;
import com.solmevia.speed.game.booster.pro.free.prefs.ReviewPrefs;
import com.solmevia.speed.game.booster.pro.free.shortcut.GameBoosterShortcut;
import com.suke.widget.SwitchButton;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  private Settings settings;

  @Before
  public void setUp() {
    reset();
    // Counts as launch 1, which the launch-count checks below build on.
    launch(MainActivity.class);
    settings = launch(Settings.class);
  }

  @Test
  public void rateOpensStorePageAndStopsRatePrompt() {
    settings.findViewById(R.id.rate_button).performClick();
    Intent store = nextStarted();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=" + app().getPackageName(), store.getDataString());
    assertFalse(ReviewPrefs.isShowReviewDialogAllowed(ReviewPrefs.getPreferences(app())));
    // setUp's MainActivity was launch 1; launch 4 would show the dialog while it is allowed.
    GameBoosterShortcut fourth = null;
    // Three more launches make 2, 3 and 4; fourth keeps the last screen.
    for (int i = 0; i < 3; i++) {
      fourth = launch(GameBoosterShortcut.class);
    }
    idle(100);
    assertNull(fourth.getSupportFragmentManager().findFragmentByTag(""));
  }

  @Test
  public void backButtonLeaves() {
    settings.findViewById(R.id.back_button).performClick();
    assertTrue(settings.isFinishing());
  }

  @Test
  public void emailAndShareOpenChoosers() {
    settings.findViewById(R.id.email_button).performClick();
    // Both buttons wrap their intent in a chooser, so the real intent is the chooser's
    // EXTRA_INTENT.
    Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SENDTO, email.getAction());
    assertEquals("mailto", email.getData().getScheme());
    settings.findViewById(R.id.share_button).performClick();
    Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("text/plain", share.getType());
    // The shared text carries a store details link.
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id="));
  }

  @Test
  public void notificationSwitchOffSilencesShortcutScreen() {
    SwitchButton notifications = settings.findViewById(R.id.notification_switch);
    // The saved setting, on until switched off.
    assertTrue(notifications.isChecked());
    // The switch is already on, so this leaves it on; the switch to off below is the change under
    // test.
    notifications.setChecked(true);
    // Lets work the switch posts finish before the next step reads its effect.
    idle(1000);
    notifications.setChecked(false);
    idle(1000);
    // The default of true in this read means a false can only come from the saved value.
    assertFalse(app().getSharedPreferences("my_shared_pref", Context.MODE_PRIVATE)
        .getBoolean("notification_on", true));
    // A new Settings screen reads the stored value back as off.
    assertFalse(((SwitchButton) launch(Settings.class).findViewById(R.id.notification_switch)).isChecked());
    NotificationManager manager = app().getSystemService(NotificationManager.class);
    manager.cancelAll();
    // Launches 2 to 4: the fourth would post one with the switch on.
    for (int i = 0; i < 3; i++) {
      launch(GameBoosterShortcut.class);
    }
    assertEquals(0, shadowOf(manager).size());
  }

  @Test
  public void shortcutSwitchInstallsAndRemovesShortcut() {
    SwitchButton shortcut = settings.findViewById(R.id.shortcut_switch);
    shortcut.setChecked(true);
    idle(1000);
    shortcut.setChecked(false);
    idle(1000);
    List<Intent> broadcasts = shadowOf(app()).getBroadcastIntents();
    // Switching on sends the install broadcast and switching off sends the uninstall, so they are
    // the last two.
    Intent install = broadcasts.get(broadcasts.size() - 2);
    assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
    assertEquals("GameBooster", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    // duplicate false asks the launcher not to add a second copy of the shortcut.
    assertFalse(install.getBooleanExtra("duplicate", true));
    Intent.ShortcutIconResource icon = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
    assertEquals(app().getResources().getResourceName(R.drawable.gb_icon), icon.resourceName);
    Intent opens = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
    assertEquals(GameBoosterShortcut.class.getName(), opens.getComponent().getClassName());
    assertEquals(Intent.ACTION_MAIN, opens.getAction());
    Intent remove = broadcasts.get(broadcasts.size() - 1);
    assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", remove.getAction());
    // The removal names the same shortcut as the install.
    assertEquals("GameBooster", remove.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
  }
}
