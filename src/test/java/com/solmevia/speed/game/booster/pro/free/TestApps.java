/*
 * Static helpers for Robolectric tests: app() is the test Application, installGame() registers a
 * launchable package with the shadow package manager, and launch(), idle(), idleUntil() and
 * nextStarted() drive activities and the paused main looper.
 */
package com.solmevia.speed.game.booster.pro.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.solmevia.speed.game.booster.pro.free.controller.activity.MainActivity;
import com.solmevia.speed.game.booster.pro.free.shortcut.GameBoosterShortcut;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the app's statics reset, installed games, the main looper. */
final class TestApps {
  private TestApps() {
  }

  static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  /** The app's static state outlives a test; each test starts as a fresh process would. */
  static void reset() {
    GameBoosterShortcut.appList.clear();
    GameBoosterShortcut.modeList.clear();
    GameBoosterShortcut.appAdapter = null;
    MainActivity.selectionCount = 0;
  }

  /** Installs a non-system app with a launcher activity. */
  static void installGame(String packageName, String label, long installedAt) {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.firstInstallTime = installedAt;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = packageName;
    info.applicationInfo.nonLocalizedLabel = label;
    info.applicationInfo.publicSourceDir = "/data/app/" + packageName + ".apk";
    shadowOf(app().getPackageManager()).installPackage(info);
    ComponentName main = new ComponentName(packageName, packageName + ".Main");
    shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
    // Launcher-intent queries match an ACTION_MAIN filter with CATEGORY_LAUNCHER, so this filter
    // is what makes the game show up as launchable.
    IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
    filter.addCategory(Intent.CATEGORY_LAUNCHER);
    shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
  }

  static <T extends Activity> T launch(Class<T> activity) {
    // setup() runs create, start, postCreate and resume and makes the activity visible, so its
    // views exist when it is returned.
    return Robolectric.buildActivity(activity).setup().get();
  }

  static void idle(long millis) {
    // Moves the looper clock forward by millis and runs only the tasks due within it; delayed
    // posts due later stay queued.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /** Lets real threads (timers, async tasks) run while the main looper keeps up. */
  static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
    // Stops after 150 rounds, about 15 s of real time and 15 s of simulated time; it returns
    // without error at the cap, so callers must assert done themselves.
    for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
      Thread.sleep(100);
      idle(100);
    }
  }

  static Intent nextStarted() {
    // Each call removes the intent it returns, so repeated calls walk through started activities
    // in order, and the call gives null once none are left.
    return shadowOf(app()).getNextStartedActivity();
  }
}
