package com.solmevia.speed.game.booster.pro.free;

import static com.solmevia.speed.game.booster.pro.free.TestApps.*;
import static org.junit.Assert.*;

import android.widget.GridView;
import android.widget.ListView;

import com.solmevia.speed.game.booster.pro.free.model.AppInfo;
import com.solmevia.speed.game.booster.pro.free.shortcut.GameBoosterShortcut;
import com.solmevia.speed.game.booster.pro.free.shortcut.ShortcutAddApps;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShortcutAddAppsTest {
  private ActivityController<GameBoosterShortcut> grid;
  private ShortcutAddApps screen;

  @Before
  public void setUp() throws Exception {
    reset();
    installGame("com.example.zebra", "Zebra Run", 3000);
    installGame("com.example.asteroids", "Asteroids", 1000);
    installGame("com.example.chess", "Chess", 2000);
    AppInfo chess = new AppInfo("Chess", null);
    chess.packageName = "com.example.chess";
    GameBoosterShortcut.appList.add(chess);
    grid = Robolectric.buildActivity(GameBoosterShortcut.class).setup();
    // The add tile stands last.
    ((GridView) grid.get().findViewById(R.id.appGrid)).performItemClick(null, 1, 0);
    screen = Robolectric.buildActivity(ShortcutAddApps.class, nextStarted()).setup().get();
    idleUntil(() -> screen.listAdapter != null);
  }

  private List<String> listed() {
    List<String> names = new ArrayList<>();
    for (AppInfo app : screen.listAdapter.apps) {
      names.add(app.appName);
    }
    return names;
  }

  @Test
  public void listsOtherAppsByNameAndAddsCheckedOnesToFront() {
    assertEquals(List.of("Asteroids", "Zebra Run"), listed());
    ListView list = screen.findViewById(R.id.app_list);
    screen.listAdapter.getView(1, null, list).findViewById(R.id.checkBox).performClick();
    screen.findViewById(R.id.add).performClick();
    assertEquals("Zebra Run", GameBoosterShortcut.appList.get(0).appName);
    assertEquals(3, GameBoosterShortcut.appList.size());
    assertTrue(screen.isFinishing());
    grid.pause().resume();
    assertEquals(3, ((GridView) grid.get().findViewById(R.id.appGrid)).getCount());
  }
}
