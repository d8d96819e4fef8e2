/*
 * Lets the user type a custom oil name for a vehicle and hands it back to the page that opened
 * this one as a result. When the view is rebuilt, appear() binds the back and save buttons and the
 * text field, creates a fresh Information, opens the soft keyboard on the field and reads the oil
 * value the opening page passed in. Each edit copies the text into information.commonOil and
 * enables save only while the text is non-empty. Save returns information as typed. Back returns
 * it with commonOil reset to the passed-in oil, or to a string resource when none was passed. Both
 * paths set RESULT_OK on the current page before PageManager.back().
 */
package com.fenmerex.navi.viewer.setting;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.fenmerex.navi.page.setting.SettingVehicleAddPage;
import com.fenmerex.navi.page.setting.SettingVehicleInputOilPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class SettingVehicleInputOilViewer extends MyBaseViewer implements View.OnClickListener {

    private ViewGroup btn_back;
    private Button btn_other_oil_save;
    private EditText et_input_oil_name;
    private Context m_context;
    /**
     * Result object sent on either button; it is recreated each time appear() rebuilds the view.
     */
    private Information information = null;
    /**
     * Oil value received from the opening page; an empty string means none was given, and back
     * then uses the fallback label instead.
     */
    private String truckOil = "";

    /**
     * Both branches use the same portrait layout; layoutCount is 2 only when landscape is
     * supported, with that layout also registered as the landscape content view.
     */
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_dialog_vehicle_input_oil_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_dialog_vehicle_input_oil_por;
            myViewerParam.layoutCount = 2;

        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_dialog_vehicle_input_oil_por;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            View view = getContentView();
            m_context = GlobalUtil.getContext();
            btn_back = view.findViewById(R.id.btn_back);
            btn_other_oil_save = view.findViewById(R.id.btn_other_oil_save);
            et_input_oil_name = view.findViewById(R.id.et_input_oil_name);
            btn_back.setOnClickListener(this);
            btn_other_oil_save.setOnClickListener(this);

            information = new Information();
            // Sets the save button from the field's current length before the watcher is attached,
            // so an empty field starts with save disabled.
            btnSaveStatus(et_input_oil_name.length());
            // setFocus() needs m_context, so it must run after m_context is assigned above.
            setFocus();
            SettingVehicleInputOilPage page = (SettingVehicleInputOilPage) getPage();
            // This viewer must be shown by a SettingVehicleInputOilPage, or this cast throws
            // ClassCastException.
            truckOil = page.getPageData().getTruckOil();
            et_input_oil_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String text = editable.toString();
                    // Keeps commonOil in step with the field on every edit, so save needs no extra
                    // read of the EditText.
                    information.commonOil = text;
                    btnSaveStatus(text.length());
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Back discards the typed text: an incoming oil of "" gives the fallback label, and an
        // incoming "X" gives "X" whatever was typed.
        if (v.getId() == R.id.btn_back) {
            SettingVehicleAddPage.TruckPageData resultData = new SettingVehicleAddPage.TruckPageData();
            if (truckOil.equals("")) {
                information.commonOil = m_context.getResources().getString(R.string.fdnavi_fd_vehicle_oil_other);

            } else {
                information.commonOil = truckOil;
            }
            resultData.setResultTruck(information);
            // The result is attached to the page that is current before PageManager.back() pops
            // it.
            BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, resultData);
            PageManager.back();
        } else if (v.getId() == R.id.btn_other_oil_save) {
            SettingVehicleAddPage.TruckPageData resultData = new SettingVehicleAddPage.TruckPageData();
            // Save sends information as the watcher left it; the button is disabled while the
            // field is empty, so commonOil holds the typed name.
            resultData.setResultTruck(information);
            BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, resultData);
            PageManager.back();
        }
    }

    /**
     * toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
     * showing would hide it rather than show it.
     */
    public void setFocus() {
        et_input_oil_name.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) m_context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Any positive length enables save, e.g. 1 for a single character; 0 disables it.
     */
    private void btnSaveStatus(int length) {
        if (length > 0) {
            btn_other_oil_save.setEnabled(true);
        } else {
            btn_other_oil_save.setEnabled(false);
        }
    }
}
