/*
 * A bottom dialog where a driver picks a vehicle, and optionally a trailer, then submits a grab
 * for one order, either as a plain grab or with a bargained price depending on isPrice. The
 * constructor inflates the layout, binds the views and shows or hides the price section. The
 * choose buttons fetch the user's vehicle list through ZHVehicleManager, sort it into heads and
 * trailers, and open a chooser whose pick is stored in vehId, vehLicense or trainLicense. Confirm
 * checks those fields, shows the shared loading tip, disables itself and gives a request model to
 * OnDialogBtnClickListener, which does the actual sending.
 */
package com.welvivik.transportation.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.dialog.base.ZHBaseBottomDialog;
import com.welvivik.transportation.event.ZHVehicleManagerEvent;
import com.welvivik.transportation.utils.Listener.ZHVehicleAuditingResultListener;
import com.welvivik.transportation.utils.Manager.ZHVehicleManager;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.utils.model.order.DriverGrabOrderBargainRequestModel;
import com.welvivik.transportation.utils.model.order.DriverGrabOrderRequestModel;
import com.welvivik.transportation.utils.model.vehicle.VehicleInfoModel;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;

/**
 * 我要抢单
 */
public class ZHOrderGrabDialog extends ZHBaseBottomDialog implements View.OnClickListener, TextWatcher {

    /**
     * Loading tip shared by the grab submit and the vehicle-list fetch; each show replaces this
     * reference, and dismiss() closes whichever one it currently holds.
     */
    private QMUITipDialog tipsDialog;
    /**
     * Fixed at construction for the dialog's life: true shows the price input and sends a bargain
     * model, false hides it and sends a plain grab model.
     */
    private boolean isPrice;
    private ViewGroup btn_choose_vehicle;
    private ViewGroup btn_choose_train;
    private TextView txt_vehicle;
    private ImageView img_vehicle;
    private TextView txt_train;
    private ImageView img_train;
    private Button btn_vehicle_identify;
    private Button btn_vehicle_identify_train;
    private Button btn_order_grabbing_confirm;
    private EditText et_waybill_price;
    private ViewGroup group_price;
    /**
     * Assigned only in price mode, after the input parses.
     */
    private double price;
    private ImageButton btn_clear;
    private Context m_context;
    private String grabId;
    /**
     * Starts empty so the isNullOrEmpty check in onBtnGrabConfirm blocks submission until a head
     * vehicle is chosen; vehId is written by both choosers.
     */
    private String vehId = "";
    private String vehLicense = "";
    /**
     * Shown in txt_train but not put into either request model.
     */
    private String trainLicense = "";
    /**
     * May be null; every call through it is null-checked, so callbacks only arrive if it is set
     * before the user clicks.
     */
    private OnDialogBtnClickListener onDialogBtnClickListener;
    /**
     * Filled by createVehicleInfoArrayList with head entries on each fetch; the trailer list below
     * gets every other entry.
     */
    private ArrayList<VehicleInfoModel> vehicleInfoModelArrayList = new ArrayList<>();
    private ArrayList<VehicleInfoModel> vehicleTrailerInfoModelArrayList = new ArrayList<>();
    private Button dialog_btn_cancel;

