/*
 * An Android fragment that lets the user set the service platform, either by scanning a QR code or
 * by picking from a list kept by ZHServicePlatformManager. Two tab buttons switch between the scan
 * mode and the list mode through updateServicePlatformType. Once the enter animation ends, the
 * list is built from the manager's cache or requested from it. Results come back as
 * ZHServicePlatformEvent on the main thread: type 101 rebuilds the list buttons, and type 102
 * reports a platform change and leaves the screen on success. Each change request shows a loading
 * dialog in tipDialog, which the matching event dismisses.
 */
package com.welvivik.transportation.modules.platform;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.event.ZHServicePlatformEvent;
import com.welvivik.transportation.modules.photo.QRCodeFragment;
import com.welvivik.transportation.modules.platform.manager.ZHServicePlatformManager;
import com.welvivik.transportation.modules.platform.model.ServicePlatformModel;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHNetworkUtils;
import com.welvivik.transportation.utils.ZHRegexUtils;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Handles clicks on the three fixed buttons only; each generated platform button gets its own
 * listener in addItemToFloatLayout.
 */
public class ServicePlatformFragment extends ZHBaseFragment implements View.OnClickListener {
    private TitleBar titleBar;
    private Button btn_platform_scan_code;
    private Button btn_platform_choice;
    private ImageView image_choice_type;
    private TextView text_choice_type;

    private Button btn_scan_code;
    private QMUIFloatLayout platformFloatLayout;
    private String TAG = "ServicePlatformFragment";
    /**
     * Mode values for updateServicePlatformType; any other value falls back to scan-code mode.
     */
    private final int SERVICE_PLATFORM_TYPE_SCAN_CODE = 0;
    private final int SERVICE_PLATFORM_TYPE_CHOICE = 1;
    /**
     * One slot shared by the list-loading, switching and QR-setup dialogs; whichever event arrives
     * dismisses what it currently holds.
     */
    private QMUITipDialog tipDialog;
    /**
     * Holds the generated buttons in the same order as platformList, so position i in one matches
     * position i in the other; updatePlatformButtonState depends on this.
     */
    private ArrayList<TextView> platformButtonList = new ArrayList<>();
    private ArrayList<ServicePlatformModel> platformList = new ArrayList<>();
    /**
     * True when the manager had not reported a successful platform init at the moment this
     * fragment was created.
     */
    private boolean mIsFirstInit = false;

    public static ServicePlatformFragment newInstance() {
        Bundle args = new Bundle();
        ServicePlatformFragment fragment = new ServicePlatformFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for EventBus before any request is sent, so ZHMessageEventReceive can get the
        // 101 and 102 results.
        EventBusRegister();
        mIsFirstInit = !ZHServicePlatformManager.getInstance().isServicePlatformInitSuccess();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_service_platform, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The platform list, and any loading dialog it needs, is only set up after the enter
        // transition has finished.
        initPlatformGroup();
    }

