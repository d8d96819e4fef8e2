/*
 * Holds the panel's state in fields: whether the order is bargained, the grab id, the chosen
 * truck's id and licence, and the last parsed price. show() clears the chosen vehicle and price
 * and re-enables confirm. Choosing a vehicle loads the user's authenticated vehicles through
 * ZHVehicleManager behind a loading dialog, filters them into trucks or trailers and opens
 * ZHVehicleChooseDialog, whose selection fills the fields. Confirm checks that a truck was chosen
 * and, when bargaining, that a readable price was entered, then builds one of two request models
 * for the listener. setGrabId and setPrice are not reset by show(), so their values carry over
 * between openings until set again.
 */
package com.welvivik.transportation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.welvivik.transportation.R;
import com.welvivik.transportation.dialog.ZHVehicleChooseDialog;
import com.welvivik.transportation.event.ZHVehicleManagerEvent;
import com.welvivik.transportation.modules.order.model.DriverGrabOrderBargainRequestModel;
import com.welvivik.transportation.modules.order.model.DriverGrabOrderRequestModel;
import com.welvivik.transportation.modules.vehicle.manager.ZHVehicleManager;
import com.welvivik.transportation.modules.vehicle.model.VehicleInfoModel;
import com.welvivik.transportation.utils.Listener.ZHVehicleAuditingResultListener;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;

/**
 * Grab panel of the order list: the driver picks a truck (and optionally a trailer, which the
 * request does not carry) from the authenticated vehicles, enters a price when the order is open to bargaining, and confirms. The
 * request model goes to the listener, which sends it; the page dismisses the panel when the
 * result arrives.
 */
public class ZHOrderGrabView extends LinearLayout implements View.OnClickListener {

    /** isHead value of a truck; vehicles with another value are trailers. */
    private static final String HEAD = "\u662f";

    private final TextView txt_vehicle;
    private final ImageView img_vehicle;
    private final TextView txt_train;
    private final ImageView img_train;
    private final View group_price;
    private final EditText et_waybill_price;
    private final Button btn_confirm;
    /**
     * Loading dialog of the running vehicle request; null when none is showing, so
     * dismissTipsDialog can be called at any time.
     */
    private QMUITipDialog tipsDialog;

    private boolean isPrice;
    private String grabId;
    /**
     * Empty, not null, when no truck is chosen; onBtnGrabConfirm checks vehLicense for this.
     */
    private String vehId = "";
    private String vehLicense = "";
    /**
     * Set only on the bargaining path, from the parsed price text.
     */
    private double price;
    private OnOrderGrabViewBtnClickListener mListener;

