/*
 * Walks the app screen by screen the way a first launch would, under Robolectric with native
 * graphics so drawing produces real pixels. launch follows each started-activity intent into a
 * newly built activity and hands each one to screenshot, which renders its window into a PNG.
 */
package com.solmevia.speed.game.booster.pro.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host does: resolves the launcher intent from the manifest, starts that
 * activity, lets the splash end and follows into each activity it starts, writing a screenshot of
 * every screen to target/screens. Run it with: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
  @Test
  public void launch() throws Exception {
    Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    Activity activity = Robolectric.buildActivity(
        Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
        .setup().get();
    // Stops after five screens, or as soon as a screen starts no other activity.
    for (int screen = 1; activity != null && screen <= 5; screen++) {
      // Advances the paused main looper by three seconds of virtual time, so delayed posts such as
      // a splash timer run before the capture.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
      screenshot(activity, screen);
      // Takes the intent this activity started, if any, off the shadow's queue.
      Intent next = shadowOf(activity).getNextStartedActivity();
      activity = next == null ? null : Robolectric.buildActivity(
          Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
          .setup().get();
    }
  }

  private static void screenshot(Activity activity, int screen) throws Exception {
    View root = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // For example, the second screen, a MainActivity, becomes target/screens/2-MainActivity.png,
    // so the files list in visit order.
    File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screenshot: " + file);
  }
}
