/*
 * Displays the filter columns above a search result list, lets the user pick a filter value in a
 * popup, runs a filtered search and reflects the result in the column titles. appear() takes the
 * search helper from page data, registers a success listener and builds titles from the current
 * response's sort/filter list. A column click opens a one- or two-level list in a shared mask
 * window that is anchored to the result list. A pick records a pending parent/child choice for
 * that column and starts a search. The listener then either commits the pending choice into
 * parentIndex/contentIndex and relabels the column, or rolls it back when the search finds
 * nothing.
 */
package com.fenmerex.navi.viewer.search;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.util.FilterGradViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.inject.anno.ViewerSetting;
import com.ellaza.android.mapbarmap.core.page.MaskWindow;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.core.util.ViewAlignmentShifter;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.SortOrFilter;
import com.ellaza.android.query.bean.SortOrFilterOption;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.util.Loading;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索 列表筛选条件Viewer
 */
@ViewerSetting(contentViewClass = View.class)
public class SearchFilterViewer extends FilterGradViewer implements View.OnClickListener {
    /**
     * Shared popup holding the filter lists. It stays null until the first column click runs
     * initMaskDialog, which is why the show and hide helpers check for null.
     */
    private MaskWindow maskWindow;
    /**
     * Gates initFilter: while false, initFilter never makes the view visible, although it still
     * hides it when there are no columns.
     */
    private boolean isVisible = false;

    /**
     * Creates the annotation mixin through the aspect on the first request, reuses it afterwards,
     * and delegates lookups to it.
     */
    @Override
    public Annotation getAnnotation(Class c) {
        if (annotationMixin == null) {
            annotationMixin = SearchFilterViewerAspect.aspectOf().createAnnotationMixin(
                    this);
        }

        return annotationMixin.getAnnotation(c);
    }

    /**
     * Returns true when the option's label equals the column's own label, an option label or a
     * child option label, so it searches two levels deep. Null arguments or an empty option label
     * give false. A column with no options gives false unless its own label matches. Example:
     * column options [Under 50 -> children [Under 20]] accept "Under 20". The result decides
     * whether the column title is replaced.
     */
    private boolean checkFilterValid(SortOrFilterOption filterOption,
                                     SortOrFilter sortOrFilter) {
        if (filterOption != null && sortOrFilter != null) {
            if (TextUtils.isEmpty(filterOption.getLable())) {
                return false;
            }
            if (filterOption.getLable().equals(sortOrFilter.getLable())) {
                return true;
            }
            List<SortOrFilterOption> options = sortOrFilter.getOptions();
            if (options != null && options.size() > 0) {
                for (SortOrFilterOption sortOrFilterOption : options) {
                    if (filterOption.getLable().equals(
                            sortOrFilterOption.getLable())) {
                        return true;
                    }
                }
                // This pass repeats the top-level comparison and also checks each option's
                // children.
                for (int i = 0; i < options.size(); i++) {
                    if (filterOption.getLable().equals(
                            options.get(i).getLable())) {
                        return true;
                    }

                    List<SortOrFilterOption> optionChild = options.get(i)
                            .getOptions();
                    if (optionChild != null && optionChild.size() > 0) {
                        for (SortOrFilterOption filterOptionChild : optionChild) {
                            if (filterOption.getLable().equals(
                                    filterOptionChild.getLable())) {
                                return true;
                            }
                        }
                    }
                }
                return false;

            }
        }
        return false;
    }


    /**
     * vgFilter is the result list found in this view's parent, and popups are aligned to it.
     * maskWindow is assigned before initFilterViewerDialog, because that method sets the mask's
     * content.
     */
    private void initMaskDialog() {
        vgFilter = (ViewGroup) (((ViewGroup) getContentView().getParent())
                .findViewById(R.id.search_result_list));

        maskWindow = MaskWindow.getMaskWindow();
        maskWindow.setDisappear(true);
        maskWindow.addEventThroughView(getContentView());
        // A tap on the mask outside the lists resets the grid's current item to -1 and closes the
        // popup. Pending choices in currentParentIndex are left as they are.
        maskWindow.setNoThroughAreaListener(new MaskWindow.INoThroughAreaListener() {

            @Override
            public void onAreaClick() {
                setCurrentItem(-1);
                hideMaskDialot();
            }
        });
        initFilterViewerDialog();
    }

