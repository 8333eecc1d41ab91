/*
 * Runs the connection check directly rather than through checkConnection, so no thread or callback
 * is involved, and ties its result to the shadow connectivity state.
 */
package com.solmevia.speed.game.booster.pro.free;

import static com.solmevia.speed.game.booster.pro.free.TestApps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.solmevia.speed.game.booster.pro.free.task.ConnectionChecker;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionCheckerTest {
  /** The check that checkConnection runs on a worker thread; its task class is private. */
  private static Object check() throws Exception {
    Class<?> task = Class.forName(ConnectionChecker.class.getName() + "$ConnectionCheckTask");
    // The task is an inner class, so its constructor takes the ConnectionChecker instance before
    // the Context.
    Constructor<?> create = task.getDeclaredConstructor(ConnectionChecker.class, Context.class);
    create.setAccessible(true);
    Method run = task.getDeclaredMethod("runInBackground", String[].class);
    run.setAccessible(true);
    // The empty String array is cast to Object so invoke passes it as the single argument instead
    // of spreading it as varargs.
    return run.invoke(create.newInstance(new ConnectionChecker(), app()), (Object) new String[0]);
  }

  @Test
  public void trueWhenConnectedFalseWithoutNetwork() throws Exception {
    ConnectivityManager manager = app().getSystemService(ConnectivityManager.class);
    assertTrue(manager.getActiveNetworkInfo().isConnected());
    assertEquals(true, check());
    shadowOf(manager).setActiveNetworkInfo(null);
    assertEquals(false, check());
  }
}
