/*
 * Lays out offline map data for download in a portrait list. createExtend flattens m_list into
 * m_extend: each province group row (status 0) is followed by an optional all-start/stop row
 * (status 2) and then its city rows (status 1), and those last two stay hidden until the group
 * expands. onBindViewHolder maps each visible position to an m_extend index, fills the row from
 * DatastoreController2 item data, and wires the download, batch and expand clicks. Batch actions
 * collect the city keys between a status 2 row and the next group row and pass them to the
 * controller. notifyDataChange rebuilds m_extend when it is empty.
 */
package com.fenmerex.navi.util.customadapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.controller.DatastoreController2;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.datastore2.EnumDownloadType;
import com.ellaza.android.mapbarmap.datastore2.ui.bean.CitysBean;
import com.ellaza.android.mapbarmap.datastore2.ui.bean.ProvinceBean;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线数据订阅页面的自定义适配器
 * status: 0 省份/城市组, 1 组下面的城市, 2 全部开始/全部暂停项
 */
public class OfflineDataAdapterPortrait extends BaseOfflineDataAdapter {

    public OfflineDataAdapterPortrait(Context context, List<ProvinceBean> listData) {
        super(context, listData);
        createExtend(context);
    }

    /**
     * Builds m_extend from m_list; without a list or a context it returns and leaves m_extend as
     * it was.
     */
    private void createExtend(Context context) {
        if (m_list == null || context == null) return;

        m_extend = new ArrayList<>();
        for (int i = 0; i < m_list.size(); i++) {
            Menu menu = new Menu();
            menu.cityKey = m_list.get(i).getProvinceId();
            menu.bAlreadyExtend = false;
            menu.status = 0;
            // Requires getCitys() to return a list for every province, since it is read without a
            // null check here and below.
            if (m_list.get(i).getCitys().size() > 0) {
                menu.bCanExtend = true;
            } else {
                menu.bCanExtend = false;
            }
            menu.bShow = true;
            m_extend.add(menu);
            //逻辑数据列表中，provices的第二个，特指未关闭的城市
            if (i == 1) {
                menu = new Menu();
                // When the controller reports a current city, a non-extendable group row for it is
                // placed right after the second province's group row, ahead of that province's own
                // rows.
                String curCity = DatastoreController2.getInstance().getCurCity();
                if (curCity != null) {
                    menu.cityKey = curCity;
                    menu.status = 0;
                    menu.bAlreadyExtend = false;
                    menu.bCanExtend = false;
                    menu.bShow = true;
                    m_extend.add(menu);
                }
            }
            // When i is 1 and a current city exists, menu is now the current-city row, whose
            // bCanExtend is false, so no all row is added for that province; otherwise the test
            // reads the row just built.
            if (menu.bCanExtend) {
                menu = new Menu();
                menu.cityKey = ResourcesUtils.getString(R.string.fdnavi_fd_offlinedata_allprovice);
                menu.bAlreadyExtend = false;
                menu.status = 2;
                menu.bCanExtend = false;
                menu.bShow = false;
                // bAllStart true makes the button offer start-all; each batch action flips it.
                menu.bAllStart = true;
                m_extend.add(menu);
            }

            List<CitysBean> citys = m_list.get(i).getCitys();
            for (int j = 0; j < citys.size(); j++) {
                menu = new Menu();
                menu.cityKey = citys.get(j).getCityId();
                menu.bAlreadyExtend = false;
                menu.status = 1;
                menu.bShow = false;
                menu.bCanExtend = false;
                m_extend.add(menu);
            }
        }
    }

