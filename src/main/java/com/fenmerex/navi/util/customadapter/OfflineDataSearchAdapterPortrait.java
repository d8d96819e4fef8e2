/*
 * Feeds a RecyclerView with offline map data search results in portrait layout. The constructor
 * flattens the provinces into m_extend, an ordered list in which each province header (status 0)
 * is followed by an optional all row (status 2) and then its city rows (status 1). setM_listResult
 * turns the searched city names into keys, and refreshShowList copies the matching entries into
 * m_realShow, where bShow marks which rows the RecyclerView actually sees. getItemCount and
 * getActualPos map visible positions onto that list. Binding reads download state from
 * DatastoreController2, and row and button clicks either expand headers or start and stop
 * downloads through the same controller.
 */
package com.fenmerex.navi.util.customadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.controller.DatastoreController2;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.datastore2.EnumDownloadType;
import com.ellaza.android.mapbarmap.datastore2.ui.bean.CitysBean;
import com.ellaza.android.mapbarmap.datastore2.ui.bean.ProvinceBean;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.PoiCity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class OfflineDataSearchAdapterPortrait extends BaseOfflineDataAdapter {

    /**
     * Keys from the latest search, in result order. The field stays null until setM_listResult
     * gets a non-null list, and while it is null the show list stays empty.
     */
    private List<String> m_cityStr;
    /**
     * Rows that may be listed, hidden ones included. An extendable province header is followed by
     * its all row and city rows, which keep bShow false until the header is expanded. A matched
     * city or all row appears instead as its own status 0 copy.
     */
    private List<Menu> m_realShow;
    /**
     * When true, refreshShowList keeps only rows whose download type is TYPE_DOWNLOADED, and
     * provinces that have cities are dropped entirely. The flag takes effect only on the next
     * refresh.
     */
    private boolean isShowDownloaded;

    public void setListener(OnSearchRltListener listener) {
        this.listener = listener;
    }

    private OnSearchRltListener listener;

    /**
     * Called from refreshShowList when a refresh that had both a search list and m_extend ends
     * with no rows.
     */
    public interface OnSearchRltListener {
        public void onResultFail();
    }

    /**
     * At construction m_cityStr is still null, so refreshShowList only creates an empty
     * m_realShow. The adapter therefore reports zero items until a search result arrives.
     */
    public OfflineDataSearchAdapterPortrait(Context cxt, List<ProvinceBean> list) {
        super(cxt, list);
        createExtend(cxt);
        refreshShowList();
    }

    /**
     * Returns early when m_list or the context is null, which leaves m_extend unset so that
     * notifyDataChange can build it later. For example, a province with three cities yields five
     * entries in order: the header, the all row and three city rows, while a province with no
     * cities yields only its header.
     */
    private void createExtend(Context cxt) {
        if (m_list == null || cxt == null) {
            return;
        }
        m_extend = new ArrayList<Menu>();

        for (int i = 0; i < m_list.size(); i++) {
            Menu menuTemp = new Menu();
            menuTemp.cityKey = m_list.get(i).getProvinceId();
            menuTemp.bAlreadyExtend = false;
            menuTemp.status = 0;
            if (m_list.get(i).getCitys().size() > 0) {
                menuTemp.bCanExtend = true;
            } else {
                menuTemp.bCanExtend = false;
            }
            m_extend.add(menuTemp);

            if (menuTemp.bCanExtend) {
                menuTemp = new Menu();
                // The all row's cityKey is the localized label itself, and onBindViewHolder shows
                // it directly as the row text.
                menuTemp.cityKey = cxt.getResources().getString(
                        R.string.fdnavi_fd_offlinedata_allprovice);
                menuTemp.bAlreadyExtend = false;
                menuTemp.status = 2;
                menuTemp.bCanExtend = false;
                menuTemp.bAllStart = true;
                m_extend.add(menuTemp);
            }
            List<CitysBean> cities = m_list.get(i).getCitys();
            for (int j = 0; j < cities.size(); j++) {
                menuTemp = new Menu();
                menuTemp.cityKey = cities.get(j).getCityId();
                menuTemp.bAlreadyExtend = false;
                menuTemp.status = 1;
                menuTemp.bCanExtend = false;
                m_extend.add(menuTemp);
            }
        }
    }

    /**
     * For each search key, in order, the first m_extend entry that has the key and passes the
     * download filter is added. Entries with the same key that fail the filter are skipped and the
     * scan goes on.
     */
    private void refreshShowList() {
        if (m_realShow == null) {
            m_realShow = new ArrayList<>();
        }
        m_realShow.clear();
        if (m_cityStr == null) {
            return;
        }
        if (m_extend == null) {
            return;
        }

        for (int i = 0; i < m_cityStr.size(); i++) {
            for (int j = 0; j < m_extend.size(); j++) {
                Menu menu = m_extend.get(j);
                if (menu.cityKey.equals(m_cityStr.get(i))) {
                    if (menu.status == 0) {
                        // Since && binds first, every province passes when the filter is off. When
                        // the filter is on, only a downloaded province with no cities passes.
                        if (!isShowDownloaded || !menu.bCanExtend
                                && DatastoreController2.getInstance().getLogicDatastoreItem(menu.cityKey).getDownloadType() == EnumDownloadType.TYPE_DOWNLOADED) {
                            menu.bShow = true;
                            m_realShow.add(menu);
                            if (menu.bCanExtend) {
                                // append the province's children, hidden until it is expanded
                                j++;
                                // Stops at the next header, so only this province's all row and
                                // city rows are appended.
                                while (j < m_extend.size()) {
                                    Menu men = m_extend.get(j);
                                    if (men.status != 0) {
                                        men.bShow = false;
                                        m_realShow.add(men);
                                        j++;
                                    } else {
                                        break;
                                    }

                                }
                            }
                            // The first accepted match wins, so a key is listed at most once per
                            // search entry.
                            break;
                        }
                    } else {
                        if (!isShowDownloaded
                                || DatastoreController2.getInstance().getLogicDatastoreItem(menu.cityKey).getDownloadType() == EnumDownloadType.TYPE_DOWNLOADED) {
                            // The copy is relabeled as status 0 so that it binds as a top-level
                            // row with no parent lookup. Status and bShow are set on the new
                            // object, so the entry in m_extend keeps its own values.
                            Menu menuTemp = new Menu(menu);
                            menuTemp.status = 0;
                            menuTemp.bShow = true;
                            m_realShow.add(menuTemp);
                            break;
                        }
                    }

                }
            }
        }
        // Only reached when both lists exist, so the call from the constructor never fires the
        // listener.
        if (m_realShow.size() <= 0) {
            if (listener != null) {
                listener.onResultFail();
            }
        }

    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(final OfflineDataHolderPortrait holder, int position,
                                 List<Object> payloads) {
        // Converts the RecyclerView position into an index in m_realShow that skips hidden rows.
        // Later code needs this index to look up the parent row.
        final int actual = getActualPos(position);
        final Menu menu = m_realShow.get(actual);
        if (menu.status != 0) {
            holder.itemView.setBackgroundColor(
                    GlobalUtil.getContext()
                            .getResources()
                            .getColor(
                                    R.color.fdnavi_offline_list_subitem_bk_portrait));
        } else {
            holder.itemView
                    .setBackgroundResource(R.drawable.fdnavi_fdsetting_offlinedata_item_back_portrait);
        }
        holder.txt_downloaded.setText("已完成");
        if (menu.status == 2) {
            holder.txt_city.setText(menu.cityKey);
            holder.txt_storage.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.txt_downloaded.setVisibility(View.INVISIBLE);
            holder.img_location.setVisibility(View.INVISIBLE);
            holder.btn_extend.setVisibility(View.INVISIBLE);
            // The all row depends on sitting directly after its province header, which is where
            // refreshShowList places it. A standalone copy of an all row has become status 0 and
            // never reaches this branch.
            int father = actual - 1;
            Menu fatherMenu = m_realShow.get(father);
            if (fatherMenu.status == 0) {
                DatastoreController2 doi = DatastoreController2
                        .getInstance();
                LogicDatastoreItem item = doi.getLogicDatastoreItem(fatherMenu.cityKey);
                holder.txt_storage
                        .setText(getStorage(item.getTotalSize()));
                holder.txt_version.setText(item
                        .getDescription());
                // The row is shown as complete only when the province type is TYPE_ALL_NOT_NONE
                // and judgeIfAllDownloaded agrees. Clearing bAllStart here means a later bind,
                // once that no longer holds, shows the stop label.
                if ((item
                        .getDownloadType() == EnumDownloadType.TYPE_ALL_NOT_NONE)
                        && judgeIfAllDownloaded(m_realShow, father)) {
                    holder.txt_downloaded.setVisibility(View.VISIBLE);
                    holder.btn_download.setVisibility(View.INVISIBLE);
                    Menu menus = m_realShow.get(actual);
                    menus.bAllStart = false;

                } else {
                    // A false bAllStart shows the red stop-all button and a true one shows the
                    // start-all button. Both cases reset the button to wrap content before
                    // setDownloadSize adjusts it.
                    if (!menu.bAllStart) {
                        holder.btn_download.setText(GlobalUtil.getContext()
                                .getResources()
                                .getString(R.string.fdnavi_fd_offlinedata_allstop));
                        holder.btn_download.setTextColor(GlobalUtil.getContext()
                                .getResources()
                                .getColor(R.color.fdnavi_color_ff5959));
                        holder.btn_download
                                .setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_stop_n_por);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.btn_download.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.btn_download.setLayoutParams(params);
                    } else {
                        holder.btn_download.setText(GlobalUtil.getContext()
                                .getResources()
                                .getString(R.string.fdnavi_fd_offlinedata_allstart));
                        holder.btn_download.setTextColor(GlobalUtil.getContext()
                                .getResources()
                                .getColor(R.color.fdnavi_FD_C5));
                        holder.btn_download
                                .setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.btn_download.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.btn_download.setLayoutParams(params);
                    }
                    holder.txt_downloaded.setVisibility(View.INVISIBLE);
                    holder.btn_download.setVisibility(View.VISIBLE);
                    setDownloadSize(holder.btn_download);
                }
                // When bAllStart is set, the flag is flipped by the runnable that onAllstartClick
                // hands to the controller. When stopping, the flag flips at once and the list is
                // redrawn before the stop request goes out.
                holder.btn_download.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (menu.bAllStart) {
                            onAllstartClick(menu.status, actual, menu);
                        } else {
                            menu.bAllStart = !menu.bAllStart;
                            notifyDataSetChanged();
                            onAllstopClick(menu.status, actual);

                        }

                    }

                });

            }
        } else if (menu.status == 1) {
            DatastoreController2 doi = DatastoreController2
                    .getInstance();
            LogicDatastoreItem ldi = doi
                    .getLogicDatastoreItem(menu.cityKey);
            // A non-empty payload, as sent by notifyItemChanged(Set), skips the name, size and
            // description and refreshes only the download status.
            if (payloads.size() == 0) {
                holder.txt_city.setText(ldi.getName());
                holder.txt_storage
                        .setText(getStorage(ldi.getTotalSize()));
                holder.txt_version.setText(ldi
                        .getDescription());
            }
            holder.btn_extend.setVisibility(View.INVISIBLE);
            holder.img_location.setVisibility(View.INVISIBLE);
            setDownloadStatus(holder.txt_status, holder.txt_downloaded,
                    holder.btn_download, holder.txt_percent,
                    holder.progressBar, ldi);
            setDownloadSize(holder.btn_download);
            holder.btn_download.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    DatastoreController2.getInstance().onClickDownloadBtn(
                            menu.cityKey);
                }
            });

        } else {
            DatastoreController2 doi = DatastoreController2
                    .getInstance();
            LogicDatastoreItem ldi = doi
                    .getLogicDatastoreItem(menu.cityKey);
            // An extendable header shows only the expand arrow. A non-extendable header, or a
            // standalone copy of a city, shows its own download controls.
            if (menu.bCanExtend) {
                holder.txt_city.setText(ldi.getName());
                holder.txt_storage
                        .setText(getStorage(ldi.getTotalSize()));
                holder.txt_version.setText(ldi
                        .getDescription());
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.txt_downloaded.setVisibility(View.INVISIBLE);
                holder.btn_download.setVisibility(View.INVISIBLE);

                holder.btn_extend.setVisibility(View.VISIBLE);
                // The arrow drawable follows bAlreadyExtend, which the row click flips after
                // changing the children's visibility.
                if (menu.bAlreadyExtend) {
                    holder.btn_extend
                            .setBackgroundResource(R.drawable.fdnavi_btn_setting_on_n);
                } else {
                    holder.btn_extend
                            .setBackgroundResource(R.drawable.fdnavi_btn_setting_under_n);
                }

            } else {
                if (payloads.size() == 0) {
                    holder.txt_city.setText(ldi.getName());
                    holder.txt_storage.setText(getStorage(ldi
                            .getTotalSize()));
                    holder.txt_version.setText(ldi.getDescription());
                }


                setDownloadStatus(holder.txt_status, holder.txt_downloaded,
                        holder.btn_download, holder.txt_percent,
                        holder.progressBar, ldi);
                setDownloadSize(holder.btn_download);
                holder.btn_extend.setVisibility(View.INVISIBLE);
                holder.btn_download.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DatastoreController2.getInstance()
                                .onClickDownloadBtn(menu.cityKey);
                    }
                });
            }
        }

        // The location icon and group line appear only for a status 0 row at index 2 of m_realShow
        // that the controller reports as the current city. Every other row hides both with GONE.
        if (menu.status == 0) {
            if (actual == 2) {
                if (DatastoreController2.getInstance().isCurrentCity(
                        menu.cityKey)) {
                    holder.img_location.setVisibility(View.VISIBLE);
                    holder.group_line.setVisibility(View.VISIBLE);
                } else {
                    holder.img_location.setVisibility(View.GONE);
                    holder.group_line.setVisibility(View.GONE);
                }
            } else {
                holder.img_location.setVisibility(View.GONE);
                holder.group_line.setVisibility(View.GONE);
            }
        } else {
            holder.img_location.setVisibility(View.GONE);
            holder.group_line.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setShowStatus reads the flag before it is flipped, so an expanded header hides
                // its children and a collapsed one shows them. The flip then records the new
                // state.
                if (menu.status == 0 && menu.bCanExtend) {
                    setShowStatus(actual, menu.bAlreadyExtend);
                    menu.bAlreadyExtend ^= true;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getActualPos(int visualPos) {
        // Returns the index of the (visualPos+1)-th shown row. For example, a bShow pattern of
        // true, false, false, true with visualPos 1 returns 3. Positions out of range fall back to
        // 0.
        if (visualPos > m_realShow.size() - 1)
            return 0;
        int index = 0;
        for (int i = 0; i < m_realShow.size(); i++) {
            if (m_realShow.get(i).bShow) {
                index++;
                if (index == visualPos + 1) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Collects the city keys listed after the all row at actual, up to the next header, counting
     * them first to size the array. For example, rows all, A, B and then a header give {A, B}.
     * Nothing starts when no city row follows.
     */
    public void onAllstartClick(int pStatus, final int actual, final Menu allMenu) {
        if (pStatus != 2) {
            return;
        }
        int num = 0;
        int index = actual + 1;
        for (int i = index; i < m_realShow.size(); i++) {
            Menu menu = m_realShow.get(i);
            if (menu.status == 1) {
                num++;
            } else if (menu.status == 0) {
                break;
            }
        }
        if (num <= 0) {
            return;
        }
        final String[] citys = new String[num];
        int j = 0;
        for (int i = index; i < m_realShow.size(); i++) {
            Menu menu = m_realShow.get(i);
            if (menu.status == 1) {
                citys[j] = menu.cityKey;
                j++;
            } else if (menu.status == 0) {
                break;
            }
        }
        // The flag is not toggled here. Instead, the runnable passed to startCytiesInProvice flips
        // allMenu.bAllStart and redraws the list.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                allMenu.bAllStart ^= true;
                notifyDataSetChanged();
            }
        };
        DatastoreController2.getInstance().startCytiesInProvice(run, citys);

    }

    /**
     * Gathers the same city rows as onAllstartClick, but into a list. The stop request is sent
     * even when the list is empty, and only a status 2 caller gets this far.
     */
    public void onAllstopClick(int status, int actual) {
        if (status != 2) {
            return;
        }
        List<String> citykeys = new ArrayList<String>();
        int index = actual + 1;
        for (int i = index; i < m_realShow.size(); i++) {
            Menu menu = m_realShow.get(i);
            if (menu.status == 1) {
                citykeys.add(menu.cityKey);
            } else if (menu.status == 0) {
                break;
            }
        }
        DatastoreController2.getInstance().stopCytiesInProvice(
                citykeys, false);

    }

    /**
     * Counts only shown rows, so collapsed children take no RecyclerView positions. This keeps the
     * count in step with getActualPos.
     */
    @Override
    public int getItemCount() {
        if (m_realShow == null)
            return 0;
        int num = 0;
        for (int i = 0; i < m_realShow.size(); i++) {
            if (m_realShow.get(i).bShow) {
                num++;
            }
        }
        return num;
    }

    /**
     * Rebuilds m_extend and the show list only when m_extend is missing or empty, for example
     * after the constructor skipped createExtend. In every other case it just redraws.
     */
    public void notifyDataChange() {
        if (m_extend == null || (m_extend != null && m_extend.size() == 0)) {
            createExtend(mCxt);
            refreshShowList();
        }
        notifyDataSetChanged();
    }

    @Override
    public void notifyItemChanged(Set<String> citys) {
        for (String string : citys) {
            int index = 0;
            for (Menu menu : m_realShow) {
                if (menu.bShow && TextUtils.equals(string, menu.cityKey)) {
                    // Passes the visible index (rows with bShow before this one). Payload 0 makes
                    // onBindViewHolder refresh only download status and keep the name, size and
                    // description texts. A key present both as a child and as a standalone copy
                    // notifies each shown row.
                    notifyItemChanged(index, 0);
                }
                // The index counts only shown rows, so it matches the RecyclerView position that
                // getActualPos maps back. Hidden matching children therefore get no notification.
                if (menu.bShow) {
                    index++;
                }
            }
        }
    }

    /**
     * A null list is ignored and the previous results stay. Each name is converted to a key
     * through getCityKey. The rebuilt show list is not announced here, so the RecyclerView needs a
     * notify call afterwards.
     */
    public void setM_listResult(List<PoiCity> list) {
        if (list != null) {
            if (m_cityStr == null) {
                m_cityStr = new ArrayList<>();
            }
            m_cityStr.clear();
            for (PoiCity city : list) {
                m_cityStr.add(DatastoreController2.getInstance().getCityKey(city.getName()));
            }
            refreshShowList();
        }
    }

    /**
     * Sets bShow on every row after the header at pos, up to the next header: hidden when bExtend
     * is true and shown otherwise. Positions that are out of range or not a header are ignored.
     */
    @Override
    protected void setShowStatus(int pos, boolean bExtend) {
        if (pos >= m_realShow.size()) {
            return;
        }
        int pStatus = m_realShow.get(pos).status;
        if (pStatus != 0) {
            return;
        }
        int index = pos + 1;
        for (int i = index; i < m_realShow.size(); i++) {
            Menu menu = m_realShow.get(i);
            if (menu.status == 0) {
                break;
            } else {
                if (bExtend) {
                    menu.bShow = false;
                } else {
                    menu.bShow = true;
                }
            }
        }

    }

    /**
     * Clears only the arrow flag of province headers, which are the same objects that
     * refreshShowList puts in m_realShow. The children's bShow is left alone here, and
     * refreshShowList hides them again on its next run.
     */
    public void reset() {
        if (m_extend == null)
            return;
        for (Menu menu : m_extend) {
            if (menu.status == 0) {
                menu.bAlreadyExtend = false;
            }
        }
    }

    /**
     * Only stores the flag. The list is filtered on the next refreshShowList, which runs from
     * setM_listResult or notifyDataChange.
     */
    public void setShowDownloaded(boolean isShowDownloaded) {
        this.isShowDownloaded = isShowDownloaded;
    }

    /**
     * A label of exactly four characters makes the button wrap its content, and any other label
     * gets the fixed width from fdnavi_space_70. In both cases the button aligns to the parent's
     * end.
     */
    private void setDownloadSize(Button btn) {
        if (btn.getText().length() == 4) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            btn.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn.getLayoutParams();
            params.width = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_70);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            btn.setLayoutParams(params);
        }

    }
}