    /**
     * A response with filters replaces both the live list and the cache. A null response, or one
     * without filters, falls back to the cached list, so the columns survive searches that return
     * none.
     */
    private void parserResponse(NormalQueryResponse response) {
        if (response != null && response.getSortOrFilter() != null) {
            this.sortOrFilter = response.getSortOrFilter();
            this.sortOrFilterCach = sortOrFilter;
        } else {
            this.sortOrFilter = sortOrFilterCach;
        }
    }

    /**
     * Committed parent option index per column, as used by the last successful search.
     * SingleListBaseAdapter checks this row, and a zero-result response restores
     * currentParentIndex from it.
     */
    private HashMap<Integer, Integer> parentIndex = new HashMap<Integer, Integer>();
    /**
     * Committed [parent, child] index pair per column for two-level lists, {0,0} until a child is
     * committed.
     */
    private HashMap<Integer, int[]> contentIndex = new HashMap<Integer, int[]>();

    private ArrayList<String> parentItems;
    private List<SortOrFilterOption> subs;
    /**
     * Column index mapped to the label shown after a successful filter. initFilter applies these
     * over the computed titles. The map is created on first use.
     */
    private HashMap<Integer, String> selectLabels;

    private View sortList;
    private ListView parentList;
    private ListView contentList;
    private View ll_maskBg;

    private AnnotationMixin annotationMixin;
    @Override
    public SearchResultListPage.SearchResultPageData getPageData() {
        // The cast holds only when the hosting page supplies SearchResultPageData.
        return (SearchResultListPage.SearchResultPageData) super.getPageData();
    }

    @Override
    public void appear() {
        super.appear();
        // When getIs4s() is true, no data is loaded and no views are set up.
        if (getPageData().getIs4s()) {
            return;
        }
        // && binds tighter than ||, so this reads (going and not yet initialised) or backing. Both
        // cases reload data from the helper.
        if (isGoing() && !isInitViewer() || isBacking()) {
            updateData();
        }
        // After a view change, styling and the click handler are installed again before the data
        // is rebuilt.
        if (isViewChange()) {
            initView();

            updateData();
        }
        if (isInitOrientation()) {
            initView();
        }
        // On rotation an open popup is closed and the grid's current item is reset.
        if (isOrientationChange()) {
            dismissMaskWindow();
        }
    }

    /**
     * Source of the current response and target of filter searches. It is null until updateData
     * finds it in page data, and the search methods assume it is set.
     */
    private SearchHelper searchHelper;
    /**
     * Handles clicks in the child list of the two-level popup. It needs currentIndex set and an
     * entry for that column in currentParentIndex.
     */
    private AdapterView.OnItemClickListener subOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // This is the only place the field is set to a row. The committed pair in contentIndex
            // is built from it after a successful search.
            currentSubIndex = position;
            if (Log.isLoggable(LogTag.QUERY, 2)) {
                Log.d(LogTag.QUERY, " -->> 子项目被点击了，点击的item为：" + position);
            }

