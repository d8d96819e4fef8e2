/*
 * Shows an avatar, a name, a status line and one action button, and redraws them from a login or
 * verification state set through setCurrentState. setPersonInfo only stores the avatar URL and
 * name. They appear on the next setCurrentState call with NEED_AUTHENTICATE or AUTHENTICATED, so
 * callers set person info first. Clicks on the button, avatar or name go to a listener, and the
 * current state decides which callback the button fires.
 */
package com.welvivik.transportation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.utils.ZHGlideUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;

public class MyCenterPersonInfoView extends RelativeLayout implements View.OnClickListener {
    private ImageView image_person_head;
    private TextView text_person_name;
    private TextView text_person_status;
    private Button btn_authenticate;

    private Context mContext;
    private String person_image_url;
    private String person_name;
    private MyCenterPersonInfoViewListener mListener;
    /**
     * Read by onClick to route button taps; replaced on every setCurrentState call.
     */
    private ePersonInfoState currentState = ePersonInfoState.PERSON_INFO_STATE_NONE;
    private int userStatus;

    /**
     * No layout is inflated here, so the child view fields stay unset; only the attribute
     * constructor builds the view.
     */
    public MyCenterPersonInfoView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Returns the live button, so outside changes to its background, text colour or text are
     * overwritten by the next setCurrentState.
     */
    public Button getBtnAuthenticate() {
        return btn_authenticate;
    }

    public interface MyCenterPersonInfoViewListener {
        void onLoginClicked(View view);

        /**
         * 马上认证、认证完成
         */
        void onAuthenticateClicked(View view);
    }

    public enum ePersonInfoState {
        PERSON_INFO_STATE_NONE,
        PERSON_INFO_STATE_NEED_LOGIN,
        PERSON_INFO_STATE_NEED_AUTHENTICATE,
        PERSON_INFO_STATE_AUTHENTICATED,
    }

    public MyCenterPersonInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_mycenter_person_info_view, this);
        image_person_head = (ImageView) findViewById(R.id.image_person_head);
        text_person_name = (TextView) findViewById(R.id.text_person_name);
        text_person_status = (TextView) findViewById(R.id.text_person_status);
        btn_authenticate = (Button) findViewById(R.id.btn_authenticate);
        // All three views share this class as their click handler; onClick tells them apart by id.
        btn_authenticate.setOnClickListener(this);
        image_person_head.setOnClickListener(this);
        text_person_name.setOnClickListener(this);
        // Starts in the logged-out look with user status 0, before any person info has been
        // stored.
        setCurrentState(ePersonInfoState.PERSON_INFO_STATE_NEED_LOGIN, 0);
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until a listener is set.
        if (mListener == null) {
            return;
        }
        if (view.getId() == R.id.btn_authenticate) {
            // Only NEED_LOGIN sends the button to onLoginClicked; NONE, NEED_AUTHENTICATE and
            // AUTHENTICATED all go to onAuthenticateClicked.
            if (currentState == ePersonInfoState.PERSON_INFO_STATE_NEED_LOGIN) {
                mListener.onLoginClicked(this);
            } else {
                mListener.onAuthenticateClicked(this);
            }
        } else if (view.getId() == R.id.image_person_head || view.getId() == R.id.text_person_name) {
            mListener.onLoginClicked(this);
        }
    }

    /**
     * Only stores the values; nothing on screen changes until setCurrentState runs again.
     */
    public void setPersonInfo(String image_url, String name) {
        person_image_url = image_url;
        person_name = name;
    }

    /**
     * 设置个人信息
     *
     * @param currentState
     * @param userStatus   0:未认证/未登录 2：待审核 3：已认证 4：审核驳回
     */
    public void setCurrentState(ePersonInfoState currentState, int userStatus) {

        this.currentState = currentState;
        this.userStatus = userStatus;
        // This first block sets the avatar, the name and whether they react to clicks; the second
        // block below sets the status line and the button.
        if (this.currentState == ePersonInfoState.PERSON_INFO_STATE_NEED_AUTHENTICATE
                || this.currentState == ePersonInfoState.PERSON_INFO_STATE_AUTHENTICATED) {//依然显示登录信息
            // A null or empty URL falls back to the default login drawable; otherwise ZHGlideUtils
            // loads the URL as a circular image.
            if (ZHStringHelper.isNullOrEmpty(person_image_url)) {
                image_person_head.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_profile_login));
            } else {
                ZHGlideUtils.loadUrl_Circle(mContext, person_image_url, image_person_head);//显示圆形图片
            }
            text_person_name.setText(person_name);
            // Calling setClickable(false) after setOnClickListener has turned clicks on stops
            // avatar and name taps from reaching onClick while logged in.
            image_person_head.setClickable(false);
            text_person_name.setClickable(false);

        } else if (this.currentState == ePersonInfoState.PERSON_INFO_STATE_NONE
                || this.currentState == ePersonInfoState.PERSON_INFO_STATE_NEED_LOGIN) {//未登录或登录过期还是显示未登录
            image_person_head.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_profile));
            text_person_name.setText(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
            image_person_head.setClickable(true);
            text_person_name.setClickable(true);
        }
        if (this.currentState == ePersonInfoState.PERSON_INFO_STATE_NONE
                || this.currentState == ePersonInfoState.PERSON_INFO_STATE_NEED_LOGIN) {
            text_person_status.setText(ZHGlobalUtil.getString(R.string.zh_txt_my_center_login_first));
            btn_authenticate.setBackground(ZHGlobalUtil.getDrawable(R.drawable.zh_mycenter_btn_login_bg));
            btn_authenticate.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_white));
            btn_authenticate.setText(ZHGlobalUtil.getString(R.string.zh_txt_my_center_login_first));

        } else if (this.currentState == ePersonInfoState.PERSON_INFO_STATE_NEED_AUTHENTICATE) {
            text_person_status.setText(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_authenticate_tips));
            btn_authenticate.setBackground(ZHGlobalUtil.getDrawable(R.drawable.zh_mycenter_btn_authenticate_bg));
            btn_authenticate.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_2D7AF7));
            // userStatus changes the label only in this state. For example, 4 gives 审核驳回, while 0
            // or any code not listed falls through to 马上认证.
            switch (userStatus) {
                case 2:
                    btn_authenticate.setText("待审核");
                    break;
                case 3:
                    btn_authenticate.setText("已认证");
                    break;
                case 4:
                    btn_authenticate.setText("审核驳回");
                    break;
                default:
                    btn_authenticate.setText("马上认证");
                    break;
            }
        } else if (this.currentState == ePersonInfoState.PERSON_INFO_STATE_AUTHENTICATED) {
            // AUTHENTICATED ignores userStatus and takes its label from resources.
            text_person_status.setText(ZHGlobalUtil.getString(R.string.zh_txt_my_center_authenticate_complete));
            btn_authenticate.setBackground(ZHGlobalUtil.getDrawable(R.drawable.zh_mycenter_btn_authenticate_bg));
            btn_authenticate.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_2D7AF7));
            btn_authenticate.setText(ZHGlobalUtil.getString(R.string.zh_txt_my_center_authenticate_check));
        }
    }

    public void setMyCenterPersonInfoViewListener(MyCenterPersonInfoViewListener listener) {
        mListener = listener;
    }
}
