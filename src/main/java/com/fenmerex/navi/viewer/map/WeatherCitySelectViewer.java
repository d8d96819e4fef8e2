/*
 * Screen for choosing a weather city, with a city list and a separate list of search results under
 * a search box. appear() binds the views, attaches a vertical layout manager, an adapter and a
 * line divider to each list, and registers the text watcher, editor-action, clear-button and touch
 * listeners. Each text change runs refreshView(), which queries PoiQueryController with the typed
 * name and shows either the search list or the no-result panel. The search key on the keyboard
 * runs the same query again. Touching either list hides the soft keyboard.
 */
package com.fenmerex.navi.viewer.map;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.page.map.WeatherCitySelectPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customadapter.CityWeatherAdapter;
import com.fenmerex.navi.util.customadapter.CityWeatherSearchAdapter;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.PoiQueryController;

import java.util.List;

/**
 * 天气城市选择Viewer
 * 
 * 
 */
public class WeatherCitySelectViewer extends MyBaseViewer implements
		View.OnTouchListener, View.OnClickListener {

	private RecyclerView list_cities;
	private RecyclerView list_cities_search;
	private CityWeatherAdapter mAdapter;
	private CityWeatherSearchAdapter mSearchAdapter;
	private EditText txt_search;
	private ViewGroup group_back;
	private ImageView img_noresult;
	private ViewGroup group_noresult;
	private ImageView btn_clear;

	@Override
	protected void setMyViewerParam() {
		// When landscape is supported, both orientations use the portrait layout, but layoutCount
		// is set to 2.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdmap_city_select_portrait;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_city_select_portrait;
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdmap_city_select_portrait;
			myViewerParam.layoutCount = 1;
		}
	}

	@Override
	public void appear() {
		// Binding happens only when isInitViewer() returns true.
		if (isInitViewer()) {
			View mainView = getContentView();
			list_cities = (RecyclerView) mainView
					.findViewById(R.id.list_cities);
			list_cities_search = (RecyclerView) mainView
					.findViewById(R.id.list_cities_search);
			txt_search = (EditText) mainView
					.findViewById(R.id.txt_search);
			group_back = (ViewGroup) mainView
					.findViewById(R.id.btn_back);
			img_noresult = (ImageView) mainView
					.findViewById(R.id.img_noresult);
			group_noresult = (ViewGroup) mainView
					.findViewById(R.id.group_noresult);
			btn_clear = (ImageView) mainView
					.findViewById(R.id.btn_clear);

			mAdapter = new CityWeatherAdapter(GlobalUtil.getContext());
			mSearchAdapter = new CityWeatherSearchAdapter(GlobalUtil.getContext());
			// The two lists and txt_search are null-checked, but group_back, btn_clear and the
			// touch listeners below assume their views exist in the layout.
			if (list_cities != null) {
				MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(
						getContext());
				list_cities.setLayoutManager(linearLayoutManager);
				list_cities.setAdapter(mAdapter);
				list_cities.addItemDecoration(new MyDivider(GlobalUtil.getContext()));
			}
			if (list_cities_search != null) {
				MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(
						getContext());
				list_cities_search.setLayoutManager(linearLayoutManager);
				list_cities_search.setAdapter(mSearchAdapter);
				list_cities_search.addItemDecoration(new MyDivider(GlobalUtil.getContext()));
			}
			if (txt_search != null) {
				txt_search.setOnEditorActionListener(mEditListener);
				txt_search.addTextChangedListener(mTextChanger);
			}
			group_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PageManager.back();
				}
			});
			btn_clear.setOnClickListener(this);
			list_cities.setOnTouchListener(this);
			list_cities_search.setOnTouchListener(this);
		}
	}

	/**
	 * Setting the text fires mTextChanger, so the province name from the page data is searched
	 * like typed text. An empty name leaves the box unchanged.
	 */
	private void doSearchProvince() {
		if (!isInitViewer()) {
			return;
		}
		WeatherCitySelectPage.WeatherCitySelectPageData data = (WeatherCitySelectPage.WeatherCitySelectPageData) getPage()
				.getPageData();
		if (!TextUtils.isEmpty(data.provinceName)) {
			txt_search.setText(data.provinceName);
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event to the list, so scrolling and item taps still work
		// after the keyboard is hidden.
		GlobalUtil.hideKeyboard();
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() ==  R.id.btn_clear) {
			clearInputText();
		}
	}

	private void clearInputText() {
		// Clearing fires refreshView(""), which hides the clear button, the no-result panel and
		// the search list.
		txt_search.setText("");
	}

	private void setImageNoResult(){
		// The image is 55% of the panel width, and its height keeps a 595:325 ratio; e.g. a 1000
		// px panel gives 550 × 300 px (550 / 595 × 325 ≈ 300.4, truncated).
		float width = (float) group_noresult.getWidth() * 0.55f;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)width, (int) (width / 595f * 325f));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		img_noresult.setLayoutParams(layoutParams);
	}

	private void refreshView(String name) {
		// Empty input hides the clear button, the no-result panel and the search list, leaving
		// only the city list.
		if (TextUtils.isEmpty(name)) {
			btn_clear.setVisibility(View.GONE);
			group_noresult.setVisibility(View.INVISIBLE);
			if (list_cities_search != null) {
				list_cities_search.setVisibility(View.INVISIBLE);
			}
		} else {
			btn_clear.setVisibility(View.VISIBLE);
			// Looks up cities matching the typed name; the second argument is passed as 3.
			List<PoiCity> cityList = PoiQueryController.getInstance()
					.queryCityIdList(name,3);
			// A null result and an empty result are treated alike: the no-result panel is shown.
			if (cityList == null || cityList.size() == 0) {
				group_noresult.setVisibility(View.VISIBLE);
				if (list_cities_search != null) {
					list_cities_search.setVisibility(View.INVISIBLE);
				}
			} else {
				if (mSearchAdapter != null) {
					mSearchAdapter.refreshShowList(cityList);
				}
				if (list_cities_search != null) {
					list_cities_search.setVisibility(View.VISIBLE);
				}
				group_noresult.setVisibility(View.INVISIBLE);
			}
		}
	}

	private TextView.OnEditorActionListener mEditListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only the search action is handled. Unlike refreshView(), a successful query here
			// does not hide group_noresult and does not change btn_clear.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				if (txt_search == null
						|| txt_search.getText().length() == 0) {
					group_noresult.setVisibility(View.INVISIBLE);
					if (list_cities_search != null) {
						list_cities_search.setVisibility(View.INVISIBLE);
					}
				} else {
					List<PoiCity> cityList = PoiQueryController.getInstance()
							.queryCityIdList(v.getText() + "",3);
					if (cityList == null || cityList.size() == 0) {
						group_noresult.setVisibility(View.VISIBLE);
						if (list_cities_search != null) {
							list_cities_search.setVisibility(View.INVISIBLE);
						}
					} else {
						if (mSearchAdapter != null) {
							mSearchAdapter.refreshShowList(cityList);
						}
						if (list_cities_search != null) {
							list_cities_search.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			// Returning false lets the editor carry out its default handling of the action.
			return false;
		}
	};
	private TextWatcher mTextChanger = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Runs on every edit, including setText() calls, so the results follow the box
			// contents live.
			refreshView(s.toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Draws a horizontal line at the bottom edge of each visible row, on top of the list content.
	 */
	class MyDivider extends RecyclerView.ItemDecoration {

		int width = 1;
		private Paint mPaint = new Paint();

		public MyDivider(Context context) {
			mPaint.setStrokeWidth(width);
			mPaint.setColor(context.getResources().getColor(R.color.fdnavi_restrict_list_divider));
		}

		@Override
		public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
			super.onDrawOver(c, parent, state);

			int childCount = parent.getChildCount();
			for (int i = 0 ; i < childCount ; ++ i) {
				View child = parent.getChildAt(i);
				int left = 0;
				int top = 0;
				RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
				// The line's y is the child's top minus its top margin plus its height, and it
				// runs from x 0 to the child's width; e.g. a top of 100, a margin of 10 and a
				// height of 80 put the line at y 170.
				top = child.getTop() - params.topMargin;
				int right = child.getWidth();
				int bottom = top + child.getHeight();
				c.drawLine(left, bottom, right, bottom, mPaint);
			}
		}
	}
}
