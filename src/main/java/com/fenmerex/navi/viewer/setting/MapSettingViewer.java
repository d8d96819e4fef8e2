/*
 * Backs the map settings page. It binds the layout's buttons, toggles and six interest tiles,
 * shows the stored preferences as their selected or checked states, and passes each change to the
 * map, small-map, day/night and favourite-overlay managers. appear() runs bindView() and then
 * init(), so every handler depends on the fields bindView() fills. Most choices take effect at
 * once. The interest-tile choice is only kept in the tiles' selected flags until back() calls
 * realSelect(), which applies it only if a tile was clicked since the last appear(). The
 * g_interests labels, the viewGroup slots and the stored MAP_INTEREST string all use the same
 * index order.
 */
package com.fenmerex.navi.viewer.setting;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.sdk.FDNaviController;
import com.fenmerex.sdk.FDNaviEnterType;
import com.ellaza.android.Configs;
import com.ellaza.android.controller.SmallMapController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.manager.DayNightChangeManager;
import com.ellaza.android.manager.overlay.set.MapPoiOverlaySetManager;
import com.ellaza.android.manager.overlay.set.PoiOverlaySetManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.query.bean.POIType;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.task.UserSettingInfoUploadTask;

import java.util.ArrayList;
import java.util.Vector;

