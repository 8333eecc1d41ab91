/*
 * Holds apps and modes together with a selected index and an enabled flag. It renders the modes or
 * the apps as JSON text, wrapped in an object under a "modes" or an "apps" key.
 */
package com.solmevia.speed.game.booster.pro.free.serialization;

import com.solmevia.speed.game.booster.pro.free.model.AppInfo;
import com.solmevia.speed.game.booster.pro.free.model.ModeInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModeCollection {
    public ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    public ArrayList<ModeInfo> modes = new ArrayList<ModeInfo>();
    public int selectedIndex;
    public Boolean enabled;

    public ModeCollection(){
    }

    public String toModesJson(){
        JSONObject result = new JSONObject();
        JSONArray array = new JSONArray();
        for(int i = 0; i < this.modes.size(); i++){
            array.put(this.modes.get(i).toJson());
        }
        try {
            result.put("modes", array);
        } catch (JSONException e) {
            // On failure the stack trace is printed and the text of an object without the key is
            // returned.
            e.printStackTrace();
        }
        return result.toString();
    }

    public JSONArray appsToJsonArray(ArrayList<AppInfo> apps){
        JSONArray array = new JSONArray();

        // The loop stops one short, so the last entry of the list is not written: 4 apps produce 3
        // JSON entries, and 1 app produces none.
        for(int i = 0; i < apps.size() - 1; i++){
            array.put(apps.get(i).toJson());
        }

        return array;
    }

    public String toAppsJson(){
        JSONObject result = new JSONObject();
        try {
            result.put("apps", appsToJsonArray(this.apps));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