    private void initView(View rootView) {
        titleBar = rootView.findViewById(R.id.titleBar);
        btn_platform_scan_code = rootView.findViewById(R.id.btn_platform_scan_code);
        btn_platform_choice = rootView.findViewById(R.id.btn_platform_choice);
        image_choice_type = rootView.findViewById(R.id.image_choice_type);
        text_choice_type = rootView.findViewById(R.id.text_choice_type);
        btn_scan_code = rootView.findViewById(R.id.btn_scan_code);
        platformFloatLayout = rootView.findViewById(R.id.group_platform_choice);

        btn_platform_scan_code.setOnClickListener(this);
        btn_platform_choice.setOnClickListener(this);
        btn_scan_code.setOnClickListener(this);

        titleBar.setBackHidden(false);
        titleBar.setTitleBarStyle(1);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_service_platform_title));
        titleBar.setBackImage(ZHGlobalUtil.getDrawable(R.drawable.btn_shape_title_back_white));
        // The title bar reports its clicks through this listener, and only type 1 is acted on.
        titleBar.setListener(new TitleBar.OnTitleBarListener() {
            @Override
            public void onTitleBarClicked(View v, int type) {
                // 1 is the back button
                if (type == 1) {
                    onBack();
                }
            }
        });

        // Every freshly created view starts in scan-code mode.
        updateServicePlatformType(SERVICE_PLATFORM_TYPE_SCAN_CODE);

    }


    private void initPlatformGroup() {
        // A non-zero size means the manager already holds the list, so buttons are built at once.
        // Otherwise a loading dialog is shown and the list is requested. The 101 event later
        // dismisses the dialog and builds the buttons only on success, so a failed request leaves
        // the group empty.
        int size = ZHServicePlatformManager.getInstance().getServicePlatformUrlListSize();
        if (size > 0) {
            updatePlatformGroup();
        } else {
            tipDialog = ZHTipsDialog.newTipsLoadingDialog(_mActivity);
            tipDialog.show();
            ZHServicePlatformManager.getInstance().requestServicePlatformUrlList();
        }
    }

    private void updatePlatformGroup() {
        if (platformList == null) {
            platformList = new ArrayList<>();
        }
        // Both lists and the layout are cleared before rebuilding, so a repeated 101 event
        // replaces the buttons instead of adding duplicates.
        platformList.clear();
        platformList.addAll(ZHServicePlatformManager.getInstance().getServicePlatformUrlList());
        platformButtonList.clear();
        platformFloatLayout.removeAllViews();
        // The max number equals the list size so that every platform is shown. Spacing is 10dp,
        // with 15dp padding left, right and bottom.
        platformFloatLayout.setMaxNumber(platformList.size());
        platformFloatLayout.setChildHorizontalSpacing(QMUIDisplayHelper.dpToPx(10));
        platformFloatLayout.setChildVerticalSpacing(QMUIDisplayHelper.dpToPx(10));
        int padding = QMUIDisplayHelper.dpToPx(15);
        platformFloatLayout.setPadding(padding, 0, padding, padding);
        for (int i = 0; i < platformList.size(); i++) {
            addItemToFloatLayout(platformFloatLayout, platformList.get(i));
        }
        updatePlatformButtonState();
    }

    private void addItemToFloatLayout(QMUIFloatLayout floatLayout, ServicePlatformModel model) {
        // The child count taken before adding becomes the tag. The layout was just emptied, so the
        // tags run 0, 1, 2… and match platformList positions.
        int index = floatLayout.getChildCount();
        TextView button = new TextView(ZHGlobalUtil.getContext());
        button.setBackground(ZHGlobalUtil.getDrawable(R.drawable.zh_service_platform_btn_shape_gray));
        button.setText(model.getName());
        // Gravity.CENTER centres the text both ways.
        button.setGravity(Gravity.CENTER);
        button.setSingleLine(true);
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_7E7F86));
        button.setTag(index);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, only a network-error toast is shown and no switch is attempted.
                boolean connected = ZHNetworkUtils.isConnected();
                if (connected) {
                    int tag = (int) v.getTag();
                    onButtonPlatformClicked(tag);
                } else {
                    ZHToastUtils.show(ZHGlobalUtil.getString(R.string.http_network_error));
                }
            }
        });
        // Three buttons fit per row: screen width minus 2×15dp side padding and 2×10dp gaps,
        // divided by 3. For example, 1080px at density 3 gives (1080 − 90 − 60) / 3 = 310px.
        int buttonWidth = (QMUIDisplayHelper.getScreenWidth(getActivity()) - QMUIDisplayHelper.dpToPx(15) * 2
                - QMUIDisplayHelper.dpToPx(10) * 2) / 3;
        int buttonHeight = QMUIDisplayHelper.dpToPx(36);
        floatLayout.addView(button, new ViewGroup.LayoutParams(buttonWidth, buttonHeight));
        platformButtonList.add(button);
    }

    private void onButtonPlatformClicked(int index) {
        // Guards against a tag that falls outside the list. A valid index asks the manager to
        // switch to that URL, and the outcome arrives later as a 102 event.
        if (index < platformList.size()) {
            ServicePlatformModel platformModel = platformList.get(index);
            String url = platformModel.getUrl();
            ZHServicePlatformManager.getInstance().changeServicePlatform(url);
            tipDialog = ZHTipsDialog.newTipsDialog(_mActivity, "正在切换", ZHTipsDialog.ICON_TYPE_LOADING);
            tipDialog.show();
        } else {
            Log.e(TAG, "onButtonPlatformClicked index >= platformList.size()");
        }
    }

    /**
     * Returns the position whose URL equals the manager's current base URL, with the first match
     * winning. It returns -1 when init has not succeeded, the current URL is empty, or nothing
     * matches.
     */
    private int getCurrentPlatformSelectedIndex() {

        boolean isSuccess = ZHServicePlatformManager.getInstance().isServicePlatformInitSuccess();
        if (isSuccess) {
            String currentUrl = ZHServicePlatformManager.getInstance().getCurrentBaseUrl();
            if (ZHStringHelper.isNullOrEmpty(currentUrl)) {
                return -1;
            }
            for (int i = 0; i < platformList.size(); i++) {
                ServicePlatformModel model = platformList.get(i);
                if (model != null && !ZHStringHelper.isNullOrEmpty(model.getUrl()) &&
                        model.getUrl().equals(currentUrl)) {
                    return i;
                }
            }
        } else {
            return -1;
        }
        return -1;
    }

    /**
     * The current platform is shown blue, selected and not clickable, so it can't be chosen again.
     * All other buttons are reset to gray and clickable. With -1, every button is reset.
     */
    private void updatePlatformButtonState() {
        int selectIndex = getCurrentPlatformSelectedIndex();
        for (int i = 0; i < platformButtonList.size(); i++) {
            TextView button = platformButtonList.get(i);
            if (i == selectIndex) {
                button.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_2D7AF7));
                button.setSelected(true);
                button.setClickable(false);
            } else {
                button.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_7E7F86));
                button.setSelected(false);
                button.setClickable(true);
            }
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // Only this button leads on to scanning. The two tab buttons below just switch the
            // mode.
            case R.id.btn_scan_code:
                checkCameraPermissions();
                break;
            case R.id.btn_platform_choice:
                btnChoicePlatformClick();
                break;
            case R.id.btn_platform_scan_code:
                btnScanCodeClick();
                break;
        }
    }

    /**
     * When permissions for request code 1 are granted, EasyPermissions calls this method again;
     * this time the check passes and the scanner opens.
     */
    @AfterPermissionGranted(1)
    public void checkCameraPermissions() {
        if (hasCameraPermissions()) {
            btnScanCodeClicked();
        } else {
            requestCameraPermissions();
        }
    }

    /**
     * Runs on the main thread, so it can update views directly. Event types other than 101 and 102
     * are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ZHMessageEventReceive(ZHServicePlatformEvent event) {
        Log.e(TAG, event.toString());
        int eventType = event.getType();
        // 101: platform list loaded
        if (eventType == 101) {
            if (tipDialog != null) {
                tipDialog.dismiss();
            }
            if (event.isSuccess()) {
                updatePlatformGroup();
            }
        }

        // 102: platform change finished
        if (eventType == 102) {
            if (tipDialog != null) {
                tipDialog.dismiss();
            }
            // On success the highlight is refreshed and the screen is popped. On failure the
            // highlight is still refreshed, so it goes back to whatever platform is current.
            if (event.isSuccess()) {
                updatePlatformButtonState();
                ZHToastUtils.show("平台设置成功");
                pop();
            } else {
                ZHToastUtils.show("平台设置失败");
                updatePlatformButtonState();
            }
        }
    }

    private void onBack() {
        // The toast only prompts the user to choose a platform; the fragment is popped either way.
        boolean isSuccess = ZHServicePlatformManager.getInstance().isServicePlatformInitSuccess();
        if (!isSuccess) {
            ZHToastUtils.show("请选择服务平台");
        }
        pop();
    }

    private void btnScanCodeClicked() {
        // Request code 1101 is the one checked in onFragmentResult.
        startForResult(QRCodeFragment.newInstance(QRCodeFragment.QRCodeType.QR_CODE_TYPE_SERVICE_PLATFORM), 1101);
    }

    private void btnScanCodeClick() {
        updateServicePlatformType(SERVICE_PLATFORM_TYPE_SCAN_CODE);
    }

    private void btnChoicePlatformClick() {
        updateServicePlatformType(SERVICE_PLATFORM_TYPE_CHOICE);
    }


    private void updateServicePlatformType(int type) {

        if (type == SERVICE_PLATFORM_TYPE_CHOICE) {
            // INVISIBLE rather than GONE keeps the hidden view's space, so the layout does not
            // shift when switching modes.
            btn_scan_code.setVisibility(View.INVISIBLE);
            platformFloatLayout.setVisibility(View.VISIBLE);

            btn_platform_scan_code.setSelected(false);
            btn_platform_choice.setSelected(true);

            image_choice_type.setBackgroundResource(R.drawable.zh_title_choice);
            text_choice_type.setText(ZHGlobalUtil.getString(R.string.zh_txt_service_platform_type_platform_choice));

        } else if (type == SERVICE_PLATFORM_TYPE_SCAN_CODE) {
            btn_scan_code.setVisibility(View.VISIBLE);
            platformFloatLayout.setVisibility(View.INVISIBLE);
            btn_platform_scan_code.setSelected(true);
            btn_platform_choice.setSelected(false);

            image_choice_type.setBackgroundResource(R.drawable.zh_title_scancode);
            text_choice_type.setText(ZHGlobalUtil.getString(R.string.zh_txt_service_platform_type_platform_scan_code));
        } else {
            // Any unknown type is handled as scan-code mode through a single recursive call.
            updateServicePlatformType(SERVICE_PLATFORM_TYPE_SCAN_CODE);
        }

    }

    private void handleQRCodeResult(String content) {
        // Empty content gives a scan-failed toast, and content that is not a URL gives an
        // invalid-info toast. A URL is handed to the manager, and the outcome comes back as a 102
        // event.
        if (!ZHStringHelper.isNullOrEmpty(content)) {
            boolean isUrl = ZHRegexUtils.isURL(content);
            if (isUrl) {
                ZHServicePlatformManager.getInstance().changeServicePlatformFromQRCode(content);
                tipDialog = ZHTipsDialog.newTipsDialog(_mActivity, "平台设置中...", ZHTipsDialog.ICON_TYPE_LOADING);
                tipDialog.show();
            } else {
                ZHToastUtils.show("无效的信息，请重试！");
            }
        } else {
            ZHToastUtils.show("扫码失败，请重试！");
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        //处理二维码返回的结果
        if (requestCode == 1101 && resultCode == RESULT_OK && data != null) {
            String content = data.getString("QR_CODE_RESULT");
            handleQRCodeResult(content);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        onBack();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
