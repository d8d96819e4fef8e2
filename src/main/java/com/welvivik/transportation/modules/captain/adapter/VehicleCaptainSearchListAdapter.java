/*
 * Renders captain–driver relationship rows, choosing for each row a status label, an icon, a card
 * background and which of two action buttons to show. The choice depends on the item's status and
 * on whether the signed-in user is that row's captain or driver. Rows bind nothing until
 * setUserAuthInfo supplies the user, which then redraws the whole list. The role is kept in the
 * mIsCaptain field and is evaluated at the start of each convert call, before any view is touched.
 * Taps on btn_left and btn_right are delivered through the adapter's child-click mechanism.
 */
package com.welvivik.transportation.modules.captain.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvivik.transportation.R;
import com.welvivik.transportation.modules.captain.manager.ZHVehicleCaptainManager;
import com.welvivik.transportation.modules.captain.model.CaptainDriverInfoBean;
import com.welvivik.transportation.modules.vehicle.model.UserAuthInfoBean;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

/**
 * 车队长搜索结果列表
 */
public class VehicleCaptainSearchListAdapter extends BaseQuickAdapter<CaptainDriverInfoBean, BaseViewHolder> {

    //用户权限信息
    private UserAuthInfoBean userAuthInfo;
    //是否车队长
    private boolean mIsCaptain = false;

