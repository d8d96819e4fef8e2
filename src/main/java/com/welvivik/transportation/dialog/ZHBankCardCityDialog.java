/*
 * Lets the user pick a province and then a city from two linked wheel pickers, filled from the
 * region data held by ZHCityManger. initData copies that data into regionList, builds a parallel
 * province list and loads the cities of the selected province. When the province wheel stops, the
 * city list is rebuilt for the new province and the city wheel is set back to its first row. The
 * confirm button passes the chosen province and city beans to the selection listener, and both
 * buttons dismiss the dialog.
 */
package com.welvivik.transportation.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.dialog.base.ZHBaseBottomDialog;
import com.welvivik.transportation.modules.bankcard.model.BankCardCityInfoBean;
import com.welvivik.transportation.modules.login.model.RegionModel;
import com.welvivik.transportation.utils.Manager.ZHCityManger;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.view.ZHEasyPickerView;

import java.util.ArrayList;
import java.util.List;

public class ZHBankCardCityDialog extends ZHBaseBottomDialog implements View.OnClickListener {

    private TextView txt_dialog_title;
    private Button dialog_btn_left;
    private Button dialog_btn_right;
    private ZHEasyPickerView easyPickerView_province;
    private ZHEasyPickerView easyPickerView_city;

    private OnVehicleParameterDialogListener mSelectedListener;
    /**
     * regionList and mProvinceInfoList hold the same regions in the same order, so mProvinceIndex
     * indexes both.
     */
    private List<RegionModel> regionList = new ArrayList<>();
    private List<BankCardCityInfoBean> mProvinceInfoList = new ArrayList<>();
    private List<BankCardCityInfoBean> mCityNameInfoList = new ArrayList<>();
    /**
     * These hold the rows where each wheel last stopped, and they are read when the confirm button
     * is pressed.
     */
    private int mProvinceIndex = 0;
    private int mCityIndex = 0;

    public ZHBankCardCityDialog(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_bankcard_city, null);
        setContentView(view);
        bindView(view);

