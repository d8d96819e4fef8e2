/*
 * Runs the signed-in user's profile screen. It fills the labels from the user model held by
 * UserCommondata, then fetches the login bindings through PersonalPresenter and uses them to
 * overwrite the phone and WeChat labels. Nickname and sex edits change the InfoBean from UserUtils
 * and upload it, and the shared commonPresenterListener calls initUserInfo to redraw after a
 * success. Changing the portrait chains a camera-permission check, a bottom chooser, the camera or
 * gallery, a square crop, then compression and updateUserIcon, with onActivityResult linking the
 * steps by request code. appear() creates the views and presenters that every other method here
 * dereferences, so it must run first.
 */
package com.fenmerex.navi.viewer.login;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.fenmerex.navi.model.BottomSelectButtonModel;
import com.fenmerex.navi.model.FDBindListModel;
import com.fenmerex.navi.model.SimpleUserInfo;
import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.login.BindPhonePage;
import com.fenmerex.navi.page.login.SetNewPwdPage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.login.CommonPresenter;
import com.fenmerex.navi.presenter.login.PersonalPresenter;
import com.fenmerex.navi.util.BottomSelectDialog;
import com.fenmerex.navi.util.CommonEditDialog;
import com.fenmerex.navi.util.HeartBeatHelper;
import com.fenmerex.navi.util.PermissionHelper;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.FileUtils;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.UserUtils;
import com.fenmerex.navi.utils.WidgetUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.widget.CircleImageView;
import com.fenmerex.navi.viewer.widget.dialog.CommonEasyPickerDialogHelper;
import com.limpidj.android.anno.Monitor;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.android.widget.CustomDialog;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: 个人中心 界面
 */
public class PersonalViewer extends MapBaseViewer implements View.OnClickListener {

    ///////////////////////////////////////////////////////////////////////////
    // 管理View 生命周期
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 从相册中进行选择
     */
    private static final int REQUESTCODE_PICK = 1;
    /**
     * 相机中进行选择
     */
    private static final int REQUESTCODE_CAMERA = 3;
    /**
     * 裁剪图片
     */
    private static final int REQUESTCODE_CUTTING = 2;

    /**
     * Fixed location for the cropped portrait. photoUri2 is parsed from it and passed as the
     * crop's EXTRA_OUTPUT, and the REQUESTCODE_CUTTING result reads the image back from the same
     * URI.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";

    private RelativeLayout btn_back;
    private RelativeLayout rl_portrait;
    private RelativeLayout rl_nickname;
    private RelativeLayout rl_mobile;
    private RelativeLayout rl_weixin;
    private RelativeLayout rl_zhifubao;
    private RelativeLayout rl_pwd;
    private RelativeLayout rl_sex;
    private CircleImageView iv_portrait;
    private TextView tv_nickname;
    private TextView tv_mobile;
    private TextView tv_weixin;
    private TextView tv_zhifubao;
    private TextView tv_sex;
    private Button btn_logout;

    private CommonPresenter commonPresenter;

    /**
     * Input image for the crop step. It holds either the MediaStore row inserted before a camera
     * capture or the image picked from the gallery. A cancelled capture deletes that row and sets
     * this field back to null.
     */
    private Uri photoUri;
    Uri photoUri2 = Uri.parse(IMAGE_FILE_LOCATION);
    /**
     * Recycled and cleared in onDestroy if it is set and not already recycled.
     */
    Bitmap photo;

    private PersonalPresenter personalPresenter;
    /**
     * Shared completion callback for the nickname, sex and portrait uploads. A success re-reads
     * the cached model into every label through initUserInfo, and a failure does nothing here.
     */
    private CommonPresenterListener commonPresenterListener;
    /**
     * Picker options for the sex row. appear() clears the list before adding the two entries, so
     * running setup again never duplicates them.
     */
    private ArrayList<String> sexList = new ArrayList<>();
    /**
     * Login bindings from the latest getBandInfo response, replaced as a whole each time. Its size
     * decides whether unbinding the phone would remove the last way to sign in.
     */
    private List<FDBindListModel.AuthListBean> authListBeans = new ArrayList<FDBindListModel.AuthListBean>();


