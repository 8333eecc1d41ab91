package com.solmevia.speed.game.booster.pro.free.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solmevia.speed.game.booster.pro.free.R;
import com.solmevia.speed.game.booster.pro.free.shortcut.GameBoosterShortcut;
import com.solmevia.speed.game.booster.pro.free.task.ConnectionChecker;

/**
 * The main screen is the game grid of GameBoosterShortcut, with a settings button. current points
 * at the most recently created instance.
 */
public class MainActivity extends GameBoosterShortcut {
  public static MainActivity current;
  // Nothing unlocks pro: there is no purchase flow, so ads show.
  public static Boolean proUnlocked = false;
  public static int selectionCount = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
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
  }

  /**
   * The mode panel is dim until at least one game is checked.
   */
  public void updateSelectionAlpha() {
    bottomPanel.setAlpha(selectionCount > 0 ? 1f : 0.5f);
  }
}
