/*
 * Pins the JSON that ModeCollection writes for games and modes. toAppsJson leaves out the last
 * app, writes a set mode as its numeric id and a missing one as the string "-1", and writes
 * updated only when it is set. toModesJson keeps title, id and logo_id but writes a toggle only
 * once it has been assigned.
 */
package com.solmevia.speed.game.booster.pro.free;

import static org.junit.Assert.*;

import com.solmevia.speed.game.booster.pro.free.model.AppInfo;
import com.solmevia.speed.game.booster.pro.free.model.ModeInfo;
import com.solmevia.speed.game.booster.pro.free.serialization.ModeCollection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonTest {
  @Test
  public void appsLeaveOutTheLastAndCarryModeIds() throws Exception {
    AppInfo racer = new AppInfo("Racer", null);
    racer.packageName = "com.example.racer";
    racer.updatedTime = 5L;
    racer.mode = new ModeInfo("Power", "Frees memory", 1);
    ModeCollection collection = new ModeCollection();
    collection.apps.add(racer);
    collection.apps.add(new AppInfo("Chess", null));
    // The last entry stands in the place of the grid's add tile and is not written.
    collection.apps.add(new AppInfo("Add games", null));
    JSONArray apps = new JSONObject(collection.toAppsJson()).getJSONArray("apps");
    assertEquals(2, apps.length());
    JSONObject first = apps.getJSONObject(0);
    assertEquals("com.example.racer", first.getString("package_name"));
    assertEquals("Racer", first.getString("appname"));
    assertEquals(5L, first.getLong("updated"));
    // A number here, while the no-mode case below is a string, so readers of the JSON must accept
    // both types.
    assertEquals(1, first.get("mode_id"));
    JSONObject second = apps.getJSONObject(1);
    assertEquals("-1", second.get("mode_id"));
    assertFalse(second.has("updated"));
  }

  @Test
  public void modesKeepTitleIdsAndSetTogglesOnly() throws Exception {
    ModeInfo power = new ModeInfo("Power", "Frees memory", 1);
    power.logoId = 7;
    // Assigned explicitly, so it is written even though it is false; autosync is left unset.
    power.bluetooth = false;
    ModeCollection collection = new ModeCollection();
    collection.modes.add(power);
    JSONArray modes = new JSONObject(collection.toModesJson()).getJSONArray("modes");
    assertEquals(1, modes.length());
    JSONObject mode = modes.getJSONObject(0);
    assertEquals("Power", mode.getString("title"));
    assertEquals(1, mode.getInt("id"));
    assertEquals(7, mode.getInt("logo_id"));
    assertFalse(mode.getBoolean("bluetooth"));
    assertFalse(mode.has("autosync"));
    // An empty collection still writes the modes key with an empty array.
    assertEquals("{\"modes\":[]}", new ModeCollection().toModesJson());
  }
}