    /**
     * Builds the shared update callback, then registers a monitor with EventManager so that an
     * fdnavi_event_personal_update event calls initUserInfo on this viewer.
     */
    public PersonalViewer() {
        commonPresenterListener = new CommonPresenterListener() {
            @Override
            public void onComplete(Object object) {
                initUserInfo();
            }

            @Override
            public void onFail(Object object) {
            }
        };
        EventManager.getInstance().storeMonitorEvent(new ViewerEventReceiver<PersonalViewer>(this) {
            @Override
            protected void doInvoke(PersonalViewer viewer) {
                viewer.initUserInfo();
            }
        }, MsgID.fdnavi_event_personal_update);
    }

    /**
     * Both orientations use the same layout resource. layoutCount is 2 when landscape is supported
     * and 1 otherwise.
     */
    @Override
    protected void setMyViewerParam() {
        // 是否支持横竖屏切换
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdlogin_personal_pro;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdlogin_personal_pro;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdlogin_personal_pro;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Setup runs only when isViewChange() returns true. It binds the views, creates both
        // presenters and fills the labels from the cached user model.
        if (isViewChange()) {
            regToWx();
            sexList.clear();
            sexList.add("男");
            sexList.add("女");
            bindView();
            personalPresenter = new PersonalPresenter();
            personalPresenter.bindView(this, null);

            commonPresenter = new CommonPresenter();
            tv_nickname.setText(UserCommondata.getG_instance().getUserInfoModel().getNickName());
            // Any sex value other than "女", including an empty string, is displayed as "男".
            tv_sex.setText(UserCommondata.getG_instance().getUserInfoModel().getSex().equals("女") ? "女" : "男");
            tv_weixin.setText(
                    StringUtil.isEmpty(UserCommondata.getG_instance().getUserInfoModel().getWechatName())
                            ? "未绑定" : UserCommondata.getG_instance().getUserInfoModel().getWechatName());
            tv_mobile.setText(UserCommondata.getG_instance().getUserInfoModel().getMapbarPhone());
            HttpUtils.setPortrait(iv_portrait, true, false);
            //是wechat登录类型时，隐藏修改密码功能
            if (UserCommondata.getG_instance().getUserInfoModel().getAuthMode().equals("wechat")) {
                rl_pwd.setVisibility(View.GONE);
            }

            // Starts the server fetch of bindings. When it returns, it may overwrite the phone and
            // WeChat labels that were just set from the cache.
            getBandInfo();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start re-reads the phone and WeChat labels from the cached model and fetches the
        // bindings again. A phone bound on BindPhonePage therefore appears here once this viewer
        // starts again.
        tv_mobile.setText(UserCommondata.getG_instance().getUserInfoModel().getMapbarPhone());
        tv_weixin.setText(
                StringUtil.isEmpty(UserCommondata.getG_instance().getUserInfoModel().getWechatName())
                        ? "未绑定" : UserCommondata.getG_instance().getUserInfoModel().getWechatName());
        getBandInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending presenter request, then detaches this viewer from the presenter.
        personalPresenter.cancelCall();
        personalPresenter.unBindView();
        if (photo != null && !photo.isRecycled()) {
            photo.recycle();
            photo = null;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 管理View 的初始化、控件初始化
    ///////////////////////////////////////////////////////////////////////////

    private void bindView() {
        // Looks up every row, label and button in the content view. All click listeners point at
        // this viewer, so onClick dispatches on the view id.
        View view = getContentView();
        btn_back = view.findViewById(R.id.btn_back);
        rl_portrait = view.findViewById(R.id.rl_portrait);
        rl_nickname = view.findViewById(R.id.rl_nickname);
        rl_mobile = view.findViewById(R.id.rl_mobile);
        rl_weixin = view.findViewById(R.id.rl_weixin);
        rl_zhifubao = view.findViewById(R.id.rl_zhifubao);
        rl_pwd = view.findViewById(R.id.rl_pwd);
        rl_sex = view.findViewById(R.id.rl_sex);
        iv_portrait = view.findViewById(R.id.iv_portrait);
        tv_nickname = view.findViewById(R.id.tv_nickname);
        tv_mobile = view.findViewById(R.id.tv_mobile);
        tv_weixin = view.findViewById(R.id.tv_weixin);
        tv_zhifubao = view.findViewById(R.id.tv_zhifubao);
        tv_sex = view.findViewById(R.id.tv_sex);
        btn_logout = view.findViewById(R.id.btn_logout);

        btn_back.setOnClickListener(this);
        rl_portrait.setOnClickListener(this);
        rl_nickname.setOnClickListener(this);
        rl_mobile.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_zhifubao.setOnClickListener(this);
        rl_pwd.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
    }

    /**
     * 初始化头像、昵称、手机号、微信、绑定信息
     */
    @Monitor(MsgID.fdnavi_event_personal_update)
    public void initUserInfo() {
        // Redraws the portrait and all labels from the cached user model, then fetches the
        // bindings. It runs from the constructor's event monitor, from the shared upload callback
        // and after an unbind that was not the last.
        HttpUtils.setPortrait(iv_portrait, true, false);
        tv_nickname.setText(UserCommondata.getG_instance().getUserInfoModel().getNickName());
        tv_mobile.setText(UserCommondata.getG_instance().getUserInfoModel().getMapbarPhone());
        tv_sex.setText(UserCommondata.getG_instance().getUserInfoModel().getSex().equals("女") ? "女" : "男");
        tv_weixin.setText(
                StringUtil.isEmpty(UserCommondata.getG_instance().getUserInfoModel().getWechatName())
                        ? "未绑定" : UserCommondata.getG_instance().getUserInfoModel().getWechatName());
        getBandInfo();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 管理按键事件
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onClick(View v) {
        // Dispatches on the view id. rl_zhifubao has a listener but no branch, so clicks on it do
        // nothing.
        if (v.getId() == R.id.btn_back) {
            personalPresenter.cancelCall();
            PageManager.back();
        } else if (v.getId() == R.id.rl_portrait) {
            setPortrait();//设置头像
        } else if (v.getId() == R.id.rl_nickname) {
            setNickname();//设置昵称
        } else if (v.getId() == R.id.rl_mobile) {
            // With no phone stored, the row opens BindPhonePage. Otherwise it asks the user to
            // confirm unbinding the phone, whose auth type is "mapbar".
            if (StringUtil.isEmpty(UserCommondata.getG_instance().getUserInfoModel().getMapbarPhone())) {
                PageManager.go(new BindPhonePage());//绑定手机号
            } else {
                final CustomDialog bindPhoneDialog = new CustomDialog(GlobalUtil.getMainActivity());
                bindPhoneDialog.setTitle("");
                bindPhoneDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_login_bind_phone));
                bindPhoneDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
                bindPhoneDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
                bindPhoneDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The decision uses the binding list from the last getBandInfo response.
                        // With exactly one binding, the phone is the only login left, so a second
                        // dialog warns that unbinding will sign the user out, and confirming calls
                        // removeBind with isLast true. Example: bindings [wechat, mapbar] give
                        // size 2, so removeBind("mapbar", false) runs with no extra dialog. An
                        // empty list, for example before the first response, skips both branches
                        // and only closes the dialog.
                        if (authListBeans.size() == 1) {//手机号为最后一个绑定时，界面提示，并退出登陆
                            final CustomDialog dialog1 = new CustomDialog(GlobalUtil.getMainActivity());
                            dialog1.setTitle("");
                            dialog1.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_login_bind_laster));
                            dialog1.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
                            dialog1.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);

                            dialog1.setConfirmClick(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    removeBind("mapbar", true);
                                    dialog1.dismiss();
                                }
                            });
                            dialog1.setCancelClick(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog1.dismiss();
                                }
                            });
                            dialog1.show();
                        } else if (authListBeans.size() > 0) {
                            removeBind("mapbar", false);
                        }
                        // The first dialog closes in every branch. The last-binding warning is a
                        // separate dialog and stays open on its own.
                        bindPhoneDialog.dismiss();
                    }
                });
                bindPhoneDialog.setCancelClick(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bindPhoneDialog.dismiss();
                    }
                });
                bindPhoneDialog.show();
            }
        } else if (v.getId() == R.id.rl_weixin) {
            //点击微信项不做处理
        } else if (v.getId() == R.id.rl_pwd) {//修改密码
            PageManager.go(new SetNewPwdPage());
        } else if (v.getId() == R.id.rl_sex) {
//                  修改性别
            new CommonEasyPickerDialogHelper()
                    .setTitle(ResourcesUtils.getString(R.string.fdnavi_fd_personal_select_sex))
                    .setData(sexList)
                    .setOnSelectListener(new CommonEasyPickerDialogHelper.OnSelectListener() {
                        @Override
                        public void OnAxleNumberSelect(String name) {
                            // A null InfoBean ends the selection with no upload and no message.
                            // Otherwise the chosen name is set on the bean and the upload starts.
                            // Cancelling the loading indicator cancels the presenter call.
                            SimpleUserInfo.InfoBean userInfoDetail = UserUtils.getInstance().getSimpleUserInfoDetail();
                            if (userInfoDetail == null) {
                                return;
                            }
                            userInfoDetail.setSex(name);
                            int taskId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                                @Override
                                public void onCancel() {
                                    personalPresenter.cancelCall();
                                }
                            }, R.string.fdnavi_fd_common_upload);
                            personalPresenter.updateUserInfo(userInfoDetail, taskId, commonPresenterListener);
                        }
                    }).showDialog();

        } else if (v.getId() == R.id.btn_logout) {
//             退出登录
            final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
            // Only the confirm button reaches logout(). The cancel button just closes the dialog.
            customDialog.setTitle("");
            customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_login_loginout));
            customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
            customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
            customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    logout();//退出登录
                    customDialog.dismiss();
                }
            });
            customDialog.setCancelClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    customDialog.dismiss();
                }
            });
            customDialog.show();
        }
    }

    /**
     * 解绑微信、手机号、支付宝时调用的接口
     *
     * @param isLast 是否还能进行其他方式登录，false：是  true：否
     */
    private void removeBind(String type, final boolean isLast) {
        // Shows a cancellable loading indicator, then asks the presenter to remove the binding of
        // the given type. On success it shows a toast and then either logs out, when this was the
        // last binding, or reloads the bindings and labels. On failure it only shows a toast and
        // leaves the list and labels unchanged.
        int taskId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
            @Override
            public void onCancel() {
                personalPresenter.cancelCall();
            }
        }, R.string.fdnavi_fd_bind_unbinding);
        personalPresenter.unBindAuth(type, taskId, new CommonPresenterListener() {
            @Override
            public void onComplete(Object object) {
                ToastUtil.showToast(R.string.fdnavi_fd_unbind_suc);
                if (isLast) { //解绑的是最后一个绑定时，退出登陆
                    logout();
                } else {
                    getBandInfo();
                    initUserInfo();
                }
            }

            @Override
            public void onFail(Object object) {
                ToastUtil.showToast(R.string.fdnavi_fd_unbind_fail);
            }
        });
    }

    /**
     * share 里面的字段清空、个人信息置空、跳转到设置主界面
     */
    private void logout() {
        // Blanks the "password" value in the "login" preferences and leaves other keys alone.
        // commit() writes synchronously, so the blank value is stored before the page changes.
        SharedPreferences sp = GlobalUtil.getContext().getSharedPreferences("login",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("password", "");
        editor.commit();
        //退出时，删除保存的头像
        File file = new File(GlobalUtil.getContext().getFilesDir().getPath() + "/portrait.png");
        if (file.exists()) {
            file.delete();
        }
        // Clears the home, company and sync flags and the in-memory user model. It then saves null
        // under mUser.dat so the stored user is cleared as well, stops the heartbeat and opens
        // SettingMainPage.
        UserCommondata.getG_instance().setHasCompany(false);
        UserCommondata.getG_instance().setHasHome(false);
        UserCommondata.getG_instance().setSynced(false);
        UserCommondata.getG_instance().setUserInfoModel(null);
        //删除用户信息
        FileUtils.saveObjectInRom(GlobalUtil.getContext(), "mUser.dat", null);
        HeartBeatHelper.getInstance().stop();
        PageManager.go(new SettingMainPage());
    }

    /**
     * 修改头像
     */
    private void setPortrait() {
        //相机权限；在这里动态请求
        if (ActivityCompat.checkSelfPermission(GlobalUtil.getMainActivity(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Requests CAMERA with request code 18 and returns. The chooser opens only from
            // onRequestPermissionsResult after a grant, so the gallery option also waits on camera
            // permission.
            ActivityCompat.requestPermissions(
                    GlobalUtil.getMainActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    18);
            return;
        } else {
            chooseCamera();
        }

    }

    private void chooseCamera() {
        // The order of the buttons sets the index passed to onButtonClick: 0 is take a photo and 1
        // is open the album.
        ArrayList<BottomSelectButtonModel> list = new ArrayList<>();
        //第一个拍照
        list.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_camera), 0, R.color.fdnavi_black));
        //第二个打开相册
        list.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_photo), 0, R.color.fdnavi_black));

        BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getContext());
        builder.setButtons(list);
        builder.setTextColor(R.color.fdnavi_black);
        final BottomSelectDialog dialog1 = builder.create();
        builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
            @Override
            public void onButtonClick(int which) {
                if (which == 0) {//拍照
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The MediaStore title is the current time in this pattern, for example
                    // year_month_day_hour_minute_second separated by underscores.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                    String filename = simpleDateFormat.format(new Date());
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, filename);
                    // Inserts an empty row into external images. The camera writes its picture to
                    // that URI, and onActivityResult deletes the row if the capture is cancelled.
                    photoUri = GlobalUtil.getMainActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    GlobalUtil.getMainActivity().startActivityForResult(intent, REQUESTCODE_CAMERA);
                    dialog1.dismiss();
                } else if (which == 1) {//选择相册
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    GlobalUtil.getMainActivity().startActivityForResult(intent, REQUESTCODE_PICK);
                    dialog1.dismiss();
                    dialog1.dismiss();
                }
            }
        });
        // Sets the window animation and sets y to the display height with full width and wrapped
        // height, to place the sheet along the bottom edge. A touch outside the sheet cancels it.
        Window window = dialog1.getWindow();
        window.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;// 设置x坐标
        params.y = GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getHeight();// 设置y坐标
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog1.onWindowAttributesChanged(params);
        dialog1.setCanceledOnTouchOutside(true);
        dialog1.show();
    }

    /**
     * set nickname
     */
    private void setNickname() {
        // Confirming the nickname applies three checks in order: the name must not be empty,
        // WidgetUtils.getLength must be at most 16, and the name must not be all spaces. Each
        // failure shows a toast and leaves the dialog open. Example: "   " (three spaces) passes
        // the first two checks and is rejected by checkIsAllSpace. Only a name that passes all
        // three is set on the InfoBean, uploaded, and closes the dialog.
        final CommonEditDialog.Builder builder = new CommonEditDialog.Builder(getContext());
        builder.setTitle(ResourcesUtils.getString(R.string.fdnavi_fd_personal_nickname))
                .setButtonText1(ResourcesUtils.getString(R.string.fdnavi_fd_common_cancel))
                .setButtonText2(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit))
                .setButtonClickListener1(new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setButtonClickListener2(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = builder.getEditTextName();
                if (StringUtil.isEmpty(name)) {
                    ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_personal_inout_nickname));
                } else {
                    if (WidgetUtils.getLength(name) > 16) {
                        ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_personal_nickname_long));
                    } else {
                        if (checkIsAllSpace(name)) {
                            ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_personal_nickname_empty));
                        } else {
                            SimpleUserInfo.InfoBean userInfoDetail = UserUtils.getInstance().getSimpleUserInfoDetail();
                            if (userInfoDetail == null) return;
                            int taskId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                                @Override
                                public void onCancel() {
                                    personalPresenter.cancelCall();
                                }
                            }, R.string.fdnavi_fd_common_upload);
                            userInfoDetail.setNickName(name);
                            personalPresenter.updateUserInfo(userInfoDetail, taskId, commonPresenterListener);
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
        CommonEditDialog dialog = builder.create();
        dialog.show();
    }

    private void regToWx() {
    }


    /**
     * 判断是否全部为空格
     */
    private boolean checkIsAllSpace(String text) {
        // Returns false for empty text, so the emptiness check earlier in the caller decides that
        // case. Otherwise every byte of the default-charset encoding must equal 32, the ASCII
        // space. A tab or any non-ASCII blank makes the method return false.
        if (TextUtils.isEmpty(text))
            return false;
        byte[] bytes = text.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] != 32)
                return false;
        }
        return true;
    }

    private void loginWX() {
    }

    /**
     * 设置截取位图
     *
     * @param uri 图片uri
     */
    public void startPhotoZoom(Uri uri) {
        // Sends the image to the system crop action with a 1:1 ratio and a 768×768 JPEG output.
        // The output is written to photoUri2 and is not returned in the result data, because
        // return-data is false. The result comes back with REQUESTCODE_CUTTING.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 768);
        intent.putExtra("outputY", 768);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri2);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        GlobalUtil.getMainActivity().startActivityForResult(intent, REQUESTCODE_CUTTING);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, capture or crop ends here for every request code, so no crop or upload
        // starts; a cancelled capture's empty MediaStore entry is deleted.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == REQUESTCODE_CAMERA && photoUri != null) {
                GlobalUtil.getMainActivity().getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            return;
        }

        // Any result other than RESULT_CANCELED reaches here. A gallery pick or a camera capture
        // goes on to the crop, and the crop result goes on to compression and upload.
        switch (requestCode) {
            case REQUESTCODE_PICK:// 直接从相册获取
                // A gallery result without a data URI ends the flow, with no crop started.
                if (data == null || data.getData() == null) return;
                this.photoUri = data.getData();
                startPhotoZoom(this.photoUri);
                break;
            case REQUESTCODE_CUTTING:// 取得裁剪后的图片
                // The crop wrote its file to photoUri2, so the result is read from there and not
                // from data.
                if (photoUri2 != null) {
                    setPicToView(photoUri2);
                }
                break;
            case REQUESTCODE_CAMERA:// 选择相机
                // Some camera apps return the saved image's URI. If one is returned, it replaces
                // the MediaStore row inserted before the capture. Otherwise that inserted row is
                // cropped.
                if (data != null && data.getData() != null) {
                    photoUri = data.getData();
                }
                startPhotoZoom(photoUri);
                break;
            default:
                break;
        }
    }

    /**
     * 压缩并上传头像
     */
    private void setPicToView(Uri picdata) {
        // Compresses the cropped image into the current storage path and only then shows the
        // loading indicator and uploads the file. A successful upload reaches initUserInfo through
        // the shared callback, which redraws the portrait. Any exception is only printed, and
        // since compression comes first, a compression failure shows no loading indicator.
        if (null == picdata) {
            return;
        }
        try {
//              上传图片
            File file = new CompressHelper.Builder(GlobalUtil.getMainActivity())
                    .setDestinationDirectoryPath(MapbarStorageUtil.getCurrentValidMapbarPath())
                    .build()
                    .compressToUri(picdata);

            int taskId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                @Override
                public void onCancel() {
                    personalPresenter.cancelCall();
                }
            }, R.string.fdnavi_fd_common_upload);
            personalPresenter.updateUserIcon(file, taskId, commonPresenterListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Looks for the CAMERA entry, acts on it and stops. A grant opens the chooser and a denial
        // shows the permission dialog. requestCode is not checked, so any permission result that
        // includes CAMERA triggers this.
        for (int i = 0; i < grantResults.length; i++) {
            if (permissions[i].equals(Manifest.permission.CAMERA)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    chooseCamera();
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    PermissionHelper.getInstance().showDialog("相机");
                }
                break;
            }
        }
    }

    private void getBandInfo() {
        //获取绑定信息
        personalPresenter.getUserBindInfo(0, new CommonPresenterListener() {
            @Override
            public void onComplete(Object object) {
                if (object instanceof FDBindListModel) {
                    FDBindListModel fdBindListModel = (FDBindListModel) object;
                    authListBeans = fdBindListModel.getAuthList();
                    //判断是否是wechat、mapbar登录
                    for (int i = 0; i < authListBeans.size(); i++) {
                        FDBindListModel.AuthListBean authListBean = authListBeans.get(i);
                        if (authListBean.getIdentityType().equals("wechat")) {
                            tv_weixin.setText(authListBean.getName());
                        } else if (authListBean.getIdentityType().equals("mapbar")) {
                            tv_mobile.setText(authListBean.getIdentifier());
                        }
                    }
                }

            }

            @Override
            public void onFail(Object object) {
            }
        });
    }

}
