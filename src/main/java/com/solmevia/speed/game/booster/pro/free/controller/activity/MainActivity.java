/*
 * Extends the game grid screen with a settings button, a background connection check and an edit
 * mode for giving games a mode. A long press on the grid clears every game's check, swaps in a
 * checkbox adapter and shows bottomPanel. Checking games changes selectionCount, which
 * updateSelectionAlpha turns into the panel's opacity. Tapping a mode puts it on the checked
 * games, saves the list and leaves through onBackPressed. appList and modeList belong to the
 * superclass, so this screen edits the same objects the grid draws.
 */
package com.solmevia.speed.game.booster.pro.free.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solmevia.speed.game.booster.pro.free.R;
import com.solmevia.speed.game.booster.pro.free.controller.adapter.AnimatedModeAdapter;
import com.solmevia.speed.game.booster.pro.free.controller.adapter.ModeListAdapter;
import com.solmevia.speed.game.booster.pro.free.model.AppInfo;
import com.solmevia.speed.game.booster.pro.free.shortcut.GameBoosterShortcut;
import com.solmevia.speed.game.booster.pro.free.task.ConnectionChecker;

/**
 * The main screen is the game grid of GameBoosterShortcut, with a settings button and an edit mode
 * that gives games a mode. current points at the most recently created instance.
 */
public class MainActivity extends GameBoosterShortcut {
  public static MainActivity current;
  // Nothing unlocks pro: there is no purchase flow, so ads show.
  public static Boolean proUnlocked = false;
  /**
   * Number of checked games; it has to match the checked flags, which is why the long press zeros
   * both together.
   */
  public static int selectionCount = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Set before super.onCreate, so anything the superclass setup reaches through current already
    // gets this instance.
    current = this;
    super.onCreate(savedInstanceState);

    View settingsButton = findViewById(R.id.settingsBtn);
    settingsButton.setVisibility(View.VISIBLE);
    settingsButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(new Intent(MainActivity.this, Settings.class));
      }
    });

    new ConnectionChecker().checkConnection(this);

    ListView modeListView = (ListView) findViewById(R.id.modeList);
    // Rows index modeList directly, which the click handler below relies on.
    modeListView.setAdapter(new ModeListAdapter(this, modeList));
    // A tap on a mode gives it to the checked games, saves them and leaves edit mode.
    modeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (AppInfo app : appList) {
          if (app.checked) {
            app.mode = modeList.get(position);
            app.checked = false;
          }
        }
        saveAppList();
        onBackPressed();
      }
    });

    // A long press enters edit mode: the games get checkboxes and the mode list shows.
    appGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        for (AppInfo app : appList) {
          app.checked = false;
        }
        selectionCount = 0;
        expanded = true;
        appGrid.setAdapter(new AnimatedModeAdapter(appList, true, MainActivity.this, false));
        bottomPanel.setVisibility(View.VISIBLE);
        updateSelectionAlpha();
        // Returning true consumes the press, so the grid does not also deliver it as a normal item
        // click.
        return true;
      }
    });
  }

  /**
   * The mode panel is dim until at least one game is checked.
   */
  public void updateSelectionAlpha() {
    bottomPanel.setAlpha(selectionCount > 0 ? 1f : 0.5f);
  }
}
