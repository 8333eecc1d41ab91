/*
 * Checks what the two mode adapters show from modeList on a freshly launched grid screen: which
 * modes they include, and which text and icon fields each row binds.
 */
package com.solmevia.speed.game.booster.pro.free;

import static com.solmevia.speed.game.booster.pro.free.TestApps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevia.speed.game.booster.pro.free.controller.adapter.ModeListAdapter;
import com.solmevia.speed.game.booster.pro.free.controller.adapter.ModeSettingsAdapter;
import com.solmevia.speed.game.booster.pro.free.model.ModeInfo;
import com.solmevia.speed.game.booster.pro.free.shortcut.GameBoosterShortcut;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModeListsTest {
  private GameBoosterShortcut screen;
  private ArrayList<ModeInfo> modes;

  @Before
  public void setUp() {
    reset();
    screen = launch(GameBoosterShortcut.class);
    modes = GameBoosterShortcut.modeList;
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  private static int icon(View row) {
    // Reads back the resource id the row's drawable was loaded from, to compare with the id stored
    // on the mode.
    return shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
  }

  @Test
  public void modeListLeavesOutTheLastMode() {
    ModeListAdapter adapter = new ModeListAdapter(screen, modes);
    // The last mode in modeList is never offered in this list.
    assertEquals(modes.size() - 1, adapter.getCount());
    // A bare FrameLayout serves as the parent so the row can be inflated outside a list.
    View row = adapter.getView(1, null, new FrameLayout(screen));
    assertEquals(modes.get(1).title, text(row, R.id.title));
    assertEquals(modes.get(1).smallIconId, icon(row));
  }

  @Test
  public void modeSettingsLeaveOutTheLastModeOnlyWithCheckboxes() {
    // With the boolean true the last mode is dropped; with false every mode is listed.
    assertEquals(modes.size() - 1, new ModeSettingsAdapter(screen, modes, true).getCount());
    ModeSettingsAdapter adapter = new ModeSettingsAdapter(screen, modes, false);
    assertEquals(modes.size(), adapter.getCount());
    View row = adapter.getView(3, null, new FrameLayout(screen));
    assertEquals(modes.get(3).title, text(row, R.id.title));
    assertEquals(modes.get(3).description, text(row, R.id.description));
    // Unlike the mode list, which uses smallIconId, these rows use iconId and also show the
    // description.
    assertEquals(modes.get(3).iconId, icon(row));
  }
}
