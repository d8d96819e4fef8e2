/*
 * Bottom dialog that lets the user pick a vehicle by its license string and returns the matching
 * model. The constructor stores the caller's list, inflates the layout, binds the buttons and
 * builds a list of licenses for the picker. Because the license list is built in the same order as
 * the models, the picker's index is used directly to look up the chosen model when OK is pressed.
 * Cancel only dismisses.
 */
package com.welvivik.transportation.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.welvivik.transportation.R;
import com.welvivik.transportation.dialog.base.ZHBaseBottomDialog;
import com.welvivik.transportation.modules.vehicle.model.VehicleInfoModel;
import com.welvivik.transportation.view.ZHEasyPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车辆的dialog
 */

public class ZHVehicleChooseDialog extends ZHBaseBottomDialog implements View.OnClickListener {
    /**
     * Replaced in the constructor by the caller's list itself, which may be null.
     */
    private ArrayList<VehicleInfoModel> vehicleInfoModelArrayList = new ArrayList<>();
    /**
     * Position i holds the license of model i, which keeps the picker index and the model index in
     * step.
     */
    private List<String> listName = new ArrayList<>();
    private Button dialog_btn_ok;
    private Button dialog_btn_cancel;
    private ZHEasyPickerView easyPickerView;
    private OnVehicleNameSelectListener listener;

    /**
     * Read only when OK is clicked, so it can be set at any time before that.
     */
    public void setListener(OnVehicleNameSelectListener listener) {
        this.listener = listener;
    }

    public interface OnVehicleNameSelectListener {
        void onSelect(VehicleInfoModel vehicleInfo);
    }

    public ZHVehicleChooseDialog(Context context, ArrayList<VehicleInfoModel> vehicleInfoArrayModel) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_vehicle_choose, null);
        // Must be assigned before init runs, since init reads it to fill the picker.
        this.vehicleInfoModelArrayList = vehicleInfoArrayModel;
        setContentView(view);
        bindView(view);
        init();
    }

    private void bindView(View view) {
        dialog_btn_ok = (Button) view.findViewById(R.id.dialog_btn_ok);
        dialog_btn_cancel = (Button) view.findViewById(R.id.dialog_btn_cancel);
        easyPickerView = (ZHEasyPickerView) view.findViewById(R.id.easyPickerView);
        dialog_btn_ok.setOnClickListener(this);
        dialog_btn_cancel.setOnClickListener(this);
    }

    /**
     * A null or empty vehicle list leaves the picker with an empty list.
     */
    private void init() {
        //加载数据
        if (vehicleInfoModelArrayList != null && vehicleInfoModelArrayList.size() != 0) {
            for (int num = 0; num < vehicleInfoModelArrayList.size(); num++) {
                listName.add(vehicleInfoModelArrayList.get(num).getLicense());
            }
        }
        easyPickerView.setDataList(listName);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_btn_cancel) {
            dismiss();
        }
        if (v.getId() == R.id.dialog_btn_ok) {
            int index = easyPickerView.getCurIndex();
            // The callback is skipped for a negative index or a null or empty list; the dialog is
            // dismissed in every case.
            if (index >= 0 && vehicleInfoModelArrayList != null && vehicleInfoModelArrayList.size() > 0) {
                if (listener != null) {
                    listener.onSelect(vehicleInfoModelArrayList.get(index));
                }
            }
            dismiss();
        }
    }

}
