/*
 * Shows a city picker: a full city list whose header shows the city of the current location, and a
 * search field whose text fills a second list of matching cities shown over the first. appear
 * binds the views and wires the listeners whenever the view has changed. Each edit to the field
 * either runs searchCityByKey or, when the field is empty, hides the search results. The location
 * header shows a placeholder until the first location fix, and a registered listener then fills it
 * in. Touching either list hides the keyboard.
 */
package com.fenmerex.navi.viewer.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customadapter.SelecterCityAdapter;
import com.fenmerex.navi.util.customadapter.SelecterCitySimpleAdapter;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuRecyclerView;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.CityController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.query.controller.PoiQueryController;

import java.util.List;

public class SearchSelectCityViewer extends MyBaseViewer implements View.OnClickListener, View.OnTouchListener {

    public static final String RESULT_FOR_CITY = "select_city_viewer_result_for_city";
    private SwipeMenuRecyclerView list_cities;
    private RecyclerView list_cities_search;
    private SelecterCityAdapter mAdapter;
    private SelecterCitySimpleAdapter mSearchAdapter;
    private EditText txt_search;
    private ViewGroup group_location, btn_back, group_header, group_noresult;
    private TextView txt_located, txt_already;
    private ImageView btn_clear, img_noresult;


    @Override
    protected void setMyViewerParam() {
        // With landscape support, both orientations use the same layout and layoutCount is 2;
        // otherwise only the single layout is set.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsearch_city_select;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsearch_city_select;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsearch_city_select;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Views are looked up and listeners attached only when the view has changed, so later
        // calls keep the existing bindings and adapters.
        if (isViewChange()) {
            View contentView = this.getContentView();
            btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
            list_cities = (SwipeMenuRecyclerView) contentView.findViewById(R.id.list_cities);
            txt_search = (EditText) contentView.findViewById(R.id.txt_search);
            btn_clear = (ImageView) contentView.findViewById(R.id.btn_clear);
            list_cities_search = (RecyclerView) contentView.findViewById(R.id.list_cities_result);
            // The header is inflated without a parent because addHeaderView below attaches it to
            // the city list; the location texts and the clickable area are found inside it, not in
            // the content view.
            group_header = (ViewGroup) View.inflate(GlobalUtil.getContext(), R.layout.fdnavi_fdsearch_city_selecter_header, null);
            txt_located = (TextView) group_header.findViewById(R.id.txt_data);
            txt_already = (TextView) group_header.findViewById(R.id.txt_located);
            group_location = (ViewGroup) group_header.findViewById(R.id.group_top);
            img_noresult = (ImageView) contentView.findViewById(R.id.img_noresult);
            group_noresult = (ViewGroup) contentView.findViewById(R.id.group_noresult);


            list_cities.addHeaderView(group_header);
            MyLinearLayoutManager cityManager = new MyLinearLayoutManager(this.getContext());
            list_cities.setLayoutManager(cityManager);

            mAdapter = new SelecterCityAdapter(GlobalUtil.getContext());
            list_cities.setAdapter(mAdapter);
            list_cities.addItemDecoration(new MyDivider(GlobalUtil.getContext()));
            list_cities.setOnTouchListener(this);
            // Must run after txt_located, txt_already and group_location are bound, since it
            // writes to all three.
            setLocatedButton();
            btn_back.setOnClickListener(this);

            MyLinearLayoutManager searchManager = new MyLinearLayoutManager(this.getContext());
            list_cities_search.setLayoutManager(searchManager);

            mSearchAdapter = new SelecterCitySimpleAdapter();
            list_cities_search.setAdapter(mSearchAdapter);
            list_cities_search.addItemDecoration(new MyDivider(GlobalUtil.getContext()));
            // The search list starts hidden, so the full city list shows until a search returns
            // results.
            list_cities_search.setVisibility(View.INVISIBLE);
            list_cities_search.setOnTouchListener(this);

            txt_search.setOnEditorActionListener(mEditListener);
            txt_search.addTextChangedListener(mTextChanger);
            btn_clear.setOnClickListener(this);
        }
    }

    /**
     * Fires once the first location succeeds and re-runs setLocatedButton, replacing the
     * placeholder with the located city.
     */
    private Listener.SuccinctListener firstLocationListener = new Listener.SuccinctListener() {
        @Override
        public void onEvent() {
            setLocatedButton();
        }
    };

