/*
 * Personal-center page for a device login. When its layout is built, it reads the device IMEI and
 * the stored user model. It then fills the nickname and IMEI lines, starts an optional circular
 * avatar load and wires the back button to PageManager.back.
 */
package com.fenmerex.navi.viewer.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.model.MyUserInfo;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.user.PhoneInfo;

/**
 * 设备登录的个人中心: 以本机设备号登录, 显示头像、昵称(没有时为设备号)与设备号。
 */
public class IMEIPersonalViewer extends MapBaseViewer implements View.OnClickListener {

    @Override
    protected void setMyViewerParam() {
        // Both branches use the same layout; the landscape branch also registers it as the
        // landscape view and counts two layouts.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdlogin_imei_personal_pro;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdlogin_imei_personal_pro;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdlogin_imei_personal_pro;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Guarded by isViewChange, so the lookups and text filling run only then and not on every
        // appear.
        if (isViewChange()) {
            View view = getContentView();
            view.findViewById(R.id.btn_back).setOnClickListener(this);
            String imei = PhoneInfo.getIMEI(GlobalUtil.getContext());
            MyUserInfo userInfo = UserCommondata.getG_instance().getUserInfoModel();
            // A null user model, or a null or empty nickname, makes the name line fall back to the
            // IMEI.
            String nickName = userInfo == null ? null : userInfo.getNickName();
            ((TextView) view.findViewById(R.id.tv_nickname)).setText(nickName == null || nickName.equals("") ? imei : nickName);
            ((TextView) view.findViewById(R.id.tv_imei)).setText(imei);
            // Without an icon URL no load is started, and the portrait keeps whatever image the
            // layout gives it.
            if (userInfo != null && userInfo.getIconUrl() != null && !userInfo.getIconUrl().equals("")) {
                GlideUtils.loadUrl_Circle(GlobalUtil.getMainActivity(), userInfo.getIconUrl(),
                        (ImageView) view.findViewById(R.id.iv_portrait));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        }
    }
}
