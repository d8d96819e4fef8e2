/*
 * Manages a user's saved places: ordinary favorites plus two single-entry slots, home (trench 1,
 * hash HASH_HOME) and company (trench 2, hash HASH_COMPANY). The check methods compare a candidate
 * poi against the existing entries. On a conflict they show a CustomDialog whose confirm button
 * starts the replacing writes, and otherwise they write directly. The write methods first save or
 * tag the row through FavoriteProviderUtil. Then, only when UserCommondata reports isG_user() and
 * NetStatusManager reports a connection, they send the change as a favorite-type history record
 * through JourneyPresenter. When the app is offline, or when that upload fails, the row keeps a
 * LOCAL_STATUS_* tag. The single instance comes from InstanceHolder and holds no fields, so all
 * shared state lives in the provider, the controller and UserCommondata.
 */
package com.fenmerex.navi.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.fenmerex.navi.model.JourneyHistoryModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.journey.JourneyPresenter;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.favoritesuggestiontask.FavoriteModel;
import com.ellaza.android.NaviApplication;
import com.ellaza.android.controller.FavoritesController;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.task.listener.SyncDelegate;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class FavoriteUtils {

  /**
   * Reserved hash values that key the home and company slots. addFavoriteToHttp and
   * updateFavoriteToHttp refuse a poi carrying either value. deleteFavorite, delHomeCompanyToHttp
   * and insertOrUpdateServerData branch on them to pick the slot path.
   */
  public final static int HASH_HOME = 1;
  public final static int HASH_COMPANY = 2;

  /**
   * 添加favo完成回调
   */
  public interface FavoriteListener {
    /**
     * Fired after the user cancels a duplicate-warning dialog; nothing has been written by then.
     */
    void onCancelClick();
    /**
     * Fired from a duplicate dialog's confirm button, after the replacing delete and write calls
     * have been started.
     */
    void onConfirmClick();
    /**
     * Fired only on the no-conflict path, where the entry is written directly and no dialog is
     * shown.
     */
    void onComplete();
  }

  /**
   * 类说明：FavoriteUtils单例
   */
  public static final class InstanceHolder {
    /**
     * Holder idiom: the instance is created when InstanceHolder is first touched, and the JVM's
     * class initialization makes that creation happen once.
     */
    public static final FavoriteUtils favoriteUtils = new FavoriteUtils();
  }

  /**
   * 获取FavoriteUtils单例
   *
   * @return FavoriteUtils
   */
  public static FavoriteUtils getInstance() {
    return InstanceHolder.favoriteUtils;
  }

  /**
   * Prepares the often-address rows through FavoriteProviderUtil with the global context; nothing
   * in this class calls it, so the caller chooses when it runs.
   */
  public void init() {
    //初始化
    FavoriteProviderUtil.initOftenAddresses(GlobalUtil.getContext());
  }

  /**
   * 添加收藏前的验证
   *
   * @param context
   * @param poi              要添加的poi
   * @param favoriteListener listener
   */
  public void addFavoriteCheck(Context context, final Poi poi, final FavoriteListener favoriteListener) {
    // The capacity check runs before the null check, so a full list shows the toast even when poi
    // is null.
    if (favoriteIsFull()) {
      ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_full);
      return;
    }
    if (null == poi) {
      return;
    }
    // Mutates the caller's poi: fd type 0, a fresh hash from HttpUtils and an empty custom name,
    // so a direct write stores it as a new ordinary favorite.
    poi.setFdType(0);
    poi.setHash(HttpUtils.getHash());
    poi.setCustomName("");
    // First conflict: the poi has the coordinates of an available home entry. Confirming clears
    // the home slot (category 2) and then saves the poi as an ordinary favorite instead.
    final Poi homePoi = FavoriteProviderUtil.queryOftenAddressByTrench(context, 1, true);
    if (null != homePoi && homePoi.isAvailable() && homePoi.isLatLonEquals(poi)) {
      final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
      customDialog.setTitle("");
      customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_repeat));
      customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
      // In this branch onConfirmClick fires before dismiss; the company branch below dismisses
      // first and notifies after.
      customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialogInterface, int i) {
          delHomeCompanyToHttp(homePoi, 2);
          /**
           * 添加普通收藏
           */
          addFavoriteToHttp(poi);
          if (favoriteListener != null) {
            favoriteListener.onConfirmClick();
          }
          customDialog.dismiss();
        }
      });
      customDialog.setCancelClick(new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialogInterface, int i) {
          customDialog.dismiss();
          if (favoriteListener != null) {
            favoriteListener.onCancelClick();
          }
        }
      });
      customDialog.show();
      return;
    }
    // Second conflict: the same test against the available company entry (trench 2), which
    // confirming clears with category 3.
    final Poi companyPoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 2, true);
    if (null != companyPoi && companyPoi.isAvailable() && companyPoi.isLatLonEquals(poi)) {
      final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
      customDialog.setTitle("");
      customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_repeat));
      customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
      customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialogInterface, int i) {
          delHomeCompanyToHttp(companyPoi, 3);
          /**
           * 添加普通收藏
           */
          addFavoriteToHttp(poi);

          customDialog.dismiss();
          if (favoriteListener != null) {
            favoriteListener.onConfirmClick();
          }
        }
      });
      customDialog.setCancelClick(new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialogInterface, int i) {
          customDialog.dismiss();
          if (favoriteListener != null) {
            favoriteListener.onCancelClick();
          }
        }
      });
      customDialog.show();
      return;
    }
    // Third conflict: an ordinary favorite already matches this poi. Confirming updates that entry
    // rather than adding a second one.
    final Poi oldPoi = isFavoritePoi(poi);
    if (null != oldPoi) {
      final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
      customDialog.setTitle("");
      customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_repeat));
      customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
      customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialogInterface, int i) {
          // Swapping in the old entry's hash makes both the local update and the uploaded record
          // target the existing favorite instead of the fresh hash set above.
          poi.setHash(oldPoi.getHash());
          updateFavoriteToHttp(poi);
          customDialog.dismiss();
          if (favoriteListener != null) {
            favoriteListener.onConfirmClick();
          }
        }
      });
      customDialog.setCancelClick(new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialogInterface, int i) {

          //收藏重复点击取消
          customDialog.dismiss();
          if (favoriteListener != null) {
            favoriteListener.onCancelClick();
          }
        }
      });
      customDialog.show();
      return;
    }
    // 真实添加
    addFavoriteToHttp(poi);
    if (favoriteListener != null) {
      favoriteListener.onComplete();
    }
  }

  /**
   * 添加家前的验证
   *
   * @param poi
   * @param favoriteListener
   */
  public void addHomeCheck(final Poi poi, final FavoriteListener favoriteListener) {
    // This path makes no favoriteIsFull check, unlike addFavoriteCheck.
    if (poi == null) {
      return;
    }
    // The fresh hash set here is replaced with HASH_HOME inside updateHomeCompanyToHttp; it still
    // has to be nonzero so that checkIfValid accepts the poi there.
    poi.setFdType(1);
    poi.setHash(HttpUtils.getHash());
    poi.setCustomName("");
    // If the point is already an ordinary favorite, confirming deletes that favorite (category 4)
    // and moves the point into the home slot.
    final Poi oldPoi = isFavoritePoi(poi);
    if (null != oldPoi) {
      final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
      customDialog.setTitle("");
      customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_repeat));
      customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
      customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialogInterface, int i) {

          delFavoriteToHttp(oldPoi, 4);
          /**
           * 添加家
           */
          updateHomeCompanyToHttp(poi, 2);
          ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_suc);
          customDialog.dismiss();
          if (favoriteListener != null) {
            favoriteListener.onConfirmClick();
          }

        }
      });
      customDialog.setCancelClick(new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialogInterface, int i) {
          customDialog.dismiss();
          if (favoriteListener != null) {
            favoriteListener.onCancelClick();
          }
        }
      });
      customDialog.show();
      return;
    }
    // If the point is the current company, confirming clears the company slot and then writes the
    // point as home.
    final Poi companyPoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 2, true);
    if (null != companyPoi && companyPoi.isAvailable() && companyPoi.isLatLonEquals(poi)) {
      final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
      customDialog.setTitle("");

      customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_repeat));
      customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);

      customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialogInterface, int i) {

          delHomeCompanyToHttp(companyPoi, 3);
          /**
           * 添加家
           */

          updateHomeCompanyToHttp(poi, 2);
          ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_suc);
          customDialog.dismiss();
          if (favoriteListener != null) {
            favoriteListener.onConfirmClick();
          }
        }
      });
      customDialog.setCancelClick(new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialogInterface, int i) {

          //收藏重复点击取消
          customDialog.dismiss();
          if (favoriteListener != null) {
            favoriteListener.onCancelClick();
          }
        }
      });
      customDialog.show();
      return;
    }
    // 真实添加
    updateHomeCompanyToHttp(poi, 2);
    if (favoriteListener != null) {
      favoriteListener.onComplete();
    }
    ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_suc);
  }

  /**
   * 添加公司前的验证
   *
   * @param poi              要添加的poi
   * @param favoriteListener listener
   */
  public void addCompanyCheck(final Poi poi, final FavoriteListener favoriteListener) {
    if (poi == null) {
      return;
    }
    // Here the hash is set straight to HASH_COMPANY instead of a fresh one, and fd type is left as
    // it was; the favorite lookup below runs with that hash.
    poi.setHash(FavoriteUtils.HASH_COMPANY);
    poi.setCustomName("");
    final Poi oldPoi = isFavoritePoi(poi);
    if (null != oldPoi) {
      final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
      customDialog.setTitle("");
      customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_repeat));
      customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
      customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialogInterface, int i) {
          delFavoriteToHttp(oldPoi, 4);
          /**
           * 收藏重复点击确定 添加公司
           */
          updateHomeCompanyToHttp(poi, 3);
          ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_suc);
          customDialog.dismiss();
          if (favoriteListener != null) {
            favoriteListener.onConfirmClick();
          }

        }
      });
      customDialog.setCancelClick(new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialogInterface, int i) {
          customDialog.dismiss();
          if (favoriteListener != null) {
            favoriteListener.onCancelClick();
          }
        }
      });
      customDialog.show();
      return;
    }
    // This lookup is against trench 1, the home slot. Confirming therefore clears home (category
    // 2) before writing the poi as company (category 3).
    final Poi companyPoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 1, true);
    if (null != companyPoi && companyPoi.isAvailable() && companyPoi.isLatLonEquals(poi)) {
      final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
      customDialog.setTitle("");
      customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_repeat));
      customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
      customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialogInterface, int i) {
          /**
           * 删除家
           */

          delHomeCompanyToHttp(companyPoi, 2);
          /**
           * 收藏重复点击确定 添加公司
           */
          updateHomeCompanyToHttp(poi, 3);
          ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_suc);
          if (favoriteListener != null) {
            favoriteListener.onConfirmClick();
          }
          customDialog.dismiss();
        }
      });
      customDialog.setCancelClick(new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialogInterface, int i) {
          //收藏重复点击取消
          customDialog.dismiss();
          if (favoriteListener != null) {
            favoriteListener.onCancelClick();
          }
        }
      });
      customDialog.show();
      return;
    }
    // 真实添加
    updateHomeCompanyToHttp(poi, 3);
    if (favoriteListener != null) {
      favoriteListener.onComplete();
    }
    ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_suc);
  }

  /**
   * 判断是普通收藏、公司或者家
   *
   * @param poi
   * @return
   */
  public boolean isFavoriteOrHomeCompany(Poi poi) {
    // All three lookups run before the result is combined, so each call makes three provider
    // queries even when the first one matches.
    if (poi == null) {
      return false;
    }
    boolean isFavorite = isFavorite(poi);
    boolean isHome = isHome(poi);
    boolean isCompany = isCompany(poi);
    if (isFavorite || isHome || isCompany) {
      return true;
    }
    return false;
  }

  /**
   * 判断是否是普通收藏
   *
   * @param poi
   * @return
   */
  private boolean isFavorite(Poi poi) {
    return FavoriteProviderUtil.isFavorite(GlobalUtil.getContext(), poi);
  }

  /**
   * 判断是否是普通收藏
   *
   * @param poi
   * @return
   */
  private Poi isFavoritePoi(Poi poi) {
    // Returns the stored favorite entry that matches poi, or null; the callers use the returned
    // entry's hash for updates and deletes.
    return FavoriteProviderUtil.isFavoritePoi(GlobalUtil.getContext(), poi);
  }

  /**
   * 判断是否是家
   *
   * @param poi
   * @return
   */
  private boolean isHome(Poi poi) {
    // Matches on coordinates alone and does not check homePoi.isAvailable(), unlike the conflict
    // tests in the check methods.
    Poi homePoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 1, true);
    boolean flag = false;
    if (null != homePoi) {
      flag = poi.isLatLonEquals(homePoi);
    }
    return flag;
  }

  /**
   * 判断是否是家
   *
   * @param poi
   * @return
   */
  private Poi isHomePoi(Poi poi) {
    // Same test as isHome, but it hands back the stored home entry so the caller can delete it.
    Poi homePoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 1, true);
    boolean flag = false;
    if (null != homePoi) {
      flag = poi.isLatLonEquals(homePoi);
    }
    return flag ? homePoi : null;
  }

  /**
   * 判断是否是公司
   *
   * @param poi
   * @return
   */
  private boolean isCompany(Poi poi) {
    Poi companyPoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 2, true);
    boolean flag = false;
    if (null != companyPoi) {
      flag = poi.isLatLonEquals(companyPoi);
    }
    return flag;
  }

  /**
   * 判断是否是公司
   *
   * @param poi
   * @return
   */
  private Poi isCompanyPoi(Poi poi) {
    // Company counterpart of isHomePoi, reading trench 2.
    Poi companyPoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 2, true);
    boolean flag = false;
    if (null != companyPoi) {
      flag = poi.isLatLonEquals(companyPoi);
    }
    return flag ? companyPoi : null;
  }

  /**
   * 取消或收藏一个POI 不会弹2个框
   *
   * @param poi 传入的poi
   */
  public void addOrDelFavorite(Poi poi) {
    if (poi == null) {
      return;
    }
    // The fresh hash matters only in the add branch. The delete branches act on the stored entries
    // returned by the lookups, which carry their own hashes.
    poi.setHash(HttpUtils.getHash());
    poi.setCustomName("");
    // Toggle with priority favorite, then home, then company: the first match is deleted, and its
    // success toast is shown before the delete is attempted. A new favorite is added only when
    // nothing matches and the list is not full.
    Poi favoritePoi = isFavoritePoi(poi);
    Poi homePoi = isHomePoi(poi);
    Poi companyPoi = isCompanyPoi(poi);
    if (null != favoritePoi) {
      ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_del_suc);
      delFavoriteToHttp(favoritePoi, 4);
    } else if (null != homePoi) {
      ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_del_suc);
      delHomeCompanyToHttp(homePoi, 2);
    } else if (null != companyPoi) {
      ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_del_suc);
      delHomeCompanyToHttp(companyPoi, 3);
    } else {
      // favoriteIsFull holds no instance state, so calling it through getInstance() gives the same
      // result as calling it on this.
      if (getInstance().favoriteIsFull()) {
        ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_full);
        return;
      }
      addFavoriteToHttp(poi);
    }
  }

  /**
   * 收藏一个POI 不会弹2个框
   *
   * @param poi 传入的poi
   */
  public void addOrToastFavorite(Poi poi) {
    if (poi == null) {
      return;
    }
    poi.setHash(HttpUtils.getHash());
    poi.setCustomName("");
    // Never deletes: a match in any of the three stores only produces the already-favorite toast,
    // and capacity is checked only when a new favorite would be added.
    if (isFavorite(poi)) {
      ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_is_fav);
    } else if (isHome(poi)) {
      ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_is_fav);
    } else if (isCompany(poi)) {
      ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_is_fav);
    } else {
      if (favoriteIsFull()) {
        ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_favorite_add_full);
        return;
      }
      addFavoriteToHttp(poi);
    }
  }

  /**
   * 删除家
   *
   * @param poi
   */
  public void deleteHome(Poi poi) {
    // delHomeCompanyToHttp ignores this call unless the poi's hash is HASH_HOME or HASH_COMPANY.
    delHomeCompanyToHttp(poi, 2);
  }

  /**
   * 删除公司
   *
   * @param poi
   */
  public void deleteCompany(Poi poi) {
    delHomeCompanyToHttp(poi, 3);
  }

  /**
   * 删除收藏
   *
   * @param position
   */
  public void deleteFavorite(int position) {
    // The position must resolve to an entry, because the result is used without a null check. Hash
    // 1 goes to the home delete, 2 to the company delete, and any other hash to the favorite
    // delete with category 4.
    Poi poi = FavoritesController.InstanceHolder.favoritesController.getPoi(position);
    if (poi.getHash() == 1) {  //家和公司单独处理
      delHomeCompanyToHttp(poi, 2);
    } else if (poi.getHash() == 2) {
      delHomeCompanyToHttp(poi, 3);
    } else {
      delFavoriteToHttp(poi, 4);
    }
  }

  /**
   * 获取家
   *
   * @return
   */
  public Poi getHome() {
    return FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 1, true);
  }

  /**
   * 获取公司
   *
   * @return
   */
  public Poi getCompany() {
    return FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 2, true);
  }

  /**
   * 获取普通收藏
   *
   * @return
   */
  public List<Poi> getFavorite() {
    // Refreshes the controller's data with updateFavoritesData(false) before returning its poi
    // list, so the list reflects the latest load.
    FavoritesController.InstanceHolder.favoritesController.updateFavoritesData(false);
    return FavoritesController.InstanceHolder.favoritesController.getFavoritesPoi();
  }

  /**
   * 普通收藏是否满
   */
  public boolean favoriteIsFull() {
    return FavoriteProviderUtil.favoriteIsFull(GlobalUtil.getContext());
  }

  /**
   * 判断是否有效
   *
   * @param poi
   * @return
   */
  private boolean checkIfValid(Poi poi) {
    // Rejects null, a zero longitude or latitude, and hash 0. For example, a slot entry cleared by
    // delHomeCompanyToHttp has lon = lat = 0 and fails here.
    if (poi == null) {
      return false;
    } else if (poi.getLon() == 0 || poi.getLat() == 0) {
      return false;
    } else if (poi.getHash() == 0) {
      return false;
    }
    return true;
  }

  /********************收藏操作********************************/

  /**
   * 将收藏进数据库
   */
  public void addFavoriteToHttp(final Poi poi) {
    // An invalid poi produces a toast and a return before anything is stored.
    if (!checkIfValid(poi)) {
      ToastUtil.showToastShort(NaviApplication.getContext().getResources().getString(R.string.fdnavi_fd_poi_invalid));
      return;
    }
    // Home and company entries must go through updateHomeCompanyToHttp, since hashes 1 and 2 are
    // the slot keys.
    if (poi.getHash() == HASH_HOME || poi.getHash() == HASH_COMPANY) {//非法操作，家和公司不允许走到这边
      ToastUtil.showToastShort(NaviApplication.getContext().getResources().getString(R.string.fdnavi_fd_poi_invalid));
      return;
    }
    // Local-only mode applies when isG_user() is false or there is no connection. The row is then
    // saved tagged LOCAL_STATUS_ADD, setAllIsNeedShowMergeDialog is called, and the method returns
    // without uploading.
    final boolean isLocalData = !UserCommondata.getG_instance().isG_user() || !NetStatusManager.getInstance().isConnected();
    if (isLocalData) {
      HttpUtils.setAllIsNeedShowMergeDialog();
      poi.setLocalStatus(HttpUtils.LOCAL_STATUS_ADD);//添加标记
    }
    // The timestamp is set before the insert so the stored row and the uploaded record carry the
    // same datetime.
    poi.setUpdateTime(HttpUtils.getSystemTime());
    FavoriteProviderUtil.addFavorite(NaviApplication.getContext(), poi);
    if (isLocalData) {
      return;
    }
    // On the upload path the row is already inserted without a tag. Only if the request fails, or
    // building it throws, is the row re-tagged LOCAL_STATUS_ADD, and that is done by hash so no
    // second row is inserted.
    try {
      JourneyHistoryModel.DataBeanX journeyHistoryModel = new JourneyHistoryModel.DataBeanX();
      journeyHistoryModel.setHistoryType(JourneyPresenter.HISTORY_TYPE_FAVORITE);
      journeyHistoryModel.setHash(poi.getHash());
      journeyHistoryModel.setDatetime(poi.getUpdateTime());
      journeyHistoryModel.setData(FavoriteModel.poi2Favorite(poi));
      new JourneyPresenter().addHistory(journeyHistoryModel, 0, new CommonPresenterListener() {
        @Override public void onComplete(Object o) {
          //上传成功
        }

        @Override public void onFail(Object o) {
          //操作失败
          poi.setLocalStatus(HttpUtils.LOCAL_STATUS_ADD);//添加标记
          FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
        }
      });
    } catch (Exception e) {
      poi.setLocalStatus(HttpUtils.LOCAL_STATUS_ADD);//添加标记
      FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
    }
  }

  /**
   * 更新普通收藏
   */
  public int updateFavoriteToHttp(final Poi poi) {
    // Returns -1 when validation rejects the poi; otherwise it returns updateFavoriteByHash's
    // result for the local write, and the upload outcome never changes that value.
    if (!checkIfValid(poi)) {
      ToastUtil.showToastShort(NaviApplication.getContext().getResources().getString(R.string.fdnavi_fd_poi_invalid));
      return -1;
    }
    if (poi.getHash() == HASH_HOME || poi.getHash() == HASH_COMPANY) {//非法操作，家和公司不允许走到这边
      ToastUtil.showToastShort(NaviApplication.getContext().getResources().getString(R.string.fdnavi_fd_poi_invalid));
      return -1;
    }
    final boolean isLocalData = !UserCommondata.getG_instance().isG_user() || !NetStatusManager.getInstance().isConnected();
    if (isLocalData) {
      HttpUtils.setAllIsNeedShowMergeDialog();
      // The offline edit tag is set before the local write so the stored row carries it.
      poi.setLocalStatus(HttpUtils.LOCAL_STATUS_EDIT);//修改标记
    }
    poi.setUpdateTime(HttpUtils.getSystemTime());
    int re = FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
    if (isLocalData) {
      return re;
    }
    try {
      JourneyHistoryModel.DataBeanX journeyHistoryModel = new JourneyHistoryModel.DataBeanX();
      journeyHistoryModel.setHistoryType(JourneyPresenter.HISTORY_TYPE_FAVORITE);
      journeyHistoryModel.setHash(poi.getHash());
      journeyHistoryModel.setDatetime(poi.getUpdateTime());
      journeyHistoryModel.setData(FavoriteModel.poi2Favorite(poi));
      new JourneyPresenter().updateHistory(journeyHistoryModel, 0, new CommonPresenterListener() {
        @Override public void onComplete(Object o) {
          //上传成功
        }

        // A failed upload re-tags the row LOCAL_STATUS_EDIT after the fact.
        @Override public void onFail(Object o) {
          //操作失败
          poi.setLocalStatus(HttpUtils.LOCAL_STATUS_EDIT);//修改标记
          FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
        }
      });
    } catch (Exception e) {
      poi.setLocalStatus(HttpUtils.LOCAL_STATUS_EDIT);//修改标记
      FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
    }
    return re;
  }

  /**
   * 将标记点数据更新到数据库
   *
   * @param poi
   * @param category
   */
  public void updateHomeCompanyToHttp(final Poi poi, final int category) {
    // Validation sees the incoming hash, so the caller must supply a nonzero one even though it is
    // overwritten below.
    if (!checkIfValid(poi)) {
      ToastUtil.showToastShort(NaviApplication.getContext().getResources().getString(R.string.fdnavi_fd_poi_invalid));
      return;
    }
    final boolean isLocalData = !UserCommondata.getG_instance().isG_user() || !NetStatusManager.getInstance().isConnected();
    if (isLocalData) {
      HttpUtils.setAllIsNeedShowMergeDialog();
      poi.setLocalStatus(HttpUtils.LOCAL_STATUS_EDIT);//修改标记
    }
    poi.setUpdateTime(HttpUtils.getSystemTime());
    // isHasHome or isHasCompany is read to choose updateHistory (the slot already existed) or
    // addHistory (first time). Category 2 writes trench 1 with HASH_HOME and category 3 writes
    // trench 2 with HASH_COMPANY. Any other category stores nothing locally but still uploads with
    // the incoming hash.
    boolean isUpdateDataHome = false;
    if (category == 2) {
      isUpdateDataHome = UserCommondata.getG_instance().isHasHome();
      poi.setHash(HASH_HOME);
      FavoriteProviderUtil.setupOftenAddress(GlobalUtil.getContext(), poi, 1);
    } else if (category == 3) {
      isUpdateDataHome = UserCommondata.getG_instance().isHasCompany();
      poi.setHash(HASH_COMPANY);
      FavoriteProviderUtil.setupOftenAddress(GlobalUtil.getContext(), poi, 2);
    }
    if (isLocalData) {
      return;
    }
    try {
      JourneyHistoryModel.DataBeanX journeyHistoryModel = new JourneyHistoryModel.DataBeanX();
      journeyHistoryModel.setHistoryType(JourneyPresenter.HISTORY_TYPE_FAVORITE);
      journeyHistoryModel.setHash(poi.getHash());
      journeyHistoryModel.setDatetime(poi.getUpdateTime());
      journeyHistoryModel.setData(FavoriteModel.poi2Favorite(poi));
      if (isUpdateDataHome) {
        new JourneyPresenter().updateHistory(journeyHistoryModel, 0, new CommonPresenterListener() {
          @Override public void onComplete(Object o) {
            //上传成功
          }

          // Both upload callbacks tag the slot row LOCAL_STATUS_EDIT on failure, whichever of add
          // or update was sent.
          @Override public void onFail(Object o) {
            //操作失败
            poi.setLocalStatus(HttpUtils.LOCAL_STATUS_EDIT);//修改标记
            FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
          }
        });
      } else {
        new JourneyPresenter().addHistory(journeyHistoryModel, 0, new CommonPresenterListener() {
          @Override public void onComplete(Object o) {
            //上传成功
          }

          @Override public void onFail(Object o) {
            //操作失败
            poi.setLocalStatus(HttpUtils.LOCAL_STATUS_EDIT);//修改标记
            FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
          }
        });
      }
    } catch (Exception e) {
      poi.setLocalStatus(HttpUtils.LOCAL_STATUS_EDIT);//修改标记
      FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
    }
  }

  /**
   * 删除标记点
   *
   * @param poi
   * @param category //2 家 3 公司 4 普通收藏
   */
  private void delFavoriteToHttp(final Poi poi, final int category) {
    // An invalid poi returns silently here, while the add and update paths show a toast.
    if (!checkIfValid(poi)) {
      return;
    }
    // This is a soft delete in both modes: the row stays, tagged LOCAL_STATUS_DELETE. It is
    // removed only after the server confirms, through the controller for categories 2 and 3 or the
    // provider for 4. On failure or an exception the tag simply remains.
    poi.setUpdateTime(HttpUtils.getSystemTime());
    final boolean isLocalData = !UserCommondata.getG_instance().isG_user() || !NetStatusManager.getInstance().isConnected();
    if (isLocalData) {
      poi.setLocalStatus(HttpUtils.LOCAL_STATUS_DELETE);//删除标记
      FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
    } else {
      poi.setLocalStatus(HttpUtils.LOCAL_STATUS_DELETE); //删除标记
      FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
      try {
        // The server delete takes hashes as strings; here the list holds a single entry.
        int hash = poi.getHash();
        List<String> hashs = new ArrayList<>();
        hashs.add(hash + "");
        new JourneyPresenter().deleteHistory(JourneyPresenter.HISTORY_TYPE_FAVORITE, hashs, 0, new CommonPresenterListener() {
          @Override public void onComplete(Object o) {
            if (category == 2) {
              FavoritesController.InstanceHolder.favoritesController.deleteOftenAddress(2, poi);//家和公司
            } else if (category == 3) {
              FavoritesController.InstanceHolder.favoritesController.deleteOftenAddress(3, poi);
            } else if (category == 4) {
              FavoriteProviderUtil.deleteDataByUniquenessAndCategory(NaviApplication.getContext(), poi, 1);
            }
          }

          @Override public void onFail(Object o) {
            //请求失败
          }
        });
      } catch (Exception e) {
      }
    }
  }

  /**
   * 删除家或公司
   *
   * @param poi
   * @param category //2 家 3 公司
   */
  private void delHomeCompanyToHttp(final Poi poi, final int category) {
    // Only slot entries are handled; a null poi or any other hash returns with no effect.
    if (null == poi || (poi.getHash() != HASH_HOME && poi.getHash() != HASH_COMPANY)) {//只处理家和公司
      return;
    }
    // A slot is cleared by zeroing its coordinates and sending an update rather than a delete
    // request. This mutates the caller's object, and the zeroed entry then fails checkIfValid.
    poi.setLon(0);
    poi.setLat(0);
    poi.setUpdateTime(HttpUtils.getSystemTime());
    final boolean isLocalData = !UserCommondata.getG_instance().isG_user() || !NetStatusManager.getInstance().isConnected();
    if (isLocalData) {
      poi.setLocalStatus(HttpUtils.LOCAL_STATUS_DELETE);//删除标记
      FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
    } else {
      poi.setLocalStatus(HttpUtils.LOCAL_STATUS_DELETE); //删除标记
      FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
      try {
        JourneyHistoryModel.DataBeanX journeyHistoryModel = new JourneyHistoryModel.DataBeanX();
        journeyHistoryModel.setHistoryType(JourneyPresenter.HISTORY_TYPE_FAVORITE);
        journeyHistoryModel.setHash(poi.getHash());
        journeyHistoryModel.setDatetime(poi.getUpdateTime());
        journeyHistoryModel.setData(FavoriteModel.poi2Favorite(poi));
        // The zeroed record goes up through updateHistory, and the local slot is dropped through
        // the controller only when that call succeeds.
        new JourneyPresenter().updateHistory(journeyHistoryModel, 0, new CommonPresenterListener() {
          @Override public void onComplete(Object o) {
            if (category == 2) {
              FavoritesController.InstanceHolder.favoritesController.deleteOftenAddress(2, poi);//家和公司
            } else if (category == 3) {
              FavoritesController.InstanceHolder.favoritesController.deleteOftenAddress(3, poi);
            }
          }

          @Override public void onFail(Object o) {
            //请求失败
          }
        });
      } catch (Exception e) {
      }
    }
  }

  /**
   * 批量删除收藏
   */
  public void delFavoriteToHttp(final List<Poi> pois, final boolean isClearAll, final CommonPresenterListener commonPresenterListener) {
    // Each non-null, available poi is soft-deleted locally and its hash is collected before any
    // network call; null or unavailable entries are skipped here and again in the success loop.
    List<String> hashs = new ArrayList<>();
    boolean isLocalData = !UserCommondata.getG_instance().isG_user() || !NetStatusManager.getInstance().isConnected();
    for (int i = 0; i < pois.size(); i++) {
      if (null == pois.get(i) || !pois.get(i).isAvailable()) {
        continue;
      }
      final Poi poi = pois.get(i);
      poi.setLocalStatus(HttpUtils.LOCAL_STATUS_DELETE);//删除标记
      poi.setUpdateTime(HttpUtils.getSystemTime());
      FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
      hashs.add(poi.getHash() + "");
    }
    // Offline: the listener is posted to the global handler rather than called inline, and the
    // rows stay tagged for deletion.
    if (isLocalData) {
      GlobalUtil.getHandler().post(new Runnable() {
        @Override public void run() {
          if (null != commonPresenterListener) {
            commonPresenterListener.onComplete(null);
          }
        }
      });
      return;
    }
    // Clear-all ignores the collected hashes and asks the server to remove every favorite-type
    // record. On success every local favorite is deleted and both the has-home and has-company
    // flags are reset.
    if (isClearAll) {
      CommonPresenterListener uiCommonPresenterListener = new CommonPresenterListener() {
        @Override public void onComplete(Object o) {
          FavoriteProviderUtil.deleteAllFavorite(NaviApplication.getContext());
          UserCommondata.getG_instance().setHasHome(false);
          UserCommondata.getG_instance().setHasCompany(false);
          if (null != commonPresenterListener) {
            commonPresenterListener.onComplete(null);
          }
        }

        // Failure is also reported through onComplete(null); the local rows keep their delete tag.
        @Override public void onFail(Object o) {
          if (null != commonPresenterListener) {
            commonPresenterListener.onComplete(null);
          }
          //请求失败
        }
      };
      new JourneyPresenter().removeHistory(JourneyPresenter.HISTORY_TYPE_FAVORITE, 0, uiCommonPresenterListener);
    } else {
      CommonPresenterListener uiCommonPresenterListener = new CommonPresenterListener() {
        @Override public void onComplete(Object o) {
          // Entries are removed by trench: 1 through the home delete, 2 through the company
          // delete, 0 through the provider. Other trench values stay tagged but are not removed.
          for (int i = 0; i < pois.size(); i++) {
            if (null == pois.get(i) || !pois.get(i).isAvailable()) {
              continue;
            }
            Poi poi = pois.get(i);
            if (poi.getOftenAddressTrench() == 1) {
              FavoritesController.InstanceHolder.favoritesController.deleteOftenAddress(2, poi);//家和公司
            } else if (poi.getOftenAddressTrench() == 2) {
              FavoritesController.InstanceHolder.favoritesController.deleteOftenAddress(3, poi);
            } else if (poi.getOftenAddressTrench() == 0) {
              FavoriteProviderUtil.deleteDataByUniquenessAndCategory(NaviApplication.getContext(), poi, 1);
            }
          }
          if (null != commonPresenterListener) {
            commonPresenterListener.onComplete(null);
          }
        }

        // As with clear-all, failure is also passed to the caller as onComplete(null).
        @Override public void onFail(Object o) {
          if (null != commonPresenterListener) {
            commonPresenterListener.onComplete(null);
          }
          //请求失败
        }
      };
      new JourneyPresenter().deleteHistory(JourneyPresenter.HISTORY_TYPE_FAVORITE, hashs, 0, uiCommonPresenterListener);
    }
  }

  /**
   * 设置当前fd用户对应的表名
   */
  public void setTableName() {
    // Points the provider at the table for the current fd user id. It then posts
    // SyncDelegate.onFavComplete to the handler so listeners are notified after the switch.
    int fdUserId = UserCommondata.getG_instance().getFdUserId();
    FavoriteProviderUtil.querySetTableName(GlobalUtil.getContext(), fdUserId, 1);
    //完成数据同步 提示主页去获取数据
    GlobalUtil.getHandler().post(new Runnable() {
      @Override public void run() {
        SyncDelegate.getInstance().onFavComplete();
      }
    });
  }

  // 将用户标记点同步到本地地库(更新或添加)
  public void insertOrUpdateServerData(FavoriteModel favoriteModel) {
    if (null == favoriteModel) {
      return;
    }
    // Converts the server model to a Poi and dispatches on its hash. Hashes 1 and 2 replace the
    // home or company slot, but only if the converted poi isAvailable(); otherwise the record is
    // ignored.
    Poi poi = FavoriteModel.favorite2Poi(favoriteModel);
    if (poi.getHash() == 1) {//同步家和公司
      if (poi.isAvailable()) {
        FavoriteProviderUtil.setupOftenAddress(GlobalUtil.getContext(), poi, 1);
      }
    } else if (poi.getHash() == 2) {
      if (poi.isAvailable()) {
        FavoriteProviderUtil.setupOftenAddress(GlobalUtil.getContext(), poi, 2);
      }
    } else {
      // Any other hash is an upsert: for example, hash 57 with no local rows goes to
      // addFavoriteNoToast, and with existing rows it goes to updateFavoriteByHash.
      ArrayList<Poi> pois = FavoriteProviderUtil.queryHash(NaviApplication.getContext(), poi.getHash());
      if (null == pois || pois.size() == 0) {//本地没有则添加
        FavoriteProviderUtil.addFavoriteNoToast(NaviApplication.getContext(), poi);
      } else {
        FavoriteProviderUtil.updateFavoriteByHash(NaviApplication.getContext(), poi);
      }
    }
  }
}
