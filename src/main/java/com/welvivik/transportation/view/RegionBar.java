/*
 * Lets the user pick a loading or unloading area by drilling down a province, city and district
 * tree, or pick goods categories, and reports each choice to a listener. setRegionType chooses the
 * mode and fills a QMUIFloatLayout grid with text buttons. Each button's tag is its grid position,
 * and its click handler keeps the level it was built at, so updatePlatformButtonState either
 * rebuilds the grid one level down or reports a final pick. Separate start and end index maps
 * remember the last pick so the panel reopens on that page. setGoodsList and initCurrentCity must
 * run before setRegionType for their data to reach the grid.
 */
package com.welvivik.transportation.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvivik.transportation.R;
import com.welvivik.transportation.model.dictItem.TypeDictItemBean;
import com.welvivik.transportation.model.district.DistrictInfoBean;
import com.welvivik.transportation.utils.Manager.ZHCityManger;
import com.welvivik.transportation.utils.Manager.ZHDistrictManger;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.fenmerex.fdnavimanager.bean.FDGenericEventInfo;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles clicks only for the fixed header views; each grid button gets its own listener in
 * addItemToFloatLayout.
 */
public class RegionBar extends LinearLayout implements View.OnClickListener {
    /**
     * 点击了返回按钮
     */
    public static final int ACTION_BACK_BUTTON = 0x0001;
    /**
     * 装货选择地区
     */
    public static final int ACTION_REGION_START_BUTTON = 0x0002;
    /**
     * 卸货选择地区
     */
    public static final int ACTION_REGION_END_BUTTON = 0x0003;
    /**
     * 货类选择
     */
    public static final int ACTION_REGION_FILTER_BUTTON = 0x0004;

    /**
     * 当前选择级别 0省级 1市级 2区级 3货类
     */
    private int currentStatus;
    /**
     * These level values are passed to addItemToFloatLayout and kept in currentStatus, which
     * OnClickBtnBack reads to decide which page to rebuild.
     */
    private static final int STATUS_LEVEL_PROV = 0;
    private static final int STATUS_LEVEL_CITY = 1;
    private static final int STATUS_LEVEL_DISTRICT = 2;
    private static final int STATUS_LEVEL_GOODS_FILTER = 3;

    /**
     * 区域选择控件
     */
    private TextView btn_back, txt_title, txt_current_city, txt_current_title;

    private Button img_back;
    private QMUIFloatLayout regionFloatLayout;
    private ViewGroup group_back, group_current_city;
    /**
     * Buttons now in the grid, in the order they were added, so position i matches the tag on that
     * button; resetRegionButtonNumber empties it on every rebuild.
     */
    private ArrayList<TextView> regionButtonList = new ArrayList<>();
    /**
     * Top-level province list, copied again from ZHDistrictManger each time a region mode is set;
     * city and district pages are reached through getChildren.
     */
    private ArrayList<DistrictInfoBean> districtInfoArrayList = new ArrayList<>();
    /**
     * Beans behind the region buttons now shown, kept parallel to regionButtonList so a button's
     * tag also indexes its bean; goods buttons never add to it.
     */
    private ArrayList<DistrictInfoBean> curShowDistrictList = new ArrayList<>();
    /**
     * 当前选择index
     */
    private HashMap<String, Integer> currentSelectIndex = new HashMap<>();
    /**
     * 装货区域定位结果
     */
    private HashMap<String, Integer> startRegionSelectIndex = new HashMap<>();
    /**
     * 卸货区域定位结果
     */
    private HashMap<String, Integer> endRegionSelectIndex = new HashMap<>();

    /**
     * 货类列表
     */
    private ArrayList<TypeDictItemBean> goodsList = new ArrayList<>();
    /**
     * 货类选择结果
     */
    private ArrayList<TypeDictItemBean> selectGoodsList = new ArrayList<>();

    /**
     * 货类选择结果index
     */
    private ArrayList<Integer> selectGoodsIndex = new ArrayList<>();
    /**
     * One of the ACTION_REGION_* values; it picks the index map to write, the current-location
     * flag to use and the layout initRegionGroup builds, and it is passed back to the listener as
     * actionType.
     */
    private int regionType;

    public interface OnRegionBarClickListener {
        /**
         * view is null when the pick came from the current-location row; for grid picks regionCode
         * comes from getId and queryCode from getFullAdminCode.
         */
        void onItemClicked(View view, int actionType, String regionName, String regionCode, String queryCode);

        /**
         * goodsList is null when "unlimited" is chosen; otherwise it is the shared selectGoodsList
         * instance, which is cleared and refilled on the next delivery.
         */
        void onSelectGoodsType(int actionType, ArrayList<TypeDictItemBean> goodsList);
    }

