/*
 * Binds saved camera entries to rows that show a name and an address. The shared isCheck flag
 * switches every row between a selection checkbox and a type icon.
 */
package com.fenmerex.navi.viewer.widget.electroniceyelistwidget;

import android.text.TextUtils;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.fenmerex.navi.model.MultiUserCameraData;
import com.ellaza.android.mapbarmap.R;

import java.util.ArrayList;

public class EleEyeListAdapter extends BaseQuickAdapter<MultiUserCameraData, BaseViewHolder> {
    private ArrayList<MultiUserCameraData> resultData;
    boolean isCheck   = false;
    public EleEyeListAdapter(ArrayList<MultiUserCameraData> data) {
        super(R.layout.fdnavi_fditem_ele_eye_list_por, data);
        resultData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiUserCameraData item) {

        String name        = "";
        String addr        = "";
        name = item.getUserCameraData() != null ? item.getUserCameraData().name : "";
        // userData is comma-separated, and its second field is the address: "x,North Road" gives
        // "North Road". With fewer than two fields the address stays empty.
        if (item.getUserCameraData() != null && !TextUtils.isEmpty(item.getUserCameraData().userData)) {
            String[] propertys = item.getUserCameraData().userData.split(",");
            if (propertys != null && propertys.length > 1) {
                addr = propertys[1];
            }
        }
        helper.setText(R.id.item_ele_eye_name, name);
        helper.setText(R.id.item_ele_eye_addr, addr);
        helper.addOnClickListener(R.id.cb_electronic);
        // In check mode the checkbox replaces the icon. setCheck only stores the flag, so rows
        // change when they are next bound.
        helper.setVisible(R.id.cb_electronic,isCheck);
        helper.setVisible(R.id.img_typeIcon,!isCheck);
        // The tick comes from the item's own flag, so it survives row recycling.
        helper.setChecked(R.id.cb_electronic, item.isSelect());

    }
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isCheck() {
        return isCheck;
    }
}
