/*
 * Shows the city restriction screen: a full city list, a list of search results, a search box with
 * a clear button, a back button and a truck/car toggle. appear binds views, adapters and listeners
 * inside its init block, then copies any province name passed in through page data into the search
 * box. Each text change queries matching cities and shows either the result list or a sized "no
 * result" image. The selection state of the truck and car buttons is the vehicle type both
 * adapters read through MyCarType. Touching either list hides the keyboard.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.page.setting.CityRestrionPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.GuideType;
import com.fenmerex.navi.util.customadapter.CarType;
import com.fenmerex.navi.util.customadapter.CityRestrionAdapter;
import com.fenmerex.navi.util.customadapter.CityRestrionSearchAdapter;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.PoiQueryController;

import java.util.List;

/**
 * Description: 城市列表
 */
public class CityRestrictionViewer extends MyBaseViewer implements View.OnTouchListener, View.OnClickListener {
    /**
     * list_cities is backed by mAdapter and list_cities_search by mSearchAdapter; only the search
     * list is shown or hidden by the query logic.
     */
    private RecyclerView list_cities;
    private RecyclerView list_cities_search;
    private ImageView btn_clear;
    private ImageView img_noresult;
    private ViewGroup group_back;
    private ViewGroup group_noresult;
    private EditText txt_search;
    /**
     * The selected state of these two buttons is the only record of the chosen vehicle type;
     * onClick keeps at most one of them selected.
     */
    private Button  btn_truck;
    private Button  btn_car;
    private CityRestrionAdapter mAdapter;
    private CityRestrionSearchAdapter mSearchAdapter;