    private OnRegionBarClickListener listener;

    /**
     * Indices of the province, city and district last chosen or restored; the city and district
     * indices point into the children of the item one level up.
     */
    private int currentProvIndex = 0, currentCityIndex = 0, currentDistrictIndex = 0;
    private String regionCode = "", queryRegionCode = "";
    /**
     * isStartCurrent and isEndCurrent say whether the current-location row is the active choice
     * for each mode. isChangePage is set by any grid click and cleared by a final pick or a
     * visibility change; while it is set, getCurrentIndex keeps the browsed indices.
     */
    private boolean isStartCurrent = false, isEndCurrent = false, isChangePage = false;
    private FDGenericEventInfo mCurrentAreaInfo;
    private String currentAreaName = "";

    /**
     * Inflates the layout into this view and wires the header clicks; the grid stays empty until
     * setRegionType is called.
     */
    public RegionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_region_bar, this);
        group_back = this.findViewById(R.id.group_back);
        btn_back = this.findViewById(R.id.btn_back);
        img_back = this.findViewById(R.id.img_back);
        regionFloatLayout = this.findViewById(R.id.group_region_choice);
        txt_title = this.findViewById(R.id.txt_title);
        txt_current_city = this.findViewById(R.id.txt_current_city);
        txt_current_title = this.findViewById(R.id.txt_current_title);
        group_current_city = this.findViewById(R.id.group_current_city);

        btn_back.setOnClickListener(this);
        group_back.setOnClickListener(this);
        group_current_city.setOnClickListener(this);

        initRegionFloatLayout();
    }

    /**
     * 初始化当前所在地
     */
    public void initCurrentCity(FDGenericEventInfo areaInfo) {
        // The area info is kept for later index lookups. A non-empty resolved name enables and
        // highlights the row and makes current location the active choice for start mode only; the
        // end flag is left unchanged.
        mCurrentAreaInfo = areaInfo;
        currentAreaName = ZHDistrictManger.getInstance().getAreaName(mCurrentAreaInfo);
        if (!ZHStringHelper.isNullOrEmpty(currentAreaName)) {
            isStartCurrent = true;
            group_current_city.setEnabled(true);
            group_current_city.setSelected(true);
            txt_current_city.setText(currentAreaName);
        } else {
            group_current_city.setEnabled(false);
            group_current_city.setSelected(false);
        }
    }

    /**
     * The 15dp side padding and 10dp gaps set here are the same figures the button width formula
     * in addItemToFloatLayout subtracts, which is how four buttons fit per row.
     */
    private void initRegionFloatLayout() {
        regionFloatLayout.setChildHorizontalSpacing(QMUIDisplayHelper.dpToPx(10));
        regionFloatLayout.setChildVerticalSpacing(QMUIDisplayHelper.dpToPx(10));
        int horizontalPadding = QMUIDisplayHelper.dpToPx(15);
        regionFloatLayout.setPadding(horizontalPadding, 0, horizontalPadding, horizontalPadding);
    }

    /**
     * 设置floatLayout
     *
     * @param num
     */
    private void resetRegionButtonNumber(int num) {
        // Clears both parallel lists and the grid before a rebuild, so the next tags start again
        // at 0. setMaxNumber caps the child count at num, so callers pass exactly the number of
        // buttons they add; goods mode passes size + 1 for the extra "unlimited" button.
        curShowDistrictList.clear();
        regionButtonList.clear();
        regionFloatLayout.setMaxNumber(num);
        regionFloatLayout.removeAllViews();
    }

    /**
     * 初始化区域选择控件
     */
    private void initRegionGroup() {
        // Both region modes reload the province list and then restore the saved page; goods mode
        // hides the location row and the back image.
        if (regionType == ACTION_REGION_START_BUTTON) {
            //显示当前所在地
            txt_current_title.setVisibility(VISIBLE);
            group_current_city.setVisibility(VISIBLE);
            img_back.setVisibility(VISIBLE);
            txt_title.setText(ZHGlobalUtil.getString(R.string.txt_region_title_start));
            btn_back.setText(ZHGlobalUtil.getString(R.string.txt_order_taking_region_title2));
            districtInfoArrayList.clear();
            districtInfoArrayList.addAll(ZHDistrictManger.getInstance().getDistrictList());
            setCurrentRegionButton(ACTION_REGION_START_BUTTON);


        } else if (regionType == ACTION_REGION_END_BUTTON) {
            //显示当前所在地
            txt_current_title.setVisibility(VISIBLE);
            group_current_city.setVisibility(VISIBLE);
            img_back.setVisibility(VISIBLE);
            txt_title.setText(ZHGlobalUtil.getString(R.string.txt_region_title_end));
            btn_back.setText(ZHGlobalUtil.getString(R.string.txt_order_taking_region_title2));
            districtInfoArrayList.clear();
            districtInfoArrayList.addAll(ZHDistrictManger.getInstance().getDistrictList());
            setCurrentRegionButton(ACTION_REGION_END_BUTTON);

        } else if (regionType == ACTION_REGION_FILTER_BUTTON) {
            //隐藏当前所在地
            txt_current_title.setVisibility(GONE);
            group_current_city.setVisibility(GONE);
            img_back.setVisibility(GONE);
            txt_title.setText(ZHGlobalUtil.getString(R.string.txt_region_title_goods));
            btn_back.setText(ZHGlobalUtil.getString(R.string.txt_order_taking_region_title3));
            setCurrentGoodsButton();
        }
    }

    /**
     * 设置货类选择 "不限" 以及当前所选择
     */
    private void setCurrentGoodsButton() {
        // With no categories the grid is not rebuilt and keeps whatever it showed before.
        if (goodsList == null || goodsList.size() == 0) {
            return;
        }
        // Button 0 is "unlimited", and button i for i ≥ 1 stands for goodsList.get(i - 1).
        resetRegionButtonNumber(goodsList.size() + 1);
        // 全部
        addItemToFloatLayout(regionFloatLayout, ZHGlobalUtil.getString(R.string.txt_region_all), STATUS_LEVEL_GOODS_FILTER, false);
        for (int i = 0; i < goodsList.size(); i++) {
            addItemToFloatLayout(regionFloatLayout, goodsList.get(i).getName(), STATUS_LEVEL_GOODS_FILTER, false);
        }
        updateGoodsSelectState();
    }

    /**
     * 更新货类选择状态
     */
    private void updateGoodsSelectState() {
        // selectGoodsIndex holds button positions, not goodsList positions, so they index
        // regionButtonList directly and restore the earlier highlight after a rebuild.
        if (selectGoodsIndex.size() > 0) {
            for (int i = 0; i < selectGoodsIndex.size(); i++) {
                int index = selectGoodsIndex.get(i);
                if (regionButtonList.get(index) != null) {
                    regionButtonList.get(index).setSelected(true);
                    regionButtonList.get(index).setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_2D7AF7));
                }
            }
        } else {
            // 未选择，默认为全部
            selectGoodsIndex.add(0);
            if (regionButtonList.get(0) != null) {
                regionButtonList.get(0).setSelected(true);
                regionButtonList.get(0).setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_2D7AF7));
            }
        }
    }


    /**
     * The bean is added to curShowDistrictList before its button is created, so its list position
     * equals the button's tag.
     */
    private void addItemToFloatLayoutForDistrict(QMUIFloatLayout floatLayout, @NonNull DistrictInfoBean districtInfoBean, int level, boolean isCurrentItem) {
        curShowDistrictList.add(districtInfoBean);
        String fullName = districtInfoBean.getFullname();
        String itemName;
        // The short name is shown only when the full name is longer than four characters and a
        // short name exists; for example a six-character full name with a two-character short name
        // shows the short one, while a three-character full name is shown as it is.
        if (!ZHStringHelper.isNullOrEmpty(fullName) && fullName.length() > 4 && !ZHStringHelper.isNullOrEmpty(districtInfoBean.getName())) {
            itemName = districtInfoBean.getName();
        } else {
            itemName = fullName;
        }
        addItemToFloatLayout(floatLayout, itemName, level, isCurrentItem);
    }


    /**
     * Every call overwrites currentStatus with level, so after a rebuild it holds the level of the
     * page on screen, which back navigation depends on. The tag is the child count before adding,
     * so tags run 0 to n-1 after a reset.
     */
    private void addItemToFloatLayout(QMUIFloatLayout floatLayout, String text, final int level, boolean isCurrentItem) {
        if (regionType == ACTION_REGION_FILTER_BUTTON) {
            // In goods mode back is always shown because pressing it is what delivers the goods
            // selection.
            group_back.setVisibility(VISIBLE);
        } else {
            // Back visibility follows this item's level: shown on city and district pages, even
            // of one entry, and hidden on the province page.
            if (level == STATUS_LEVEL_CITY || level == STATUS_LEVEL_DISTRICT) {
                group_back.setVisibility(VISIBLE);
            } else {
                group_back.setVisibility(GONE);
            }
        }
        currentStatus = level;
        int index = floatLayout.getChildCount();
        TextView textView = new TextView(ZHGlobalUtil.getContext());
        textView.setBackground(ZHGlobalUtil.getDrawable(R.drawable.zh_region_choose_btn_shape_gray));
        textView.setText(text);
        textView.setClickable(true);
        textView.setTextAppearance(ZHGlobalUtil.getContext(), R.style.Button_List_Style);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTag(index);
        if (isCurrentItem) {
            textView.setSelected(true);
            textView.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_2D7AF7));
        } else {
            textView.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_7E7F86));
            textView.setSelected(false);
        }
        // A grid click clears the current-location highlight and marks browsing before dispatch;
        // level is the one captured when this button was built, so the click is handled for the
        // page it belongs to.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                group_current_city.setSelected(false);
                isChangePage = true;
                updatePlatformButtonState(v, (int) v.getTag(), level);
            }
        });
        // Screen width minus 15dp padding on each side and three 10dp gaps, split into four
        // columns; for example a 1080px screen at density 3 gives (1080 - 90 - 90) / 4 = 225px per
        // button.
        int width = (QMUIDisplayHelper.getScreenWidth(ZHGlobalUtil.getContext()) - QMUIDisplayHelper.dpToPx(15) * 2 - QMUIDisplayHelper.dpToPx(10) * 3) / 4;
        int height = QMUIDisplayHelper.dpToPx(36);
        floatLayout.addView(textView, new ViewGroup.LayoutParams(width, height));
        regionButtonList.add(textView);
    }

    /**
     * 处理各级按钮的点击
     */
    private void updatePlatformButtonState(View v, int index, int level) {
        // The first province entry is reported at once as a final pick with only the province
        // index saved; any other province opens its city page with the first city highlighted, or
        // does nothing more if it has no children.
        if (level == STATUS_LEVEL_PROV) {
            currentProvIndex = index;
            if (index < districtInfoArrayList.size()) {
                if (index == 0) {
                    DistrictInfoBean districtInfoBean = districtInfoArrayList.get(index);
                    regionCode = districtInfoBean.getId();
                    queryRegionCode = districtInfoBean.getFullAdminCode();
                    setSelectIndex(currentProvIndex, -1, -1);
                    onClickBtnRegion(v, regionType, districtInfoBean.getName(), regionCode, queryRegionCode);
                } else {
                    updateFloatLayoutButtonState(regionButtonList, currentProvIndex);
                    List<DistrictInfoBean> list = districtInfoArrayList.get(index).getChildren();
                    if (list != null && list.size() != 0) {
                        resetRegionButtonNumber(list.size());
                        for (int i = 0; i < list.size(); i++) {
                            addItemToFloatLayoutForDistrict(regionFloatLayout, list.get(i), STATUS_LEVEL_CITY, i == 0 ? true : false);
                        }
                    }
                }
            }
        } else if (level == STATUS_LEVEL_CITY) {
            currentCityIndex = index;
            // Ignores a tag that does not match a bean now shown.
            if (curShowDistrictList.size() == 0 || currentCityIndex >= curShowDistrictList.size()) {
                return;
            }
            DistrictInfoBean districtInfoBean = curShowDistrictList.get(currentCityIndex);

            List<DistrictInfoBean> list = districtInfoBean.getChildren();
            // A city without children is a final pick. The first entry saves only the province
            // index, so reopening shows the province page and reports the short name; any other
            // saves province and city and reports the full name.
            if (list == null || list.size() == 0) {
                regionCode = districtInfoBean.getId();
                queryRegionCode = districtInfoBean.getFullAdminCode();
                // 全部
                if (index == 0) {
                    setSelectIndex(currentProvIndex, -1, -1);
                    onClickBtnRegion(v, regionType, districtInfoBean.getName(), regionCode, queryRegionCode);
                } else {
                    setSelectIndex(currentProvIndex, currentCityIndex, -1);
                    onClickBtnRegion(v, regionType, districtInfoBean.getFullname(), regionCode, queryRegionCode);
                }
            } else {
                // A city with children opens its district page with the first district
                // highlighted.
                updateFloatLayoutButtonState(regionButtonList, currentCityIndex);
                resetRegionButtonNumber(list.size());
                for (int i = 0; i < list.size(); i++) {
                    addItemToFloatLayoutForDistrict(regionFloatLayout, list.get(i), STATUS_LEVEL_DISTRICT, i == 0 ? true : false);
                }
            }
        } else if (level == STATUS_LEVEL_DISTRICT) {
            currentDistrictIndex = index;
            if (curShowDistrictList.size() == 0 || currentDistrictIndex >= curShowDistrictList.size()) {
                return;
            }
            // A district click is always final. The first entry saves two keys, so reopening shows
            // the city page; any other saves three keys and reopens on the district page.
            DistrictInfoBean districtInfoBean = curShowDistrictList.get(currentDistrictIndex);
            regionCode = districtInfoBean.getId();
            queryRegionCode = districtInfoBean.getFullAdminCode();
            //全部
            if (index == 0) {
                setSelectIndex(currentProvIndex, currentCityIndex, -1);
                onClickBtnRegion(v, regionType, districtInfoBean.getName(), regionCode, queryRegionCode);
            } else {
                setSelectIndex(currentProvIndex, currentCityIndex, currentDistrictIndex);
                onClickBtnRegion(v, regionType, districtInfoBean.getFullname(), regionCode, queryRegionCode);
            }
        } else if (level == STATUS_LEVEL_GOODS_FILTER) {
            onClickBtnGoodsBtn(index);
        }
    }

    /**
     * index按钮转变状态
     */
    private void updateFloatLayoutButtonState(List<TextView> buttonList, int index) {
        // Single-select highlight; an index past the end leaves every button as it was.
        if (buttonList == null || buttonList.size() == 0 || index >= buttonList.size()) {
            return;
        }
        for (int i = 0; i < buttonList.size(); i++) {
            TextView btn = buttonList.get(i);
            btn.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_7E7F86));
            btn.setSelected(false);
            if (i == index) {
                btn.setSelected(true);
                btn.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_2D7AF7));
            }
        }

    }

    /**
     * 当前货类按钮点击事件
     */
    private void onClickBtnGoodsBtn(int index) {
        // Needs at least two buttons and two categories, so with a single category goods clicks
        // change nothing.
        if (regionButtonList == null || regionButtonList.size() <= 1 || goodsList == null || goodsList.size() <= 1) {
            return;
        }
        TextView unlimitedBtn = regionButtonList.get(0);
        // "Unlimited" toggles its own state, clears every category button and reports null to the
        // listener at once; category clicks are only reported when back is pressed.
        if (index == 0) {
            if (!unlimitedBtn.isSelected()) {
                selectGoodsIndex.clear();
                unlimitedBtn.setSelected(true);
                selectGoodsIndex.add(0);
                unlimitedBtn.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_2D7AF7));
            } else {
                unlimitedBtn.setSelected(false);
                selectGoodsIndex.remove(0);
                unlimitedBtn.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_7E7F86));
            }
            for (int i = 1; i < regionButtonList.size(); i++) {
                TextView btn = regionButtonList.get(i);
                btn.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_7E7F86));
                btn.setSelected(false);
            }
            onClickBtnGoodsType(regionType, null);
        } else {

            // The selection is rebuilt from scratch here, and the loop deselects every button but
            // the clicked one, so at most one category stays selected. For example, with button 1
            // selected, clicking 2 leaves only [2]; clicking 2 again empties it.
            unlimitedBtn.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_7E7F86));
            unlimitedBtn.setSelected(false);
            selectGoodsIndex.clear();

            // 添加货类选择
            for (int i = 1; i < regionButtonList.size(); i++) {
                TextView btn = regionButtonList.get(i);
                TypeDictItemBean bean = goodsList.get(i - 1);
                if (i == index) {
                    if (btn.isSelected() && bean != null) {
                        btn.setSelected(false);
                        btn.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_7E7F86));
                        if (selectGoodsIndex.contains(i)) {
                            selectGoodsIndex.remove(Integer.valueOf(i));
                        }
                    } else {
                        btn.setSelected(true);
                        btn.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_2D7AF7));
                        if (!selectGoodsIndex.contains(i)) {
                            selectGoodsIndex.add(i);
                        }
                    }
                } else {
                    btn.setSelected(false);
                    btn.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_7E7F86));
                    if (selectGoodsIndex.contains(i)) {
                        selectGoodsIndex.remove(Integer.valueOf(i));
                    }
                }
            }
            // 如果选择结果全部为空，则全部不限按钮为选中
            if (selectGoodsIndex.size() == 0) {
                unlimitedBtn.setSelected(true);
                selectGoodsIndex.add(0);
                unlimitedBtn.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_2D7AF7));
            }
        }


    }


    /**
     * 保存当前index，用于返回定位
     *
     * @param provIndex
     * @param cityIndex
     * @param districtIndex
     */
    private void setSelectIndex(int provIndex, int cityIndex, int districtIndex) {
        Log.e("min", "proIndex:" + provIndex + "cityIndex:" + cityIndex + "districtIndex:" + districtIndex);
        // -1 means that level is left out. The number of keys stored, one to three, is what
        // setCurrentRegionButton later uses to pick the page to reopen. Goods mode writes nothing
        // here.
        if (regionType == ACTION_REGION_START_BUTTON) {
            startRegionSelectIndex.clear();
            if (provIndex != -1) {
                startRegionSelectIndex.put("pro", provIndex);
            }
            if (cityIndex != -1) {
                startRegionSelectIndex.put("city", cityIndex);
            }
            if (districtIndex != -1) {
                startRegionSelectIndex.put("district", districtIndex);
            }
        } else if (regionType == ACTION_REGION_END_BUTTON) {
            endRegionSelectIndex.clear();
            if (provIndex != -1) {
                endRegionSelectIndex.put("pro", provIndex);
            }
            if (cityIndex != -1) {
                endRegionSelectIndex.put("city", cityIndex);
            }
            if (districtIndex != -1) {
                endRegionSelectIndex.put("district", districtIndex);
            }
        }
    }

    /**
     * 获取当前index
     */
    private void getCurrentIndex() {
        // Only while current location is active and no grid click has happened since the last
        // final pick; then the indices are reloaded from the current area, so back returns to its
        // province or city instead of the browsed ones.
        if (regionType == ACTION_REGION_START_BUTTON) {
            // 已经点过当前所在地
            if (isStartCurrent && !isChangePage) {
                currentSelectIndex = ZHDistrictManger.getInstance().getAreaSelectIndexHashMap(mCurrentAreaInfo);
                handleCurrentSelectIndex(currentSelectIndex);
            }
        } else if (regionType == ACTION_REGION_END_BUTTON) {
            if (isEndCurrent && !isChangePage) {
                currentSelectIndex = ZHDistrictManger.getInstance().getAreaSelectIndexHashMap(mCurrentAreaInfo);
                handleCurrentSelectIndex(currentSelectIndex);
            }
        }
    }

    /***
     * 当前地市对应index保存
     * @param map
     */
    private void handleCurrentSelectIndex(HashMap<String, Integer> map) {
        // An empty map resets all three indices to 0; a missing key leaves that index unchanged.
        if (map.size() == 0) {
            currentProvIndex = 0;
            currentCityIndex = 0;
            currentDistrictIndex = 0;
        } else {
            if (map.get("pro") != null) {
                currentProvIndex = map.get("pro");
            }
            if (map.get("city") != null) {
                currentCityIndex = map.get("city");
            }
            if (map.get("district") != null) {
                currentDistrictIndex = map.get("district");
            }
        }
    }

    /**
     * 设置button
     */
    private void setCurrentRegionButton(int type) {
        // The saved map is the default, but an active current location replaces it with indices
        // looked up from the area info. currentSelectIndex then refers to that same map object.
        // The key count picks the page, for example {pro=3, city=5} shows the city page of
        // province 3 with city 5 highlighted.
        if (type == ACTION_REGION_START_BUTTON) {
            currentSelectIndex = startRegionSelectIndex;
            if (isStartCurrent) {
                group_current_city.setSelected(true);
                currentSelectIndex = ZHDistrictManger.getInstance().getAreaSelectIndexHashMap(mCurrentAreaInfo);
            } else {
                group_current_city.setSelected(false);
            }
        } else if (type == ACTION_REGION_END_BUTTON) {
            currentSelectIndex = endRegionSelectIndex;
            if (isEndCurrent) {
                group_current_city.setSelected(true);
                currentSelectIndex = ZHDistrictManger.getInstance().getAreaSelectIndexHashMap(mCurrentAreaInfo);
            } else {
                group_current_city.setSelected(false);
            }
        }


        // 未选择，显示省级
        if (currentSelectIndex.size() == 0) {
            // With no saved pick the province page is shown with the first province highlighted,
            // or with none highlighted when current location is active.
            resetRegionButtonNumber(districtInfoArrayList.size());
            for (int i = 0; i < districtInfoArrayList.size(); i++) {
                if ((regionType == ACTION_REGION_START_BUTTON && isStartCurrent) || (regionType == ACTION_REGION_END_BUTTON && isEndCurrent)) {
                    addItemToFloatLayoutForDistrict(regionFloatLayout, districtInfoArrayList.get(i), STATUS_LEVEL_PROV, false);
                } else {
                    addItemToFloatLayoutForDistrict(regionFloatLayout, districtInfoArrayList.get(i), STATUS_LEVEL_PROV, i == 0 ? true : false);
                }
            }
        }

        // 已选到省级，显示省级并选中
        if (currentSelectIndex.size() == 1) {
            if (currentSelectIndex.get("pro") != null) {
                currentProvIndex = currentSelectIndex.get("pro");
            }
            resetRegionButtonNumber(districtInfoArrayList.size());
            for (int i = 0; i < districtInfoArrayList.size(); i++) {
                int curItemProv = i;
                addItemToFloatLayoutForDistrict(regionFloatLayout, districtInfoArrayList.get(i), STATUS_LEVEL_PROV, curItemProv == currentProvIndex ? true : false);
            }
        }

        // 已选到市级，显示市级并选中
        if (currentSelectIndex.size() == 2) {
            if (currentSelectIndex.get("pro") != null) {
                currentProvIndex = currentSelectIndex.get("pro");
            }
            if (currentSelectIndex.get("city") != null) {
                currentCityIndex = currentSelectIndex.get("city");
            }

            // Stops without rebuilding when the province or its children are missing, so the grid
            // is left as it was.
            if (districtInfoArrayList.get(currentProvIndex) == null) {
                return;
            }
            List<DistrictInfoBean> list = districtInfoArrayList.get(currentProvIndex).getChildren();
            if (list == null || list.size() == 0) {
                return;
            }
            resetRegionButtonNumber(list.size());
            for (int i = 0; i < list.size(); i++) {
                int curItemProv = i;
                addItemToFloatLayoutForDistrict(regionFloatLayout, list.get(i), STATUS_LEVEL_CITY, curItemProv == currentCityIndex ? true : false);
            }
        }

        // 已选到区县级，显示区县级并选中
        if (currentSelectIndex.size() == 3) {
            // Three keys walk province, then city, then district children; any missing level ends
            // the method without a rebuild.
            if (currentSelectIndex.get("pro") != null) {
                currentProvIndex = currentSelectIndex.get("pro");
            }
            if (currentSelectIndex.get("city") != null) {
                currentCityIndex = currentSelectIndex.get("city");
            }
            if (currentSelectIndex.get("district") != null) {
                currentDistrictIndex = currentSelectIndex.get("district");
            }

            if (districtInfoArrayList.get(currentProvIndex) == null) {
                return;
            }
            if (districtInfoArrayList.get(currentProvIndex).getChildren() == null || districtInfoArrayList.get(currentProvIndex).getChildren().size() == 0) {
                return;
            }
            if (districtInfoArrayList.get(currentProvIndex).getChildren().get(currentCityIndex) == null) {
                return;
            }
            if (districtInfoArrayList.get(currentProvIndex).getChildren().get(currentCityIndex).getChildren() == null || districtInfoArrayList.get(currentProvIndex).getChildren().get(currentCityIndex).getChildren().size() == 0) {
                return;
            }
            List<DistrictInfoBean> list = districtInfoArrayList.get(currentProvIndex).getChildren().get(currentCityIndex).getChildren();
            if (list == null || list.size() == 0) {
                return;
            }
            resetRegionButtonNumber(list.size());
            for (int i = 0; i < list.size(); i++) {
                int curItemProv = i;
                addItemToFloatLayoutForDistrict(regionFloatLayout, list.get(i), STATUS_LEVEL_DISTRICT, curItemProv == currentDistrictIndex ? true : false);
            }
        }
    }

    /**
     * 设置上一级的按钮
     */
    private void updatePreviousPlatformButtonState(int lastIndex) {
        // lastIndex is the level to rebuild, not a position. The indices are refreshed first so
        // the rebuilt page highlights the stored province or city.
        getCurrentIndex();
        if (lastIndex == STATUS_LEVEL_PROV) {
            if (districtInfoArrayList == null || districtInfoArrayList.size() == 0) {
                return;
            }
            resetRegionButtonNumber(districtInfoArrayList.size());
            for (int i = 0; i < districtInfoArrayList.size(); i++) {
                int curItemProv = i;
                addItemToFloatLayoutForDistrict(regionFloatLayout, districtInfoArrayList.get(i), STATUS_LEVEL_PROV, curItemProv == currentProvIndex ? true : false);
            }
        } else if (lastIndex == STATUS_LEVEL_CITY) {
            if (districtInfoArrayList.get(currentProvIndex) == null) {
                return;
            }
            List<DistrictInfoBean> list = districtInfoArrayList.get(currentProvIndex).getChildren();
            if (list == null || list.size() == 0) {
                return;
            }
            resetRegionButtonNumber(list.size());
            for (int i = 0; i < list.size(); i++) {
                int curItemProv = i;
                addItemToFloatLayoutForDistrict(regionFloatLayout, list.get(i), STATUS_LEVEL_CITY, curItemProv == currentCityIndex ? true : false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back text and its container both trigger back navigation.
        if (id == R.id.btn_back || id == R.id.group_back) {
            OnClickBtnBack(v);
        } else if (id == R.id.group_current_city) {
            onClickCurrentCity();
        }
    }

    /**
     * 点击当前所在地
     */
    private void onClickCurrentCity() {
        // 设置当前位置状态
        setIsCurrent(true);

        // The codes come from ZHCityManger's current area info, while the reported name is
        // currentAreaName from initCurrentCity. The pick is reported with a null view and does not
        // clear isChangePage or touch the saved index maps.
        FDGenericEventInfo areaInfo = ZHCityManger.getInstance().getCurrentAreaInfo();
        regionCode = ZHDistrictManger.getInstance().getCityCodeByCityName(areaInfo);
        queryRegionCode = ZHDistrictManger.getInstance().getQueryCodeByCityAdminCode(areaInfo);

        group_current_city.setSelected(true);
        onClickCurrentBtnRegion(null, regionType, currentAreaName, regionCode, queryRegionCode);
    }

    /**
     * 点击返回按钮
     *
     * @param v
     */
    private void OnClickBtnBack(View v) {
        // Back does nothing on the province page; in goods mode it delivers the collected
        // selection instead of changing pages.
        if (currentStatus == STATUS_LEVEL_PROV) {
            return;
        }
        if (currentStatus == STATUS_LEVEL_CITY) {
            updatePreviousPlatformButtonState(STATUS_LEVEL_PROV);
        } else if (currentStatus == STATUS_LEVEL_DISTRICT) {
            updatePreviousPlatformButtonState(STATUS_LEVEL_CITY);
        } else if (currentStatus == STATUS_LEVEL_GOODS_FILTER) {
            onSelectGoodsFilter();
        }
    }

    private void onSelectGoodsFilter() {
        // Button positions are mapped back to goodsList by subtracting one, so [2, 4] yields
        // goodsList items 1 and 3; if "unlimited" (position 0) is found, null is reported instead.
        if (selectGoodsIndex.size() == 0) {
            onClickBtnGoodsType(regionType, null);
            return;
        }
        selectGoodsList.clear();
        for (int i = 0; i < selectGoodsIndex.size(); i++) {
            Integer index = Integer.valueOf(selectGoodsIndex.get(i));
            index = index - 1;
            if (index < 0) {
                onClickBtnGoodsType(regionType, null);
                return;
            }
            if (goodsList.get(index) != null) {
                selectGoodsList.add(goodsList.get(index));
            }
        }
        onClickBtnGoodsType(regionType, selectGoodsList);
    }

    private void onClickBtnRegion(View view, int actionType, String itemName, String itemId, String queryCode) {
        // A final grid pick ends browsing and turns current location off for this mode, so the
        // saved indices decide the page on the next reopen.
        isChangePage = false;
        // 关闭状态
        setIsCurrent(false);
        if (listener != null) {
            listener.onItemClicked(view, actionType, itemName, itemId, queryCode);
        }
    }

    /**
     * Unlike onClickBtnRegion, no flags change here, so current location stays the active choice.
     */
    private void onClickCurrentBtnRegion(View view, int actionType, String itemName, String itemId, String queryCode) {
        if (listener != null) {
            listener.onItemClicked(view, actionType, itemName, itemId, queryCode);
        }
    }

    private void onClickBtnGoodsType(int actionType, ArrayList<TypeDictItemBean> list) {
        if (listener != null) {
            listener.onSelectGoodsType(actionType, list);
        }
    }

    public void setListener(OnRegionBarClickListener l) {
        this.listener = l;
    }

    public void setRegionType(int type) {
        // Rebuilds the grid right away for the new mode, using whatever goods list and current
        // area were set before.
        this.regionType = type;
        initRegionGroup();
    }

    public void setGoodsList(ArrayList<TypeDictItemBean> list) {
        // The elements are copied into the field list, so later changes to the caller's list are
        // not seen; the grid is only rebuilt by setRegionType.
        goodsList.clear();
        goodsList.addAll(list);
    }

    /**
     * 设置当前位置标记
     *
     * @param isCurrent
     */
    private void setIsCurrent(boolean isCurrent) {
        // This is the only place isEndCurrent changes, so end mode uses current location only
        // after the row is clicked, while start mode can also get it from initCurrentCity.
        if (regionType == ACTION_REGION_START_BUTTON) {
            isStartCurrent = isCurrent;
        }
        if (regionType == ACTION_REGION_END_BUTTON) {
            isEndCurrent = isCurrent;
        }
        group_current_city.setSelected(isCurrent);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Showing or hiding the panel ends browsing, so getCurrentIndex can restore the
        // current-location indices again.
        isChangePage = false;
    }

}