            // The option is the child at the clicked row under the column's pending parent.
            // Example: pending parent 2 and row 3 give options[2].options[3].
            SortOrFilter sortorFilter = sortOrFilter.get(currentIndex);
            filterOption = sortorFilter.getOptions()
                    .get(currentParentIndex.get(currentIndex)).getOptions()
                    .get(position);
            if (Log.isLoggable(LogTag.QUERY, 2)) {
                Log.d(LogTag.QUERY, " -->> " + "sub list " + "筛选逻辑处理");
            }
            onSearchForSortOrFilterOption(filterOption);
            hideMaskDialot();
        }
    };

    /**
     * Runs after each successful search and returns early once the viewer has no content view.
     */
    private Listener.GenericListener<SearchHelper.SearchEventInfo> listener = new Listener.GenericListener<SearchHelper.SearchEventInfo>() {

        @Override
        public void onEvent(SearchHelper.SearchEventInfo eventInfo) {
            if (getContentView() == null) {
                return;
            }
            NormalQueryResponse response = eventInfo.getResponse();
            // A response without a filter object keeps the current columns, while one with it
            // replaces them through parserResponse.
            if (response.getFilter() == null) {
                // 0结果不更新
                if (response.getPageNumInfo().getTotleCount() <= 0) {
                    // Zero results undo the pick: the pending parent goes back to the committed
                    // one, for example pending 3 back to committed 1, and the chosen option is
                    // withdrawn from optionList and from the helper so later searches no longer
                    // carry it.
                    setCurrentItem(-1);
                    // Copying the live list into the cache lets a later fallback in parserResponse
                    // restore these columns.
                    sortOrFilterCach = sortOrFilter;
                    // 0结果，重置当前项数据
                    currentParentIndex.put(currentIndex,
                            parentIndex.get(currentIndex));
                    if (filterOption != null) {
                        optionList.remove(filterOption);
                        searchHelper.removeSortOrFilterOption(filterOption);
                    }
                    return;
                }
                // Success commits the pending parent. The [parent, child] pair is stored only if
                // the last pick came from the child list, because single-list picks set
                // currentSubIndex to -1. Example: parent 2 and row 3 store {2,3}.
                parentIndex.put(currentIndex,
                        currentParentIndex.get(currentIndex));
                if (currentSubIndex != -1) {
                    contentIndex.put(currentIndex, new int[]{parentIndex.get(currentIndex), currentSubIndex});
                }
                sortOrFilter = sortOrFilterCach;

                initFilter();

                // The chosen label replaces the column title only if checkFilterValid finds it in
                // that column.
                if (filterOption != null) {
                    if (checkFilterValid(filterOption,
                            sortOrFilter.get(currentIndex))) {
                        updateSelectLabel(filterOption.getLable());
                    }
                }

            } else {
                // The pending map is empty only before initFilter has filled it, and then there is
                // no parent choice to commit.
                if (currentParentIndex.size() > 0) {
                    parentIndex.put(currentIndex,
                            currentParentIndex.get(currentIndex));
                }
                if (currentSubIndex != -1) {
                    contentIndex.put(currentIndex, new int[]{parentIndex.get(currentIndex), currentSubIndex});
                }
                parserResponse(response);
                initFilter();
                if (filterOption != null) {
                    if (checkFilterValid(filterOption,
                            sortOrFilter.get(currentIndex))) {
                        updateSelectLabel(filterOption.getLable());
                    }
                }

            }
        }
    };

    /**
     * Does nothing without a helper. Otherwise it subscribes to search results and rebuilds the
     * columns from the helper's current response.
     */
    public void updateData() {
        searchHelper = getPageData().getSearchHelper();
        if (searchHelper == null) {
            return;
        }
        searchHelper.addSearchSuccessListener(listener);
        parserResponse(searchHelper.getCurrentResponse());
        initFilter();
    }

    /**
     * Unlike hideMaskDialot, this also resets the grid's current item, and it does nothing when
     * the popup is not showing.
     */
    public void dismissMaskWindow() {
        if (maskWindow != null && maskWindow.isShowing()) {
            maskWindow.dismiss();
            setCurrentItem(-1);
        }
    }

    /**
     * Filter columns currently shown, one SortOrFilter per column. The column position is the key
     * of every per-column map.
     */
    private List<SortOrFilter> sortOrFilter;
    private List<SortOrFilter> sortOrFilterCach;// 筛选条件缓存，当请求返回的筛选条件为null时使用


    /**
     * Hides the view when there are no columns. For a column seen for the first time, the first
     * loop sets committed parent 0 and pending -1. Both become the first option marked
     * isDefaultSelected, if there is one, and that option is added to optionList.
     */
    private void initFilter() {
        if (sortOrFilter == null || sortOrFilter.size() == 0) {
            getContentView().setVisibility(View.GONE);
            return;
        }
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, " -->> 有筛选项");
        }

        if (isVisible) {
            getContentView().setVisibility(View.VISIBLE);
        }


        ArrayList<String> items = new ArrayList<String>();
        for (int i = 0; i < sortOrFilter.size(); i++) {
            SortOrFilter sf = sortOrFilter.get(i);

            if (!parentIndex.containsKey(i)) {
                parentIndex.put(i, 0);
                currentParentIndex.put(i, -1);
                List<SortOrFilterOption> options = sf.getOptions();
                // The column's option list must be non-null here.
                for (int j = 0; j < options.size(); j++) {
                    if (options.get(j).isDefaultSelected()) {
                        parentIndex.put(i, j);
                        currentParentIndex.put(i, j);
                        optionList.add(options.get(j));
                        break;
                    }
                }
            }
            // Two-level columns start at parent 0, child 0.
            if (!contentIndex.containsKey(i)) {
                contentIndex.put(i, new int[]{0, 0});
            }

        }
        // Pending -1 (no default found) shows the column's own label and moves pending to 0.
        // Otherwise the pending option's label is shown. Example: options [A, B(default), C] give
        // "B". A column "Sort" with no default shows "Sort" once, and on later calls shows option
        // 0's label unless selectLabels overrides it.
        for (int i = 0; i < sortOrFilter.size(); i++) {
            SortOrFilter sf = sortOrFilter.get(i);
            List<SortOrFilterOption> optionsParent = sf.getOptions();
            int defaultSelectedIndex = currentParentIndex.get(i);
            if (defaultSelectedIndex == -1) {
                items.add(sf.getLable());
                currentParentIndex.put(i, 0);
                optionList.add(optionsParent.get(currentParentIndex.get(i)));
            } else {
                items.add(optionsParent.get(currentParentIndex.get(i)).getLable());
            }
        }

        // Labels from earlier successful filters override the titles by column index.
        if (selectLabels != null && selectLabels.size() > 0) {
            for (Integer key : selectLabels.keySet()) {
                items.set(key, selectLabels.get(key));
            }
        }
        setContents(items);
        // One grid column per filter entry.
        setColumnNum(sortOrFilter.size());
    }

    @SuppressWarnings("deprecation")
    private void initView() {

        // Styles the grid, installs the column click handler and then builds the titles.
        setTextColor(Color.rgb(85, 85, 85));
        setMarginMiddle(LayoutUtils.dp2px(7));
        setIconParams(LayoutUtils.dp2px(5), LayoutUtils.dp2px(3));
        setTextSize(LayoutUtils.getPxByDimens(R.dimen.fdnavi_F1));
        setBordersVisible(true, false);
        setBordersColor(GlobalUtil.getResources().getColor(
                R.color.fdnavi_search_title_line_color));
        setBordersWidth(1);
        setBackDrawable(R.drawable.fdnavi_fdsearch_shape_top_bottom_line);
        setOnFilterGradItemClickListener(new FilterGradViewer.OnFilterGradItemClickListener() {

            @Override
            public void onFilterGradItemClick(int index, boolean newStatus) {
                // The popup and its lists are created on the first click, before either show
                // method uses them.
                if (maskWindow == null) {
                    initMaskDialog();
                }
                // Any open popup closes first. A click that deselects the column (newStatus false)
                // leaves it closed.
                hideMaskDialot();
                if (Log.isLoggable(LogTag.DRAW, 2)) {
                    Log.d(LogTag.DRAW, " -->> 筛选项被点击了，index = " + index
                            + ",newStatus = " + newStatus);
                }
                if (newStatus) {
                    currentIndex = index;
                    // The popup type follows the root of the column's first option: complex lists
                    // get parent and child lists, others get a single list. The column must have
                    // at least one option.
                    if (sortOrFilter.get(index).getOptions().get(0).getRoot()
                            .isComplexList()) {
                        showDoublePopupWindow(index);
                    } else {
                        showSinglePopupWindow(index);
                    }
                }
            }
        });
        initFilter();
    }

    /**
     * 单列表弹窗
     */
    private void showSinglePopupWindow(int index) {
        // Only the content list is used. A pick sets the pending parent to the clicked row and
        // currentSubIndex to -1, so the listener commits no child pair. It then searches and
        // closes the popup.
        hideMaskDialot();
        parentList.setVisibility(View.GONE);
        SortOrFilter sf = sortOrFilter.get(index);
        contentList.setVisibility(View.VISIBLE);
        SingleListBaseAdapter adapter = new SingleListBaseAdapter(
                sf.getOptions());
        contentList.setAdapter(adapter);
        contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                currentParentIndex.put(currentIndex, position);
                currentSubIndex = -1;
                SortOrFilter sortorFilter = sortOrFilter.get(currentIndex);
                filterOption = sortorFilter.getOptions().get(position);
                if (Log.isLoggable(LogTag.QUERY, 2)) {
                    Log.d(LogTag.QUERY, " -->> " + "单列表  " + "筛选逻辑处理");
                }
                onSearchForSortOrFilterOption(filterOption);
                hideMaskDialot();
            }
        });

        // The popup is placed at the top-left of the result list, and only if it is not already
        // showing.
        if (maskWindow != null && !maskWindow.isShowing()) {
            maskWindow.showAtLocation(this, new ViewAlignmentShifter.Align(vgFilter,
                            ViewAlignmentShifter.Mode.AlginTop, 0), new ViewAlignmentShifter.Align(vgFilter,
                            ViewAlignmentShifter.Mode.AlginLeft, 0));
        }
    }

    /**
     * Stores the label for the current column so later initFilter calls keep it, and updates the
     * visible title now.
     */
    private void updateSelectLabel(String lable) {
        if (selectLabels == null) {
            selectLabels = new HashMap<Integer, String>();
        }
        selectLabels.put(currentIndex, lable);
        replaceContent(currentIndex, lable);
    }

    /**
     * Parent-list adapter of the two-level popup, kept so its click handler can refresh it.
     */
    private DoubleParentListBaseAdapter adapter;
    /**
     * Column whose popup was opened last, -1 before any click. Every per-column map is read with
     * it.
     */
    private int currentIndex = -1;
    /**
     * Pending parent option per column, set by popup clicks before the search result arrives.
     * initFilter uses -1 to mean no default was found.
     */
    private HashMap<Integer, Integer> currentParentIndex = new HashMap<Integer, Integer>();
    /**
     * Child-list row of the last pick, or -1 when the last pick came from the single list.
     */
    private int currentSubIndex = -1;
    /**
     * Last option sent to a search. The listener uses it to relabel the column, or to withdraw it
     * on zero results.
     */
    private SortOrFilterOption filterOption = null;
    /**
     * Options added by initFilter's defaults and removed on zero results. It is cleared in onStop.
     */
    private List<SortOrFilterOption> optionList = new ArrayList<SortOrFilterOption>();

    /**
     * Result list view that popups are aligned to, set in initMaskDialog.
     */
    private ViewGroup vgFilter;

    /**
     * 双列表弹窗
     */
    private void showDoublePopupWindow(int index) {
        final List<SortOrFilterOption> parentOptions = sortOrFilter.get(index)
                .getOptions();
        parentItems = new ArrayList<String>();
        // subs starts empty, so a column with one option or fewer shows an empty child list.
        subs = new ArrayList<SortOrFilterOption>();
        if (parentOptions != null && parentOptions.size() > 1) {
            for (SortOrFilterOption option : parentOptions) {
                parentItems.add(option.getLable());
            }
        }
        adapter = new DoubleParentListBaseAdapter(parentOptions);
        parentList.setAdapter(adapter);
        parentList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // Clicking a parent makes it pending and refills the child list. If that
                        // parent has no children, showContentList starts the search at once.
                        adapter.setSelectedIndex(position);
                        adapter.notifyDataSetChanged();
                        currentParentIndex.put(currentIndex, position);

                        showContentList(position, parentOptions, true);
                        // Row of the committed child if this parent is the committed one,
                        // otherwise 0. Here it is only logged.
                        int currentSubIndex = 0;

                        if (position == contentIndex.get(currentIndex)[0]) {
                            currentSubIndex = (contentIndex.get(currentIndex))[1];
                        }
                        if (Log.isLoggable(LogTag.QUERY, 2)) {
                            Log.d(LogTag.QUERY, " -->> 子项目自动选中第"
                                    + currentSubIndex + "项");
                        }
                    }
                });
        // On opening, the child list is filled for the pending parent without searching (isTouch
        // false).
        showContentList(currentParentIndex.get(currentIndex), parentOptions,
                false);
        contentList.setAdapter(new DoubleSubListBaseAdapter(subs));
        contentList.setOnItemClickListener(subOnItemClickListener);
        parentList.setVisibility(View.VISIBLE);
        contentList.setVisibility(View.VISIBLE);
        if (maskWindow != null && !maskWindow.isShowing()) {
            if (Log.isLoggable(LogTag.MASK, 2)) {
                Log.d(LogTag.MASK, " -->> " +
                        "" +
                        ", vgFilter.w = " + (vgFilter == null ? "null" : vgFilter.getWidth()) +
                        ", vgFilter.h = " + (vgFilter == null ? "null" : vgFilter.getHeight()) +
                        ",maskWindow.getRootContainer().w = " + (maskWindow.getRootContainer() == null ? "null" : maskWindow.getRootContainer().getWidth()) +
                        ",maskWindow.getRootContainer().h = " + (maskWindow.getRootContainer() == null ? "null" : maskWindow.getRootContainer().getHeight())
                );
            }
            maskWindow.showAtLocation(this, new ViewAlignmentShifter.Align(vgFilter,
                            ViewAlignmentShifter.Mode.AlginTop, 0), new ViewAlignmentShifter.Align(vgFilter,
                            ViewAlignmentShifter.Mode.AlginLeft, 0)
            );
        }

    }

    /**
     * 显示二级列表弹窗
     *
     * @param index         一级列表item的索引
     * @param parentOptions 父筛选项集合
     * @param isTouch       是否属于点击事件
     */
    private void showContentList(int index,
                                 List<SortOrFilterOption> parentOptions, boolean isTouch) {
        // Only parent lists with more than one option are handled; otherwise the child list is
        // rebuilt from the existing subs. A parent with children makes them the new subs. A
        // childless parent becomes filterOption, hides the child list and the popup, and is
        // searched only when the call came from a click.
        if (parentOptions != null && parentOptions.size() > 1) {
            SortOrFilterOption option = parentOptions.get(index);
            if (option != null && option.getOptions() != null
                    && option.getOptions().size() > 0) {
                subs = option.getOptions();
                contentList.setVisibility(View.VISIBLE);
            } else {
                contentList.setVisibility(View.GONE);
                SortOrFilter sortorFilter = sortOrFilter.get(currentIndex);

                SortOrFilterOption filteOption = sortorFilter.getOptions().get(
                        index);
                filterOption = sortorFilter.getOptions().get(index);
                if (Log.isLoggable(LogTag.QUERY, 2)) {
                    Log.d(LogTag.QUERY, " -->> " + "parent list " + "筛选逻辑处理");
                }
                if (isTouch) {
                    onSearchForSortOrFilterOption(option);
                }

                hideMaskDialot();
            }
        }
        // The child adapter is replaced on every call so it reflects subs.
        DoubleSubListBaseAdapter adapter = new DoubleSubListBaseAdapter(subs);
        contentList.setAdapter(adapter);
    }

    /**
     * Builds the popup view once. The layout is inflated into a new FrameLayout, which inflate
     * returns and which becomes the mask's content. maskWindow must be set first.
     */
    private void initFilterViewerDialog() {
        if (sortList == null) {
            final FrameLayout container = new FrameLayout(getContext());

            container.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            sortList = LayoutInflater.from(getContext()).inflate(
                    R.layout.fdnavi_sch_result_sort_list, container);
            parentList = (ListView) (sortList
                    .findViewById(R.id.lv_sort_parent));
            contentList = (ListView) (sortList
                    .findViewById(R.id.lv_sort_content));
            ll_maskBg = sortList.findViewById(R.id.ll_maskBg);
            // The layout's background area closes the popup through onClick.
            ll_maskBg.setOnClickListener(this);
            contentList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            parentList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            maskWindow.setContentView(sortList);
        }
    }

    /**
     * Closes the popup but leaves the grid's current item unchanged.
     */
    private void hideMaskDialot() {
        if (maskWindow != null && maskWindow.isShowing()) {
            maskWindow.dismiss();
        }
    }

    // ------------------内部列表项Adapter-------------------

    private class DoubleParentListBaseAdapter extends BaseAdapter {

        /**
         * Parent option rows. The highlighted row follows currentParentIndex for the current
         * column.
         */
        private List<SortOrFilterOption> parentOptions;
        int selectedIndex = 0;

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        public DoubleParentListBaseAdapter(
                List<SortOrFilterOption> filterOptions) {
            this.parentOptions = filterOptions;
        }

        @Override
        public int getCount() {
            return parentOptions.size();
        }

        @Override
        public Object getItem(int position) {
            return parentOptions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // Rows reuse convertView with its ViewHolder stored as the tag, so view lookups run
            // only when a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(GlobalUtil.getMainActivity())
                        .inflate(R.layout.fdnavi_parent_list_item, null);
                holder.group = ((ViewGroup) convertView
                        .findViewById(R.id.item_group));
                holder.img = ((ImageView) convertView
                        .findViewById(R.id.iv_item));
                holder.subject = ((TextView) convertView
                        .findViewById(R.id.tv_item));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SortOrFilterOption sortFilter = parentOptions.get(position);
            List<SortOrFilterOption> parentList = parentOptions.get(position)
                    .getOptions();
            holder.subject.setText(sortFilter.getLable());

            // The arrow shows only for options with children. INVISIBLE keeps its space so labels
            // stay aligned.
            if (parentList != null && parentList.size() != 0) {
                holder.img.setVisibility(View.VISIBLE);
            } else {
                holder.img.setVisibility(View.INVISIBLE);
            }

            // The pending parent gets blue text, a pressed background and a different arrow
            // drawable.
            if (position == currentParentIndex.get(currentIndex)) {
                holder.subject.setTextColor(GlobalUtil.getContext()
                        .getResources()
                        .getColor(R.color.fdnavi_search_text_color_blue));
                holder.group.setBackgroundColor(GlobalUtil
                        .getContext()
                        .getResources()
                        .getColor(
                                R.color.fdnavi_search_filter_parent_item_background_press));
                holder.img
                        .setImageDrawable(GlobalUtil
                                .getContext()
                                .getResources()
                                .getDrawable(
                                        R.drawable.fdnavi_btn_search_back3_portrait));
            } else {
                holder.subject.setTextColor(GlobalUtil.getContext()
                        .getResources()
                        .getColor(R.color.fdnavi_search_list_bottom_txt_color));
                holder.group.setBackgroundColor(GlobalUtil
                        .getContext()
                        .getResources()
                        .getColor(
                                R.color.fdnavi_search_filter_parent_item_background_normal));
                holder.img
                        .setImageDrawable(GlobalUtil
                                .getContext()
                                .getResources()
                                .getDrawable(
                                        R.drawable.fdnavi_btn_search_back4_portrait));
            }

            return convertView;
        }

        public final class ViewHolder {

            public ViewGroup group;
            public ImageView img;
            public TextView subject;
        }

    }

    private class DoubleSubListBaseAdapter extends BaseAdapter {

        /**
         * Child option rows of one parent.
         */
        private List<SortOrFilterOption> configList;

        public DoubleSubListBaseAdapter(List<SortOrFilterOption> filterOptions) {
            this.configList = filterOptions;
        }

        @Override
        public int getCount() {
            return configList.size();
        }

        @Override
        public Object getItem(int position) {
            return configList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(GlobalUtil.getMainActivity())
                        .inflate(R.layout.fdnavi_single_list_item, null);
                holder.img = ((ImageView) convertView
                        .findViewById(R.id.iv_item));
                holder.subject = ((TextView) convertView
                        .findViewById(R.id.tv_item));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SortOrFilterOption s = configList.get(position);
            holder.subject.setText(s.getLable());

            // A row is marked only when it is the committed child and the committed parent equals
            // the pending parent. Example: committed {2,3} with pending parent 2 marks row 3,
            // while pending parent 1 marks nothing.
            if (contentIndex.get(currentIndex)[1] == position
                    && (contentIndex.get(currentIndex))[0] == currentParentIndex
                    .get(currentIndex)) {
                holder.subject.setTextColor(GlobalUtil.getContext()
                        .getResources()
                        .getColor(R.color.fdnavi_search_text_color_blue));
                holder.img.setVisibility(View.VISIBLE);
            } else {
                holder.subject.setTextColor(GlobalUtil.getContext()
                        .getResources()
                        .getColor(R.color.fdnavi_search_list_bottom_txt_color));
                holder.img.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        public final class ViewHolder {
            public ImageView img;
            public TextView subject;
        }

    }

    /**
     * 单栏
     */
    private class SingleListBaseAdapter extends BaseAdapter {

        /**
         * Rows of a single-level column, where the marked row is the committed parent from
         * parentIndex.
         */
        private List<SortOrFilterOption> configList;

        public SingleListBaseAdapter(List<SortOrFilterOption> filterOptions) {
            this.configList = filterOptions;
        }

        @Override
        public int getCount() {
            return configList.size();
        }

        @Override
        public Object getItem(int position) {
            return configList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(GlobalUtil.getMainActivity())
                        .inflate(R.layout.fdnavi_single_list_item, null);
                holder.img = ((ImageView) convertView
                        .findViewById(R.id.iv_item));
                holder.subject = ((TextView) convertView
                        .findViewById(R.id.tv_item));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SortOrFilterOption s = configList.get(position);
            holder.subject.setText(s.getLable());

            if (parentIndex.get(currentIndex) == position) {
                holder.subject.setTextColor(GlobalUtil.getContext()
                        .getResources()
                        .getColor(R.color.fdnavi_search_text_color_blue));
                holder.img.setVisibility(View.VISIBLE);
            } else {
                holder.subject.setTextColor(GlobalUtil.getContext()
                        .getResources()
                        .getColor(R.color.fdnavi_search_list_bottom_txt_color));
                holder.img.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        public final class ViewHolder {
            public ImageView img;
            public TextView subject;
        }

    }

    @Override
    public boolean onBackPressed() {
        // Back closes an open popup, resets the grid's current item and returns true to consume
        // the key. Otherwise it returns false.
        if (maskWindow != null && maskWindow.isShowing()) {
            maskWindow.dismiss();
            setCurrentItem(-1);
            return true;
        }
        return false;
    }

    public void onSearchForSortOrFilterOption(SortOrFilterOption filteOption) {
        // Shows a loading indicator and asks the helper to search with this option. The result
        // arrives through listener, and searchHelper must already be set by updateData.
        Loading.show(R.string.fdnavi_fd_search_loading);
        searchHelper.searchForFilter(filteOption);
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, " -->> 执行筛选搜索：" + filteOption.getLable());
        }
    }

    public void onSearchForSortOrFilterOptionList(
            List<SortOrFilterOption> filteOptionList) {
        // Same as above for several options. Nothing here records them as pending.
        Loading.show(R.string.fdnavi_fd_search_loading);
        searchHelper.searchForFilterList(filteOptionList);
    }

    @Override
    public void onClick(View v) {
        // Only the popup's background area is handled here.
        if (v.getId() == R.id.ll_maskBg) {
            setCurrentItem(-1);
            hideMaskDialot();
        }
    }

    public void show() {
        // Shows the view only when columns exist and does not change isVisible.
        if (sortOrFilter != null && sortOrFilter.size() > 0) {
            getContentView().setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        getContentView().setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only optionList is cleared on stop; the per-column selection maps are kept.
        optionList.clear();
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean isVisible) {
        // Takes effect on the next initFilter call.
        this.isVisible = isVisible;
    }
}
