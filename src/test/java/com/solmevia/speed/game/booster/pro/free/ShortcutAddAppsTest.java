/*
 * Tests the screen for adding games to the grid, reached through the add tile. setUp installs four
 * games, marks Moon Lander as a running process, puts Chess in the grid and waits for the screen's
 * background load. The tests then check which games are offered, the three sort options, and that
 * sorting is refused until loading ends.
 */
package com.solmevia.speed.game.booster.pro.free;

import static com.solmevia.speed.game.booster.pro.free.TestApps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevia.speed.game.booster.pro.free.model.AppInfo;
import com.solmevia.speed.game.booster.pro.free.shortcut.GameBoosterShortcut;
import com.solmevia.speed.game.booster.pro.free.shortcut.ShortcutAddApps;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ShortcutAddAppsTest {
  private ActivityController<GameBoosterShortcut> grid;
  private ShortcutAddApps screen;

  @Before
  public void setUp() throws Exception {
    reset();
    // The largest value, Zebra Run's, sorts first by install date.
    installGame("com.example.zebra", "Zebra Run", 3000);
    // Installed at the same time as Moon Lander.
    installGame("com.example.asteroids", "Asteroids", 2500);
    installGame("com.example.chess", "Chess", 2000);
    installGame("com.example.moon", "Moon Lander", 2500);
    // A running process for Moon Lander, which the pid sort puts first.
    ActivityManager.RunningAppProcessInfo moon = new ActivityManager.RunningAppProcessInfo();
    moon.processName = "com.example.moon";
    moon.pid = 4242;
    shadowOf(app().getSystemService(ActivityManager.class)).setProcesses(List.of(moon));
    AppInfo chess = new AppInfo("Chess", null);
    chess.packageName = "com.example.chess";
    GameBoosterShortcut.appList.add(chess);
    grid = Robolectric.buildActivity(GameBoosterShortcut.class).setup();
    // The add tile stands last.
    ((GridView) grid.get().findViewById(R.id.appGrid)).performItemClick(null, 1, 0);
    screen = Robolectric.buildActivity(ShortcutAddApps.class, nextStarted()).setup().get();
    // The list loads in the background, so the test waits for the adapter.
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
    // Chess is left out because the grid already holds it; the rest come in name order.
    assertEquals(List.of("Asteroids", "Moon Lander", "Zebra Run"), listed());
    ListView list = screen.findViewById(R.id.app_list);
    // Row 2 is Zebra Run.
    screen.listAdapter.getView(2, null, list).findViewById(R.id.checkBox).performClick();
    screen.findViewById(R.id.add).performClick();
    assertEquals("Zebra Run", GameBoosterShortcut.appList.get(0).appName);
    // Zebra Run, Chess and the add tile.
    assertEquals(3, GameBoosterShortcut.appList.size());
    assertTrue(screen.isFinishing());
    grid.pause().resume();
    // The grid shows the new game only after it resumes.
    assertEquals(3, ((GridView) grid.get().findViewById(R.id.appGrid)).getCount());
  }

  private void sortBy(int option) {
    screen.findViewById(R.id.sort_button).performClick();
    // Each option is a view in the popup that the sort button opened.
    shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(option).performClick();
  }

  @Test
  public void popupSortsByInstallDateAndPid() {
    sortBy(R.id.option3);
    assertEquals("Zebra Run", listed().get(0));
    // Asteroids and Moon Lander share an install value, so their order relative to each other is
    // not fixed.
    assertEquals(Set.of("Moon Lander", "Asteroids"), Set.copyOf(listed().subList(1, 3)));
    assertEquals(screen.getString(R.string.sort_by_install), screen.sortLabel.getText().toString());
    View row = screen.listAdapter.getView(0, null, screen.findViewById(R.id.app_list));
    // Each row shows the game's installed date as its description.
    assertEquals(screen.listAdapter.apps.get(0).installedDate,
        ((TextView) row.findViewById(R.id.description)).getText().toString());
    sortBy(R.id.option1);
    assertEquals("Moon Lander", listed().get(0));
    // Sorting by pid reorders the games but keeps all three.
    assertEquals(3, listed().size());
    sortBy(R.id.option2);
    assertEquals(List.of("Asteroids", "Moon Lander", "Zebra Run"), listed());
  }

  @Test
  public void sortWaitsUntilTheListIsLoaded() {
    // A paused executor keeps the background load from running until runAll.
    PausedExecutorService loader = new PausedExecutorService();
    ShadowPausedAsyncTask.overrideExecutor(loader);
    ShortcutAddApps loading = Robolectric.buildActivity(ShortcutAddApps.class).setup().get();
    loading.findViewById(R.id.sort_button).performClick();
    // While the list is loading, the sort button opens no popup.
    assertNull(shadowOf(app()).getLatestPopupWindow());
    loader.runAll();
    // Lets the loaded result reach the screen before sorting is tried again.
    idle(100);
    loading.findViewById(R.id.sort_button).performClick();
    assertNotNull(shadowOf(app()).getLatestPopupWindow());
  }
}
