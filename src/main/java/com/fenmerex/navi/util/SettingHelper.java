package com.fenmerex.navi.util;

import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;
import com.ellaza.android.mapbarmap.util.preferences.IntPreferences;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;
import com.ellaza.android.preferences.FDUserPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks a set of preference objects, each with a flag telling whether its last check changed the
 * stored value. Lookups match by identity (==), not by equals.
 */
public class SettingHelper
{
    public class SSetting
    {
        public boolean		bChange;
        public Object			obj;
    }
    static SettingHelper g_instance;
    public static SettingHelper getInstance(){
        if(g_instance==null){
            g_instance = new SettingHelper();
        }
        return g_instance;
    }
    
    private List<SSetting> preferences = new ArrayList<SSetting>();
    
    /**
     * Duplicates are not rejected; lookups stop at the first entry with the same object.
     */
    private void addItem(Object obj){
        SSetting item = new SSetting();
        item.obj = obj;
        item.bChange = false;
        preferences.add(item);
    }
    
    /**
     * The preference changes only if `obj` was registered through addItems and is a
     * BooleanPreferences. An unregistered or mismatched object is ignored, and no flag is touched.
     */
    public void checkItemChange(Object obj,boolean value){
        if(obj==null) return;
        SSetting settingItem = null;
        for (SSetting item : preferences) {
            if(item.obj==obj){
                settingItem = item;
                break;
            }
        }
        // A differing value is written to the preference at once, and the flag records that this
        // check made the change. An equal value clears the flag.
        if(settingItem!=null && obj instanceof BooleanPreferences){
            BooleanPreferences p = (BooleanPreferences)obj;
            if(p.get()!=value){
                settingItem.bChange = true;
                p.set(value);
            }else{
                settingItem.bChange=false;
            }
        }
    }
    
    /**
     * This is the same rule as the boolean overload, applied to IntPreferences.
     */
    public void checkItemChange(Object obj,int value){
        if(obj==null) return;
        SSetting settingItem = null;
        for (SSetting item : preferences) {
            if(item.obj==obj){
                settingItem = item;
                break;
            }
        }
        if(settingItem!=null && obj instanceof IntPreferences){
            IntPreferences p = (IntPreferences)obj;
            if(p.get()!=value){
                settingItem.bChange = true;
                p.set(value);
            }else{
                settingItem.bChange=false;
            }
        }
    }
    
    /**
     * This is the same rule, applied to StringPreferences.
     */
    public void checkItemChange(Object obj,String value){
        if(obj==null) return;
        SSetting settingItem = null;
        for (SSetting item : preferences) {
            if(item.obj==obj){
                settingItem = item;
                break;
            }
        }
        if(settingItem!=null && obj instanceof StringPreferences){
            StringPreferences p = (StringPreferences)obj;
            String str = p.get();
            // A stored null counts as unchanged. The new value is then not written and the flag is
            // cleared, even when the new value is non-null.
            if(str!=null && !str.equals(value)){
                settingItem.bChange = true;
                p.set(value);
            }else{
                settingItem.bChange=false;
            }
        }
    }
    
    /**
     * Behaves like checkItemChange, and also returns true only when the value was written.
     */
    public boolean getCheckItemChange(Object obj,boolean value){
        if(obj==null) return false;
        SSetting settingItem = null;
        for (SSetting item : preferences) {
            if(item.obj==obj){
                settingItem = item;
                break;
            }
        }
        if(settingItem!=null && obj instanceof BooleanPreferences){
            BooleanPreferences p = (BooleanPreferences)obj;
            if(p.get()!=value){
                settingItem.bChange = true;
                p.set(value);
                return true;
            }else{
                settingItem.bChange=false;
            }
        }
        return false;
    }
    
    public boolean getCheckItemChange(Object obj,int value){
        if(obj==null) return false;
        SSetting settingItem = null;
        for (SSetting item : preferences) {
            if(item.obj==obj){
                settingItem = item;
                break;
            }
        }
        if(settingItem!=null && obj instanceof IntPreferences){
            IntPreferences p = (IntPreferences)obj;
            if(p.get()!=value){
                settingItem.bChange = true;
                p.set(value);
                return true;
            }else{
                settingItem.bChange=false;
            }
        }
        return false;
    }
    