    @Override
    protected void setMyViewerParam() {
        // Both branches use the portrait layout as value. Landscape support also uses it as the
        // landscape layout and sets layoutCount to 2.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_restrict_portrait;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_restrict_portrait;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_restrict_portrait;
            myViewerParam.layoutCount = 1;
        }

    }

    @Override
    public void appear() {
        // Binding happens only when isInitViewer() is true; doSearchProvince below runs on every
        // call, and it returns early if the views were never bound.
        if (isInitViewer()) {
            View contentView = getContentView();
            list_cities = (RecyclerView) contentView.findViewById(R.id.list_cities);
            list_cities_search = (RecyclerView) contentView.findViewById(R.id.list_cities_search);
            txt_search = (EditText) contentView.findViewById(R.id.txt_search);
            group_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
            img_noresult = (ImageView) contentView.findViewById(R.id.img_noresult);
            group_noresult = (ViewGroup) contentView.findViewById(R.id.group_noresult);
            btn_clear = (ImageView) contentView.findViewById(R.id.btn_clear);
            btn_truck = (Button) contentView.findViewById(R.id.btn_truck);
            btn_car = (Button) contentView.findViewById(R.id.btn_car);

            // Must come after btn_truck and btn_car are looked up, because it calls setSelected on
            // both.
            initCarType();

            mAdapter = new CityRestrionAdapter(GlobalUtil.getContext());
            mSearchAdapter = new CityRestrionSearchAdapter(GlobalUtil.getContext());
            // Each adapter gets its own MyCarType, but both read the same btn_truck state, so they
            // report the same vehicle type.
            mAdapter.setMyCarTypeListener(new MyCarType());
            mSearchAdapter.setMyCarTypeListener(new MyCarType());
            if (list_cities != null) {
                MyLinearLayoutManager mLinearLayoutManager = new MyLinearLayoutManager(getContext());
                list_cities.setLayoutManager(mLinearLayoutManager);
                list_cities.setAdapter(mAdapter);
                list_cities.addItemDecoration(new MyDivider(GlobalUtil.getContext()));
            }
            if (list_cities_search != null) {
                MyLinearLayoutManager mLinearLayoutManager = new MyLinearLayoutManager(getContext());
                list_cities_search.setLayoutManager(mLinearLayoutManager);
                list_cities_search.setAdapter(mSearchAdapter);
                list_cities_search.addItemDecoration(new MyDivider(GlobalUtil.getContext()));
            }

            if (txt_search != null) {
                txt_search.setOnEditorActionListener(mEditListener);
                txt_search.addTextChangedListener(mTextChanger);
            }
            // The back button leaves this page through PageManager instead of going through
            // onClick.
            group_back.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageManager.back();
                }
            });

            // This class is the click handler for clear, truck and car, and the touch handler for
            // both lists.
            btn_clear.setOnClickListener(this);
            list_cities.setOnTouchListener(this);
            list_cities_search.setOnTouchListener(this);
            btn_truck.setOnClickListener(this);
            btn_car.setOnClickListener(this);
        }

        // Runs on every appear, not only the first. setText fires mTextChanger, so a province
        // passed in through page data shows its search results right away. The province is used
        // once, so a plain return to this page keeps what the user typed since.
        doSearchProvince();
    }

    private void doSearchProvince() {
        if (txt_search == null)
            return;
        // Expects the page data to be a CityRestrionData; any other type fails the cast.
        CityRestrionPage.CityRestrionData restrionData = (CityRestrionPage.CityRestrionData) getPage().getPageData();

        if (!TextUtils.isEmpty(restrionData.provinceName)) {
            txt_search.setText(restrionData.provinceName);
            // Clearing the name makes it apply only once, so a later appear does not overwrite
            // what the user typed.
            restrionData.provinceName = null;
        }

    }


    /**
     * Description:编辑监听器
     */
    private TextWatcher mTextChanger = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Runs on every edit, including setText from doSearchProvince and clearInputText, so
        // search results always follow the box's current text.
        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            refreshView(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextView.OnEditorActionListener mEditListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView cityTxt, int actionId,
                                      KeyEvent event) {
            // Repeats the refreshView query when the keyboard's search key is pressed. Unlike
            // refreshView, it does not touch btn_clear.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (txt_search == null || txt_search.getText().length() == 0) {
                    group_noresult.setVisibility(View.INVISIBLE);
                    if (list_cities_search != null)
                        list_cities_search.setVisibility(View.INVISIBLE);
                } else {
                    // Adding "" turns the Editable into a String. The second argument 3 is the
                    // same value refreshView passes.
                    List<PoiCity> cities = PoiQueryController.getInstance().queryCityIdList(cityTxt.getText() + "", 3);
                    if (cities == null || cities.size() == 0) {
                        setImageNoResult();
                        group_noresult.setVisibility(View.VISIBLE);
                        if (list_cities_search != null)
                            list_cities_search.setVisibility(View.INVISIBLE);
                    } else {
                        if (mSearchAdapter != null)
                            mSearchAdapter.refreshShowList(cities);
                        if (list_cities_search != null)
                            list_cities_search.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Returning false lets the editor's default handling of the action run as well.
            return false;
        }
    };


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch to the list, so scrolling and item clicks still work
        // after the keyboard is hidden.
        GlobalUtil.hideKeyboard();
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_clear) {
            clearInputText();
        } else if (v.getId() == R.id.btn_truck){
            // Truck and car are mutually exclusive: selecting one deselects the other, and
            // MyCarType reads the result the next time an adapter asks.
            btn_truck.setSelected(true);
            btn_car.setSelected(false);
        } else if (v.getId() == R.id.btn_car){
            btn_truck.setSelected(false);
            btn_car.setSelected(true);
        }
    }

    /**
     * Description:清除输入框内文字
     */
    private void clearInputText() {
        // The empty text fires mTextChanger, and refreshView("") then hides the clear button, the
        // no-result group and the search list.
        txt_search.setText("");
    }


    /**
     * Sizes the no-result image to 55% of the group's width, keeping a 595:325 ratio, and centers
     * it. For example, a 1000 px group gives 550 by 300, since 550 / 595 * 325 is about 300.4 and
     * is truncated to 300. Before the group is laid out its width is 0, so the image gets 0 by 0.
     */
    private void setImageNoResult() {
        RelativeLayout.LayoutParams params;
        float width = group_noresult.getWidth() * 0.55f;
        params = new RelativeLayout.LayoutParams((int) width, (int) (width / 595f * 325));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        img_noresult.setLayoutParams(params);
    }


    private void refreshView(String s) {
        // Empty or null text hides the clear button and every result view without querying.
        if (TextUtils.isEmpty(s)) {
            btn_clear.setVisibility(View.GONE);
            group_noresult.setVisibility(View.INVISIBLE);
            if (list_cities_search != null)
                list_cities_search.setVisibility(View.INVISIBLE);
        } else {
            btn_clear.setVisibility(View.VISIBLE);
            List<PoiCity> cities = PoiQueryController.getInstance().queryCityIdList(s, 3);
            // A null result and an empty list are both treated as no match.
            if (cities == null || cities.size() == 0) {
                setImageNoResult();
                group_noresult.setVisibility(View.VISIBLE);
                if (list_cities_search != null)
                    list_cities_search.setVisibility(View.INVISIBLE);
            } else {
                if (mSearchAdapter != null)
                    mSearchAdapter.refreshShowList(cities);
                if (list_cities_search != null)
                    list_cities_search.setVisibility(View.VISIBLE);
                // Hides the no-result group so a previous empty result does not stay shown over
                // the new list.
                group_noresult.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * GUIDE_CAR selects the car button; GUIDE_DEFALUT and any other guide type select the truck
     * button.
     */
    private void initCarType() {
        if (HmiCommondata.getG_instance().getGuidType() == GuideType.GUIDE_DEFALUT) {
            btn_truck.setSelected(true);
            btn_car.setSelected(false);
        } else if (HmiCommondata.getG_instance().getGuidType() == GuideType.GUIDE_CAR){
            btn_truck.setSelected(false);
            btn_car.setSelected(true);
        } else {
            btn_truck.setSelected(true);
            btn_car.setSelected(false);
        }
    }

    /**
     * Returns 2 when the truck button is selected and 1 otherwise, which includes the case where
     * neither button is selected.
     */
    private class MyCarType implements CarType {

        @Override
        public int getCarType() {
            if (btn_truck.isSelected()) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    /**
     * Draws a one-pixel divider line across the bottom of each visible row.
     */
    class MyDivider extends RecyclerView.ItemDecoration {
        private Paint mPaint;

        public MyDivider(Context context) {
            mPaint = new Paint();
            mPaint.setStrokeWidth(1);
            // The color comes from the context passed in, so the divider follows the app's
            // resources, not the RecyclerView's theme.
            mPaint.setColor(context.getResources().getColor(R.color.fdnavi_restrict_list_divider));
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            // getChildCount counts only the attached child views, so only rows on screen get a
            // line.
            int totalCount = parent.getChildCount();
            for (int i = 0; i < totalCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line's y is top - topMargin + height. For example, a row with top 100,
                // margin 0 and height 50 gets its line at y 150, its bottom edge.
                int top = child.getTop() - layoutParams.topMargin;

                // Each line runs from x 0 to the child's width, so a row narrower than the list
                // gets a shorter line.
                c.drawLine(0, top + child.getHeight(), child.getWidth(), top + child.getHeight(), mPaint);
            }
        }
    }
}
