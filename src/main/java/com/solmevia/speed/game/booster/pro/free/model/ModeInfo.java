/*
 * Describes one mode, with its texts, icon resource ids, flags and settings fields such as
 * bluetooth, sound and autoBrightness, and serializes them to JSON.
 */
package com.solmevia.speed.game.booster.pro.free.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ModeInfo {
    public String title;
    public String description;
    public int modeId;
    public int iconId;
    public int smallIconId;
    public Boolean custom;
    public int logoId;
    public Boolean checked;
    public Boolean screenRotation;
    public Boolean autoSync;
    public Boolean bluetooth;
    public int autoBrightness;
    public Boolean mobileData;
    public int sound;

    String defaultName;

    public ModeInfo(){
        // checked and custom start false so that adapters can unbox them safely.
        this.checked = false;
        this.custom = false;
        this.title = defaultName;
    }

    public ModeInfo(String title, String description, int modeId){
        this.checked = false;
        this.custom = false;
        this.title = title;
        this.description = description;
        this.modeId = modeId;
    }

    public JSONObject toJson(){
        JSONObject sett = new JSONObject();
        try {
            // The int fields are always written, while Boolean fields left null, such as
            // mobileData on a freshly built mode, are dropped by org.json. The description is not
            // written at all.
            sett.put("id", modeId);
            sett.put("title", title);
            sett.put("logo_id", this.logoId);
            sett.put("icon_id", this.iconId);
            sett.put("small_icon_id", this.smallIconId);
            sett.put("custom", this.custom);
            sett.put("checked", this.checked);
            sett.put("mobiledata", this.mobileData);
            sett.put("bluetooth", this.bluetooth);
            sett.put("autobrightness", this.autoBrightness);
            sett.put("screenrotation", this.screenRotation);
            sett.put("autosync", this.autoSync);
            sett.put("sound", this.sound);
        } catch (JSONException e) {
        }
        return sett;
    }
}
