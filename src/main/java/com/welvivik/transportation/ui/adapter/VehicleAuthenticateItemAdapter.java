/*
 * Row adapter for the authenticate list layout. convert binds nothing, so each row shows the
 * layout as inflated. The constructor keeps a shallow copy of the data list.
 */
package com.welvivik.transportation.ui.adapter;

import com.welvivik.transportation.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class VehicleAuthenticateItemAdapter extends BaseQuickAdapter<Object,BaseViewHolder> {
    private ArrayList<Object> dataResource;

    public VehicleAuthenticateItemAdapter(ArrayList<Object> data) {
        super(R.layout.list_item_authenticate, data);
        dataResource = (ArrayList<Object>) data.clone();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }
}
