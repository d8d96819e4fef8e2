/*
 * Searches trip plans and recorded tracks by keyword as the user types, and opens the detail page
 * for a tapped result. When the view changes, appear binds the views and hooks the adapter, which
 * shares resultList. It then runs a search on every text change and once on the current text.
 * search refills resultList from TripPlanManage, toggles the clear button, the no-result panel and
 * the list, and notifies the adapter. A tap maps the row position back into resultList, and
 * openDetail picks the page from the entry's type.
 */
package com.fenmerex.navi.viewer.schedule;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.model.MultiTripPageInfo;
import com.fenmerex.navi.page.schedule.TrackDetailsInfoPage;
import com.fenmerex.navi.page.schedule.TripPlanDetailsInfoPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.TripAndTrailAdapter;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.tripplan.TripPageInfo;
import com.ellaza.android.tripplan.TripPlanManage;

import java.util.ArrayList;

/**
 * 搜索行程: 按关键字查找行程与轨迹, 点击打开行程详情或轨迹详情。
 */
public class MyScheduleSearchPorViewer extends MyBaseViewer implements View.OnClickListener {

    private EditText et_input_search;
    private View btn_clear;
    private RecyclerView myScheduleRecyclerView;
    private View lay_search_no_result;

    /**
     * The adapter on the next line is built over this same list; search changes it in place, so
     * the adapter must be notified after every refill.
     */
    private final ArrayList<MultiTripPageInfo> resultList = new ArrayList<>();
    private final TripAndTrailAdapter tripAndTrailAdapter = new TripAndTrailAdapter(resultList);

    @Override
    protected void setMyViewerParam() {
        // With landscape support the same portrait layout is registered for both orientations and
        // layoutCount becomes 2; otherwise only one layout is declared.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_my_schedule_search_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_my_schedule_search_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_my_schedule_search_por;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            View view = getContentView();
            et_input_search = (EditText) view.findViewById(R.id.et_input_search);
            btn_clear = view.findViewById(R.id.btn_clear);
            myScheduleRecyclerView = (RecyclerView) view.findViewById(R.id.myScheduleRecyclerView);
            lay_search_no_result = view.findViewById(R.id.lay_search_no_result);
            view.findViewById(R.id.btn_back).setOnClickListener(this);
            btn_clear.setOnClickListener(this);
            myScheduleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            myScheduleRecyclerView.setAdapter(tripAndTrailAdapter);
            tripAndTrailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes resultList directly, which works because the adapter was
                    // built over that same list.
                    openDetail(resultList.get(position).getTripPageInfo());
                }
            });
            et_input_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    search(s.toString());
                }
            });
            // Runs a first search for any text already in the box when the view is rebuilt; an
            // empty box just hides the clear button and shows an empty list.
            search(et_input_search.getText().toString());
        }
    }

    /**
     * Matches are listed in the order the search returns them; an empty keyword lists nothing.
     */
    private void search(String keyWord) {
        resultList.clear();
        btn_clear.setVisibility(keyWord.length() > 0 ? View.VISIBLE : View.GONE);
        if (keyWord.length() > 0) {
            // Each entry of the native result is cast to TripPageInfo and wrapped, so the result
            // is expected to hold only TripPageInfo objects.
            for (Object info : TripPlanManage.nativeGetTripPlanListAndTrailByKeyword(keyWord)) {
                resultList.add(new MultiTripPageInfo((TripPageInfo) info));
            }
        }
        // The no-result panel appears only for a non-empty keyword with no matches, e.g. "abc"
        // with zero hits; an empty keyword shows the empty list instead.
        boolean noResult = keyWord.length() > 0 && resultList.isEmpty();
        lay_search_no_result.setVisibility(noResult ? View.VISIBLE : View.GONE);
        myScheduleRecyclerView.setVisibility(noResult ? View.GONE : View.VISIBLE);
        tripAndTrailAdapter.notifyDataSetChanged();
    }

    /**
     * Types 0 and 1 are trip plans; every other type is a recorded track.
     */
    private void openDetail(TripPageInfo info) {
        if (info.getType() == 0 || info.getType() == 1) {
            TripPlanDetailsInfoPage page = new TripPlanDetailsInfoPage();
            page.getPageData().setkey(info.getKey());
            PageManager.go(page);
        } else {
            TrackDetailsInfoPage page = new TrackDetailsInfoPage();
            page.getPageData().setKey(info.getKey());
            PageManager.go(page);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_clear) {
            // Setting empty text fires afterTextChanged, which runs search with an empty keyword,
            // empties the list and hides this button.
            et_input_search.setText("");
        }
    }
}
