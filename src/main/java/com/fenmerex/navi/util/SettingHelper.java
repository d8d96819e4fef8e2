/*
 * Keeps a registry of user preference objects, each with a flag saying whether its last check
 * changed the stored value. A caller first runs addItems to register the preferences. It then
 * passes each preference, with the value it wants, to checkItemChange or getCheckItemChange. When
 * the value differs, the preference is written and flagged; when it matches, the flag is cleared.
 * getIfChange and getCheckAllChange later read those flags. Entries are matched by object
 * identity, so only the exact instances registered by addItems are tracked, and all callers share
 * this state through getInstance.
 */
package com.fenmerex.navi.util;

import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;
import com.ellaza.android.mapbarmap.util.preferences.IntPreferences;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;
import com.ellaza.android.preferences.FDUserPreference;

import java.util.ArrayList;
import java.util.List;

public class SettingHelper
{
    /**
     * Registry entry pairing a preference object with the change flag set by its most recent
     * check.
     */
    public class SSetting
    {
        public boolean		bChange;
        public Object			obj;
    }
    static SettingHelper g_instance;
    /**
     * Creates the instance lazily on the first call and returns it afterwards; the null check has
     * no locking around it.
     */
    public static SettingHelper getInstance(){
        if(g_instance==null){
            g_instance = new SettingHelper();
        }
        return g_instance;
    }
    
    /**
     * Filled by addItems and empty until then, so every check made before it does nothing and
     * every query returns false.
     */
    private List<SSetting> preferences = new ArrayList<SSetting>();
    
    private void addItem(Object obj){
        SSetting item = new SSetting();
        item.obj = obj;
        // New entries start as unchanged until a check runs on them.
        item.bChange = false;
        preferences.add(item);
    }
    
    public void checkItemChange(Object obj,boolean value){
        if(obj==null) return;
        SSetting settingItem = null;
        // Linear search by reference (==), not equals, stopping at the first match.
        for (SSetting item : preferences) {
            if(item.obj==obj){
                settingItem = item;
                break;
            }
        }
        // Unregistered objects and objects of another preference type are ignored, leaving every
        // flag and stored value untouched.
        if(settingItem!=null && obj instanceof BooleanPreferences){
            BooleanPreferences p = (BooleanPreferences)obj;
            // Example: stored true, value false gives flag true and writes false; the same call
            // again finds them equal and clears the flag, so the flag reflects only the latest
            // check.
            if(p.get()!=value){
                settingItem.bChange = true;
                p.set(value);
            }else{
                settingItem.bChange=false;
            }
        }
    }
    
    public void checkItemChange(Object obj,int value){
        if(obj==null) return;
        SSetting settingItem = null;
        for (SSetting item : preferences) {
            if(item.obj==obj){
                settingItem = item;
                break;
            }
        }
        // Same rules as the boolean version: e.g. stored 2, value 3 writes 3 and sets the flag;
        // value 2 clears it.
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
            // A null stored string counts as unchanged, so the flag is cleared and value is not
            // written. A null value against a non-null stored string is a change and is written.
            if(str!=null && !str.equals(value)){
                settingItem.bChange = true;
                p.set(value);
            }else{
                settingItem.bChange=false;
            }
        }
    }
    
    /**
     * Works like the boolean checkItemChange but also returns true exactly when the value was
     * written; null, unregistered or wrongly typed objects return false.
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
        // Int counterpart of the returning check: true only when a registered IntPreferences held
        // a different number and was overwritten.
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
            // As in the non-returning version, a null stored string yields false without writing.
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
     * Returns the flag left by the last check of this exact object, or false if the object is null
     * or not registered.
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
        // Clearing first lets repeated calls rebuild the registry, and every flag starts again at
        // false.
        preferences.clear();

        // Entries are added through getInstance(), so they go into the singleton's list; that is
        // the list just cleared only when addItems is called on the singleton.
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
        getInstance().addItem(FDUserPreference.MAP_ZOOM_SHOW_ENABLE);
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
    
    /**
     * Returns false whenever addItems has not run, since getIfChange then finds no entry for any
     * item.
     */
    public boolean getCheckAllChange(){
        
        // True when any item below was changed by its last check (see getIfChange); the flags are
        // only read, not reset. Some registered items are not looked at here.
        if(getIfChange(FDUserPreference.System_SCREEN_POWER)||
            getIfChange(FDUserPreference.System_ROTATE_MAP)||
            getIfChange(FDUserPreference.System_AUTO_DOWNLOAD)||
            getIfChange(FDUserPreference.Navi_AVOID_TMC)||
            getIfChange(FDUserPreference.Navi_AVOID_HIGHWAY)||
            getIfChange(FDUserPreference.Navi_AVOID_TOLL)||
            getIfChange(FDUserPreference.Navi_HIGHWAY_STATE)||
            getIfChange(FDUserPreference.Navi_SHORTWAY_STATE)||
            getIfChange(FDUserPreference.Navi_AVOID_SAIL)||
            getIfChange(FDUserPreference.Navi_OVER_WEIGHT)||
            getIfChange(FDUserPreference.Navi_ADAS)||
            getIfChange(FDUserPreference.Navi_TRUCK_LIMIT)||
            getIfChange(FDUserPreference.Navi_GUIDANCE)||
            getIfChange(FDUserPreference.Navi_ELECTRON_ROAD_PLAY)||
            getIfChange(FDUserPreference.Navi_ELECTRON_OTHER_BROAD)||
            
            getIfChange(FDUserPreference.Navi_ONLINE_ROUTE_PRIOR)||
            getIfChange(FDUserPreference.Navi_ONLINE_SEARCH_PRIOR)||
            
            getIfChange(FDUserPreference.Map_NIGHT_MODE)||
            getIfChange(FDUserPreference.MAP_COLOR_MODE)||
            getIfChange(FDUserPreference.MAP_INTEREST)||
            
            getIfChange(FDUserPreference.MAP_FAVOURITE)||
            getIfChange(FDUserPreference.MAP_SMALL_MAP)||
            getIfChange(FDUserPreference.MAP_AUTO_MAGNIFY)||
           
            
            getIfChange(FDUserPreference.Navi_VOICE_SETTING)||
            getIfChange(FDUserPreference.MAP_FONT_SIZE)||
            
            getIfChange(FDUserPreference.TRUCK_DEFAULT)){
            return true;
        }
        return false;
    }
}