        initData();
    }


    private void bindView(View view) {
        txt_dialog_title = (TextView) view.findViewById(R.id.txt_dialog_title);

        dialog_btn_left = (Button) view.findViewById(R.id.dialog_btn_left);
        dialog_btn_right = (Button) view.findViewById(R.id.dialog_btn_right);

        easyPickerView_province = (ZHEasyPickerView) view.findViewById(R.id.easyPickerView_province);
        easyPickerView_city = (ZHEasyPickerView) view.findViewById(R.id.easyPickerView_city);


        easyPickerView_province.setOnScrollChangedListener(new ZHEasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {

            }

            @Override
            public void onScrollFinished(int curIndex) {
                // The index is stored even when it is out of range. The city list is only rebuilt
                // for a valid index, and onClick checks the range again before reading.
                mProvinceIndex = curIndex;

                if (curIndex < regionList.size()) {
                    RegionModel region = regionList.get(curIndex);

                    mCityNameInfoList.clear();
                    // Clearing and refilling keeps the same list object, which onClick later reads
                    // with mCityIndex.
                    mCityNameInfoList.addAll(getCityListByCode(region.getName(), region.getCode()));
                    updateCityPickerView(mCityNameInfoList, 0);
                }
            }
        });

        easyPickerView_city.setOnScrollChangedListener(new ZHEasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {

            }

            @Override
            public void onScrollFinished(int curIndex) {
                mCityIndex = curIndex;
            }
        });


        dialog_btn_left.setOnClickListener(this);
        dialog_btn_right.setOnClickListener(this);

        // INVISIBLE keeps the title's space in the layout; setTitle shows the title only when it
        // is not empty.
        txt_dialog_title.setVisibility(View.INVISIBLE);
    }

    private void initData() {
        regionList.clear();
        regionList.addAll(ZHCityManger.getInstance().getRegionData());
        // With no region data, the pickers stay empty and the confirm button reports nothing,
        // because both range checks in onClick fail on empty lists.
        if (regionList.size() == 0) {
            return;
        }


        mProvinceInfoList.clear();

        mProvinceInfoList.addAll(getRegionDataNameList(regionList));
        updateProvincePickerView(mProvinceInfoList, mProvinceIndex);
        // The first cities shown belong to the region at mProvinceIndex, the same row the province
        // wheel was just scrolled to.
        RegionModel region = regionList.get(mProvinceIndex);

        mCityNameInfoList.clear();
        mCityNameInfoList.addAll(getCityListByCode(region.getName(), region.getCode()));
        updateCityPickerView(mCityNameInfoList, 0);

    }

    private void updateProvincePickerView(List<BankCardCityInfoBean> list, int curIndex) {
        ArrayList<String> nameList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            nameList.add(list.get(i).getName());
        }
        easyPickerView_province.setDataList(nameList);
        easyPickerView_province.setScrollPosition1(curIndex);
    }

    private void updateCityPickerView(List<BankCardCityInfoBean> list, int curIndex) {
        ArrayList<String> nameList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            nameList.add(list.get(i).getName());
        }

        easyPickerView_city.setDataList(nameList);
        easyPickerView_city.setScrollPosition1(curIndex);
    }

    public void setTitle(String title) {
        // A null or empty title leaves the title view as it was, which is hidden unless an earlier
        // call showed it.
        if (!ZHStringHelper.isNullOrEmpty(title)) {
            txt_dialog_title.setVisibility(View.VISIBLE);
            txt_dialog_title.setText(title);
        }
    }


    public void onClick(View v) {

        if (v.getId() == R.id.dialog_btn_left) {
            dismiss();
        }

        if (v.getId() == R.id.dialog_btn_right) {
            BankCardCityInfoBean provinceInfo;
            BankCardCityInfoBean cityInfo;
            // The selection is reported only when a listener is set and both indexes fall inside
            // their lists; otherwise the dialog just closes.
            if (mSelectedListener != null && mProvinceIndex < mProvinceInfoList.size() && mCityIndex < mCityNameInfoList.size()) {

                provinceInfo = mProvinceInfoList.get(mProvinceIndex);
                cityInfo = mCityNameInfoList.get(mCityIndex);
                mSelectedListener.onSelected(provinceInfo, cityInfo);
            }
            dismiss();
        }
    }


    /**
     * Maps each region to a bean holding its name and code, keeping the order so that bean
     * positions match regionList.
     */
    public List<BankCardCityInfoBean> getRegionDataNameList(List<RegionModel> dataList) {
        List<BankCardCityInfoBean> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            RegionModel region = dataList.get(i);
            BankCardCityInfoBean cityInfo = new BankCardCityInfoBean();
            cityInfo.setName(region.getName());
            cityInfo.setCityCode(region.getCode());
            list.add(cityInfo);
        }
        return list;
    }

    /**
     * Gathers the children of every region whose code equals code, so regions with duplicate codes
     * merge their cities; a null code or no match gives an empty list. When the result has exactly
     * one child and that child has the name tested below, its name is replaced by manualCityName
     * while its code is kept. For example, a province whose only child has that name shows a
     * single city row with the province's own name.
     */
    public List<BankCardCityInfoBean> getCityListByCode(String manualCityName, String code) {
        List<BankCardCityInfoBean> list = new ArrayList<>();
        List<RegionModel.CityBean> srcList = new ArrayList<>();

        for (int i = 0; i < regionList.size(); i++) {
            RegionModel tempRegion = regionList.get(i);
            String tempCode = tempRegion.getCode();
            if (tempCode != null && tempCode.equals(code) && tempRegion.getChildren() != null) {
                srcList.addAll(tempRegion.getChildren());
            }
        }


        for (int i = 0; i < srcList.size(); i++) {
            RegionModel.CityBean city = srcList.get(i);
            BankCardCityInfoBean cityInfo = new BankCardCityInfoBean();

            String cityName = city.getName();
            String cityCode = city.getCode();

            if (cityName != null && cityName.equals("市辖区") && srcList.size() == 1) {
                cityName = manualCityName;
            }

            cityInfo.setName(cityName);
            cityInfo.setCityCode(cityCode);
            list.add(cityInfo);
        }

        return list;
    }

    public interface OnVehicleParameterDialogListener {
        void onSelected(BankCardCityInfoBean provinceInfo, BankCardCityInfoBean cityInfo);
    }

    public void setSelectedListener(OnVehicleParameterDialogListener l) {
        mSelectedListener = l;
    }


}