public class MapSettingViewer extends MyBaseViewer implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Local codes for the three font buttons; setMapFontSize turns them into the Configs values
     * that are actually stored, so these numbers never reach the preference.
     */
    private static final int FONT_SIZE_STANDARD = 0;
    private static final int FONT_SIZE_LARGE = 1;
    private static final int FONT_SIZE_SMALL = 2;

    /**
     * Last colour picked on this page; initMapColor reads the preference directly, so this field
     * does not drive the initial button state.
     */
    private boolean isShowBlue = true;

    private ViewGroup btn_back;
    private Button btn_day_mode, btn_day_and_night_mode_auto, btn_night_mode;
    private ToggleButton TogBtn_favorite_point_display;
    private Button btn_small_map, btn_article_road;
    private Button btn_map_color_blue, btn_map_color_brown;
    private ViewGroup btn_setting_gas, btn_setting_food, btn_setting_bank, btn_setting_entertainment, btn_setting_4s,
            btn_setting_toilet;
    private ToggleButton togBtn_smart_zoom, togBtn_zoom_view_enable;
    private Button btn_standard_font_size, btn_large_font_size, btn_small_font_size;
    private ViewGroup group_poi_above, group_poi_below;
    private ImageView img_poi_sep;
    private TextView txt_poi;

    /**
     * Slot i holds the tile for g_interests[i] (gas first, toilet last); selection, restore and
     * realSelect all rely on this shared order.
     */
    private ViewGroup[] viewGroup = new ViewGroup[6];

    /**
     * Mirrors the small-map controller's flag: init copies it in and the overview buttons
     * overwrite it before passing it to selectOverviewMode.
     */
    private boolean isShowSmallMap = false;
    private boolean isAutoMagnify = true;

    @Override
    protected void setMyViewerParam() {
        // Both branches inflate the same portrait layout; the landscape-capable case also
        // registers it as the landscape view and reports two layouts instead of one.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_map_setting_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_map_setting_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_map_setting_por;
            myViewerParam.layoutCount = 1;
        }
    }
    
    @Override
    public void appear() {
        // Binding and initialising only happen when isInitView() reports true, so the lookups and
        // listener setup run only then, not on every appearance.
        if (isInitView()) {
            bindView();
            init();
            // Cleared after init so that restoring the saved interest does not count as a user
            // pick; realSelect will then change nothing unless a tile is clicked.
            isSelectPoi = false;
        }
    }

    private void bindView() {
        View v = getContentView();
        btn_back = (ViewGroup) v.findViewById(R.id.btn_back);
        btn_day_mode = (Button) v.findViewById(R.id.btn_day_mode);
        btn_night_mode = (Button) v.findViewById(R.id.btn_night_mode);
        btn_day_and_night_mode_auto = (Button) v.findViewById(R.id.btn_day_and_night_mode_auto);
        TogBtn_favorite_point_display = (ToggleButton) v.findViewById(R.id.TogBtn_favorite_point_display);
        togBtn_smart_zoom = (ToggleButton) v.findViewById(R.id.togBtn_smart_zoom);
        btn_small_map = (Button) v.findViewById(R.id.btn_small_map);
        btn_article_road = (Button) v.findViewById(R.id.btn_article_road);
        btn_setting_gas = (ViewGroup) v.findViewById(R.id.btn_setting_gas);
        btn_setting_food = ((ViewGroup) v.findViewById(R.id.btn_setting_food));
        btn_setting_bank = ((ViewGroup) v.findViewById(R.id.btn_setting_bank));
        btn_setting_entertainment = ((ViewGroup) v.findViewById(R.id.btn_setting_entertainment));
        btn_setting_4s = ((ViewGroup) v.findViewById(R.id.btn_setting_4s));
        btn_setting_toilet = ((ViewGroup) v.findViewById(R.id.btn_setting_toilet));
        viewGroup[0] = btn_setting_gas;
        viewGroup[1] = btn_setting_food;
        viewGroup[2] = btn_setting_bank;
        viewGroup[3] = btn_setting_entertainment;
        viewGroup[4] = btn_setting_4s;
        viewGroup[5] = btn_setting_toilet;
        btn_map_color_blue = (Button) v.findViewById(R.id.btn_map_color_blue);
        btn_map_color_brown = (Button) v.findViewById(R.id.btn_map_color_brown);
        btn_standard_font_size = (Button) v.findViewById(R.id.btn_standard_font_size);
        btn_large_font_size = (Button) v.findViewById(R.id.btn_large_font_size);
        btn_small_font_size = (Button) v.findViewById(R.id.btn_small_font_size);
        togBtn_zoom_view_enable = (ToggleButton) v.findViewById(R.id.togBtn_zoom_view_enable);
        // **--无兴趣点显示--**//
        group_poi_above = (ViewGroup) v.findViewById(R.id.group_poi_above);
        group_poi_below = (ViewGroup) v.findViewById(R.id.group_poi_below);
        img_poi_sep = (ImageView) v.findViewById(R.id.img_poi_sep);
        txt_poi = (TextView) v.findViewById(R.id.txt_poi);
        // When POI display is off, the interest rows, separator and title are hidden but still
        // bound and wired, so init and realSelect work on them unchanged.
        if (!HmiCommondata.getG_instance().isPoiShow()) {
            group_poi_above.setVisibility(View.GONE);
            group_poi_below.setVisibility(View.GONE);
            img_poi_sep.setVisibility(View.GONE);
            txt_poi.setVisibility(View.GONE);
        }
        // **--无兴趣点显示结束--**//
        btn_back.setOnClickListener(this);
        btn_day_mode.setOnClickListener(this);
        btn_night_mode.setOnClickListener(this);
        btn_day_and_night_mode_auto.setOnClickListener(this);
        // These listeners are set before init runs, so init's setChecked calls pass through
        // onCheckedChanged whenever they change a toggle's current state.
        TogBtn_favorite_point_display.setOnCheckedChangeListener(this);
        togBtn_smart_zoom.setOnCheckedChangeListener(this);
        togBtn_zoom_view_enable.setOnCheckedChangeListener(this);
        btn_small_map.setOnClickListener(this);
        btn_article_road.setOnClickListener(this);
        btn_setting_gas.setOnClickListener(this);
        btn_setting_food.setOnClickListener(this);
        btn_setting_bank.setOnClickListener(this);
        btn_setting_entertainment.setOnClickListener(this);
        btn_setting_4s.setOnClickListener(this);
        btn_setting_toilet.setOnClickListener(this);
        btn_map_color_blue.setOnClickListener(this);
        btn_map_color_brown.setOnClickListener(this);
        btn_standard_font_size.setOnClickListener(this);
        btn_large_font_size.setOnClickListener(this);
        btn_small_font_size.setOnClickListener(this);
    }
    
    
    @Override
    public void onClick(View v) {
          // A tap that FDUtils reports as too fast is dropped before any branch runs, so no
          // setting is changed or saved for it.
          if (FDUtils.isFastClick()) {
          return;
          }
        if (v.getId() == R.id.btn_back) {
            back();
        } else if (v.getId() == R.id.btn_day_mode) {
            setDrawableState(CODE_DAY_MODE);
        } else if (v.getId() == R.id.btn_night_mode) {
            setDrawableState(CODE_NIGHT_MODE);
        } else if (v.getId() == R.id.btn_day_and_night_mode_auto) {
            setDrawableState(CODE_AUTO_MODE);
        } else if (v.getId() == R.id.btn_map_color_blue) {
            isShowBlue = true;
            selectMapColor(isShowBlue);
        } else if (v.getId() == R.id.btn_map_color_brown) {
            isShowBlue = false;
            selectMapColor(isShowBlue);
        } else if (v.getId() == R.id.btn_setting_gas) {
            // Each tile id is turned back into its index by looking up its own label; with
            // distinct labels, gas gives 0 and toilet gives 5, matching the viewGroup slots.
            selectFavoritePoint(getInstrestPos(g_interests[0]));
        } else if (v.getId() == R.id.btn_setting_food) {
            selectFavoritePoint(getInstrestPos(g_interests[1]));
        } else if (v.getId() == R.id.btn_setting_bank) {
            selectFavoritePoint(getInstrestPos(g_interests[2]));
        } else if (v.getId() == R.id.btn_setting_entertainment) {
            selectFavoritePoint(getInstrestPos(g_interests[3]));
        } else if (v.getId() == R.id.btn_setting_4s) {
            selectFavoritePoint(getInstrestPos(g_interests[4]));
        } else if (v.getId() == R.id.btn_setting_toilet) {
            selectFavoritePoint(getInstrestPos(g_interests[5]));
        } else if (v.getId() == R.id.btn_small_map) {
            isShowSmallMap = true;
            selectOverviewMode(isShowSmallMap);
        } else if (v.getId() == R.id.btn_article_road) {
            isShowSmallMap = false;
            selectOverviewMode(isShowSmallMap);
        }else if (v.getId() == R.id.btn_standard_font_size) {
            setMapFontSize(FONT_SIZE_STANDARD);
        } else if (v.getId() == R.id.btn_large_font_size) {
            setMapFontSize(FONT_SIZE_LARGE);
        } else if (v.getId() == R.id.btn_small_font_size) {
            setMapFontSize(FONT_SIZE_SMALL);
        }
    }
    
    /**
     * Selects exactly one font button, stores the matching Configs size and then asks the map to
     * restyle. A code outside the three constants leaves buttons and preference alone but still
     * triggers the restyle.
     */
    private void setMapFontSize(int fontSize) {
        if (fontSize == FONT_SIZE_STANDARD) {
            btn_standard_font_size.setSelected(true);
            btn_large_font_size.setSelected(false);
            btn_small_font_size.setSelected(false);
            FDUserPreference.MAP_FONT_SIZE.set(Configs.STANDARD_FONT_SIZE);
        } else if (fontSize == FONT_SIZE_LARGE) {
            btn_standard_font_size.setSelected(false);
            btn_large_font_size.setSelected(true);
            btn_small_font_size.setSelected(false);
            FDUserPreference.MAP_FONT_SIZE.set(Configs.LARGE_FONT_SIZE);
        } else if (fontSize == FONT_SIZE_SMALL) {
            btn_standard_font_size.setSelected(false);
            btn_large_font_size.setSelected(false);
            btn_small_font_size.setSelected(true);
            FDUserPreference.MAP_FONT_SIZE.set(Configs.SMALL_FONT_SIZE);
        }
        // Runs after the preference is written, since the map manager reads the new size from it.
        MapManager.getInstance().updateMapFontSizeStyle();
    }
    
    @Override
    public boolean onBackPressed() {
        if (FDUtils.isFastClick()) {
            return true;
        }
        // The event is consumed (true) in both paths, including the ignored fast tap, so the
        // system never handles this back press itself.
        back();
        return true;
    }

    private void back() {
        // The pending interest choice must be applied before the upload task runs and the page is
        // left; without this step, tile clicks made on this page would be lost.
        realSelect();
        new UserSettingInfoUploadTask().excute();
        // When navigation was entered as a settings child, control returns to the outside caller
        // instead of popping the internal page stack.
        if (FDNaviController.getInstance().getFdNaviEnterType() == FDNaviEnterType.FDNaviEnterType_SettingChild) {
            FDNaviController.getInstance().backToOut();
        } else {
            PageManager.back();
        }
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.TogBtn_favorite_point_display) {
            // Checking the button that raised the event only repeats its current state; the
            // preference write after it keeps the choice for init on the next visit.
            TogBtn_favorite_point_display.setChecked(isChecked);
            showFavourite(isChecked);
            LaysPanelPreferences.setFavourite(isChecked);
        } else if (buttonView.getId() == R.id.togBtn_smart_zoom) {
            togBtn_smart_zoom.setChecked(isChecked);
            FDUserPreference.MAP_AUTO_MAGNIFY.set(isChecked);
        } else if (buttonView.getId() == R.id.togBtn_zoom_view_enable) {
            togBtn_zoom_view_enable.setChecked(isChecked);
            FDUserPreference.MAP_ZOOM_SHOW_ENABLE.set(isChecked);
        }
    }
    
    private void init() {
        // Restores the day/night choice by reading the stored mode and passing it through
        // setDrawableState, so the same mode is saved and applied to the map again.
        setDayNightType(initDayNightType());
        initMapColor();
        initInterest();
        
        // Showing or clearing the favourite overlay follows the stored flag, so the map matches
        // the toggle even when setChecked leaves the state unchanged and fires no listener.
        TogBtn_favorite_point_display.setChecked(LaysPanelPreferences.getFavourite());
        showFavourite(LaysPanelPreferences.getFavourite());

        // Buttons and controller are brought in line with the controller's current flag; writing
        // it back through selectOverviewMode leaves the value unchanged.
        isShowSmallMap = SmallMapController.InstanceHolder.smallMapController.isNaviSmallMapEnable();
        selectOverviewMode(isShowSmallMap);

        isAutoMagnify = FDUserPreference.MAP_AUTO_MAGNIFY.get();
        togBtn_smart_zoom.setChecked(isAutoMagnify);
        initMapFontSize();

        togBtn_zoom_view_enable.setChecked(FDUserPreference.MAP_ZOOM_SHOW_ENABLE.get());
    }

    public enum DayNightType {
        TYPE_DAY, TYPE_NIGHT, TYPE_AUTO,
    }

    private DayNightType initDayNightType() {
        DayNightType dayNightType;
        int mode = DayNightChangeManager.getInstance().getNightMode();
        // stored night mode: 1 = day, 2 = night, 3 = auto
        if (mode == 2) {
            dayNightType = DayNightType.TYPE_NIGHT;
        } else if (mode == 1) {
            dayNightType = DayNightType.TYPE_DAY;
        } else if (mode == 3) {
            dayNightType = DayNightType.TYPE_AUTO;
        } else {
            // Any other stored value is treated as day; because init hands this to
            // setDrawableState, the mode is then saved as 1 (day).
            dayNightType = DayNightType.TYPE_DAY;
        }
        return dayNightType;
    }

    public void setDayNightType(DayNightType dayNightType) {
        if (dayNightType == DayNightType.TYPE_AUTO) {
            setDrawableState(CODE_AUTO_MODE);
        } else if (dayNightType == DayNightType.TYPE_DAY) {
            setDrawableState(CODE_DAY_MODE);
        } else if (dayNightType == DayNightType.TYPE_NIGHT) {
            setDrawableState(CODE_NIGHT_MODE);
        }
    }

    /**
     * These button codes do not match the stored values: setDrawableState maps day 2 to 1, night 1
     * to 2 and auto 0 to 3 before saving.
     */
    private static final int CODE_AUTO_MODE = 0;
    private static final int CODE_DAY_MODE = 2;
    private static final int CODE_NIGHT_MODE = 1;

    private void setDrawableState(int mode) {
        // Selects one of the three mode buttons, then both saves the stored value and applies it
        // to the map, so a click takes effect at once.
        int dayNightMode = -1;
        if (mode == CODE_DAY_MODE) {
            btn_day_and_night_mode_auto.setSelected(false);
            btn_day_mode.setSelected(true);
            btn_night_mode.setSelected(false);
            dayNightMode = 1;
        } else if (mode == CODE_NIGHT_MODE) {
            btn_day_and_night_mode_auto.setSelected(false);
            btn_day_mode.setSelected(false);
            btn_night_mode.setSelected(true);
            dayNightMode = 2;
        } else if (mode == CODE_AUTO_MODE) {
            btn_day_and_night_mode_auto.setSelected(true);
            btn_day_mode.setSelected(false);
            btn_night_mode.setSelected(false);
            dayNightMode = 3;
        }
        DayNightChangeManager.getInstance().saveNightMode(dayNightMode);
        DayNightChangeManager.getInstance().setMapNightMode(dayNightMode);
    }
    private PoiOverlaySetManager favouriteHelper;
    private PoiOverlaySetManager homeCompanyHelper;
    /**
     * Shows or hides two overlays: ordinary favourites, and home/company. Both helpers are fetched
     * the first time this runs and reused after that. Showing reloads both from the favourites
     * store, so changes made elsewhere are picked up; hiding clears both.
     */
    public void showFavourite(boolean show){
        if (favouriteHelper == null) {
            favouriteHelper = MapPoiOverlaySetManager.getFavoriteInstance();
        }
        if (homeCompanyHelper == null) {
            homeCompanyHelper = MapPoiOverlaySetManager.getHomeCompanyInstance();
        }
        if(show){
            //1.普通收藏点
            Vector<Poi> vectorPoi = FavoriteProviderUtil.queryDatasByCategory(GlobalUtil.getContext(), 1);
            // The store returns a Vector; it is copied into an ArrayList for setAll.
            ArrayList<Poi> poiArrayList = new ArrayList<Poi>(vectorPoi);
            favouriteHelper.setAll(poiArrayList);
            //2.家，公司
            homeCompanyHelper.clearAll();
            // The home/company overlay is cleared first so repeated calls do not stack entries;
            // trench 2 is queried for company and 1 for home.
            Poi companyPoi = FavoriteProviderUtil.queryOftenAddressByTrench(
                    GlobalUtil.getContext(), 2, true);
            Poi homePoi = FavoriteProviderUtil.queryOftenAddressByTrench(
                    GlobalUtil.getContext(), 1, true);
            // Only a found and available entry is drawn; it gets the HOME or COMPANY tag so the
            // overlay can tell the two apart. Home is added before company.
            if(null != homePoi && homePoi.isAvailable()){
                homePoi.getPOITags().add(POIType.HOME);
                homeCompanyHelper.add(homePoi);
            }
            if(null != companyPoi && companyPoi.isAvailable()){
                companyPoi.getPOITags().add(POIType.COMPANY);
                homeCompanyHelper.add(companyPoi);
            }
        }else{
            favouriteHelper.clearAll();
            homeCompanyHelper.clearAll();
        }
    }

    /**
     * Keeps the small-map and road-strip buttons mutually exclusive and stores the choice in the
     * controller at once.
     */
    private void selectOverviewMode(boolean isShowSmallMap) {
        if (isShowSmallMap) {
            btn_small_map.setSelected(true);
            btn_article_road.setSelected(false);
            SmallMapController.InstanceHolder.smallMapController.setNaviSmallMapEnable(true);
        } else {
            btn_small_map.setSelected(false);
            btn_article_road.setSelected(true);
            SmallMapController.InstanceHolder.smallMapController.setNaviSmallMapEnable(false);
        }
    }

    private void selectMapColor(boolean isShowBlue) {
        if (isShowBlue) {
            btn_map_color_blue.setSelected(true);
            btn_map_color_brown.setSelected(false);
            // The main map and the small map load the same style sheet so their colours match; the
            // preference is written last.
            MapManager.getInstance().loadStyleSheet("map3d/map_style_sheet_cold.json");
            SmallMapManager.getInstance().loadStyleSheet("map3d/map_style_sheet_cold.json");
            FDUserPreference.MAP_COLOR_MODE.set(Configs.MAP_COLOR_BLUE);
        } else {
            btn_map_color_blue.setSelected(false);
            btn_map_color_brown.setSelected(true);
            MapManager.getInstance().loadStyleSheet("map3d/map_style_sheet.json");
            SmallMapManager.getInstance().loadStyleSheet("map3d/map_style_sheet.json");
            FDUserPreference.MAP_COLOR_MODE.set(Configs.MAP_COLOR_BROWN);
        }
    }

    private void initMapColor() {
        // Only reflects the stored colour on the buttons, without loading a style sheet; any value
        // other than blue shows brown as selected.
        if (FDUserPreference.MAP_COLOR_MODE.get() == Configs.MAP_COLOR_BLUE) {
            btn_map_color_blue.setSelected(true);
            btn_map_color_brown.setSelected(false);
        } else {
            btn_map_color_blue.setSelected(false);
            btn_map_color_brown.setSelected(true);
        }
    }

    /** poi点 **/
    private boolean isSelectPoi = false;

    /**
     * The labels are stored as MAP_INTEREST and passed to MapManager.selectPoi, so their order
     * must match the viewGroup slots and their text must match stored values.
     */
    private final String[] g_interests = new String[]{"加油站", "美食", "ATM", "娱乐", "卡车服务", "厕所"};

    private void initInterest() {
        // An empty or unknown stored label gives -1, and then no tile state is touched, so the
        // layout defaults remain.
        int pos = getInstrestPos(FDUserPreference.MAP_INTEREST.get());
        if (pos >= 0 && pos < viewGroup.length) {
            for (int i = 0; i < viewGroup.length; i++) {
                if (i == pos) {
                    viewGroup[i].setSelected(true);
                } else {
                    viewGroup[i].setSelected(false);
                }
            }
        }
    }

    /**
     * Tapping a tile toggles it and deselects the others, so at most one tile ends up selected.
     * Example: with tile 2 selected, tapping tile 2 clears all six, and realSelect then clears the
     * interest; tapping tile 3 instead selects only 3.
     */
    private void selectFavoritePoint(int pos) {
        if (pos >= 0 && pos < viewGroup.length) {
            boolean selected = viewGroup[pos].isSelected();
            for (int i = 0; i < viewGroup.length; i++) {
                if (i == pos) {
                    viewGroup[i].setSelected(!selected);
                } else {
                    viewGroup[i].setSelected(false);
                }
            }
            // Marks that the user made a choice; only this flag lets realSelect write the map and
            // the preference.
            isSelectPoi = true;
        }
    }

    private int getInstrestPos(String instrest) {
        int pos = -1;
        // Null or empty input returns -1 without scanning; a label that is not in the list also
        // ends as -1.
        if (TextUtils.isEmpty(instrest)) {
            return pos;
        } else {
            for (int i = 0; i < g_interests.length; i++) {
                if (g_interests[i].equals(instrest)) {
                    pos = i;
                    break;
                }
            }
        }
        return pos;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void realSelect() {
        int index = -1;
        // Takes the first selected tile; selectFavoritePoint keeps at most one selected, so this
        // is the user's pick or -1.
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.length; i++) {
                if (viewGroup[i].isSelected()) {
                    index = i;
                    break;
                }
            }
        }
        // With a pick, the map highlights that label and the label is saved; nothing is written if
        // no tile was clicked since appear().
        if (index >= 0 && index < g_interests.length) {
            if (isSelectPoi) {
                MapManager.getInstance().selectPoi(g_interests[index]);
                FDUserPreference.MAP_INTEREST.set(g_interests[index]);
            }
        } else {
            // A click that left no tile selected clears the map's POI highlight and stores an
            // empty label, which getInstrestPos reads back as -1.
            if (isSelectPoi) {
                MapManager.getInstance().selectPoi(null);
                FDUserPreference.MAP_INTEREST.set("");
            }
        }
    }

    private void initMapFontSize() {
        int fontSize = FDUserPreference.MAP_FONT_SIZE.get();
        // Standard and large are matched exactly; any other stored size shows the small button as
        // selected.
        if (fontSize == Configs.STANDARD_FONT_SIZE) {
            btn_standard_font_size.setSelected(true);
            btn_large_font_size.setSelected(false);
            btn_small_font_size.setSelected(false);
        } else if (fontSize == Configs.LARGE_FONT_SIZE) {
            btn_standard_font_size.setSelected(false);
            btn_large_font_size.setSelected(true);
            btn_small_font_size.setSelected(false);
        } else {
            btn_standard_font_size.setSelected(false);
            btn_large_font_size.setSelected(false);
            btn_small_font_size.setSelected(true);
        }
    }
}