    public ZHOrderGrabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.zh_color_FFFFFF));
        LayoutInflater.from(context).inflate(R.layout.layout_order_grab_view, this, true);
        txt_vehicle = findViewById(R.id.txt_vehicle);
        img_vehicle = findViewById(R.id.img_vehicle);
        txt_train = findViewById(R.id.txt_train);
        img_train = findViewById(R.id.img_train);
        group_price = findViewById(R.id.group_price);
        et_waybill_price = findViewById(R.id.et_waybill_price);
        btn_confirm = findViewById(R.id.btn_order_grabbing_confirm);

        findViewById(R.id.btn_choose_vehicle).setOnClickListener(this);
        findViewById(R.id.btn_choose_train).setOnClickListener(this);
        findViewById(R.id.btn_vehicle_identify).setOnClickListener(this);
        findViewById(R.id.btn_vehicle_identify_train).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.dialog_btn_cancel).setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        // Hidden until show(), which also resets its inputs.
        setVisibility(GONE);
    }

    /**
     * true: the order is bargained, the driver offers a price; false: a plain grab.
     */
    public void setPrice(boolean isPrice) {
        this.isPrice = isPrice;
        group_price.setVisibility(isPrice ? VISIBLE : GONE);
        // The price group and the confirm label switch together, so setPrice can be called again
        // when the same panel is reused for another order.
        btn_confirm.setText(isPrice ? R.string.txt_order_waybill_price_submit : R.string.txt_order_grabbing_confirm);
    }

    public void setGrabId(String grabId) {
        this.grabId = grabId;
    }

    public void setOnOrderGrabViewClickListener(OnOrderGrabViewBtnClickListener listener) {
        mListener = listener;
    }

    /**
     * Opens the panel with no vehicle chosen and no price entered.
     */
    public void show() {
        // Only the truck's id and licence are stored; the trailer exists only as a label, so
        // resetting its text is enough.
        vehId = "";
        vehLicense = "";
        txt_vehicle.setText(R.string.zh_txt_order_grab_vehicle);
        img_vehicle.setVisibility(VISIBLE);
        txt_train.setText(R.string.zh_txt_order_grab_trailer);
        img_train.setVisibility(VISIBLE);
        et_waybill_price.setText("");
        // Re-enables confirm after a previous request disabled it.
        btn_confirm.setEnabled(true);
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        // Also closes a loading dialog still showing from a vehicle request.
        dismissTipsDialog();
        setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_order_grabbing_confirm) {
            onBtnGrabConfirm();
        } else if (id == R.id.btn_choose_vehicle) {
            chooseVehicle(true);
        } else if (id == R.id.btn_choose_train) {
            chooseVehicle(false);
        } else if (id == R.id.btn_vehicle_identify || id == R.id.btn_vehicle_identify_train) {
            if (mListener != null) {
                mListener.onBtnVehicleIdentifyClick();
            }
        } else if (id == R.id.btn_clear) {
            et_waybill_price.setText("");
        } else if (id == R.id.dialog_btn_cancel) {
            dismiss();
        }
    }

    private void onBtnGrabConfirm() {
        // The licence, not the id, decides whether a truck is chosen; a trailer is never required.
        if (ZHStringHelper.isNullOrEmpty(vehLicense)) {
            ZHToastUtils.show(getContext().getString(R.string.txt_order_grab_choose_vehicle));
            return;
        }
        String priceText = et_waybill_price.getText().toString().trim();
        // Price text is required only when bargaining; a plain grab ignores the field.
        if (isPrice && ZHStringHelper.isNullOrEmpty(priceText)) {
            ZHToastUtils.show(getContext().getString(R.string.txt_order_grab_input_price));
            et_waybill_price.requestFocus();
            return;
        }
        // With no listener the method returns before disabling confirm, so the button stays
        // usable.
        if (mListener == null) {
            return;
        }
        // Disabled until the panel is shown again, so one tap sends one request.
        btn_confirm.setEnabled(false);
        if (!isPrice) {
            mListener.driverGrabOrder(new DriverGrabOrderRequestModel(grabId, vehId, vehLicense));
        } else {
            try {
                // For example "1200.5" parses to 1200.5; text such as "12a" throws and re-enables
                // the button so the driver can correct it.
                price = Double.parseDouble(priceText);
            } catch (NumberFormatException e) {
                // an unreadable price is asked for again
                btn_confirm.setEnabled(true);
                ZHToastUtils.show(getContext().getString(R.string.txt_order_grab_input_price));
                et_waybill_price.requestFocus();
                return;
            }
            mListener.driverGrabOrderPrice(new DriverGrabOrderBargainRequestModel(grabId, vehId, vehLicense, price));
        }
    }

    /**
     * Loads the user's authenticated vehicles and lets the user pick a truck (head true) or a
     * trailer.
     */
    private void chooseVehicle(final boolean head) {
        // The loading dialog stays up until the vehicle list callback arrives, on success or
        // failure.
        tipsDialog = ZHTipsDialog.newTipsDialog(getContext(), getContext().getString(R.string.txt_order_grab_loading));
        tipsDialog.show();
        ZHVehicleManager.getInstance().requestUserAuthVehicleList(new ZHVehicleAuditingResultListener() {
            @Override
            public void onVehicleAuditingResult(@NonNull ZHVehicleManagerEvent event, @NonNull ArrayList<VehicleInfoModel> vehicles) {
                dismissTipsDialog();
                // A failed request shows the event's message and opens no chooser.
                if (!event.isSuccess()) {
                    ZHToastUtils.show(event.getMessage());
                    return;
                }
                ArrayList<VehicleInfoModel> choices = new ArrayList<>();
                // Null entries are skipped; the rest are kept when their head state matches the
                // requested kind.
                for (VehicleInfoModel vehicle : vehicles) {
                    if (vehicle == null) {
                        continue;
                    }
                    // A vehicle without the head mark counts as a truck.
                    String isHead = ZHStringHelper.isNullOrEmpty(vehicle.getIsHead()) ? HEAD : vehicle.getIsHead();
                    // Comparing the booleans selects both ways: with head true only HEAD vehicles
                    // pass, with head false every vehicle whose non-empty mark differs from HEAD
                    // passes.
                    if (HEAD.equals(isHead) == head) {
                        choices.add(vehicle);
                    }
                }
                // When nothing matches, a toast names the missing kind instead of opening an empty
                // dialog.
                if (choices.isEmpty()) {
                    ZHToastUtils.show(getContext().getString(head ? R.string.txt_order_grab_no_vehicle : R.string.txt_order_grab_no_trailer));
                    return;
                }
                ZHVehicleChooseDialog chooseDialog = new ZHVehicleChooseDialog(getContext(), choices);
                chooseDialog.setListener(new ZHVehicleChooseDialog.OnVehicleNameSelectListener() {
                    @Override
                    public void onSelect(VehicleInfoModel model) {
                        if (model == null) {
                            return;
                        }
                        // A truck fills vehId and vehLicense, which go into the request; a trailer
                        // only changes the displayed licence and hides its arrow.
                        if (head) {
                            vehId = model.getId();
                            vehLicense = model.getLicense();
                            txt_vehicle.setText(vehLicense);
                            img_vehicle.setVisibility(GONE);
                        } else {
                            txt_train.setText(model.getLicense());
                            img_train.setVisibility(GONE);
                        }
                    }
                });
                chooseDialog.show();
            }
        });
    }

    /**
     * Clears the field after dismissing, so a second call does nothing.
     */
    private void dismissTipsDialog() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
            tipsDialog = null;
        }
    }

    public interface OnOrderGrabViewBtnClickListener {
        void onBtnVehicleIdentifyClick();

        void driverGrabOrder(DriverGrabOrderRequestModel requestModel);

        void driverGrabOrderPrice(DriverGrabOrderBargainRequestModel requestModel);
    }
}
