/*
 * Binds a search bar layout whose back button and search text share one click handler. appear
 * attaches the listener only when the content view is new. onClick passes back presses to the
 * listener the owner set through setBackListener, and opens the search page when the text field is
 * tapped.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;

import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;

/**
 * 地图顶部的搜索栏: 点击输入框进入搜索页面, 返回按钮交给上级处理。
 */
public class MapSearchBarViewer extends MyBaseViewer implements View.OnClickListener {

	private View.OnClickListener backListener;

	@Override
	protected void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdmap_widget_search_bar_portrait;
		myViewerParam.layoutCount = 1;
	}

	@Override
	public void appear() {
		if (isViewChange()) {
			View view = getContentView();
			view.findViewById(R.id.btn_back).setOnClickListener(this);
			view.findViewById(R.id.txt_search).setOnClickListener(this);
		}
	}

	public void setBackListener(View.OnClickListener backListener) {
		this.backListener = backListener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			// With no back listener set, the back button does nothing.
			if (backListener != null) {
				backListener.onClick(v);
			}
		} else if (v.getId() == R.id.txt_search) {
			PageManager.go(new SearchMainPage());
		}
	}
}