    /**
     * Before a fix, it registers the first-location listener, shows placeholder text, hides the
     * second label and clears the click handler. After a fix, it shows the city name derived from
     * the last position's point.
     */
    private void setLocatedButton() {
        if (!MapBarLocationManager.getInstance().isLocationSuccess()) {
            //正在定位中
            MapBarLocationManager.getInstance().addFirstLocationListener(firstLocationListener);
            String name = "定位中...";
            txt_located.setText(name);
            txt_already.setVisibility(View.INVISIBLE);
            group_location.setOnClickListener(null);
        } else {
            Poi p = LocationController.getInstance().getLastPoi();
            String cityNameFromPoint = CityController.InstanceHolder.cityController.getCityNameFromPoint(p.getPoint());
            txt_located.setText(cityNameFromPoint);
            txt_already.setVisibility(View.VISIBLE);
            // The first city object matching the last position's city is captured, and a click on
            // the header passes it to the adapter's returnCityObj.
            final PoiCity city = CityManager.getInstance().getCityObj(p.getCity()).get(0);
            group_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.returnCityObj(city);
                }
            });
        }

    }


    @Override
    public void onClick(View v) {
        // Views are told apart by their ids.
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_search) {
            searchCityByKey();
        } else if (v.getId() == R.id.btn_clear) {
            clearInputText();
        }
    }

    private void clearInputText() {
        // Clearing the text fires afterTextChanged with an empty field, and that hides the clear
        // button and the search results.
        txt_search.setText("");

    }

    // Draws a one-pixel line under each item.
    class MyDivider extends RecyclerView.ItemDecoration {

        private Paint mPaint = new Paint();

        public MyDivider(Context context) {
            mPaint.setStrokeWidth(1);
            mPaint.setColor(context.getResources().getColor(R.color.fdnavi_restrict_list_divider));
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            // Only the children currently attached to the list are drawn, so this runs for the
            // visible items on every frame.
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) child.getLayoutParams();
                // Example: a child with top 100, top margin 0 and height 60 gets its line at y =
                // 160, drawn across the child's full width.
                int top = child.getTop() - params.topMargin;
                int bottom = top + child.getHeight();
                c.drawLine(0, bottom, child.getWidth(), bottom, mPaint);
            }
        }
    }


    private TextWatcher mTextChanger = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field hides the no-result group, the clear button and the search list,
            // showing the full list again. Any other text shows the clear button and runs a new
            // search on every edit.
            if (txt_search != null) {
                if (txt_search.getText().length() == 0) {
                    group_noresult.setVisibility(View.INVISIBLE);
                    btn_clear.setVisibility(View.GONE);
                    // The null check guards the search list being absent when the text changes.
                    if (list_cities_search != null) {
                        list_cities_search.setVisibility(View.INVISIBLE);
                    }
                } else {
                    btn_clear.setVisibility(View.VISIBLE);
                    searchCityByKey();
                }
            }
        }
    };

    private TextView.OnEditorActionListener mEditListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the IME search action starts a search. Returning false leaves the editor's
            // default handling of the action in place.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchCityByKey();
            }
            return false;
        }
    };


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the touch still reach the list, so it scrolls and takes clicks
        // after the keyboard is hidden.
        GlobalUtil.hideKeyboard();
        return false;
    }

    private void searchCityByKey() {
        // Appending an empty string turns the field's Editable into a String for the query, and
        // the query's second argument is always 3.
        List<PoiCity> mCities = PoiQueryController.getInstance().queryCityIdList(txt_search.getText() + "", 3);
        // A null or empty result shows only the no-result group. Results replace the adapter's
        // data, show the overlay list and hide the no-result group.
        if (mCities != null && mCities.size() > 0) {
            mSearchAdapter.setmCities(mCities);
            mSearchAdapter.notifyDataSetChanged();
            list_cities_search.setVisibility(View.VISIBLE);
            group_noresult.setVisibility(View.INVISIBLE);
        } else {
            group_noresult.setVisibility(View.VISIBLE);
            list_cities_search.setVisibility(View.INVISIBLE);
        }
    }
}
