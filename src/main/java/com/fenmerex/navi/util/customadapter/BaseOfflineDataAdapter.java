/*
 * A base RecyclerView adapter for offline map data rows, built on the flat Menu list m_extend,
 * where each STATUS_GROUP entry is followed by its own entries up to the next group entry. Only
 * entries with bShow set become adapter rows: getItemCount counts them, and getActualPos maps a
 * row position back to a list index. The setShowStatus methods expand or collapse one group by
 * setting bShow on its entries. setDownloadStatus styles one row's views from a
 * LogicDatastoreItem's download type and state, and the notify methods refresh the rows that match
 * a key.
 */
package com.fenmerex.navi.util.customadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.controller.DatastoreController2;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.datastore.EnumDownloadState;
import com.ellaza.android.mapbarmap.datastore2.EnumDownloadType;
import com.ellaza.android.mapbarmap.datastore2.ui.bean.ProvinceBean;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.List;
import java.util.Set;

public class BaseOfflineDataAdapter extends RecyclerView.Adapter<OfflineDataHolderPortrait>{
    public BaseOfflineDataAdapter(){}
    public BaseOfflineDataAdapter(Context context, List<ProvinceBean> list){
        mCxt = context;
        m_list = list;
    }
    protected Context mCxt;

    protected List<ProvinceBean> m_list;
    /**
     * One entry of m_extend. cityKey is the key that the lookup and notify methods match on,
     * status holds one of the STATUS_ constants, and bShow decides whether the entry counts as an
     * adapter row.
     */
    protected class Menu{
        String cityKey;
        boolean bAlreadyExtend;
        /**
         * Also takes STATUS_SUB_ALL (2), which judgeIfAllDownloaded skips and
         * notifyDownloadStatusChange searches for.
         */
        int status; //0 主状态，1 子状态
        boolean bCanExtend;
        boolean bShow;
        boolean bDownloaded; //是否已下载
        /**
         * notifyDownloadStatusChange sets this to true, and nothing in this class sets it back.
         */
        boolean bAllStart; //全部开始的按钮

        public Menu() {
        }
        /**
         * Copies all seven fields one by one, so later changes to the copy's flags leave the
         * source entry as it was.
         */
        public Menu(Menu m){
            this.cityKey = m.cityKey;
            this.bAlreadyExtend = m.bAlreadyExtend;
            this.status = m.status;
            this.bCanExtend = m.bCanExtend;
            this.bShow = m.bShow;
            this.bDownloaded = m.bDownloaded;
            this.bAllStart = m.bAllStart;
        }
    }

    /**
     * Never assigned in this class, and getItemCount reports 0 while it is null. Each group's
     * entries must sit directly after it, because the show, hide and scan methods stop at the next
     * STATUS_GROUP entry.
     */
    protected List<Menu> m_extend;

