/*
 * Flattens the province list into m_extend, where each province entry (status 0) is followed by
 * one entry per city (status 1). Download and visibility flags are then derived from
 * DatastoreController2 state. createExtend builds the list and checkDownloadStatus sets
 * bDownloaded, bShow and bAlreadyExtend. onBindViewHolder draws a row and wires its clicks, and
 * setShowStatus shows or hides a province's cities when it is toggled. Adapter positions go
 * through getActualPos before they index m_extend, while notifyItemChanged turns city keys back
 * into counts of shown entries for the RefreshListener.
 */
package com.fenmerex.navi.util.customadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.controller.DatastoreController2;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.datastore.EnumDownloadState;
import com.ellaza.android.mapbarmap.datastore2.EnumDownloadType;
import com.ellaza.android.mapbarmap.datastore2.ui.bean.CitysBean;
import com.ellaza.android.mapbarmap.datastore2.ui.bean.ProvinceBean;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class OfflineDataManageAdapterPortrait extends BaseOfflineDataAdapter {
	private RefreshListener mListener;
	DataChange mDataChanger;

	public OfflineDataManageAdapterPortrait(Context context, List<ProvinceBean> list) {
		super(context, list);
		this.createExtend(context);
	}

	/**
	 * Returns false when m_extend is null, when the entry is downloaded but already waiting for
	 * deletion, or when it is an expandable province header. Otherwise it returns true.
	 */
	public boolean getShowDelete(int position) {
		boolean b = false;
		if (m_extend == null) {
			return b;
		}
		position = this.getActualPos(position);
		LogicDatastoreItem item = DatastoreController2.getInstance().getLogicDatastoreItem(m_extend.get(position).cityKey);
		//已下载且等待删除
		boolean bWaitingDelete = item.getDownloadType() == EnumDownloadType.TYPE_DOWNLOADED
				&& item.getState() == EnumDownloadState.FLAG_WAITING_DELETE;
		//可展开的省份项
		boolean bExtendableProvince = m_extend.get(position).status == 0 && m_extend.get(position).bCanExtend;
		return !bWaitingDelete && !bExtendableProvince;
	}

	/**
	 * 重新通知列表刷新
	 */
	public void notifyDataChange() {
		// The list is rebuilt only when it is missing or empty. The flags are re-derived before
		// notifying so that the bound rows see the current download state.
		if (m_extend == null || (m_extend != null && m_extend.size() == 0)) {
			createExtend(mCxt);
		}
		this.checkDownloadStatus();
		super.notifyDataSetChanged();
		if (mListener != null) {
			mListener.needRefresh();
		}
	}

	/**
	 * 创建需要展示在列表上的项
	 * */
	private void createExtend(Context context) {
		if (m_list == null || context == null) {
			return;
		}
		// For P1 with cities C1 and C2, then P2 with no cities, the result is [P1, C1, C2, P2].
		// Later scans depend on this order: a province's cities run until the next status-0 entry.
		m_extend = new ArrayList<Menu>();
		for (int i = 0; i < m_list.size(); ++i) {
			Menu menu = new Menu();
			menu.cityKey = m_list.get(i).getProvinceId();
			menu.bAlreadyExtend = false;
			// A province without cities is not expandable. It is treated as a data row of its own,
			// with download controls, and is shown once downloaded.
			if (m_list.get(i).getCitys().size() > 0) {
				menu.bCanExtend = true;
			} else {
				menu.bCanExtend = false;
			}
			menu.bShow = false;
			m_extend.add(menu);
			List<CitysBean> citys = m_list.get(i).getCitys();
			for (int j = 0; j < citys.size(); ++j) {
				Menu tmpMenu = new Menu();
				tmpMenu.cityKey = citys.get(j).getCityId();
				tmpMenu.bAlreadyExtend = false;
				tmpMenu.status = 1;
				tmpMenu.bShow = false;
				tmpMenu.bCanExtend = false;
				m_extend.add(tmpMenu);
			}
		}
		//检查当前激活项
		this.checkDownloadStatus();
	}

	/**
	 * 判断LogicDatastoreItem是否在下载中或者是已下载，不包括未下载，全部没有
	 *
	 * @param item
	 * @return
	 */
	private boolean checkIfDownloadingOrDed(LogicDatastoreItem item) {
		// Returns true for TYPE_DOWNLOADED or TYPE_NEED_UPDATE and false for TYPE_ALL_NOT_NONE.
		// Any other type counts only when its state is not FLAG_NONE, so a downloading city with
		// state other than FLAG_NONE returns true.
		if (item == null) {
			return false;
		}

		//下载状态
		EnumDownloadState state = item.getState();

		//下载类型
		EnumDownloadType type = item.getDownloadType();

		//已下载，或者已有新版本，认为已下载
		if (type == EnumDownloadType.TYPE_DOWNLOADED || type == EnumDownloadType.TYPE_NEED_UPDATE) {
			return true;
		}
		else if (type == EnumDownloadType.TYPE_ALL_NOT_NONE) {
			//全部没有
			return false;
		} else {
			//其他类型， 需要检查下载状态
			if (state == EnumDownloadState.FLAG_NONE) {
				return false;
			} else{
				return true;
			}
		}
	}
	

	/**
	 * 检查当前下载项，设置显示状态等
	 * */
	public void checkDownloadStatus() {
		if (m_extend == null) {
			return;
		}
		for (int i = 0; i < m_extend.size(); ++i) {
			Menu menu = m_extend.get(i);
			LogicDatastoreItem item = DatastoreController2.getInstance().getLogicDatastoreItem(menu.cityKey);
			if (item != null && checkIfDownloadingOrDed(item)) {
				menu.bDownloaded = true;
				if (menu.status == 0 && !menu.bCanExtend) {
					menu.bShow = true;
				}
				if (menu.status == 1) {
					// Walks back to the nearest entry with bCanExtend set, which is the city's
					// province, since city entries never have it. That province is marked shown,
					// and the city is shown only if the province is expanded.
					int j = i;
					boolean bParentAlreadyExtend = false;
					while (j >= 0) {
						if (m_extend.get(j).bCanExtend == false) {
							--j;
							continue;
						}
						m_extend.get(j).bShow = true;
						bParentAlreadyExtend = m_extend.get(j).bAlreadyExtend;
						break;
					}
					//设置省份项可见
					if (bParentAlreadyExtend) {
						menu.bShow = true;
						continue;
					}
				}
			} else {
				// Entries after i have not yet been visited in this pass, so the forward scan
				// below reads their bDownloaded as left by the previous call.
				menu.bDownloaded = false;
				menu.bShow = false;
				if (menu.status == 1) {
					Menu parentMenu = null;
					int j = i;
					boolean bHasDataDownloaded = false;
					while (j >= 0) {
						if (m_extend.get(j).status == 0) {
							parentMenu = m_extend.get(j);
							break;
						}
						--j;
					}
					// Starts the forward scan at the parent's first city and stops at the next
					// province.
					j = j + 1;
					while (j < m_extend.size()) {
						Menu tmpMenu = m_extend.get(j);
						if (tmpMenu.status == 1 && tmpMenu.bDownloaded) {

							bHasDataDownloaded = true;
							break;
						}
						//检测到下一个省份，无已下载数据，则认为此省份无已下载数据
						if (tmpMenu.status == 0) {
							break;
						}
						++j;
					}
					//如果此城市下条目没有一个已下载，则设置此城市为未展开。
					if (!bHasDataDownloaded) {
						if (parentMenu != null) {
							parentMenu.bShow = false;
							parentMenu.bAlreadyExtend = false;
						}
					}
				}
			}
		}
	}

	@Override
	public void onBindViewHolder(final OfflineDataHolderPortrait holderPortrait, final int position, List<Object> payloads) {
		final int pos = getActualPos(position);
		final Menu menu = m_extend.get(pos);
		holderPortrait.img_location.setVisibility(View.GONE);
		holderPortrait.group_line.setVisibility(View.GONE);
		holderPortrait.txt_downloaded.setText("已完成");
		if (menu.status != 0) {
			holderPortrait.itemView.setBackgroundColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_offline_list_subitem_bk_portrait));
			holderPortrait.btn_extend.setVisibility(View.INVISIBLE);
		} else {
			holderPortrait.itemView.setBackgroundResource(R.drawable.fdnavi_fdsetting_offlinedata_item_back_portrait);
			//显示展开项
			if (menu.bCanExtend) {
				holderPortrait.btn_extend.setVisibility(View.VISIBLE);
				if (menu.bAlreadyExtend) {
					holderPortrait.btn_extend.setBackgroundResource(R.drawable.fdnavi_btn_setting_on_n);
				} else {
					holderPortrait.btn_extend.setBackgroundResource(R.drawable.fdnavi_btn_setting_under_n);
				}
			} else {
				holderPortrait.btn_extend.setVisibility(View.INVISIBLE);
			}
		}
		LogicDatastoreItem item = DatastoreController2.getInstance().getLogicDatastoreItem(menu.cityKey);
		// City rows and provinces without cities get download controls. This assumes
		// getLogicDatastoreItem returns an item for every key in m_extend.
		if (menu.status == 1 || (menu.status == 0 && menu.bCanExtend == false)) {
			if (payloads.size() == 0) {//无标记时，设置文本内容
				holderPortrait.txt_city.setText(item.getName());
				holderPortrait.txt_storage.setText(getStorage(item.getTotalSize()));
				//版本号展示
				holderPortrait.txt_version.setText(item.getDescription());
			}

			//根据数据下载状态，显示不同内容
			setDownloadStatus(holderPortrait.txt_status, holderPortrait.txt_downloaded, holderPortrait.btn_download,holderPortrait.txt_percent, holderPortrait.progressBar, item);

			//下载按钮设置点击事件
			holderPortrait.btn_download.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The key goes to the controller, and then every row is rebound so that the
					// new state shows.
					DatastoreController2.getInstance().onClickDownloadBtn(menu.cityKey);
					notifyDataSetChanged();
				}
			});
		} else {
			holderPortrait.txt_city.setText(item.getName());
			holderPortrait.txt_storage.setText(getStorage(item.getTotalSize()));
			//版本号展示
			holderPortrait.txt_version.setText(item.getDescription());
			holderPortrait.txt_downloaded.setVisibility(View.INVISIBLE);
			holderPortrait.btn_download.setVisibility(View.INVISIBLE);
			holderPortrait.progressBar.setVisibility(View.INVISIBLE);
		}

		// Only expandable provinces react to a click. setShowStatus gets the value from before the
		// toggle: collapsed (false) shows the downloaded cities and then the flag flips to true.
		holderPortrait.group_bk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (menu.status == 0 && menu.bCanExtend) {
					setShowStatus(pos, menu.bAlreadyExtend);
					menu.bAlreadyExtend = !menu.bAlreadyExtend;
					notifyDataSetChanged();
					if (mListener != null) {
						mListener.needRefresh();
					}
				}
			}
		});
	}

	/**
	 * 展开下级列表
	 */
	@Override
	public void setShowStatus(int position, boolean bAlreadyExtend) {
		// position is an m_extend index, not an adapter position; the click handler passes it
		// after getActualPos.
		if (position >= m_extend.size()) {
			return;
		}
		Menu menu = m_extend.get(position);
		if (menu.status != 0) {
			return;
		}
		for (int i = position + 1; i < m_extend.size(); ++i) {
			Menu cityMenu = m_extend.get(i);
			if (cityMenu.status == 0) {
				break;
			}
			// Expanding shows only downloaded cities, so with C1 downloaded and C2 not, only C1
			// becomes visible. Collapsing hides all of them.
			if ((!bAlreadyExtend) && cityMenu.bDownloaded) {
				cityMenu.bShow = true;
			} else {
				cityMenu.bShow = false;
			}
		}
	}

	/**
	 * 检测到状态变化，重新刷新页面
	 */
	public interface RefreshListener {
		/**
		 * Asks for the whole list to be redrawn.
		 */
		void needRefresh();//刷新整几页面

		/**
		 * position is the count of shown entries that come before the changed one.
		 */
		void needRefresh(int position);// 只局部刷新某一个变化
	}

	public void setRefreshListener(RefreshListener li) {
		this.mListener = li;
	}

	@Override
	public void notifyItemChanged(Set<String> set) {
		super.notifyItemChanged(set);

		Iterator<String> its = set.iterator();
		while (its.hasNext()) {
			String data = its.next();
			int pos = 0;
			for (Menu menu : m_extend) {
				if (TextUtils.equals(data, menu.cityKey)) {
					if (menu.bShow) {
						mListener.needRefresh(pos);
					}
				}
				if (menu.bShow) {
					pos++;
				}
			}
		}

	}

	public void del(int position) {
		position = getActualPos(position);
		Menu menu = m_extend.get(position);
		// Base data is refused while getItemCount reports more than one row. Otherwise deletion is
		// handed to the controller, DataChange is told the key, and a toast is shown.
		if (DatastoreController2.getInstance().isBaseData(menu.cityKey) && getItemCount() > 1) {
			//基础数据 并且不是唯一数据 提示
			ToastUtil.showToastShort("请先删除其他省份数据,再删除基础数据.");
		} else {
			DatastoreController2.getInstance().onCityListItemLongClick(menu.cityKey);
			//数据删除成功回调
			if (mDataChanger != null) {
				mDataChanger.onDelCalled(menu.cityKey);
			}

			ToastUtil.showToastShort(GlobalUtil.getContext().getString(R.string.fdnavi_fd_data_delete));
		}
	}

	public void setmDataChanger(DataChange dataChanger) {
		mDataChanger = dataChanger;
	}

	/**
	 * Receives the key of the entry that del passed to the controller for deletion.
	 */
	public interface DataChange {
		void onDelCalled(String citykey);
	}
}
