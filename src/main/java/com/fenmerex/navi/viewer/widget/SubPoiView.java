/*
 * Lays out a list of sub-POIs as rows of up to four toggle buttons and reports the tapped one.
 * setData copies the list and counts the full rows of four plus the leftover items. updateView
 * slices the copy and calls addChildView once per row; each call inflates a row layout, sizes it
 * by its item count and binds each button. A tap clears the selection in every row through
 * setBtnPoiChildUnselected before toggling the tapped button, so at most one sub-POI is selected
 * across all rows.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.poisearch.response.RespMapper;
import com.ellaza.mapdal.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 副POI选中
 */
public class SubPoiView extends LinearLayout {

    private Context m_context;

    /**
     * Overwritten by each addChildView call, so once layout is done these refer only to the last
     * row's buttons and dividers.
     */
    Button[] btnPoiChild = new Button[4];
    ImageView[] imgLine = new ImageView[3];
    private List<PoiItem> m_subPoiList = new ArrayList<PoiItem>();
    /**
     * Recomputed in setData together with lastLineCount, so that the list size equals lineSum *
     * LINE_SIZE + lastLineCount.
     */
    private int lineSum = 4; // 完整显示的行数
    private static final int LINE_SIZE = 4; // PoiChild一行显示的按钮个数
    private int lastLineCount = 2; // 最后一行显示的PoiChild个数
    private LinearLayout rootView = null;

    public SubPoiView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SubPoiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SubPoiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        m_context = context;

