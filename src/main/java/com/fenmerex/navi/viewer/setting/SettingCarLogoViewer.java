/*
 * Settings screen for choosing the vehicle icon drawn on the map, with a list built from
 * CarLogoUtils' default logos followed by the user's custom logos. The code treats positions below
 * ten as built-in and everything from ten up as custom. Tapping an item applies it through
 * setCarLogo and stores the choice in FDUserPreference. Long-pressing enters a check mode in which
 * only custom entries can be ticked and the bottom button switches from add to delete. Adding a
 * logo takes two activity results in order: a gallery pick (REQUESTCODE_PICK), then a crop
 * (REQUESTCODE_CUTTING) written to photoUri2, whose file is saved and registered before the list
 * is rebuilt.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.model.BottomSelectButtonModel;
import com.fenmerex.navi.presenter.CarLogoPresenterListener;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.util.BottomSelectDialog;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.CarLogoUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.carlogowidget.CarLogoBean;
import com.fenmerex.navi.viewer.widget.carlogowidget.CarLogoListAdapter;
import com.ellaza.android.manager.overlay.MyPositionOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;

import java.io.File;
import java.util.ArrayList;

public class SettingCarLogoViewer extends MyBaseViewer implements View.OnClickListener {
    private ViewGroup btn_back;
    private int loadId;
    /**
     * Shared by the adapter, every click handler and the delete call; initData clears and refills
     * this same instance so the adapter built from it keeps seeing current data.
     */
    private ArrayList<CarLogoBean> carLogoList = new ArrayList<CarLogoBean>();
    private CarLogoListAdapter carLogoListAdapter = new CarLogoListAdapter(carLogoList);
    private TextView btn_add_car_logo, btn_del_car_logo;
    private Context context;
    private Uri photoUri;
    /**
     * Fixed file location the crop activity writes its output to; photoUri2 is read back from the
     * same URI when the crop result arrives.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";// temp
    Uri photoUri2 = Uri.parse(IMAGE_FILE_LOCATION);
    private static final int REQUESTCODE_PICK = 1;
    private static final int REQUESTCODE_CUTTING = 2;
    private RecyclerView carLogoRecyclerView;
    MyPositionOverlayManager myPositionOverlayManager = MyPositionOverlayManager.getInstance();
    /**
     * True while the list shows checkboxes for deleting custom logos; it is toggled by long-press,
     * back and a successful delete, and each change is pushed to the adapter and the buttons.
     */
    private boolean checkMode = false;

    @Override
    protected void setMyViewerParam() {
        // Both branches use the same portrait layout; only the landscape-capable case registers it
        // a second time as the landscape view with a layout count of 2.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_car_logo_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_car_logo_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_car_logo_por;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Views, data and listeners are bound only when the view changed, but initCarLogo below
        // runs on every appear so the highlighted item always matches CarLogoUtils' current
        // selection.
        if (isViewChange()) {
            context = GlobalUtil.getContext();
            bindView();
            initData();
            updateButtonStatus();
            carLogoListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // A checkbox tap toggles only custom entries (index ten or more) and does not
                    // refresh the list itself; a tap on any other child view applies that logo and
                    // moves the highlight to it.
                    if (view.getId() == R.id.checkbox) {
                        if (position >= 10) {
                            carLogoList.get(position).setCheck(!carLogoList.get(position).isCheck());
                        }
                    } else {
                        setCarLogo(position);
                        carLogoListAdapter.setSelectedButton(position);
                        carLogoListAdapter.notifyDataSetChanged();
                    }

                }
            });
            carLogoListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Plain item clicks do nothing outside check mode; in check mode they toggle
                    // custom entries only and then redraw.
                    if (checkMode) {
                        if (position >= 10) {
                            carLogoList.get(position).setCheck(!carLogoList.get(position).isCheck());
                            carLogoListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            carLogoListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // Check mode is entered only when the list has more than ten entries, that is,
                    // at least one custom logo beyond the first ten; pressing a custom entry also
                    // ticks it. Returning true consumes the long press in every case.
                    if (!checkMode) {
                        if (carLogoList.size() > 10) {
                            checkMode = true;
                            updateButtonStatus();
                            carLogoListAdapter.setCheckMode(checkMode);
                            if (position >= 10) {
                                carLogoList.get(position).setCheck(true);
                            }
                            carLogoListAdapter.notifyDataSetChanged();
                        }


                    }
                    return true;
                }
            });
        }
        initCarLogo();
    }

    /**
     * 初始化自定义车标
     */
    private void initCarLogo() {
        carLogoListAdapter.setSelectedButton(CarLogoUtils.getInstance().getSelectIndex());
        carLogoListAdapter.notifyDataSetChanged();
    }

    private void updateButtonStatus() {
        if (checkMode) {
            btn_add_car_logo.setVisibility(View.GONE);
            btn_del_car_logo.setVisibility(View.VISIBLE);
        } else {
            btn_del_car_logo.setVisibility(View.GONE);
            btn_add_car_logo.setVisibility(View.VISIBLE);
            // With ten defaults and ten custom logos the size is 20, so the add button is disabled
            // and greyed; at 19 it is enabled again with the blue text colour.
            if (carLogoList.size() >= 20) {
                btn_add_car_logo.setEnabled(false);
                btn_add_car_logo.setTextColor(context.getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
            } else {
                btn_add_car_logo.setEnabled(true);
                btn_add_car_logo.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
            }
        }

    }

    private void bindView() {
        // Must run before initData and updateButtonStatus, which use the recycler view and buttons
        // found here.
        View contentView = this.getContentView();
        btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
        btn_add_car_logo = (TextView) contentView.findViewById(R.id.btn_add_car_logo);
        btn_del_car_logo = (TextView) contentView.findViewById(R.id.btn_del_car_logo);
        carLogoRecyclerView = (RecyclerView) contentView.findViewById(R.id.carLogoRecyclerView);

        btn_back.setOnClickListener(this);
        btn_add_car_logo.setOnClickListener(this);
        btn_del_car_logo.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Back first leaves check mode and restores the add button; only a press outside check
        // mode leaves the page.
        if (v.getId() == R.id.btn_back) {
            if (checkMode) {
                checkMode = false;
                carLogoListAdapter.setCheckMode(checkMode);
                updateButtonStatus();
                carLogoListAdapter.notifyDataSetChanged();
            } else {
                PageManager.back();
            }
        } else if (v.getId() == R.id.btn_add_car_logo) {
            // Checked again here because the button state reflects only the list size, while
            // CarLogoUtils decides fullness on its own.
            if (CarLogoUtils.getInstance().isFull()) {
                ToastUtil.showToast(R.string.fdnavi_fd_add_carlogo_full);
                return;
            }
            chooseCamera();
            updateButtonStatus();
        } else if (v.getId() == R.id.btn_del_car_logo) {
            int selectNum = 0;
            // Counts ticked custom entries, starting at ten to skip built-ins and ignoring null
            // slots; for example two ticked logos give 2, which is shown in the confirm message,
            // while 0 shows a toast and stops.
            for (int i = 10; i < carLogoList.size(); i++) {
                CarLogoBean carLogoBean = carLogoList.get(i);
                if (carLogoBean != null && carLogoBean.isCheck()) {
                    selectNum = selectNum + 1;
                }
            }
            if (selectNum == 0) {
                ToastUtil.showToast(R.string.fdnavi_fd_favorite_delete_null);
                return;
            }
            CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
            customDialog.setTitle("");
            customDialog.setMessage(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_setting_car_logoe_delete_part), selectNum));
            customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
            customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
            customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The whole list goes to CarLogoUtils; on success check mode is cleared and
                    // initData reloads from CarLogoUtils, so the list shows whatever entries it
                    // now returns.
                    CarLogoUtils.getInstance().delServerCustomCarLogo(carLogoList, new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object obj) {
                            checkMode = false;
                            carLogoListAdapter.setCheckMode(checkMode);
                            initData();
                            updateButtonStatus();
                            ToastUtil.showToast(R.string.fdnavi_fav_delete_success);

                        }

                        @Override
                        public void onFail(Object obj) {
                            ToastUtil.showToast(R.string.fdnavi_fav_delete_fail);
                        }
                    });
                }
            });
            customDialog.show();
        }
    }

    /**
     * Rebuilds the list in place as defaults followed by custom logos, then sets the adapter and a
     * new layout manager on the recycler view each time it is called.
     */
    private void initData() {
        carLogoList.clear();
        ArrayList<CarLogoBean> defaultCarLogoList = CarLogoUtils.getInstance().getDefaultList();
        carLogoList.addAll(defaultCarLogoList);
        ArrayList<CarLogoBean> myCarLogoList = CarLogoUtils.getInstance().getCustomList(false);
        carLogoList.addAll(myCarLogoList);
        carLogoListAdapter.notifyDataSetChanged();
        carLogoRecyclerView.setAdapter(carLogoListAdapter);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context);
        carLogoRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void setCarLogo(int position) {
        // Built-in logos are applied by index into pathArray and stored as the bare index, e.g.
        // position 3 stores "3"; custom logos are stored as "logo" plus their ID, e.g. an ID of 7
        // stores "logo7".
        if (position < 10) {
            myPositionOverlayManager.changeCarLogo(CarLogoUtils.getInstance().pathArray[position]);
            FDUserPreference.Navi_CAR_LOGO.set(position + "");
        } else if (carLogoList.get(position) != null) {
            CarLogoUtils.getInstance().setNaviCarLogo(carLogoList.get(position));
            FDUserPreference.Navi_CAR_LOGO.set("logo" + carLogoList.get(position).getLogoID());
        }
    }

    /**
     * 拍照选择
     */
    private void chooseCamera() {
        // Only one button is offered, so the click handler ignores the position it receives and
        // always opens the gallery.
        ArrayList<BottomSelectButtonModel> modeList = new ArrayList<BottomSelectButtonModel>();
        modeList.add(new BottomSelectButtonModel(ResourcesUtils
                .getString(R.string.fdnavi_fd_personal_photo), 0, R.color.fdnavi_blue_normal));


        final BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(
                getContext());
        // 设置Buttons
        builder.setButtons(modeList);
        // 设置按钮文本颜色
        builder.setTextColor(R.color.fdnavi_dialog_bottom_blue);
        final BottomSelectDialog dialog = builder.create();

        // 设置窗口监听事件
        builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {

            @Override
            public void onButtonClick(final int position) {
                // 本地图片
                final Intent intent = new Intent(
                        Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                GlobalUtil.getMainActivity()
                        .startActivityForResult(intent,
                                REQUESTCODE_PICK
                        );
                dialog.dismiss();

            }

        });
        // Puts the dialog at the bottom of the screen: y is set to the display height, with full
        // width and wrapped height, and it slides in with the menu animation style.
        final Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getHeight();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(attributes);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 0 is Activity.RESULT_CANCELED, so a cancelled pick or crop stops here
        // for both request codes.
        if (resultCode == 0)
            return;
        switch (requestCode) {
            case REQUESTCODE_PICK:// 直接从相册获取
                if (data == null || data.getData() == null) {
                    return;
                }
                // The picked image URI is kept and sent straight on to the crop step, which chains
                // the second request.
                photoUri = data.getData();
                startPhotoZoom(photoUri);
                break;

            case REQUESTCODE_CUTTING:// 取得裁剪后的图片
                // The crop output is read from the fixed photoUri2 and not from the returned
                // intent, since the crop was asked to write there with return-data false.
                if (photoUri2 == null) return;
                File file = CarLogoUtils.getInstance().saveRoundFile(photoUri2);
                if (file == null) return;
                // The new entry carries only the local file name of the saved round image; on
                // success the list and add button are refreshed, when full a toast is shown, and a
                // failure is left silent.
                CarLogoBean carLogoBean = new CarLogoBean();
                carLogoBean.setLocalFileName(file.getName());
                CarLogoUtils.getInstance().addCarLogo(carLogoBean, new CarLogoPresenterListener() {
                    @Override
                    public void onComplete(Object obj) {
                        initData();
                        updateButtonStatus();
                    }

                    @Override
                    public void onFull() {
                        ToastUtil.showToast(R.string.fdnavi_fd_add_carlogo_full);
                    }

                    @Override
                    public void onFail(Object obj) {

                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * 裁剪图片方法实现
     */
    public void startPhotoZoom(Uri uri) {
        // Requests a square 1:1 crop scaled to 115 by 115 pixels, saved as PNG to photoUri2 with a
        // circular crop and no face detection; the result returns under REQUESTCODE_CUTTING.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 115);
        intent.putExtra("outputY", 115);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri2);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("circleCrop", true);
        GlobalUtil.getMainActivity().startActivityForResult(intent, REQUESTCODE_CUTTING);
    }
}