    public boolean getCheckItemChange(Object obj,String value){
        if(obj==null) return false;
        SSetting settingItem = null;
        for (SSetting item : preferences) {
            if(item.obj==obj){
                settingItem = item;
                break;
            }
        }
        if(settingItem!=null && obj instanceof StringPreferences){
            StringPreferences p = (StringPreferences)obj;
            String str = p.get();
            if(str!=null && !str.equals(value)){
                settingItem.bChange = true;
                p.set(value);
                return true;
            }else{
                settingItem.bChange=false;
            }
        }
        return false;
    }
    
    /**
     * Returns the flag left by the most recent check of `obj`. It returns false for null or
     * unregistered objects, and for items not yet checked.
     */
    public boolean getIfChange(Object obj){
        if(obj==null) return false;
        for (SSetting item : preferences) {
            if(item.obj==obj){
                return item.bChange;
            }
        }
        return false;
    }
    
    public void addItems(){    
        // Clearing first resets all change flags, and repeated calls do not stack duplicate
        // entries.
        preferences.clear();

        getInstance().addItem(FDUserPreference.System_SCREEN_POWER);
        getInstance().addItem(FDUserPreference.System_ROTATE_MAP);
        getInstance().addItem(FDUserPreference.System_AUTO_DOWNLOAD);
        
        getInstance().addItem(FDUserPreference.Navi_AVOID_TMC);
        getInstance().addItem(FDUserPreference.Navi_AVOID_HIGHWAY);
        getInstance().addItem(FDUserPreference.Navi_AVOID_TOLL);
        getInstance().addItem(FDUserPreference.Navi_HIGHWAY_STATE);
        getInstance().addItem(FDUserPreference.Navi_SHORTWAY_STATE);
        getInstance().addItem(FDUserPreference.Navi_AVOID_SAIL);
        getInstance().addItem(FDUserPreference.Navi_OVER_WEIGHT);
        getInstance().addItem(FDUserPreference.Navi_ADAS);
        getInstance().addItem(FDUserPreference.Navi_TRUCK_LIMIT);
        getInstance().addItem(FDUserPreference.Navi_GUIDANCE);
        getInstance().addItem(FDUserPreference.Navi_ELECTRON_ROAD_PLAY);
        getInstance().addItem(FDUserPreference.Navi_ELECTRON_OTHER_BROAD);
        
        getInstance().addItem(FDUserPreference.Navi_ONLINE_ROUTE_PRIOR);
        getInstance().addItem(FDUserPreference.Navi_ONLINE_SEARCH_PRIOR);
        getInstance().addItem(FDUserPreference.Navi_CAR_LOGO);
        
        getInstance().addItem(FDUserPreference.Map_NIGHT_MODE);
        getInstance().addItem(FDUserPreference.MAP_COLOR_MODE);
        getInstance().addItem(FDUserPreference.MAP_INTEREST);     
        getInstance().addItem(FDUserPreference.MAP_FAVOURITE);
        getInstance().addItem(FDUserPreference.MAP_SMALL_MAP);
        getInstance().addItem(FDUserPreference.MAP_AUTO_MAGNIFY);       
        getInstance().addItem(FDUserPreference.Navi_VOICE_SETTING);
        getInstance().addItem(FDUserPreference.MAP_FONT_SIZE);
        
        getInstance().addItem(FDUserPreference.TRUCK_DEFAULT);
        
        getInstance().addItem(FDUserPreference.AUTO_SYNCHRONOUS_FOOTPRINT);
        getInstance().addItem(FDUserPreference.AUTO_SYNCHRONOUS_TRACK);
        getInstance().addItem(FDUserPreference.SAVE_TO_LOCAL);
        getInstance().addItem(FDUserPreference.AUTO_RECORD_FIRST_CLICK_LOCATION);
        getInstance().addItem(FDUserPreference.AUTO_RECORD_OPEN_LOCATION);
        getInstance().addItem(FDUserPreference.AUTO_RECORD_END_LOCATION);
        getInstance().addItem(FDUserPreference.AUTO_RECORD_TRACK);
        getInstance().addItem(FDUserPreference.COMMON_NAVI);
    }
    
