/*
 * Shows a page saying that offline data has no result for the typed keyword in the current city,
 * with a back button that leaves the page. Views are bound and filled only when appear() sees a
 * changed view. Filling then writes the keyword and a message formatted with the current city's
 * name.
 */
package com.fenmerex.navi.viewer.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmerex.navi.page.search.SearchOfflineNoDataPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CurrCityManager;

/**
 * 离线数据没有数据提示页
 */
public class SearchOfflineNoDataViewer extends MyBaseViewer implements View.OnClickListener {

    private Context m_context;
    private ViewGroup btn_back;
    private TextView txt_no_offline_data;
    private TextView txt_searchKey;//输入查找内容
    private String searchKeyWord = null; // 上次输入的内容

    @Override
    protected void setMyViewerParam() {
        // Both orientations use the same layout; layoutCount is 2 when landscape is supported and
        // 1 otherwise.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsearch_offline_no_data;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsearch_offline_no_data;

            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsearch_offline_no_data;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Nothing is refreshed when the view is unchanged, so the texts keep the values from the
        // last initialization.
        if(isViewChange()){//当View发生改变时调用旋转初始化
            init();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            back();
        }
    }

    /**
     * 视图初始化
     */
    private void init() {
        //绑定View
        bindView();
        //数据初始化
        initData();
    }

    //重新绑定View
    private void bindView() {
        View contentView = getContentView();
        btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
        txt_searchKey = (TextView) contentView.findViewById(R.id.txt_searchKey);
        txt_no_offline_data = (TextView)contentView.findViewById(R.id.txt_no_offline_data);
        //绑定点击事件
        btn_back.setOnClickListener(this);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        m_context = GlobalUtil.getContext();

        // The keyword must be non-null, since equals is called on it directly.
        String keyword = getPageData().getInputKeyword();
        // With an empty keyword, both texts keep whatever the layout shows and the city lookup is
        // skipped.
        if(keyword.equals("")){//如果这个东西为空，应该什么都不干
            return;
        }

        txt_searchKey.setText(keyword);

        PoiCity city = CurrCityManager.getInstance().getCurrentCity();
        // With no current city, the message text is left unchanged; otherwise the city name is the
        // single format argument of the resource string.
        if(city != null){
            String include = String.format(m_context.getString(R.string.fdnavi_fd_search_no_offline_data),city.getName());
            txt_no_offline_data.setText(include);
        }
    }

    @Override
    public SearchOfflineNoDataPage.SearchOfflineNoDataPageData getPageData() {
        return (SearchOfflineNoDataPage.SearchOfflineNoDataPageData) super.getPageData();
    }

    /**
     * Clicking back only goes back through PageManager; this viewer keeps no state to release.
     */
    private void back() {
        PageManager.back();
    }

}
