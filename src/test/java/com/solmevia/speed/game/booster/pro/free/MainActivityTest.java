/*
 * Drives MainActivity through the settings button and a full edit-mode round: long press, checking
 * and unchecking a game, picking a mode, then checking the saved list and the grid's mode badge.
 */
package com.solmevia.speed.game.booster.pro.free;

import static com.solmevia.speed.game.booster.pro.free.TestApps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.solmevia.speed.game.booster.pro.free.controller.activity.MainActivity;
import com.solmevia.speed.game.booster.pro.free.controller.activity.Settings;
import com.solmevia.speed.game.booster.pro.free.model.AppInfo;
import com.solmevia.speed.game.booster.pro.free.model.ModeInfo;
import com.solmevia.speed.game.booster.pro.free.shortcut.GameBoosterShortcut;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Before
  public void setUp() {
    reset();
  }

  @Test
  public void settingsButtonOpensSettings() {
    MainActivity main = launch(MainActivity.class);
    assertSame(main, MainActivity.current);
    main.findViewById(R.id.settingsBtn).performClick();
    assertEquals(Settings.class.getName(), nextStarted().getComponent().getClassName());
  }

  @Test
  public void editModeGivesCheckedGamesAMode() {
    installGame("com.example.racer", "Racer", 1);
    AppInfo racer = new AppInfo("Racer", null);
    racer.packageName = "com.example.racer";
    GameBoosterShortcut.appList.add(racer);
    MainActivity main = launch(MainActivity.class);
    GridView grid = main.findViewById(R.id.appGrid);
    // The long-press listener is called directly; it does not use the view, so null is passed.
    grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
    assertEquals(View.VISIBLE, main.bottomPanel.getVisibility());
    // No game is checked yet, so the panel is at half opacity.
    assertEquals(0.5f, main.bottomPanel.getAlpha(), 0f);
    CheckBox check = grid.getAdapter().getView(0, null, grid).findViewById(R.id.checkBox);
    assertEquals(View.VISIBLE, check.getVisibility());
    check.performClick();
    assertEquals(1f, main.bottomPanel.getAlpha(), 0f);
    // The row scrolls away and back: the rebuilt checkbox keeps the check.
    check = grid.getAdapter().getView(0, null, grid).findViewById(R.id.checkBox);
    assertTrue(check.isChecked());
    check.performClick();
    assertEquals(0.5f, main.bottomPanel.getAlpha(), 0f);
    // Checked again so the mode tap below has a game to act on.
    check.performClick();

    ListView modes = main.findViewById(R.id.modeList);
    // Row 1 of the mode list is modeList index 1.
    modes.performItemClick(null, 1, 0);
    ModeInfo power = GameBoosterShortcut.modeList.get(1);
    assertSame(power, racer.mode);
    assertFalse(racer.checked);
    // The tap saved the list, and the saved game carries the mode's id.
    assertTrue(app().getSharedPreferences("my_shared_pref", Context.MODE_PRIVATE)
        .getString("apps", "").contains("\"mode_id\":1"));
    // Leaving edit mode hid the panel again.
    assertEquals(View.GONE, main.bottomPanel.getVisibility());
    ImageView badge = grid.getAdapter().getView(0, null, grid).findViewById(R.id.mode_icon);
    // The row rebuilt outside edit mode shows the mode's logo as its badge.
    assertEquals(power.logoId, shadowOf(badge.getDrawable()).getCreatedFromResId());
  }
}