    /**
     * Both buttons are registered for child clicks, but their labels change with status and role,
     * so the view id alone does not tell which action was shown on that row.
     */
    public VehicleCaptainSearchListAdapter(ArrayList<CaptainDriverInfoBean> list) {
        super(R.layout.list_item_vehicle_captain_search, list);
        addChildClickViewIds(R.id.btn_left, R.id.btn_right);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CaptainDriverInfoBean item) {
        // Without the user's auth info the role cannot be decided, so rows stay unbound until
        // setUserAuthInfo is called.
        if (item == null || userAuthInfo == null) {
            return;
        }

        //车队长ID
        String captainId = item.getCaptainId();
        //司机ID
        String driverId = item.getDriverId();
        //非车队长
        if (!ZHStringHelper.isNullOrEmpty(driverId) && driverId.equals(userAuthInfo.getUserId())) {
            mIsCaptain = false;
        }
        //车队长
        if (!ZHStringHelper.isNullOrEmpty(captainId) && captainId.equals(userAuthInfo.getUserId())) {
            // The captain check runs after the driver check, so when both captainId and driverId
            // equal the user's id the user is treated as captain.
            mIsCaptain = true;
        }

        //内容区域
        View viewContent = holder.getView(R.id.view_content);

        //签署 or 解约
        TextView txtLeft = holder.getView(R.id.btn_left);
        //驳回 or 撤回 or 查看 or 重新申请 or 重新签约
        TextView txtRight = holder.getView(R.id.btn_right);

        //车队长状态，0->待审核； 1->已签约；2->已解约；3->已驳回；4->已撤销；5->签约中；6->签约失败
        int captainStatus = item.getStatus();

        //车队长状态显示名称
        if (captainStatus == ZHVehicleCaptainManager.VEHICLE_CAPTAIN_STATUS_APPLY) {
            // Only the pending state carries a role suffix. For example, if the user's id equals
            // captainId, the label reads the to-be-reviewed text followed by （队长） on a yellow
            // card.
            holder.setText(R.id.txt_captain_state, ZHGlobalUtil.getString(R.string.zh_txt_captain_to_be_reviewed) + (mIsCaptain ? "（队长）" : "（司机）"));
            holder.setImageDrawable(R.id.image_captain_state, ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_shen));
            viewContent.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_corners_captain_list_yellow));
        } else if (captainStatus == ZHVehicleCaptainManager.VEHICLE_CAPTAIN_STATUS_SIGNED) {
            holder.setText(R.id.txt_captain_state, ZHGlobalUtil.getString(R.string.zh_txt_captain_signed));
            holder.setImageDrawable(R.id.image_captain_state, ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_qian));
            viewContent.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_corners_captain_list_blue));
        } else if (captainStatus == ZHVehicleCaptainManager.VEHICLE_CAPTAIN_STATUS_RESCIND) {
            // Rescinded, rejected and withdrawn rows all share the grey card and differ only in
            // label and icon.
            holder.setText(R.id.txt_captain_state, ZHGlobalUtil.getString(R.string.zh_txt_captain_rescinded));
            holder.setImageDrawable(R.id.image_captain_state, ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_jie));
            viewContent.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_corners_captain_list_grey));
        } else if (captainStatus == ZHVehicleCaptainManager.VEHICLE_CAPTAIN_STATUS_REJECTED) {
            holder.setText(R.id.txt_captain_state, ZHGlobalUtil.getString(R.string.zh_txt_captain_rejected));
            holder.setImageDrawable(R.id.image_captain_state, ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_bo));
            viewContent.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_corners_captain_list_grey));
        } else if (captainStatus == ZHVehicleCaptainManager.VEHICLE_CAPTAIN_STATUS_WITHDRAWN) {
            holder.setText(R.id.txt_captain_state, ZHGlobalUtil.getString(R.string.zh_txt_captain_withdrawn));
            holder.setImageDrawable(R.id.image_captain_state, ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_che));
            viewContent.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_corners_captain_list_grey));
        } else if (captainStatus == ZHVehicleCaptainManager.VEHICLE_CAPTAIN_STATUS_SIGNING) {
            // Signing reuses the signed icon and blue card, so only the label tells the two states
            // apart.
            holder.setText(R.id.txt_captain_state, ZHGlobalUtil.getString(R.string.zh_txt_captain_signing));
            holder.setImageDrawable(R.id.image_captain_state, ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_qian));
            viewContent.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_corners_captain_list_blue));
        } else if (captainStatus == ZHVehicleCaptainManager.VEHICLE_CAPTAIN_STATUS_SIGNED_FAILED) {
            // Sign-failed is the only state drawn on the red card.
            holder.setText(R.id.txt_captain_state, ZHGlobalUtil.getString(R.string.zh_txt_captain_sign_failed));
            holder.setImageDrawable(R.id.image_captain_state, ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_bai));
            viewContent.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_corners_captain_list_red));
        } else {
            // A status matching none of the seven constants shows the literal 未知 with the signed
            // icon and blue card, and no button branch below matches it.
            holder.setText(R.id.txt_captain_state, "未知");
            holder.setImageDrawable(R.id.image_captain_state, ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_qian));
            viewContent.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_corners_captain_list_blue));
        }

        // Both buttons are hidden first because holders are recycled and may still show buttons
        // from another row. Each branch below reveals only what its state needs, so signing or
        // unknown rows end with no buttons.
        holder.setGone(R.id.btn_left, true);
        holder.setGone(R.id.btn_right, true);

        //待审核
        if (captainStatus == ZHVehicleCaptainManager.VEHICLE_CAPTAIN_STATUS_APPLY) {
            //队长
            if (mIsCaptain) {
                // A captain reviewing a pending application gets sign on the left and reject on
                // the right.
                holder.setGone(R.id.btn_left, false);
                holder.setGone(R.id.btn_right, false);
                txtLeft.setText(ZHGlobalUtil.getString(R.string.zh_txt_captain_sign));
                txtLeft.setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_blue));
                txtLeft.setBackground(ZHGlobalUtil.getDrawable(R.drawable.btn_bg_shape_vehicle_captain_blue));
                txtRight.setText(ZHGlobalUtil.getString(R.string.zh_txt_captain_reject));
                txtRight.setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_red));
                txtRight.setBackground(ZHGlobalUtil.getDrawable(R.drawable.btn_bg_shape_vehicle_captain_red));
            }
            //司机
            else {
                // A driver with a pending application gets only a withdraw button, on the right.
                holder.setGone(R.id.btn_right, false);
                txtRight.setText(ZHGlobalUtil.getString(R.string.zh_txt_captain_back_out));
                txtRight.setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_red));
                txtRight.setBackground(ZHGlobalUtil.getDrawable(R.drawable.btn_bg_shape_vehicle_captain_red));
            }
        }
        //已签约
        else if (captainStatus == ZHVehicleCaptainManager.VEHICLE_CAPTAIN_STATUS_SIGNED) {
            // Signed rows show rescind and view to both roles, since mIsCaptain is not checked in
            // this branch.
            holder.setGone(R.id.btn_left, false);
            holder.setGone(R.id.btn_right, false);
            txtLeft.setText(ZHGlobalUtil.getString(R.string.zh_txt_captain_rescind));
            txtLeft.setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_red));
            txtLeft.setBackground(ZHGlobalUtil.getDrawable(R.drawable.btn_bg_shape_vehicle_captain_red));
            txtRight.setText(ZHGlobalUtil.getString(R.string.zh_txt_captain_look_up));
            txtRight.setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_blue));
            txtRight.setBackground(ZHGlobalUtil.getDrawable(R.drawable.btn_bg_shape_vehicle_captain_blue));
        }
        // 已撤销、已驳回、已解约
        else if (captainStatus == ZHVehicleCaptainManager.VEHICLE_CAPTAIN_STATUS_WITHDRAWN || captainStatus == ZHVehicleCaptainManager.VEHICLE_CAPTAIN_STATUS_REJECTED || captainStatus == ZHVehicleCaptainManager.VEHICLE_CAPTAIN_STATUS_RESCIND) {
            //非队长(司机)
            if (!mIsCaptain) {
                // After withdrawal, rejection or rescission, only the driver gets a reapply
                // button; a captain sees no buttons.
                holder.setGone(R.id.btn_right, false);
                txtRight.setText(ZHGlobalUtil.getString(R.string.zh_txt_captain_reapply));
                txtRight.setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_green));
                txtRight.setBackground(ZHGlobalUtil.getDrawable(R.drawable.btn_bg_shape_vehicle_captain_green));
            }
        }
        // 签约失败
        else if (captainStatus == ZHVehicleCaptainManager.VEHICLE_CAPTAIN_STATUS_SIGNED_FAILED) {
            //队长
            if (mIsCaptain) {
                // After a failed signing, only the captain gets a re-sign button; the driver sees
                // none.
                holder.setGone(R.id.btn_right, false);
                txtRight.setText(ZHGlobalUtil.getString(R.string.zh_txt_captain_resign));
                txtRight.setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_green));
                txtRight.setBackground(ZHGlobalUtil.getDrawable(R.drawable.btn_bg_shape_vehicle_captain_green));
            }
        }

        // Names and phones of both parties are set for every status, independent of the button
        // logic above.
        holder.setText(R.id.txt_driver_name, item.getDriverName());
        holder.setText(R.id.txt_driver_phone, item.getDriverPhone());
        holder.setText(R.id.txt_captain_name, item.getCaptainName());
        holder.setText(R.id.txt_captain_phone, item.getCaptainPhone());
    }

    /**
     * Stores the user info needed for role detection and redraws every row, because rows bound
     * before this call were skipped by convert.
     */
    public void setUserAuthInfo(UserAuthInfoBean userAuthInfo) {
        this.userAuthInfo = userAuthInfo;
        notifyDataSetChanged();
    }
}