    public boolean getCheckAllChange(){
        
        // The || chain stops at the first item that reports a change. Items after it are neither
        // compared nor have their flags reset. Some registered items are not checked here, so this
        // method never updates their flags.
        if(getCheckItemChange(FDUserPreference.System_SCREEN_POWER,FDUserPreference.System_SCREEN_POWER.get())||
            getCheckItemChange(FDUserPreference.System_ROTATE_MAP,FDUserPreference.System_ROTATE_MAP.get())||
            getCheckItemChange(FDUserPreference.System_AUTO_DOWNLOAD,FDUserPreference.System_AUTO_DOWNLOAD.get())||
            getCheckItemChange(FDUserPreference.Navi_AVOID_TMC,FDUserPreference.Navi_AVOID_TMC.get())||
            getCheckItemChange(FDUserPreference.Navi_AVOID_HIGHWAY,FDUserPreference.Navi_AVOID_HIGHWAY.get())||
            getCheckItemChange(FDUserPreference.Navi_AVOID_TOLL,FDUserPreference.Navi_AVOID_TOLL.get())||
            getCheckItemChange(FDUserPreference.Navi_HIGHWAY_STATE,FDUserPreference.Navi_HIGHWAY_STATE.get())||
            getCheckItemChange(FDUserPreference.Navi_SHORTWAY_STATE,FDUserPreference.Navi_SHORTWAY_STATE.get())||
            getCheckItemChange(FDUserPreference.Navi_AVOID_SAIL,FDUserPreference.Navi_AVOID_SAIL.get())||
            getCheckItemChange(FDUserPreference.Navi_OVER_WEIGHT,FDUserPreference.Navi_OVER_WEIGHT.get())||
            getCheckItemChange(FDUserPreference.Navi_ADAS,FDUserPreference.Navi_ADAS.get())||
            getCheckItemChange(FDUserPreference.Navi_TRUCK_LIMIT,FDUserPreference.Navi_TRUCK_LIMIT.get())||
            getCheckItemChange(FDUserPreference.Navi_GUIDANCE,FDUserPreference.Navi_GUIDANCE.get())||
            getCheckItemChange(FDUserPreference.Navi_ELECTRON_ROAD_PLAY,FDUserPreference.Navi_ELECTRON_ROAD_PLAY.get())||
            getCheckItemChange(FDUserPreference.Navi_ELECTRON_OTHER_BROAD,FDUserPreference.Navi_ELECTRON_OTHER_BROAD.get())||
            
            getCheckItemChange(FDUserPreference.Navi_ONLINE_ROUTE_PRIOR,FDUserPreference.Navi_ONLINE_ROUTE_PRIOR.get())||
            getCheckItemChange(FDUserPreference.Navi_ONLINE_SEARCH_PRIOR,FDUserPreference.Navi_ONLINE_SEARCH_PRIOR.get())||
            
            getCheckItemChange(FDUserPreference.Map_NIGHT_MODE,FDUserPreference.Map_NIGHT_MODE.get())||
            getCheckItemChange(FDUserPreference.MAP_COLOR_MODE,FDUserPreference.MAP_COLOR_MODE.get())||
            getCheckItemChange(FDUserPreference.MAP_INTEREST,FDUserPreference.MAP_INTEREST.get())||
            
            getCheckItemChange(FDUserPreference.MAP_FAVOURITE,FDUserPreference.MAP_FAVOURITE.get())||
            getCheckItemChange(FDUserPreference.MAP_SMALL_MAP,FDUserPreference.MAP_SMALL_MAP.get())||
            getCheckItemChange(FDUserPreference.MAP_AUTO_MAGNIFY,FDUserPreference.MAP_AUTO_MAGNIFY.get())||
           
            
            getCheckItemChange(FDUserPreference.Navi_VOICE_SETTING, FDUserPreference.Navi_VOICE_SETTING.get())||
            getCheckItemChange(FDUserPreference.MAP_FONT_SIZE, FDUserPreference.MAP_FONT_SIZE.get())||
            
            getCheckItemChange(FDUserPreference.TRUCK_DEFAULT,FDUserPreference.TRUCK_DEFAULT.get())){
            return true;
        }
        return false;
    }
}
