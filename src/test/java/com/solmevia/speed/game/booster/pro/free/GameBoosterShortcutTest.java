/*
 * Tests the game grid screen end to end: the ad on sort, the notification and rate dialog that
 * follow the launch count, boosting a tapped game, double back to exit, adding a game through the
 * add tile, and reloading the saved list. GameBoosterShortcut.appList and selectedPosition are
 * static and outlive any one activity, so each test begins with reset(). Tests that reload seed
 * the static list, build the screen, then save with a pause and resume.
 */
package com.solmevia.speed.game.booster.pro.free;

import static com.solmevia.speed.game.booster.pro.free.TestApps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.norbsoft.typefacehelper.TypefaceHelper;
import com.solmevia.speed.game.booster.pro.free.controller.activity.MainActivity;
import com.solmevia.speed.game.booster.pro.free.controller.activity.SplashScreen;
import com.solmevia.speed.game.booster.pro.free.controller.fragment.RateDialogFragment;
import com.solmevia.speed.game.booster.pro.free.controller.util.TypefaceCache;
import com.solmevia.speed.game.booster.pro.free.model.AppInfo;
import com.solmevia.speed.game.booster.pro.free.shortcut.GameBoosterShortcut;
import com.solmevia.speed.game.booster.pro.free.shortcut.ShortcutAddApps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameBoosterShortcutTest {
  private static final String RACER = "com.example.racer";

  @Before
  public void setUp() {
    reset();
  }

  /** A game as ShortcutAddApps adds it to the grid. */
  private static AppInfo game(String packageName) {
    // The package name is also passed as the display name; the dates and size give the saved list
    // values to carry back.
    AppInfo game = new AppInfo(packageName, null);
    game.packageName = packageName;
    game.updatedTime = 1L;
    game.addedDate = 2L;
    game.fileSize = "1.00 MB";
    game.installedDate = "01/01/26";
    return game;
  }

  @Test
  public void sortButtonShowsInterstitialWhileProLocked() {
    GameBoosterShortcut screen = launch(GameBoosterShortcut.class);
    assertFalse(MainActivity.proUnlocked);
    // Cleared first so index 0 of the Ads log is the entry the click wrote.
    ShadowLog.clear();
    screen.findViewById(R.id.sortBtn).performClick();
    assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.contains("interstitial"));
  }

  @Test
  public void notificationOnFirstLaunchThenEveryThird() {
    NotificationManager manager = app().getSystemService(NotificationManager.class);
    // Launches one to four: a notification on the first, then again on the fourth.
    boolean[] expected = {true, false, false, true};
    for (boolean posted : expected) {
      manager.cancelAll();
      launch(GameBoosterShortcut.class);
      assertEquals(posted ? 1 : 0, shadowOf(manager).size());
    }
    // The remaining notification is the fourth launch's; tapping it opens SplashScreen.
    Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
    assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
  }

  @Test
  public void rateDialogOnFourthLaunch() {
    for (int launch = 1; launch <= 4; launch++) {
      GameBoosterShortcut screen = launch(GameBoosterShortcut.class);
      // Lets posted work such as the dialog fragment's transaction run before the fragments are
      // read.
      idle(100);
      boolean shown = screen.getSupportFragmentManager().getFragments().stream()
          .anyMatch(f -> f instanceof RateDialogFragment);
      assertEquals(launch == 4, shown);
    }
  }

  @Test
  public void tapOnGameBoostsAndLaunchesIt() throws Exception {
    installGame(RACER, "Racer", 1);
    GameBoosterShortcut.appList.add(game(RACER));
    // An earlier session's tap on a longer list.
    GameBoosterShortcut.selectedPosition = 2;
    ActivityController<GameBoosterShortcut> controller =
        Robolectric.buildActivity(GameBoosterShortcut.class).setup();
    GameBoosterShortcut screen = controller.get();
    GridView grid = screen.findViewById(R.id.appGrid);
    // Position 0 is the racer: the tap must launch it even though the stored position points past
    // the list.
    grid.performItemClick(null, 0, 0);
    idle(2000);
    Intent[] started = new Intent[1];
    // The boost runs on a timer, so the launch is waited for rather than expected at a fixed time;
    // the one-slot array lets the lambda keep the intent.
    idleUntil(() -> (started[0] = nextStarted()) != null);
    assertEquals(RACER, started[0].getComponent().getPackageName());
    assertEquals("Boosted", ShadowToast.getTextOfLatestToast());
    assertTrue(screen.isFinishing());
    // Once destroyed, the boost's timer (every 100 ms) and blink ticker (every 500 ms) post nothing.
    controller.pause().stop().destroy();
    // Real sleeps let any timer thread still alive fire; the idle and the final isIdle check then
    // show that nothing was posted to the main looper.
    Thread.sleep(100);
    idle(100);
    Thread.sleep(600);
    assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
  }

  @Test
  public void backTwiceWithinTwoSecondsExits() {
    GameBoosterShortcut screen = launch(GameBoosterShortcut.class);
    screen.onBackPressed();
    assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
    // 2.1 seconds is past the two-second window, so the next press counts as a first press again.
    idle(2100);
    screen.onBackPressed();
    assertFalse(screen.isFinishing());
    screen.onBackPressed();
    assertTrue(screen.isFinishing());
    screen.findViewById(R.id.cancelBtn).performClick();
    assertEquals(SplashScreen.class.getName(), nextStarted().getComponent().getClassName());
  }

  @Test
  public void addTileOpensAddScreenAndTitlesFollowCount() throws Exception {
    installGame(RACER, "Racer", 1);
    ActivityController<GameBoosterShortcut> grid = Robolectric.buildActivity(GameBoosterShortcut.class).setup();
    GameBoosterShortcut screen = grid.get();
    // Installing a game does not put it in the grid; the list holds only the add tile.
    assertEquals(1, GameBoosterShortcut.appList.size());
    assertEquals(screen.getString(R.string.add_game), GameBoosterShortcut.appList.get(0).appName);
    assertEquals(screen.getString(R.string.title_few), title(screen));
    ((GridView) screen.findViewById(R.id.appGrid)).performItemClick(null, 0, 0);
    Intent add = nextStarted();
    assertEquals(ShortcutAddApps.class.getName(), add.getComponent().getClassName());
    ShortcutAddApps addScreen = Robolectric.buildActivity(ShortcutAddApps.class, add).setup().get();
    // The add screen loads its list in the background, so its adapter appears later.
    idleUntil(() -> addScreen.listAdapter != null);
    addScreen.listAdapter.getView(0, null, addScreen.findViewById(R.id.app_list))
        .findViewById(R.id.checkBox).performClick();
    addScreen.findViewById(R.id.add).performClick();
    // Pausing and resuming the grid makes it take up the added game and change the title.
    grid.pause().resume();
    assertEquals(screen.getString(R.string.title_many), title(screen));
    // A fresh start whose saved list holds the game.
    reset();
    assertEquals(screen.getString(R.string.title_many), title(launch(GameBoosterShortcut.class)));
  }

  private static String title(GameBoosterShortcut screen) {
    return ((TextView) screen.findViewById(R.id.titleText)).getText().toString();
  }

  @Test
  public void savedGamesComeBackWithModesWithoutUninstalledOnes() {
    installGame(RACER, "Racer", 1);
    GameBoosterShortcut.appList.add(game(RACER));
    // This package is never installed, so reloading must drop it.
    GameBoosterShortcut.appList.add(game("com.example.gone"));
    ActivityController<GameBoosterShortcut> first =
        Robolectric.buildActivity(GameBoosterShortcut.class).setup();
    GameBoosterShortcut.appList.get(0).mode = GameBoosterShortcut.modeList.get(2);
    // The pause saves the list with the racer's new mode.
    first.pause().resume();
    GameBoosterShortcut.appList.clear();
    launch(GameBoosterShortcut.class);
    // The racer plus the add tile; the uninstalled game is gone.
    assertEquals(2, GameBoosterShortcut.appList.size());
    AppInfo racer = GameBoosterShortcut.appList.get(0);
    assertEquals(RACER, racer.packageName);
    assertEquals(Long.valueOf(2), racer.addedDate);
    // The mode comes back as the very ModeInfo in modeList, matched by id, not as a copy.
    assertSame(GameBoosterShortcut.modeList.get(2), racer.mode);
  }

  @Test
  public void malformedSavedListLeavesOnlyTheAddTile() {
    // The saved list is cut off in the middle of an object, so it cannot be parsed.
    app().getSharedPreferences("my_shared_pref", 0).edit().putString("apps", "{\"apps\":[{").commit();
    GameBoosterShortcut.appList.add(game(RACER));
    launch(GameBoosterShortcut.class);
    // Only the add tile is left: the bad save also discards the racer placed in the static list.
    assertEquals(1, GameBoosterShortcut.appList.size());
  }

  @Test
  public void titlesUseSecondaryFonts() {
    GameBoosterShortcut screen = launch(GameBoosterShortcut.class);
    TextView probe = new TextView(app());
    // A probe view gets the same cached secondary fonts; assertSame then shows the title views
    // hold the identical Typeface instance.
    TypefaceHelper.typeface(probe, TypefaceCache.getInstance(app()).getSecondaryFonts());
    assertNotNull(probe.getTypeface());
    assertSame(probe.getTypeface(), ((TextView) screen.findViewById(R.id.titleText)).getTypeface());
    assertSame(probe.getTypeface(), ((TextView) screen.findViewById(R.id.subTitle)).getTypeface());
  }
}
