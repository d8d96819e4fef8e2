/*
 * Binds each car-logo row in a list that mixes two kinds of logo. Built-in logos have a name and
 * show a drawable resource. Custom logos have an empty name and are loaded from a file under
 * CarLogoUtils' directory. The adapter keeps two display states set from outside: the position of
 * the logo in use, whose row gets a disabled, selected use button, and a check mode that shows
 * checkboxes and hides the use button. Both setters only store the value, so rows change only when
 * they are bound again.
 */
package com.fenmerex.navi.viewer.widget.carlogowidget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.fenmerex.navi.utils.CarLogoUtils;
import com.fenmerex.navi.utils.GlideUtils;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.util.ArrayList;

public class CarLogoListAdapter extends BaseQuickAdapter<CarLogoBean, BaseViewHolder> {
    /**
     * Adapter position of the row whose button shows the "using" state; it defaults to the first
     * row.
     */
    private   int selectedIndex =  0;
    private boolean checkMode = false;
    private ArrayList<CarLogoBean> resultData ;


    public CarLogoListAdapter(ArrayList<CarLogoBean> data) {
        super(R.layout.fdnavi_fditem_car_logo_list_por,data);
        this.resultData = data;


    }

    public void setSelectedButton(int index){
        this.selectedIndex = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarLogoBean data) {
        if(data!=null) {
            // A non-empty logo name marks a built-in logo; an empty name marks a custom logo
            // stored as a local file.
            if(!StringUtil.isEmpty(data.getLogoName())){
                helper.setImageResource(R.id.img_logo,data.getResId());
                helper.setText(R.id.item_car_logo_name, data.getLogoName());

            }else{
                //路径拼接
                String path = CarLogoUtils.getInstance().getDirPath()+"/"+data.getLocalFileName();
                ImageView imageView = (ImageView) helper.itemView.findViewById(R.id.img_logo);
                GlideUtils.loadUrl(mContext,path,imageView);
                // Custom rows are numbered by adapter position minus 9, so the row at position 10
                // gets suffix 1.
                helper.setText(R.id.item_car_logo_name, "自定义车标"+(helper.getAdapterPosition()-9));
            }
            CheckBox checkBox = helper.getView(R.id.checkbox);
            // In check mode, built-in rows get a disabled checkbox so that only custom logos can
            // be ticked, and setGone(..., false) removes the use button from every row.
            if (checkMode) {
                if (!StringUtil.isEmpty(data.getLogoName())) {
                    //内置车标
                    helper.setVisibility(false);
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setEnabled(false);
                }else {
                    //自定义
                    helper.setVisibility(true);
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setEnabled(true);
                }
                helper.setGone(R.id.btn_car_logo_type,false);

            }else{
                helper.setVisibility(true);
                checkBox.setVisibility(View.GONE);
                helper.setGone(R.id.btn_car_logo_type,true);
            }

            // Both states are set explicitly because a recycled view would otherwise keep the
            // previous row's check.
            if (data.isCheck()) {
                checkBox.setChecked(true);
            }

            else {
                checkBox.setChecked(false);
            }
        }

        // Registering these child views sends taps on the use button and the checkbox to the
        // adapter's item-child click listener, together with the row position.
        helper.addOnClickListener(R.id.btn_car_logo_type);
        helper.addOnClickListener(R.id.checkbox);
        //具体点击效果需要根据当前选择的来
        if (helper.getAdapterPosition() == selectedIndex) {
            helper.setText(R.id.btn_car_logo_type, GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_using));
            helper.getView(R.id.btn_car_logo_type).setSelected(true);
            helper.getView(R.id.btn_car_logo_type).setEnabled(false);
        } else {
            helper.setText(R.id.btn_car_logo_type, GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_use));
            helper.getView(R.id.btn_car_logo_type).setSelected(false);
            helper.getView(R.id.btn_car_logo_type).setEnabled(true);
        }

    }

    public boolean isCheckMode(){
        return  checkMode;
    }

    public void setCheckMode(boolean isCheck){
        checkMode = isCheck;
    }


}