    @Override
    public void onBindViewHolder(OfflineDataHolderPortrait holder, int pos, final List payloads) {
        // position indexes m_extend, not the visible row, and the click listeners below capture
        // it.
        final int position = getActualPos(pos);
        final Menu menu = m_extend.get(position);

        if (menu.status != 0) {
            holder.itemView.setBackgroundColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_offline_list_subitem_bk_portrait));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.fdnavi_fdsetting_offlinedata_item_back_portrait);
        }

        holder.txt_downloaded.setText("已完成");
        if (menu.status == 2) {
            holder.txt_city.setText(menu.cityKey);
            holder.txt_storage.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.btn_extend.setVisibility(View.INVISIBLE);
            holder.img_location.setVisibility(View.INVISIBLE);
            // The all row's group is the row just above it, as laid out by createExtend.
            Menu menuCity = m_extend.get(position - 1);
            if (menuCity.status == 0) {
                LogicDatastoreItem item = DatastoreController2.getInstance().getLogicDatastoreItem(menuCity.cityKey);
                holder.txt_storage.setText(getStorage(item.getTotalSize()));
                holder.txt_version.setText(item.getDescription());

                holder.btn_download.setVisibility(View.VISIBLE);
                // Only a province whose download type is TYPE_ALL_NOT_NONE and whose rows pass
                // judgeIfAllDownloaded shows the done text in place of the button.
                if (item.getDownloadType() == EnumDownloadType.TYPE_ALL_NOT_NONE &&
                        judgeIfAllDownloaded(m_extend, position - 1)) {
                    holder.txt_downloaded.setVisibility(View.VISIBLE);
                    holder.btn_download.setVisibility(View.INVISIBLE);
                } else {
                    holder.txt_downloaded.setVisibility(View.INVISIBLE);
                    holder.btn_download.setVisibility(View.VISIBLE);
                    // bAllStart false, which it becomes once a start-all finishes, shows the
                    // stop-all label in red; true shows start-all.
                    if (!menu.bAllStart) {
                        holder.btn_download.setText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_offlinedata_allstop));
                        holder.btn_download.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_ff5959));
                        holder.btn_download.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_stop_n_por);
                    } else {
                        holder.btn_download.setText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_offlinedata_allstart));
                        holder.btn_download.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                        holder.btn_download.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);
                    }

                    setDownloadSize(holder.btn_download);
                }

                holder.btn_download.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Start-all flips bAllStart only in the finish callback passed to the
                        // controller, while stop-all flips it at once and redraws before stopping.
                        if (menu.bAllStart) {
                            onAllstartClick(menu.status, position, menu);
                        } else {
                            menu.bAllStart = !menu.bAllStart;
                            notifyDataSetChanged();
                            onAllstopClick(menu.status, position);
                        }
                    }
                });
            }
        } else if (menu.status == 1) {
            LogicDatastoreItem item = DatastoreController2.getInstance().getLogicDatastoreItem(menu.cityKey);
            // An empty payload list means a full bind; a partial rebind with payloads skips the
            // name, size and description and refreshes only the download state and button.
            if (payloads.size() == 0) {
                holder.txt_city.setText(item.getName());
                holder.txt_storage.setText(getStorage(item.getTotalSize()));
                holder.txt_version.setText(item.getDescription());
            }
            holder.btn_extend.setVisibility(View.INVISIBLE);
            holder.img_location.setVisibility(View.INVISIBLE);
            setDownloadStatus(holder.txt_status, holder.txt_downloaded, holder.btn_download, holder.txt_percent, holder.progressBar, item);
            setDownloadSize(holder.btn_download);
            holder.btn_download.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DatastoreController2.getInstance().onClickDownloadBtn(menu.cityKey);
                }
            });
        } else {
            LogicDatastoreItem item = DatastoreController2.getInstance().getLogicDatastoreItem(menu.cityKey);
            // An extendable group shows its arrow and no download controls; a group without
            // cities, such as the current-city row, is downloaded directly like a city.
            if (menu.bCanExtend) {
                holder.txt_city.setText(item.getName());
                holder.txt_storage.setText(getStorage(item.getTotalSize()));
                holder.txt_version.setText(item.getDescription());

                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.txt_downloaded.setVisibility(View.INVISIBLE);
                holder.btn_download.setVisibility(View.INVISIBLE);
                holder.btn_extend.setVisibility(View.VISIBLE);
                if (menu.bAlreadyExtend) {
                    holder.btn_extend.setBackgroundResource(R.drawable.fdnavi_btn_setting_on_n);
                } else {
                    holder.btn_extend.setBackgroundResource(R.drawable.fdnavi_btn_setting_under_n);
                }
            } else {
                if (payloads.size() == 0) {
                    holder.txt_city.setText(item.getName());
                    holder.txt_storage.setText(getStorage(item.getTotalSize()));
                    holder.txt_version.setText(item.getDescription());
                }
                setDownloadStatus(holder.txt_status, holder.txt_downloaded, holder.btn_download, holder.txt_percent, holder.progressBar, item);
                holder.btn_extend.setVisibility(View.INVISIBLE);
                holder.btn_download.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DatastoreController2.getInstance().onClickDownloadBtn(menu.cityKey);
                    }
                });

                setDownloadSize(holder.btn_download);
            }
        }

        if (menu.status == 0) {
            // The marker and line appear only on the group row at m_extend index 2 whose key is
            // the current city. For example, when the first province has no cities, indices 0 and
            // 1 are the first two province rows and the current-city row sits at 2.
            if (position == 2 && DatastoreController2.getInstance().isCurrentCity(menu.cityKey)) {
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
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menu.status == 0 && menu.bCanExtend) {
                    // The current bAlreadyExtend is passed to the base class's setShowStatus, and
                    // only then flipped.
                    setShowStatus(position, menu.bAlreadyExtend);
                    menu.bAlreadyExtend = !menu.bAlreadyExtend;
                    notifyDataSetChanged();
                }
            }
        });

    }


    /**
     * Starts every city row between the all row at position and the next group row, skipping
     * status 2 rows. The first loop sizes the array and the second fills it in the same order;
     * with no cities it returns without calling the controller.
     */
    public void onAllstartClick(int status, int position, Menu menu) {
        if (status != 2) return;
        int count = 0;
        for (int i = position + 1; i < m_extend.size(); i++) {
            Menu subMenu = m_extend.get(i);
            if (subMenu.status == 1) {
                count++;
            } else if (subMenu.status == 0) {
                break;
            }
        }
        if (count <= 0) return;

        final String[] cytiesCode = new String[count];
        int nIndex = 0;
        for (int i = position + 1; i < m_extend.size(); i++) {
            Menu subMenu = m_extend.get(i);
            if (subMenu.status == 1) {
                cytiesCode[nIndex] = subMenu.cityKey;
                nIndex++;
            } else if (subMenu.status == 0) {
                break;
            }
        }

        final Menu allMenu = menu;
        // Passed to startCytiesInProvice as its finish callback; it flips the all row's button
        // state and redraws.
        Runnable onFinishRunnable = new Runnable() {
            @Override
            public void run() {
                allMenu.bAllStart = !allMenu.bAllStart;
                notifyDataSetChanged();

            }
        };
        DatastoreController2.getInstance().startCytiesInProvice(onFinishRunnable, cytiesCode);
    }

    /**
     * Collects the same city keys that onAllstartClick would collect, and asks the controller to
     * stop them.
     */
    public void onAllstopClick(int status, int position) {
        if (status != 2) return;
        List<String> cytiesNeedStop = new ArrayList<String>();
        for (int i = position + 1; i < m_extend.size(); i++) {
            Menu menu = m_extend.get(i);
            if (menu.status == 1) {
                cytiesNeedStop.add(menu.cityKey);
            } else if (menu.status == 0) {
                break;
            }
        }
        DatastoreController2.getInstance().stopCytiesInProvice(cytiesNeedStop, false);
    }

    /**
     * Rebuilds m_extend through createExtend, using the base context mCxt, when the list is
     * missing or empty, then redraws through the base notifyDataSetChanged.
     */
    public void notifyDataChange() {
        if (m_extend == null || (m_extend != null && m_extend.size() == 0)) {
            createExtend(mCxt);
        }
        super.notifyDataSetChanged();
    }

    /**
     * Collapses every expanded group through setShowStatus3, then finds the first row whose
     * cityKey equals the given key and, if it is an extendable group, expands it through
     * setShowStatus2. If no key matches, i becomes -1 and menu still holds the last row visited by
     * the first loop; cityKey must not be null.
     */
    public void expendItem(String cityKey) {
        Menu menu = null;
        int i;
        for (i = 0; i < m_extend.size(); i++) {
            menu = m_extend.get(i);
            if (menu.status == 0 && menu.bAlreadyExtend) {
                setShowStatus3(i);
                menu.bAlreadyExtend = !menu.bAlreadyExtend;
                notifyDataSetChanged();
            }
        }
        for (i = 0; i < m_extend.size(); i++) {
            if (cityKey.equals(m_extend.get(i).cityKey)) {
                menu = m_extend.get(i);
                break;
            }
        }
        if (i == m_extend.size()) i = -1;
        if (menu.status == 0 && menu.bCanExtend) {
            setShowStatus2(i);
            menu.bAlreadyExtend = !menu.bAlreadyExtend;
            notifyDataSetChanged();
        }
    }

    /**
     * Button text of exactly four characters lets the button wrap its content, and any other
     * length gets the fixed fdnavi_space_70 width. Both cases keep the button at the parent's end
     * edge and require RelativeLayout params.
     */
    private void setDownloadSize(Button button) {
        if (button.getText().length() == 4) {
            RelativeLayout.LayoutParams pa = (RelativeLayout.LayoutParams) button.getLayoutParams();
            pa.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            pa.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            pa.addRule(RelativeLayout.ALIGN_PARENT_END);
            button.setLayoutParams(pa);
        } else {
            RelativeLayout.LayoutParams pa = (RelativeLayout.LayoutParams) button.getLayoutParams();
            pa.width = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_70);
            pa.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            pa.addRule(RelativeLayout.ALIGN_PARENT_END);
            button.setLayoutParams(pa);
        }
    }
}
