/*
 * Turns this app's layouts into their binding objects and translates between layout resource ids,
 * root view tags and bindable variable names. getDataBinder maps an R.layout id through
 * INTERNAL_LAYOUT_ID_LOOKUP to a local index from 1 to 25, checks that the root view carries the
 * expected "layout/<name>_0" tag, and builds the matching BindingImpl. getLayoutId does the
 * reverse, from tag string to resource id, through InnerLayoutIdLookup. convertBrIdToString reads
 * names from InnerBrLookup, and collectDependencies returns the mappers of two other modules. All
 * these tables must stay in step: adding a layout needs a constant, a lookup entry, a switch case
 * and a tag entry.
 */
package com.welvivik.transportation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.databinding.DialogWaybillDetailBindingImpl;
import com.welvivik.transportation.databinding.FragmentCustomerServiceTelephoneBindingImpl;
import com.welvivik.transportation.databinding.FragmentMyCenterBindingImpl;
import com.welvivik.transportation.databinding.FragmentOrderDetailBindingImpl;
import com.welvivik.transportation.databinding.FragmentOrderGrabBindingImpl;
import com.welvivik.transportation.databinding.FragmentOrderGrabbingFailBindingImpl;
import com.welvivik.transportation.databinding.FragmentOrderGrabbingSuccessBindingImpl;
import com.welvivik.transportation.databinding.FragmentOrderTakingBindingImpl;
import com.welvivik.transportation.databinding.FragmentPrivacyPolicyBindingImpl;
import com.welvivik.transportation.databinding.FragmentTransportRecordListBindingImpl;
import com.welvivik.transportation.databinding.FragmentUserDeclarationBindingImpl;
import com.welvivik.transportation.databinding.FragmentVehicleCaptainAddBindingImpl;
import com.welvivik.transportation.databinding.FragmentVehicleCaptainAuthBindingImpl;
import com.welvivik.transportation.databinding.FragmentVehicleCaptainContractBindingImpl;
import com.welvivik.transportation.databinding.FragmentVehicleCaptainListBindingImpl;
import com.welvivik.transportation.databinding.FragmentVehicleCaptainManagerBindingImpl;
import com.welvivik.transportation.databinding.FragmentVehicleCaptainSearchBindingImpl;
import com.welvivik.transportation.databinding.FragmentWaybillComplainBindingImpl;
import com.welvivik.transportation.databinding.FragmentWaybillComplainListBindingImpl;
import com.welvivik.transportation.databinding.LayoutItemCustomerServiceTelephoneBindingImpl;
import com.welvivik.transportation.databinding.LayoutViewTransportRecordAddBindingImpl;
import com.welvivik.transportation.databinding.LayoutWaybillDetailItemBindingImpl;
import com.welvivik.transportation.databinding.ListItemTransportRecordBindingImpl;
import com.welvivik.transportation.databinding.ListItemVehicleManagerBindingImpl;
import com.welvivik.transportation.databinding.ListItemWaybillBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
 /**
  * Local indices start at 1, not 0, because SparseIntArray.get returns 0 for a missing key. The
  * "localizedLayoutId > 0" checks rely on 0 meaning "not a layout of this module", so an index of
  * 0 would make its layout unreachable.
  */
 private static final int LAYOUT_DIALOGWAYBILLDETAIL = 1;

  private static final int LAYOUT_FRAGMENTCUSTOMERSERVICETELEPHONE = 2;

  private static final int LAYOUT_FRAGMENTMYCENTER = 3;

  private static final int LAYOUT_FRAGMENTORDERDETAIL = 4;

  private static final int LAYOUT_FRAGMENTORDERGRAB = 5;

  private static final int LAYOUT_FRAGMENTORDERGRABBINGFAIL = 6;

  private static final int LAYOUT_FRAGMENTORDERGRABBINGSUCCESS = 7;

  private static final int LAYOUT_FRAGMENTORDERTAKING = 8;

  private static final int LAYOUT_FRAGMENTPRIVACYPOLICY = 9;

  private static final int LAYOUT_FRAGMENTTRANSPORTRECORDLIST = 10;

  private static final int LAYOUT_FRAGMENTUSERDECLARATION = 11;

  private static final int LAYOUT_FRAGMENTVEHICLECAPTAINADD = 12;

  private static final int LAYOUT_FRAGMENTVEHICLECAPTAINAUTH = 13;

  private static final int LAYOUT_FRAGMENTVEHICLECAPTAINCONTRACT = 14;

  private static final int LAYOUT_FRAGMENTVEHICLECAPTAINLIST = 15;

  private static final int LAYOUT_FRAGMENTVEHICLECAPTAINMANAGER = 16;

  private static final int LAYOUT_FRAGMENTVEHICLECAPTAINSEARCH = 17;

  private static final int LAYOUT_FRAGMENTWAYBILLCOMPLAIN = 18;

  private static final int LAYOUT_FRAGMENTWAYBILLCOMPLAINLIST = 19;

  private static final int LAYOUT_LAYOUTITEMCUSTOMERSERVICETELEPHONE = 20;

  private static final int LAYOUT_LAYOUTVIEWTRANSPORTRECORDADD = 21;

  private static final int LAYOUT_LAYOUTWAYBILLDETAILITEM = 22;

  private static final int LAYOUT_LISTITEMTRANSPORTRECORD = 23;

  private static final int LAYOUT_LISTITEMVEHICLEMANAGER = 24;

  private static final int LAYOUT_LISTITEMWAYBILL = 25;

  /**
   * Maps R.layout resource ids to the local indices above so the switch can use small constant
   * cases. The 25 is only an initial capacity matching the 25 entries put below, so more entries
   * still fit.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // Each resource id must map to a distinct local index. Two ids sharing one index would both
    // build the same binding class, and an index left out here can never be reached in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.dialog_waybill_detail, LAYOUT_DIALOGWAYBILLDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.fragment_customer_service_telephone, LAYOUT_FRAGMENTCUSTOMERSERVICETELEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.fragment_my_center, LAYOUT_FRAGMENTMYCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.fragment_order_detail, LAYOUT_FRAGMENTORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.fragment_order_grab, LAYOUT_FRAGMENTORDERGRAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.fragment_order_grabbing_fail, LAYOUT_FRAGMENTORDERGRABBINGFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.fragment_order_grabbing_success, LAYOUT_FRAGMENTORDERGRABBINGSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.fragment_order_taking, LAYOUT_FRAGMENTORDERTAKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.fragment_privacy_policy, LAYOUT_FRAGMENTPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.fragment_transport_record_list, LAYOUT_FRAGMENTTRANSPORTRECORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.fragment_user_declaration, LAYOUT_FRAGMENTUSERDECLARATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.fragment_vehicle_captain_add, LAYOUT_FRAGMENTVEHICLECAPTAINADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.fragment_vehicle_captain_auth, LAYOUT_FRAGMENTVEHICLECAPTAINAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.fragment_vehicle_captain_contract, LAYOUT_FRAGMENTVEHICLECAPTAINCONTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.fragment_vehicle_captain_list, LAYOUT_FRAGMENTVEHICLECAPTAINLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.fragment_vehicle_captain_manager, LAYOUT_FRAGMENTVEHICLECAPTAINMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.fragment_vehicle_captain_search, LAYOUT_FRAGMENTVEHICLECAPTAINSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.fragment_waybill_complain, LAYOUT_FRAGMENTWAYBILLCOMPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.fragment_waybill_complain_list, LAYOUT_FRAGMENTWAYBILLCOMPLAINLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.layout_item_customer_service_telephone, LAYOUT_LAYOUTITEMCUSTOMERSERVICETELEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.layout_view_transport_record_add, LAYOUT_LAYOUTVIEWTRANSPORTRECORDADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.layout_waybill_detail_item, LAYOUT_LAYOUTWAYBILLDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.list_item_transport_record, LAYOUT_LISTITEMTRANSPORTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.list_item_vehicle_manager, LAYOUT_LISTITEMVEHICLEMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welvivik.transportation.R.layout.list_item_waybill, LAYOUT_LISTITEMWAYBILL);
  }

  /**
   * Builds the binding for a layout with a single root view. A resource id that is not in the
   * lookup gives null. A known id with a null tag throws RuntimeException, and a known id whose
   * tag does not match throws IllegalArgumentException. So only an unknown id ever produces null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table comes back as 0, so the whole block is skipped and the method
    // returns null at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong to this module, so views of other
      // layouts are never required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout inflated without its binding tag fails loudly here instead of quietly
        // getting no binding.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. For example, an id that maps to 3
      // (fragment_my_center) needs the tag "layout/fragment_my_center_0"; any other tag value
      // throws with that layout's name and the received tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGWAYBILLDETAIL: {
          // The literal is the receiver of equals, so a tag that is not a String simply fails the
          // match and reaches the throw below instead of causing a ClassCastException.
          if ("layout/dialog_waybill_detail_0".equals(tag)) {
            // The component and the root view are passed straight to the binding's constructor.
            // The binding is created fresh on each call and nothing is cached here.
            return new DialogWaybillDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_waybill_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOMERSERVICETELEPHONE: {
          if ("layout/fragment_customer_service_telephone_0".equals(tag)) {
            return new FragmentCustomerServiceTelephoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_customer_service_telephone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYCENTER: {
          if ("layout/fragment_my_center_0".equals(tag)) {
            return new FragmentMyCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_center is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERDETAIL: {
          if ("layout/fragment_order_detail_0".equals(tag)) {
            return new FragmentOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERGRAB: {
          if ("layout/fragment_order_grab_0".equals(tag)) {
            return new FragmentOrderGrabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_grab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERGRABBINGFAIL: {
          if ("layout/fragment_order_grabbing_fail_0".equals(tag)) {
            return new FragmentOrderGrabbingFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_grabbing_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERGRABBINGSUCCESS: {
          if ("layout/fragment_order_grabbing_success_0".equals(tag)) {
            return new FragmentOrderGrabbingSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_grabbing_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERTAKING: {
          if ("layout/fragment_order_taking_0".equals(tag)) {
            return new FragmentOrderTakingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_taking is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACYPOLICY: {
          if ("layout/fragment_privacy_policy_0".equals(tag)) {
            return new FragmentPrivacyPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSPORTRECORDLIST: {
          if ("layout/fragment_transport_record_list_0".equals(tag)) {
            return new FragmentTransportRecordListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transport_record_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERDECLARATION: {
          if ("layout/fragment_user_declaration_0".equals(tag)) {
            return new FragmentUserDeclarationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_declaration is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVEHICLECAPTAINADD: {
          if ("layout/fragment_vehicle_captain_add_0".equals(tag)) {
            return new FragmentVehicleCaptainAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vehicle_captain_add is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVEHICLECAPTAINAUTH: {
          if ("layout/fragment_vehicle_captain_auth_0".equals(tag)) {
            return new FragmentVehicleCaptainAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vehicle_captain_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVEHICLECAPTAINCONTRACT: {
          if ("layout/fragment_vehicle_captain_contract_0".equals(tag)) {
            return new FragmentVehicleCaptainContractBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vehicle_captain_contract is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVEHICLECAPTAINLIST: {
          if ("layout/fragment_vehicle_captain_list_0".equals(tag)) {
            return new FragmentVehicleCaptainListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vehicle_captain_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVEHICLECAPTAINMANAGER: {
          if ("layout/fragment_vehicle_captain_manager_0".equals(tag)) {
            return new FragmentVehicleCaptainManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vehicle_captain_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVEHICLECAPTAINSEARCH: {
          if ("layout/fragment_vehicle_captain_search_0".equals(tag)) {
            return new FragmentVehicleCaptainSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vehicle_captain_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWAYBILLCOMPLAIN: {
          if ("layout/fragment_waybill_complain_0".equals(tag)) {
            return new FragmentWaybillComplainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_waybill_complain is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWAYBILLCOMPLAINLIST: {
          if ("layout/fragment_waybill_complain_list_0".equals(tag)) {
            return new FragmentWaybillComplainListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_waybill_complain_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMCUSTOMERSERVICETELEPHONE: {
          if ("layout/layout_item_customer_service_telephone_0".equals(tag)) {
            return new LayoutItemCustomerServiceTelephoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_customer_service_telephone is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVIEWTRANSPORTRECORDADD: {
          if ("layout/layout_view_transport_record_add_0".equals(tag)) {
            return new LayoutViewTransportRecordAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_view_transport_record_add is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWAYBILLDETAILITEM: {
          if ("layout/layout_waybill_detail_item_0".equals(tag)) {
            return new LayoutWaybillDetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_waybill_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTRANSPORTRECORD: {
          if ("layout/list_item_transport_record_0".equals(tag)) {
            return new ListItemTransportRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_transport_record is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMVEHICLEMANAGER: {
          if ("layout/list_item_vehicle_manager_0".equals(tag)) {
            return new ListItemVehicleManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_vehicle_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMWAYBILL: {
          if ("layout/list_item_waybill_0".equals(tag)) {
            // This is the last of the 25 cases. Every local index from 1 to 25 has a case, so any
            // value the lookup can return is handled by one of them.
            return new ListItemWaybillBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_waybill is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not one of this module's layouts.
    return null;
  }

  /**
   * The version for layouts with several root views. It checks the input and the tag just as the
   * single-view version does, but its switch has no cases, so a tagged first view of a known
   * layout still ends at null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] below from
    // throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked; the other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a tag string such as "layout/list_item_waybill_0" into its R.layout id. An unknown tag
   * or a null tag gives 0, the same value SparseIntArray uses for "absent".
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // Returns early because HashMap.get would accept a null key but could never find a match, so
      // 0 is returned directly.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before auto-unboxing. Without it, an unknown tag would throw
    // NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name registered for a bindable id, for example 9 gives "onClickListener".
   * SparseArray.get returns null for an id that is not in the table, and that null is passed back
   * unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity 2 is exactly the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * The table lives in a nested class, so it is filled only the first time convertBrIdToString
   * reads sKeys. Each number must equal the matching constant in BR, for example BR.info = 10 and
   * the entry 10 gives "info", or the names reported for ids will be wrong. The capacity 12 is
   * only a starting size for the 11 entries.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "infoPresenter");
      sKeys.put(2, "orderTakingSuccessPresenter");
      sKeys.put(3, "orderTakingFailPresenter");
      sKeys.put(4, "presenter");
      sKeys.put(5, "orderListPresenter");
      sKeys.put(6, "orderDetailPresenter");
      sKeys.put(7, "wayBillComplainPresenter");
      sKeys.put(8, "waybillListPresenter");
      sKeys.put(9, "onClickListener");
      sKeys.put(10, "info");
    }
  }

  /**
   * Maps each tag string to its R.layout id and is the reverse of the tag checks in getDataBinder.
   * For example, "layout/list_item_waybill_0" gives R.layout.list_item_waybill, which
   * INTERNAL_LAYOUT_ID_LOOKUP maps to 25. Like InnerBrLookup, it is filled on first use, by
   * getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      // Every tag here must be spelled exactly like the literal its layout's case in getDataBinder
      // compares against. Otherwise getLayoutId and getDataBinder would disagree about which tag a
      // layout carries.
      sKeys.put("layout/dialog_waybill_detail_0", com.welvivik.transportation.R.layout.dialog_waybill_detail);
      sKeys.put("layout/fragment_customer_service_telephone_0", com.welvivik.transportation.R.layout.fragment_customer_service_telephone);
      sKeys.put("layout/fragment_my_center_0", com.welvivik.transportation.R.layout.fragment_my_center);
      sKeys.put("layout/fragment_order_detail_0", com.welvivik.transportation.R.layout.fragment_order_detail);
      sKeys.put("layout/fragment_order_grab_0", com.welvivik.transportation.R.layout.fragment_order_grab);
      sKeys.put("layout/fragment_order_grabbing_fail_0", com.welvivik.transportation.R.layout.fragment_order_grabbing_fail);
      sKeys.put("layout/fragment_order_grabbing_success_0", com.welvivik.transportation.R.layout.fragment_order_grabbing_success);
      sKeys.put("layout/fragment_order_taking_0", com.welvivik.transportation.R.layout.fragment_order_taking);
      sKeys.put("layout/fragment_privacy_policy_0", com.welvivik.transportation.R.layout.fragment_privacy_policy);
      sKeys.put("layout/fragment_transport_record_list_0", com.welvivik.transportation.R.layout.fragment_transport_record_list);
      sKeys.put("layout/fragment_user_declaration_0", com.welvivik.transportation.R.layout.fragment_user_declaration);
      sKeys.put("layout/fragment_vehicle_captain_add_0", com.welvivik.transportation.R.layout.fragment_vehicle_captain_add);
      sKeys.put("layout/fragment_vehicle_captain_auth_0", com.welvivik.transportation.R.layout.fragment_vehicle_captain_auth);
      sKeys.put("layout/fragment_vehicle_captain_contract_0", com.welvivik.transportation.R.layout.fragment_vehicle_captain_contract);
      sKeys.put("layout/fragment_vehicle_captain_list_0", com.welvivik.transportation.R.layout.fragment_vehicle_captain_list);
      sKeys.put("layout/fragment_vehicle_captain_manager_0", com.welvivik.transportation.R.layout.fragment_vehicle_captain_manager);
      sKeys.put("layout/fragment_vehicle_captain_search_0", com.welvivik.transportation.R.layout.fragment_vehicle_captain_search);
      sKeys.put("layout/fragment_waybill_complain_0", com.welvivik.transportation.R.layout.fragment_waybill_complain);
      sKeys.put("layout/fragment_waybill_complain_list_0", com.welvivik.transportation.R.layout.fragment_waybill_complain_list);
      sKeys.put("layout/layout_item_customer_service_telephone_0", com.welvivik.transportation.R.layout.layout_item_customer_service_telephone);
      sKeys.put("layout/layout_view_transport_record_add_0", com.welvivik.transportation.R.layout.layout_view_transport_record_add);
      sKeys.put("layout/layout_waybill_detail_item_0", com.welvivik.transportation.R.layout.layout_waybill_detail_item);
      sKeys.put("layout/list_item_transport_record_0", com.welvivik.transportation.R.layout.list_item_transport_record);
      sKeys.put("layout/list_item_vehicle_manager_0", com.welvivik.transportation.R.layout.list_item_vehicle_manager);
      sKeys.put("layout/list_item_waybill_0", com.welvivik.transportation.R.layout.list_item_waybill);
    }
  }
}