    /**
     * grabId is copied into whichever request model confirm builds.
     */
    public ZHOrderGrabDialog(Context context, boolean isPrice, String grabId) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.dialog_order_grab, null);
        m_context = context;
        this.isPrice = isPrice;
        this.grabId = grabId;
        this.setContentView(rootView);
        // bindView must run before init, because init writes to group_price and the confirm button
        // that bindView looks up.
        bindView(rootView);
        init();
    }

    private void bindView(View rootView) {
        btn_choose_vehicle = rootView.findViewById(R.id.btn_choose_vehicle);
        btn_choose_train = rootView.findViewById(R.id.btn_choose_train);
        btn_vehicle_identify = rootView.findViewById(R.id.btn_vehicle_identify);
        btn_vehicle_identify_train = rootView.findViewById(R.id.btn_vehicle_identify_train);
        btn_order_grabbing_confirm = rootView.findViewById(R.id.btn_order_grabbing_confirm);
        group_price = rootView.findViewById(R.id.group_price);
        txt_vehicle = rootView.findViewById(R.id.txt_vehicle);
        img_vehicle = rootView.findViewById(R.id.img_vehicle);
        txt_train = rootView.findViewById(R.id.txt_train);
        img_train = rootView.findViewById(R.id.img_train);
        btn_clear = rootView.findViewById(R.id.btn_clear);
        dialog_btn_cancel = rootView.findViewById(R.id.dialog_btn_cancel);

        // This dialog is the single click handler for all buttons and dispatches by view id in
        // onClick.
        btn_clear.setOnClickListener(this);
        btn_order_grabbing_confirm.setOnClickListener(this);
        btn_choose_vehicle.setOnClickListener(this);
        btn_choose_train.setOnClickListener(this);
        btn_vehicle_identify.setOnClickListener(this);
        btn_vehicle_identify_train.setOnClickListener(this);
        dialog_btn_cancel.setOnClickListener(this);
        et_waybill_price = rootView.findViewById(R.id.et_waybill_price);
        // Registered as a TextWatcher, but the three watcher methods below are empty.
        et_waybill_price.addTextChangedListener(this);
    }

    /**
     * Only the price section's visibility and the confirm label depend on isPrice; the submit path
     * branches on the same flag again.
     */
    private void init() {
        if (isPrice) {
            group_price.setVisibility(View.VISIBLE);
            btn_order_grabbing_confirm.setText(ZHGlobalUtil.getString(R.string.txt_order_waybill_price_submit));
        } else {
            group_price.setVisibility(View.GONE);
            btn_order_grabbing_confirm.setText(ZHGlobalUtil.getString(R.string.txt_order_grabbing_confirm));
        }

    }

    @Override
    public void onClick(View view) {
        // Ids are compared one by one without else; a view matches at most one branch.
        if (view.getId() == R.id.btn_order_grabbing_confirm) {
            onBtnGrabConfirm();
        }
        if (view.getId() == R.id.btn_choose_vehicle) {
            onClickBtnChooseVehicle();
        }
        if (view.getId() == R.id.btn_choose_train) {
            onClickBtnChooseTrain();
        }
        if (view.getId() == R.id.btn_vehicle_identify) {
            onClickBtnVehicleIdentify();
        }
        if (view.getId() == R.id.btn_vehicle_identify_train) {
            onClickBtnVehicleIdentifyTrain();
        }
        if (view.getId() == R.id.btn_clear) {
            onClickBtnClear();
        }
        if (view.getId() == R.id.dialog_btn_cancel) {
            dismiss();
        }

    }

    //抢单
    private void onBtnGrabConfirm() {
        // Only the head licence is required; a dialog with a trailer chosen but no head still
        // stops here.
        if (ZHStringHelper.isNullOrEmpty(vehLicense)) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_order_grab_choose_vehicle));
            return;
        }
        // Text of spaces is not empty here, so it passes and is caught by the parse below.
        if (isPrice && ZHStringHelper.isNullOrEmpty(et_waybill_price.getText().toString())) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_order_grab_input_price));
            et_waybill_price.requestFocus();
            return;
        }
        String txt_order_grab_loading = ZHGlobalUtil.getString(R.string.txt_order_grab_loading);
        // The tip is stored in the shared field so dismiss() on this dialog also closes it.
        tipsDialog = ZHTipsDialog.newTipsDialog(m_context, txt_order_grab_loading);
        tipsDialog.show();
        // Disabled to block repeat submits; inside this dialog it is re-enabled only on the
        // parse-failure path.
        btn_order_grabbing_confirm.setEnabled(false);
        //抢单
        if (!isPrice) {
            DriverGrabOrderRequestModel model = new DriverGrabOrderRequestModel(grabId, vehId, vehLicense);
            if (onDialogBtnClickListener != null) {
                onDialogBtnClickListener.driverGrabOrder(model);
            }
        } else {
            //运单价格议价，使用输入框中的价格
            try {
                // Text that does not parse (for example "." or only spaces, which passes the
                // empty check above) is asked for again.
                price = Double.parseDouble(et_waybill_price.getText().toString().trim());
            } catch (NumberFormatException e) {
                // Reverts the tip and the disabled button so the user can correct the price and
                // confirm again.
                tipsDialog.dismiss();
                btn_order_grabbing_confirm.setEnabled(true);
                ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_order_grab_input_price));
                et_waybill_price.requestFocus();
                return;
            }
            // Example: input " 1200.5 " is trimmed, parsed to 1200.5, and sent with grabId, vehId
            // and vehLicense.
            DriverGrabOrderBargainRequestModel model = new DriverGrabOrderBargainRequestModel(grabId, vehId, vehLicense, price);
            if (onDialogBtnClickListener != null) {
                onDialogBtnClickListener.driverGrabOrderPrice(model);
            }
        }

    }

    private void onClickBtnClear() {
        et_waybill_price.setText("");
    }

    private void onClickBtnVehicleIdentify() {
        if (onDialogBtnClickListener != null) {
            onDialogBtnClickListener.onBtnVehicleIdentifyClick();
        }
    }

    /**
     * Calls the same callback as the head identify button, so the listener cannot tell which
     * button was pressed.
     */
    private void onClickBtnVehicleIdentifyTrain() {
        if (onDialogBtnClickListener != null) {
            onDialogBtnClickListener.onBtnVehicleIdentifyClick();
        }
    }

    /*显示提示框*/
    private void showTipsDialog() {
        String loadTips = ZHGlobalUtil.getString(R.string.txt_order_grab_loading);
        tipsDialog = ZHTipsDialog.newTipsDialog(m_context, loadTips);
        // Guards the show in case the factory returns null.
        if (tipsDialog != null) {
            tipsDialog.show();
        }
    }

    /*关闭提示框*/
    private void dismissTipsDialog() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }

    /**
     * 选择车辆
     */
    private void onClickBtnChooseVehicle() {
        // The tip is closed at the start of the callback, before either the error or the success
        // path.
        showTipsDialog();
        ZHVehicleManager.getInstance().requestUserAuthVehicleList(new ZHVehicleAuditingResultListener() {
            @Override
            public void onVehicleAuditingResult(@NonNull ZHVehicleManagerEvent event, @NonNull ArrayList<VehicleInfoModel> vehicleInfoModelArrayList) {
                dismissTipsDialog();
                if (!event.isSuccess()) {
                    ZHToastUtils.show(event.getMessage());
                    return;
                }
                // The callback's list is copied into a new one before it is sorted into heads and
                // trailers.
                ArrayList<VehicleInfoModel> models = new ArrayList<>();
                models.addAll(vehicleInfoModelArrayList);
                createVehicleInfoArrayList(models);
                //没有车辆的时候，给出提示
                if (ZHOrderGrabDialog.this.vehicleInfoModelArrayList.size() == 0) {
                    ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_order_grab_no_vehicle));
                    return;
                }
                // The chooser receives the field itself, which the next fetch clears and refills.
                ZHVehicleChooseDialog chooseDialog = new ZHVehicleChooseDialog(m_context, ZHOrderGrabDialog.this.vehicleInfoModelArrayList);
                chooseDialog.show();
                chooseDialog.setListener(new ZHVehicleChooseDialog.OnVehicleNameSelectListener() {
                    @Override
                    public void onSelect(VehicleInfoModel model) {
                        if (model == null) {
                            return;
                        }
                        // Sets both the id and licence used by confirm, and hides the placeholder
                        // icon once a vehicle is shown.
                        vehId = model.getId();
                        vehLicense = model.getLicense();
                        txt_vehicle.setText(vehLicense);
                        img_vehicle.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * 选择挂车
     */
    private void onClickBtnChooseTrain() {
        showTipsDialog();
        ZHVehicleManager.getInstance().requestUserAuthVehicleList(new ZHVehicleAuditingResultListener() {
            @Override
            public void onVehicleAuditingResult(@NonNull ZHVehicleManagerEvent event, @NonNull ArrayList<VehicleInfoModel> vehicleInfoModelArrayList) {
                dismissTipsDialog();
                if (!event.isSuccess()) {
                    ZHToastUtils.show(event.getMessage());
                    return;
                }
                ArrayList<VehicleInfoModel> models = new ArrayList<>();
                models.addAll(vehicleInfoModelArrayList);
                createVehicleInfoArrayList(models);
                //没有挂车的时候，给出提示
                if (vehicleTrailerInfoModelArrayList.size() == 0) {
                    ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_order_grab_no_trailer));
                    return;
                }

                ZHVehicleChooseDialog chooseDialog = new ZHVehicleChooseDialog(m_context, vehicleTrailerInfoModelArrayList);
                chooseDialog.show();
                chooseDialog.setListener(new ZHVehicleChooseDialog.OnVehicleNameSelectListener() {
                    @Override
                    public void onSelect(VehicleInfoModel model) {
                        if (model == null) {
                            return;
                        }
                        // vehId is shared with the head chooser and holds the id of whichever
                        // vehicle was picked last.
                        vehId = model.getId();
                        trainLicense = model.getLicense();
                        txt_train.setText(trainLicense);
                        img_train.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /*分类车辆*/
    private void createVehicleInfoArrayList(ArrayList<VehicleInfoModel> vehicleInfoModels) {
        // Both lists are cleared first, so entries from an earlier fetch never remain, even when
        // the new input is null or empty.
        vehicleInfoModelArrayList.clear();
        vehicleTrailerInfoModelArrayList.clear();

        if (vehicleInfoModels == null || vehicleInfoModels.size() == 0) {
            return;
        }
        for (int i = 0; i < vehicleInfoModels.size(); i++) {
            VehicleInfoModel vehicleInfo = vehicleInfoModels.get(i);
            // Null entries are skipped rather than placed in either list.
            if (vehicleInfo == null) {
                continue;
            }
            String isHead = vehicleInfo.getIsHead();
            if (ZHStringHelper.isNullOrEmpty(isHead)) {//没有规定时，默认为车头
                isHead = "\u662f";
            }
            // An entry goes to the head list only when its marker equals this constant; any other
            // non-empty value goes to trailers. Example: markers null, the constant and another
            // value give two heads and one trailer.
            if (isHead.equals("\u662f")) {
                vehicleInfoModelArrayList.add(vehicleInfo);
            } else {
                vehicleTrailerInfoModelArrayList.add(vehicleInfo);
            }
        }

    }

    /**
     * Replaces any earlier listener; passing null turns all callbacks off.
     */
    public void setOnDialogBtnClickListener(OnDialogBtnClickListener onDialogBtnClickListener) {
        this.onDialogBtnClickListener = onDialogBtnClickListener;
    }

    /**
     * Closes the loading tip too, so it does not stay on screen after the dialog itself is gone.
     */
    @Override
    public void dismiss() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        super.dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    //dialog按钮回调
    public interface OnDialogBtnClickListener {
        /**
         * 车辆鉴定
         */
        void onBtnVehicleIdentifyClick();

        /**
         * 抢单
         */
        void driverGrabOrder(DriverGrabOrderRequestModel requestModel);

        /**
         * 运单价格议价
         */
        void driverGrabOrderPrice(DriverGrabOrderBargainRequestModel requestModel);


    }

}