        LayoutInflater.from(m_context).inflate(R.layout.fdnavi_view_sub_poi, this, true);
        rootView = findViewById(R.id.view_root);

    }

    /**
     * Null or empty input returns and leaves the old rows in place. Otherwise the old rows are
     * removed before rebuilding. For example, 10 items give lineSum 2 and lastLineCount 2: two
     * full rows and one row of two.
     */
    public void setData(List<PoiItem> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        if(rootView!=null){
            rootView.removeAllViews();
        }
        m_subPoiList.clear();
        m_subPoiList.addAll(list);
        if (m_subPoiList != null && m_subPoiList.size() > 0) {
            lineSum = m_subPoiList.size() / LINE_SIZE;
            lastLineCount = m_subPoiList.size() % LINE_SIZE;
        }
        updateView();
    }

    private void addChildView(boolean isFullLine, List<PoiItem> subPoiList) {
        if (subPoiList == null || subPoiList.size() == 0) {
            return;
        }
        // Width available to a row: the screen width minus two space_15 and two space_17
        // dimensions.
        int maxPoiWidth = HmiCommondata.getG_instance().getmScreenWidth() - LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_15) * 2 - LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_17) * 2;// 文字最大宽度=>对适配型屏幕
        View view = LayoutInflater.from(m_context).inflate(R.layout.fdnavi_view_sub_poi_child, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_25));
        lp.setMargins(0, GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10), 0, 0);
        // Each row gets a quarter of that width per item, so a two-item row is half as wide as a
        // full one. For example, 800 px available gives 200 px per item and 400 px for a two-item
        // row.
        lp.width = maxPoiWidth / LINE_SIZE * (subPoiList.size());
        view.setLayoutParams(lp);
        rootView.addView(view);
        btnPoiChild[0] = view.findViewById(R.id.btn_poi_child1);
        btnPoiChild[1] = view.findViewById(R.id.btn_poi_child2);
        btnPoiChild[2] = view.findViewById(R.id.btn_poi_child3);
        btnPoiChild[3] = view.findViewById(R.id.btn_poi_child4);
        imgLine[0] = view.findViewById(R.id.img_line1);
        imgLine[1] = view.findViewById(R.id.img_line2);
        imgLine[2] = view.findViewById(R.id.img_line3);

        // A short row hides all four buttons first, so only the first subPoiList.size() buttons
        // end up shown.
        if (!isFullLine) {
            // 最后一行不足四个的情况，隐藏四个按钮
            for (int i = 0; i < btnPoiChild.length; i++) {
                btnPoiChild[i].setVisibility(View.GONE);
            }
            for (int i = 0; i < subPoiList.size(); i++) {
                btnPoiChild[i].setVisibility(View.VISIBLE);
                btnPoiChild[i].setSelected(false);
                // Hyphens are stripped from the short name before it is displayed.
                String name = subPoiList.get(i).shortNameAsSubPoi.replace("-", "");
                btnPoiChild[i].setText(name);
                PoiItem poiItem = subPoiList.get(i);
                // The Poi and PoiItem are captured per button when the row is bound, so the
                // callback reports the item this button was built for.
                Poi poi = RespMapper.mapPoiItem(subPoiList.get(i), 0);
                btnPoiChild[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped button's own state is read first, then every direct child of
                        // every row is deselected.
                        boolean wasSelected = v.isSelected();
                        setBtnPoiChildUnselected();
                        if (wasSelected) {
                            v.setSelected(false);
                        } else {
                            v.setSelected(true);
                            if(onSubPoiClickListener!=null){
                                onSubPoiClickListener.onSubPoiClick(poi);
                                onSubPoiClickListener.onSubPoiItemClick(poiItem);
                            }
                        }
                    }
                });
            }
        } else {
            // A full row has exactly four items here, so all four buttons are shown and none need
            // hiding.
            for (int i = 0; i < subPoiList.size(); i++) {
                btnPoiChild[i].setVisibility(View.VISIBLE);
                btnPoiChild[i].setSelected(false);
                String name = subPoiList.get(i).shortNameAsSubPoi.replace("-", "");
                btnPoiChild[i].setText(name);
                Poi poi = RespMapper.mapPoiItem(subPoiList.get(i), 0);
                PoiItem poiItem = subPoiList.get(i);
                btnPoiChild[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean wasSelected = v.isSelected();
                        setBtnPoiChildUnselected();
                        // Tapping the button that was already selected leaves nothing selected and
                        // notifies no one.
                        if (wasSelected) {
                            v.setSelected(false);
                        } else {
                            // Selecting notifies the listener twice: first with the mapped Poi,
                            // then with the raw PoiItem.
                            v.setSelected(true);
                            if(onSubPoiClickListener!=null){
                                onSubPoiClickListener.onSubPoiClick(poi);
                                onSubPoiClickListener.onSubPoiItemClick(poiItem);
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * 当前选中poi监听
     */
    OnSubPoiClickListener onSubPoiClickListener = null;
    public interface OnSubPoiClickListener{
        void onSubPoiClick(Poi poi);
        void onSubPoiItemClick(PoiItem poiItem);
    }
    public void setOnSubPoiClickListener(OnSubPoiClickListener onSubPoiClickListener) {
        this.onSubPoiClickListener = onSubPoiClickListener;
    }


    /**
     * 更新分割线的显示状态
     */
    private void updateDividerLine(int lineNum) {
        // Shows the first lineNum - 1 of the three divider images and hides the rest. For example,
        // lineNum 2 shows only imgLine[0], and lineNum 4 or more shows all three.
        for (int i = 0; i < imgLine.length; i++) {
            if (i < (lineNum - 1)) {
                imgLine[i].setVisibility(VISIBLE);
            } else {
                imgLine[i].setVisibility(GONE);
            }
        }
    }

    /**
     * 更新子POI布局内容
     */
    private void updateView() {
        // One list is reused for every row. addChildView reads it at once and keeps only per-item
        // references, so clearing it for the next row does not change rows already built.
        List<PoiItem> subPoiList = new ArrayList<>();
        for (int i = 0; i < lineSum; i++) {
            // This holds for every i below lineSum, since lineSum is size / LINE_SIZE. Row i
            // covers items i*4 to i*4+3.
            if (i * LINE_SIZE + LINE_SIZE <= m_subPoiList.size()) {
                subPoiList.clear();
                subPoiList.addAll(m_subPoiList.subList(i * LINE_SIZE, i * LINE_SIZE + LINE_SIZE));
            }
            addChildView(true, subPoiList);
        }

        if (lastLineCount != 0) {
            // a is the first leftover index and b works out to the list size. For example, 10
            // items with lastLineCount 2 give a = 8 and b = 10.
            int a = m_subPoiList.size() - lastLineCount;
            int b = m_subPoiList.size() - lastLineCount + lastLineCount;
            // 最后一行
            if ((b) <= m_subPoiList.size()) {
                subPoiList.clear();
                subPoiList.addAll(m_subPoiList.subList((a), (b)));
            }
            addChildView(false, subPoiList);
        }
    }


    /**
     * PoiChild复原
     */
    private void setBtnPoiChildUnselected() {
        // Each row that addChildView added is cast to LinearLayout, so the row layout's root must
        // be one. Views nested below a row's direct children are not reached.
        int childCount = rootView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                LinearLayout layout = (LinearLayout) rootView.getChildAt(i);
                if (layout != null) {
                    for (int j = 0; j < layout.getChildCount(); j++) {
                        View selectView = layout.getChildAt(j);
                        if (selectView != null) {
                            selectView.setSelected(false);
                        }
                    }
                }
            }
        }
    }

}
