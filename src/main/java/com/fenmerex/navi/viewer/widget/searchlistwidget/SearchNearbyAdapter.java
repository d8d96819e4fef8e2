/*
 * Renders nearby-search categories, where each row is a title plus up to ten child labels on
 * buttons, with separator lines. The two arrays are fields shared by all rows and are refilled
 * from the current holder on every convert call. They are then used to hide all buttons and show
 * one per child. The second button group and the last separator depend on the child count.
 */
package com.fenmerex.navi.viewer.widget.searchlistwidget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.ellaza.android.bean.search.SearchNearbyBean;
import com.ellaza.android.mapbarmap.R;

import java.util.List;

public class SearchNearbyAdapter extends BaseQuickAdapter<SearchNearbyBean, BaseViewHolder> {

    /**
     * Scratch slots reused across convert calls; they point at the views of whichever row was
     * bound last.
     */
    private Button[] btnArrayItem = new Button[10];
    private ImageView[] imgLineArray = new ImageView[8];

    private List<SearchNearbyBean> resultData;
    private Context m_context;

    public SearchNearbyAdapter(List<SearchNearbyBean> resultData, Context context) {
        super(R.layout.fdnavi_fditem_nearby_list_land, resultData);
        this.resultData = resultData;
        this.m_context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchNearbyBean item) {
        helper.setText(R.id.item_name, item.getTitle());
        int number = item.getChildList().size();

        btnArrayItem[0] = helper.getView(R.id.btn_item1);
        btnArrayItem[1] = helper.getView(R.id.btn_item2);
        btnArrayItem[2] = helper.getView(R.id.btn_item3);
        btnArrayItem[3] = helper.getView(R.id.btn_item4);
        btnArrayItem[4] = helper.getView(R.id.btn_item5);
        btnArrayItem[5] = helper.getView(R.id.btn_item6);
        btnArrayItem[6] = helper.getView(R.id.btn_item7);
        btnArrayItem[7] = helper.getView(R.id.btn_item8);
        btnArrayItem[8] = helper.getView(R.id.btn_item9);
        btnArrayItem[9] = helper.getView(R.id.btn_item10);

        imgLineArray[0] = helper.getView(R.id.img_line1);
        imgLineArray[1] = helper.getView(R.id.img_line2);
        imgLineArray[2] = helper.getView(R.id.img_line3);
        imgLineArray[3] = helper.getView(R.id.img_line4);
        imgLineArray[4] = helper.getView(R.id.img_line5);
        imgLineArray[5] = helper.getView(R.id.img_line6);
        imgLineArray[6] = helper.getView(R.id.img_line7);
        imgLineArray[7] = helper.getView(R.id.img_line8);

        // All ten buttons are hidden first so a reused row does not keep labels from a longer
        // list; INVISIBLE keeps their layout slots.
        for (int i = 0; i < btnArrayItem.length; i++) {
            btnArrayItem[i].setVisibility(View.INVISIBLE);
        }
        // More than ten children would index past btnArrayItem and throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < item.getChildList().size(); i++) {
            btnArrayItem[i].setVisibility(View.VISIBLE);
            btnArrayItem[i].setText(item.getChildList().get(i));
        }
        // The second group appears from six children on: 6 shows it, and 5 hides it.
        if (number > 5) {
            helper.getView(R.id.lin_group2).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.lin_group2).setVisibility(View.GONE);
        }
        // With five to nine children, the last separator is hidden: all eight go invisible, then
        // lines one to seven are shown again. With zero to four or ten children, all eight are
        // shown.
        if (number < 10 && number > 4) {
            for (int i = 0; i < imgLineArray.length; i++) {
                imgLineArray[i].setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < imgLineArray.length - 1; i++) {
                imgLineArray[i].setVisibility(View.VISIBLE);
            }
        } else {
            for (int i = 0; i < imgLineArray.length; i++) {
                imgLineArray[i].setVisibility(View.VISIBLE);
            }
        }
        // Each button's tap reaches the adapter's child-click listener with its own view id.
        helper.addOnClickListener(R.id.btn_item1);
        helper.addOnClickListener(R.id.btn_item2);
        helper.addOnClickListener(R.id.btn_item3);
        helper.addOnClickListener(R.id.btn_item4);
        helper.addOnClickListener(R.id.btn_item5);
        helper.addOnClickListener(R.id.btn_item6);
        helper.addOnClickListener(R.id.btn_item7);
        helper.addOnClickListener(R.id.btn_item8);
        helper.addOnClickListener(R.id.btn_item9);
        helper.addOnClickListener(R.id.btn_item10);

    }

}
