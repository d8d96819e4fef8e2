/*
 * Shows a bottom dialog that lists the phone numbers passed in as an array; tapping a child view
 * in a row dials that row's number through TelephoneCallHelper. The constructor builds the dialog,
 * inflates the layout, fills the list, and then sets the dialog's maximum width to the full
 * display width. The cancel button only dismisses the dialog.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.TelephoneCallHelper;
import com.fenmerex.navi.viewer.widget.searchlistwidget.SearchPoiPhoneAdapter;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CallPhoneDialogHelper extends DialogHelper implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private Button btn_callPhone_cancel;

    private View rootView;

    private RecyclerView list_phone ;
    SearchPoiPhoneAdapter adapter;

    List<String> listPhone = new ArrayList<>();
    private String[] phoneNumber = {};
    ArrayList<String> phoneList = new ArrayList<>() ;


    public CallPhoneDialogHelper(String[] phoneNumber) {
        this.phoneNumber = phoneNumber;
        customDialog = new CustomDialog(context);
        customDialog.setTitle("");
        customDialog.setMessage("");
        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
        customDialog.setButtonMode(CustomDialog.ButtonMode.none);
        // initView must run before initData, which attaches the adapter to the list view found
        // there; both must run before setMiddleView, which needs rootView.
        initView();
        initData();
        customDialog.setLineMarginTop(0, 0, 0, 0);
        customDialog.setMiddleView(rootView);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        customDialog.setMaxWidth(width);
    }



    private void initData(){
        // Arrays.asList throws NullPointerException for a null array; an empty array gives an
        // empty list and a dialog with no rows.
        listPhone = Arrays.asList(phoneNumber);
        // Copies the fixed-size asList view into phoneList, the growable list that backs the
        // adapter, so the positions the adapter reports index this same list.
        for (int i=0;i<listPhone.size();i++) {
            phoneList.add(listPhone.get(i));
        }
        adapter = new SearchPoiPhoneAdapter(phoneList);
        list_phone.setAdapter(adapter);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(GlobalUtil.getContext());
        list_phone.setLayoutManager(linearLayoutManager);
        // Only child clicks are wired up; onItemClick is never reached because no item click
        // listener is registered.
        adapter.setOnItemChildClickListener(this);
    }

    private void initView() {
        rootView = View.inflate(context, R.layout.fdnavi_fdsearch_dialog_call_phone_por, null);
        btn_callPhone_cancel = rootView.findViewById(R.id.btn_callPhone_cancel);
        list_phone = rootView.findViewById(R.id.list_phone);
        btn_callPhone_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }

    @Override
    public void showDialog() {
        super.showDialog();
    }

    /**
     * 拨打电话
     *
     * */
    private void callPhone(String phone) {
        TelephoneCallHelper.getInstance().TelephoneCall(phone);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes phoneList, the same list the adapter was built on.
        callPhone(phoneList.get(position));
    }
}