    /**
     * Values stored in Menu.status. A group's children run until the next entry whose status is
     * STATUS_GROUP.
     */
    protected static final int STATUS_GROUP = 0;
    protected static final int STATUS_SUB = 1;
    protected static final int STATUS_SUB_ALL = 2;
    @Override
    public OfflineDataHolderPortrait onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated with attachToRoot false because RecyclerView adds the row view to its parent
        // itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.fdnavi_fdsetting_offlinedata_item_protrait,parent,false);
        return new OfflineDataHolderPortrait(root);
    }

    @Override
    public void onBindViewHolder(OfflineDataHolderPortrait cityViewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        // Counts only shown entries, so the hidden children of a collapsed group produce no rows.
        // The whole list is scanned on every call.
        if (m_extend == null)
            return 0;
        else{
            int count = 0;
            for (int i = 0;i< m_extend.size();++i){
                if (m_extend.get(i).bShow) count++;
            }
            return count;
        }
    }

    /**
     * Describe:按照position索引获得实际的Menu中的索引
     * @param position
     * @return
     */
    public int getActualPos(int position){
        // Walks the list until the running count of shown entries equals the position. For
        // example, with bShow T,F,F,T,T, position 1 returns index 3. A position past the list
        // length, or one with no matching shown entry, returns 0, the first entry.
        if (position > m_extend.size() - 1)
            return 0;
        int k = -1;
        for (int i =0;i< m_extend.size();++i){
            if (m_extend.get(i).bShow) ++k;
            if (k == position) return i;
        }
        return 0;
    }

    /**
     * 获取City大小
     * @return
     */
    public String getStorage(long size){
        // A size of -1 gives an empty string. The byte count is integer-divided to whole kilobytes
        // before the float division. For example, 1,572,863 bytes gives 1535 KB, then 1.499 M,
        // whose rounded tenths value is 15, so the result is "1.5 M".
        if (size == -1) return "";
        float m = (size/1024L)/1024.0f;
        // A zero tenths digit drops the decimal. 10,485,760 bytes gives 10.0 and "10 M". 10.04
        // also shows "10 M", because the tenths digit is rounded before the test.
        if (Math.round(m*10)%10 == 0)
            return String.format("%.0f M",m);
        else return String.format("%.1f M",m);
    }

    /**
     * 设置下载状态
     *
     * @param tvStatus 文字显示的下载状态
     * @param startButton 开始下载按钮
     */
    public void setDownloadStatus(TextView tvSize, TextView tvStatus, Button startButton, TextView tvProgress, ProductProgressBar progressBar,
                                  LogicDatastoreItem product) {
        // A null product leaves every view as it was.
        if(product == null) {
            return;
        }

        EnumDownloadState downloadState = product.getState();
        EnumDownloadType downloadType = product.getDownloadType();
        // The fraction is scaled by 100 and truncated, so 0.457 gives 45.
        int progress = (int)(product.getDownloadProgress() * 100f);

        // For downloaded and TYPE_ALL_NOT_NONE types, the type alone picks the branch, and only
        // the waiting-delete state changes the text. In that case the start button is never shown.
        // This branch and every state branch below set the visibility of tvStatus, startButton and
        // progressBar, so a recycled row never keeps an earlier row's visibility. Button text and
        // colours are set only where the button is shown.
        if(downloadType == EnumDownloadType.TYPE_DOWNLOADED || downloadType == EnumDownloadType.TYPE_ALL_NOT_NONE) {
            if (downloadState == EnumDownloadState.FLAG_WAITING_DELETE) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("等待删除");
                startButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("已下载");
                startButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            }
        } else {
            if (downloadState == EnumDownloadState.FLAG_NONE) {
                // With the FLAG_NONE state, TYPE_NONE gets the start label and any other type gets
                // the update label. In both cases the progress bar is hidden.
                if (downloadType == EnumDownloadType.TYPE_NONE) {
                    tvStatus.setVisibility(View.INVISIBLE);
                    startButton.setText(GlobalUtil.getContext().getResources().getString(
                            R.string.fdnavi_fd_offlinedata_start));
                    startButton.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                    startButton.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);
                } else {
                    tvStatus.setVisibility(View.INVISIBLE);
                    startButton.setText(GlobalUtil.getContext().getResources().getString(
                            R.string.fdnavi_fd_offlinedata_needupdate));
                    startButton.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                    startButton.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);
                }
                startButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            } else if (downloadState == EnumDownloadState.FLAG_WAITING_LOAD) {
                tvStatus.setVisibility(View.INVISIBLE);
                startButton.setText("等待中");
                startButton.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                startButton.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);
                startButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgressNoAnimation(progress);
            } else if (downloadState == EnumDownloadState.FLAG_LOADING) {
                tvStatus.setVisibility(View.INVISIBLE);
                startButton.setText("下载中");
                startButton.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                startButton.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);
                startButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgressNoAnimation(progress);
            } else if (downloadState == EnumDownloadState.FLAG_WAITING_APPLY || downloadState == EnumDownloadState.FLAG_APPLYING
                    || downloadState == EnumDownloadState.FLAG_WAITING_RENAME) {
                // The three apply and rename states share one waiting label, with the button and
                // the bar hidden.
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("等待安装");
                startButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            } else if (downloadState == EnumDownloadState.FLAG_PAUSE) {
                tvStatus.setVisibility(View.INVISIBLE);
                startButton.setText("已暂停");
                startButton.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_ff5959));
                startButton.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_stop_n_por);
                startButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgressNoAnimation(progress);
            } else if (downloadState == EnumDownloadState.FLAG_FAILED) {
                tvStatus.setVisibility(View.INVISIBLE);
                startButton.setText("已暂停");
                startButton.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_ff5959));
                startButton.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_stop_n_por);
                startButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgressNoAnimation(progress);
            } else if (downloadState == EnumDownloadState.FLAG_WAITING_DELETE) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("等待删除");
                startButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                // Any state not listed above falls back to the update label, with the progress bar
                // shown.
                tvStatus.setVisibility(View.INVISIBLE);
                startButton.setText(GlobalUtil.getContext().getResources().getString(
                        R.string.fdnavi_fd_offlinedata_needupdate));
                startButton.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                startButton.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);
                startButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgressNoAnimation(progress);
            }
        }
    }
    /**
     * 设置分组下status==1的城市显示与否
     * @param position 分组位置
     * @param filter true 隐藏，false 显示
     */
    protected void setShowStatus(int position,boolean filter){
        // Sets bShow to !filter on each entry after the group up to the next STATUS_GROUP entry,
        // so STATUS_SUB_ALL entries change along with status 1 ones. The group's own bShow is left
        // alone. Nothing happens when the position is past the end or is not a group entry. The
        // row count can change, so callers must notify the adapter afterwards.
        if (position >= m_extend.size()) return;
        Menu m = m_extend.get(position);
        if (m.status != STATUS_GROUP) return;
        int index = position + 1;
        while (index < m_extend.size()) {
            Menu menu = m_extend.get(index);
            if (menu.status == STATUS_GROUP) return;
            if (filter){
                menu.bShow = false;
            }else{
                menu.bShow = true;
            }
            index++;
        }
    }
    /**
     * 显示分组下直到下一个分组前的所有城市
     * @param position
     */
    protected void setShowStatus2(int position){
        // The same walk as setShowStatus with filter false: every entry in the group becomes
        // visible.
        if (position >= m_extend.size()) return;
        Menu m = m_extend.get(position);
        if (m.status != STATUS_GROUP) return;
        int index = position + 1;
        while (index < m_extend.size()) {
            Menu menu = m_extend.get(index);
            if (menu.status == STATUS_GROUP) return;
            menu.bShow = true;
            index++;
        }
    }
    /**
     * 隐藏分组下直到下一个分组前的所有城市
     * @param position
     */
    protected void setShowStatus3(int position){
        // The same walk as setShowStatus with filter true: every entry in the group becomes
        // hidden.
        if (position >= m_extend.size()) return;
        Menu m = m_extend.get(position);
        if (m.status != STATUS_GROUP) return;
        int index = position + 1;
        while (index < m_extend.size()) {
            Menu menu = m_extend.get(index);
            if (menu.status == STATUS_GROUP) return;
            menu.bShow = false;
            index++;
        }
    }

    /**
     * Only replaces the list reference. m_extend is not rebuilt and no rows are notified here.
     */
    public void setM_list(List<ProvinceBean> list){

        m_list = list;
    }
    /**
     * 刷新集合中城市对应的可见条目
     *
     * @param keySet
     */
    public void notifyItemChanged(Set<String> keySet) {
        // Each match is its own notifyItemChanged call carrying a payload, so RecyclerView's
        // payload-aware binding can update the row in place. An empty set notifies nothing.
        for (String key : keySet) {
            // existKeys counts the shown entries before index i, which gives that entry's adapter
            // position. STATUS_GROUP is passed as the change payload. Every shown entry whose key
            // matches is notified, once for each key in the set.
            int existKeys = 0;
            for (int i = 0; i < m_extend.size(); i++) {
                Menu menu = m_extend.get(i);
                if (menu.bShow && TextUtils.equals(key, menu.cityKey)) {
                    notifyItemChanged(existKeys,STATUS_GROUP);

                }
                if (menu.bShow) existKeys ++;
            }
        }
    }
    /**
     * 判断所有status=1的城市是否已下载
     * @param menus
     * @param groupPos
     * @return
     */
    protected boolean judgeIfAllDownloaded(List<Menu> menus, int groupPos) {
        // groupPos must be in range for menus.get. A null entry or a non-group entry returns
        // false.
        Menu menu = menus.get(groupPos);
        if (menu == null) return false;

        if (menu.status != STATUS_GROUP) {
            return false;
        }

        // Only STATUS_SUB entries before the next group are checked, and each is looked up by
        // cityKey in DatastoreController2. The first one whose type is not TYPE_DOWNLOADED returns
        // false, and TYPE_ALL_NOT_NONE counts as not downloaded here. A group with no sub entries
        // returns true.
        int i = groupPos + 1;
        while (i < menus.size()) {
            Menu childMenuItem = menus.get(i);
            if (childMenuItem.status == STATUS_SUB) {
                LogicDatastoreItem item = DatastoreController2.getInstance().getLogicDatastoreItem(childMenuItem.cityKey);
                EnumDownloadType type = item.getDownloadType();
                if (type == EnumDownloadType.TYPE_DOWNLOADED) {
                } else {
                    return false;
                }
            } else if (childMenuItem.status == STATUS_GROUP) {
                break;
            }
            i++;
        }

        return true;
    }

    /**
     * 更新逻辑包状态
     */
    public void notifyDownloadStatusChange(String key) {
        // A null or empty key changes nothing.
        if (TextUtils.isEmpty(key)) return;
        // groupPos ends as the index of the first entry whose cityKey equals key, whatever that
        // entry's status.
        int groupPos = 0;
        Menu menu = null;
        for (int i = 0;i<m_extend.size();++i){
            Menu m = m_extend.get(i);
            if (m.cityKey.equals(key)) {
                menu = m;
                groupPos = i;
                break;
            }
        }

        if (menu != null) {

            // Only a sub entry continues. A group entry, or a key with no match, changes nothing.
            if(menu.status != STATUS_SUB) {
                return;
            }

            // Walks back from the matched entry to the nearest STATUS_SUB_ALL entry, sets its
            // bAllStart and redraws the whole list. If the walk finds none, nothing is marked or
            // notified.
            for(int i = groupPos; i >= 0; i--) {
                Menu MenuGroup = m_extend.get(i);
                if (MenuGroup.status == STATUS_SUB_ALL){
                    m_extend.get(i).bAllStart = true;
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
