package com.solmevia.speed.game.booster.pro.free;

import static com.solmevia.speed.game.booster.pro.free.TestApps.*;
import static org.junit.Assert.*;

import com.solmevia.speed.game.booster.pro.free.controller.activity.MainActivity;
import com.solmevia.speed.game.booster.pro.free.controller.activity.Settings;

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
}
