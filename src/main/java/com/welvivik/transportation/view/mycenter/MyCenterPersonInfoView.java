/*
 * A profile header that shows an avatar, a name, a status line and one action button, all chosen
 * by the current ePersonInfoState. setPersonInfo and setUserStatus only store values; they reach
 * the screen when setCurrentState next runs, so call them first. Clicks go to a single listener:
 * the button asks for login or authentication depending on the state, while the avatar and name
 * ask for login and are made unclickable in the two logged-in states. The XML constructor starts
 * the view in the needs-login state.
 */
package com.welvivik.transportation.view.mycenter;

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

public class MyCenterPersonInfoView extends RelativeLayout implements View.OnClickListener{

    public enum ePersonInfoState {
        PERSON_INFO_STATE_NONE,
        PERSON_INFO_STATE_NEED_LOGIN,
        PERSON_INFO_STATE_NEED_AUTHENTICATE,
        PERSON_INFO_STATE_AUTHENTICATED
    }

    private Context mContext;
    /**
     * Starts as NONE, but the XML constructor switches it to NEED_LOGIN straight after inflating.
     */
    private ePersonInfoState currentState = ePersonInfoState.PERSON_INFO_STATE_NONE;

    private ImageView image_person_head;
    private TextView text_person_name;
    private TextView text_person_status;
    private Button btn_authenticate;
    private String person_name;
    private String person_image_url;
    /**
     * Read only in the NEED_AUTHENTICATE branch, to pick the button label.
     */
    private int userStatus;

    private MyCenterPersonInfoViewListener mListener;

    public MyCenterPersonInfoView(Context context) {
        super(context);
        mContext = context;
    }

    public MyCenterPersonInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_mycenter_person_info_view,this);
        image_person_head = (ImageView) this.findViewById(R.id.image_person_head);
        text_person_name = (TextView) this.findViewById(R.id.text_person_name);
        text_person_status = (TextView) this.findViewById(R.id.text_person_status);
        btn_authenticate = (Button) this.findViewById(R.id.btn_authenticate);
        // setOnClickListener also makes each view clickable; setCurrentState may then turn the
        // avatar and name back off.
        btn_authenticate.setOnClickListener(this);
        image_person_head.setOnClickListener(this);
        text_person_name.setOnClickListener(this);
        setCurrentState(ePersonInfoState.PERSON_INFO_STATE_NEED_LOGIN);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set.
        if (null == mListener) {
            return;
        }
        if (v.getId() == R.id.btn_authenticate) {
            // 未登录时按钮用于登录，否则用于身份认证
            if (currentState == ePersonInfoState.PERSON_INFO_STATE_NEED_LOGIN) {
                mListener.onLoginClicked(this);
            } else {
                mListener.onAuthenticateClicked(this);
            }
        }else if(v.getId()==R.id.image_person_head||v.getId() == R.id.text_person_name){
            // These two views receive clicks only in NONE and NEED_LOGIN, because the other states
            // call setClickable(false) on them.
            mListener.onLoginClicked(this);
        }
    }

    /**
     * Stores only; nothing on screen changes until setCurrentState is called with a logged-in
     * state.
     */
    public void setPersonInfo(String imageUrl,String name) {
        person_image_url = imageUrl;
        person_name = name;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public void setCurrentState(ePersonInfoState state) {
        // The state is stored before the views are updated, so onClick always branches on the most
        // recently requested state.
        currentState = state;
        // NONE differs from NEED_LOGIN in its status text and in leaving the button label
        // unchanged.
        if (currentState == ePersonInfoState.PERSON_INFO_STATE_NONE) {
            image_person_head.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_profile));
            text_person_name.setText(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
            text_person_status.setText(ZHGlobalUtil.getString(R.string.zh_txt_my_center_login_first));
            btn_authenticate.setBackground(ZHGlobalUtil.getDrawable(R.drawable.zh_mycenter_btn_login_bg));
            btn_authenticate.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_white));
            image_person_head.setClickable(true);
            text_person_name.setClickable(true);
        } else if(currentState == ePersonInfoState.PERSON_INFO_STATE_NEED_LOGIN){
            image_person_head.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_profile));
            text_person_name.setText(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
            text_person_status.setText(ZHGlobalUtil.getString(R.string.zh_txt_my_center_login_tips));
            btn_authenticate.setBackground(ZHGlobalUtil.getDrawable(R.drawable.zh_mycenter_btn_login_bg));
            btn_authenticate.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_white));
            btn_authenticate.setText(ZHGlobalUtil.getString(R.string.zh_txt_my_center_login_first));
            image_person_head.setClickable(true);
            text_person_name.setClickable(true);
        }else if (currentState == ePersonInfoState.PERSON_INFO_STATE_NEED_AUTHENTICATE) {
            // An empty or null URL falls back to a local drawable; this state's fallback differs
            // from the one used in AUTHENTICATED.
            if (ZHStringHelper.isNullOrEmpty(person_image_url)) {
                image_person_head.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_profile_login));
            } else {
                ZHGlideUtils.loadUrl_Circle(mContext,person_image_url,image_person_head);
            }
            text_person_name.setText(person_name);
            text_person_status.setText(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_authenticate_tips));
            btn_authenticate.setBackground(ZHGlobalUtil.getDrawable(R.drawable.zh_mycenter_btn_authenticate_bg));
            btn_authenticate.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_2D7AF7));
            // The label comes from the stored userStatus code: 2, 3 and 4 each have a fixed label,
            // and any other value, such as 0 or 5, falls to the default label.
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
            image_person_head.setClickable(false);
            text_person_name.setClickable(false);
        } else if (currentState == ePersonInfoState.PERSON_INFO_STATE_AUTHENTICATED) {
            if (ZHStringHelper.isNullOrEmpty(person_image_url)) {
                image_person_head.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_profile));
            } else {
                ZHGlideUtils.loadUrl_Circle(mContext,person_image_url,image_person_head);
            }
            text_person_name.setText(person_name);
            text_person_status.setText(ZHGlobalUtil.getString(R.string.zh_txt_my_center_authenticate_complete));
            btn_authenticate.setBackground(ZHGlobalUtil.getDrawable(R.drawable.zh_mycenter_btn_authenticate_bg));
            btn_authenticate.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_2D7AF7));
            btn_authenticate.setText(ZHGlobalUtil.getString(R.string.zh_txt_my_center_authenticate_check));
            image_person_head.setClickable(false);
            text_person_name.setClickable(false);
        }
    }

    public void setMyCenterPersonInfoViewListener(MyCenterPersonInfoViewListener listener) {
        mListener = listener;
    }

    /**
     * Changes made through this button are overwritten by the next setCurrentState, which resets
     * its background, text colour and, in most states, its text.
     */
    public Button getBtnAuthenticate(){
        return btn_authenticate;
    }

    public interface MyCenterPersonInfoViewListener {
        void onLoginClicked(View view);
        void onAuthenticateClicked(View view);
    }
}
