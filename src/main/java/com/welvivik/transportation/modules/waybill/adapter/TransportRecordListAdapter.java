/*
 * Binds each transport-trip record into a list row. A row shows the trip ordinal, the loading and
 * unloading voucher images, and the agreed loading weight and actual unloading weight, each
 * followed by the order's unit name. Row buttons are handled outside this adapter, through its
 * child-click listener.
 */
package com.welvivik.transportation.modules.waybill.adapter;

import androidx.annotation.NonNull;

import com.welvivik.transportation.R;
import com.welvivik.transportation.databinding.ListItemTransportRecordBinding;
import com.welvivik.transportation.modules.waybill.model.WaybillCartageOrderInfoBean;
import com.welvivik.transportation.utils.ZHGlideUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

public class TransportRecordListAdapter extends BaseQuickAdapter<WaybillCartageOrderInfoBean, BaseDataBindingHolder<ListItemTransportRecordBinding>> {
    public TransportRecordListAdapter() {
        super(R.layout.list_item_transport_record);
        // With these ids registered, the child-click listener receives taps on the edit and delete
        // buttons of each row and can tell them apart by view id.
        addChildClickViewIds(R.id.btn_edit, R.id.btn_delete);
    }

    @Override
    protected void convert(@NonNull BaseDataBindingHolder<ListItemTransportRecordBinding> holder, WaybillCartageOrderInfoBean item) {
        ListItemTransportRecordBinding binding = holder.getDataBinding();
        // A row whose view has no data binding is left unbound.
        if (binding == null)
            return;
        //索引
        String strIndex = "第" + (holder.getLayoutPosition() + 1) + "趟";
        binding.txtInfoIndex.setText(strIndex);
        //装车凭证
        String strLoadUrl = item.getLoadFileUrl();
        ZHGlideUtils.loadUrl(ZHGlobalUtil.getContext(), strLoadUrl, binding.imageLoad);
        //卸车凭证
        String strUnloadUrl = item.getUnLoadFileUrl();
        ZHGlideUtils.loadUrl(ZHGlobalUtil.getContext(), strUnloadUrl, binding.imageUnload);
        //装车商定重量
        String strLoadWeight = ZHStringHelper.doubleTrans(item.getOrderStandardNumber());
        binding.txtLoadWeight.setText(strLoadWeight);
        binding.txtLoadUnit.setText(item.getOrderUnitName());
        //卸车实际重量
        String strUnloadWeight = ZHStringHelper.doubleTrans(item.getOrderActualNumber());
        binding.txtUnloadWeight.setText(strUnloadWeight);
        binding.txtUnloadUnit.setText(item.getOrderUnitName());
    }
}
