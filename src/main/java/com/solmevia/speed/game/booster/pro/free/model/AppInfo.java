/*
 * Holds one installed app's display data, its selection flag and its assigned mode, and turns the
 * stored fields into a JSON object.
 */
package com.solmevia.speed.game.booster.pro.free.model;

import android.graphics.drawable.Drawable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {
    public String appName;
    public Drawable icon;
    public Boolean checked;
    public String packageName;
    public ModeInfo mode;
    public int status = 0;
    public String installedDate;
    public Long updatedTime;
    public String fileSize;
    public Long addedDate;

    public AppInfo() {
        // Both constructors start checked as false and packageName as empty, so adapters can unbox
        // checked without meeting a null.
        this.checked = false;
        this.packageName = "";
    }

    public AppInfo(String appName, Drawable appIcon){
        this.packageName = "";
        this.appName = appName;
        this.icon = appIcon;
        this.checked = false;
    }


    public JSONObject toJson(){
        JSONObject sett = new JSONObject();
        try {
            sett.put("package_name", this.packageName);
            sett.put("appname", this.appName);
            sett.put("updated", this.updatedTime);
            sett.put("added", this.addedDate);
            sett.put("file_size", this.fileSize);
            sett.put("installed_date", this.installedDate);
            // org.json drops a key whose value is null, so unset fields such as updatedTime are
            // simply absent. A missing mode is written as the string "-1" rather than as a numeric
            // id.
            if(this.mode != null)
                sett.put("mode_id", this.mode.modeId);
            else
                sett.put("mode_id", "-1");
        } catch (JSONException e) {
        }
        return sett;
    }
}
