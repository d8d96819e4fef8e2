/*
 * Keeps two capped lists of report beans and mirrors every change into the "upload" preferences
 * file through SharedPreferenceUtil, under key "local" or the user ID. One list belongs to the
 * device, and the other to whichever user was loaded last. Each user method first compares the
 * given ID with mUserID and reloads from storage only when it differs. Adding to a full list
 * (MAX_SHOW_NUM entries) first evicts the entry with the smallest create time. The lists handed
 * out are the live internal ones, so callers' edits are saved by the next write.
 */
package com.fenmerex.navi.util.uploadhelper.localevent;

import android.text.TextUtils;

import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.uploadhelper.bean.BaseBean;
import com.fenmerex.navi.utils.FileUtils;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventReader {
	static final String FILE_KEY = "upload";
	static final String KEY_LOCAL = "local";
	private ArrayList<BaseBean> mListLocal = new ArrayList<BaseBean>();
	/**
	 * Holds the list for the user in mUserID only; switching users replaces it from storage.
	 */
	private ArrayList<BaseBean> mListUser = new ArrayList<BaseBean>();
	private String mUserID = "";
	private static EventReader	g_eventReader;

	public static EventReader getInstance() {
		if (g_eventReader == null) {
			g_eventReader = new EventReader();
		}
		return g_eventReader;
	}

	/**
	 * Loads the saved local list at construction; with nothing stored, the empty list stays.
	 */
	public EventReader() {
		EventInfo info = (EventInfo) SharedPreferenceUtil.get(FILE_KEY, KEY_LOCAL);
		if (info != null) {
			mListLocal = info.list;
		}
	}

	private boolean checkSameBean(BaseBean bean) {
		for (BaseBean baseBean : mListLocal) {
			if (baseBean.equals(bean)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns -1 unless the list holds at least MAX_SHOW_NUM beans; otherwise it returns the index
	 * of the oldest by create time. Ties keep the first index because the comparison is strict,
	 * e.g. times 5, 3, 3 give index 1.
	 */
	private int getEarliestEvent() {
		int num = -1;
		if (mListLocal.size() >= UploadDef.MAX_SHOW_NUM) {
			long earliestTime = 0;
			for (int i = 0; i < mListLocal.size(); i++) {
				if (i == 0) {
					earliestTime = mListLocal.get(i).getCreateTime();
					num = i;
				} else {
					if (mListLocal.get(i).getCreateTime() < earliestTime) {
						earliestTime = mListLocal.get(i).getCreateTime();
						num = i;
					}
				}
			}
		}
		return num;
	}

	/**
	 * Returns false without changes when an equal bean is already stored. A picture is copied into
	 * pic/<user id> under the storage path, named by the current time to the second. The bean is
	 * rewritten to point at the copy before it is saved.
	 */
	public boolean uploadLocal(BaseBean bean) {
		if (checkSameBean(bean)) {
			return false;
		}
		int num = getEarliestEvent();
		if (num != -1) {
			mListLocal.remove(num);
		}
		if (!StringUtil.isEmpty(bean.getPic())) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
			String srcPicName = bean.getPic();
			String directory = MapbarStorageUtil.getCurrentValidMapbarPath() + "pic/" + UserCommondata.getG_instance().getFdUserId();
			String destPicName = directory + "/" + formatter.format(new Date()) + ".jpg";
			FileUtils.copyFile(srcPicName, destPicName, directory);
			bean.setPic(destPicName);
		}
		mListLocal.add(bean);
		EventInfo info = new EventInfo();
		info.list = mListLocal;
		SharedPreferenceUtil.save(FILE_KEY, KEY_LOCAL, info);
		return true;
	}

	public boolean deleteLocal(BaseBean bean) {

		mListLocal.remove(bean);
		EventInfo info = new EventInfo();
		info.list = mListLocal;
		SharedPreferenceUtil.save(FILE_KEY, KEY_LOCAL, info);
		return true;
	}

	/**
	 * The list is not changed here: only the current list is saved again, so the edit must already
	 * be on the object held in the list.
	 */
	public boolean editLocal(BaseBean bean) {
		if (!checkSameBean(bean)) {
			return false;
		}
		EventInfo info = new EventInfo();
		info.list = mListLocal;
		SharedPreferenceUtil.save(FILE_KEY, KEY_LOCAL, info);
		return true;
	}

	public boolean deleteLocalAll() {
		mListLocal.clear();
		EventInfo info = new EventInfo();
		info.list = mListLocal;
		SharedPreferenceUtil.save(FILE_KEY, KEY_LOCAL, info);
		return true;
	}

	/**
	 * Returns the internal list, not a copy.
	 */
	public ArrayList<BaseBean> getLocalAll() {
		return mListLocal;
	}

	/**
	 * Matches with equal(), not equals() as the local list does.
	 */
	private boolean checkSameBeanUser(BaseBean bean) {
		for (BaseBean baseBean : mListUser) {
			if (baseBean.equal(bean)) {
				return true;
			}
		}
		return false;
	}

	private int getEarliestEventUser() {
		int num = -1;
		if (mListUser.size() >= UploadDef.MAX_SHOW_NUM) {
			long earliestTime = 0;
			for (int i = 0; i < mListUser.size(); i++) {
				if (i == 0) {
					earliestTime = mListUser.get(i).getCreateTime();
					num = i;
				} else {
					if (mListUser.get(i).getCreateTime() < earliestTime) {
						earliestTime = mListUser.get(i).getCreateTime();
						num = i;
					}
				}
			}
		}
		return num;
	}

	/**
	 * Marks the bean as added, evicts the oldest once the list is full, then saves it under the
	 * user ID.
	 */
	public boolean uploadUser(String userID, BaseBean bean) {
		if (!checkIfSameUser(userID)) {
			readUser(userID);
		}

		if (checkSameBeanUser(bean)) {
			return false;
		}
		// 1: added
		bean.setModifyType(1);
		int num = getEarliestEventUser();
		if (num != -1) {
			mListUser.remove(num);
		}
		mListUser.add(bean);
		EventInfo info = new EventInfo();
		info.list = mListUser;
		SharedPreferenceUtil.save(FILE_KEY, userID, info);
		return true;
	}

	/**
	 * Replaces the whole user list with the given beans, with no cap or duplicate check.
	 */
	public boolean uploadUserList(String userID, List<BaseBean> list) {
		if (!checkIfSameUser(userID)) {
			readUser(userID);
		}

		mListUser.clear();
		mListUser.addAll(list);
		EventInfo info = new EventInfo();
		info.list = mListUser;
		SharedPreferenceUtil.save(FILE_KEY, userID, info);
		return true;

	}

	/**
	 * Marks the first match as deleted rather than removing it; when none matches it returns false
	 * and nothing is saved.
	 */
	public boolean deleteUser(String userID, BaseBean bean) {
		if (!checkIfSameUser(userID)) {
			readUser(userID);
		}
		for (BaseBean baseBean : mListUser) {
			if (bean.equal(baseBean)) {
				// 2: deleted
				baseBean.setModifyType(2);
				EventInfo info = new EventInfo();
				info.list = mListUser;
				SharedPreferenceUtil.save(FILE_KEY, userID, info);
				return true;
			}
		}
		return false;
	}

	public boolean modifyUser(String userID, BaseBean bean) {
		if (!checkIfSameUser(userID)) {
			readUser(userID);
		}
		for (BaseBean baseBean : mListUser) {
			// Matches by reference, so only a bean obtained from this list (e.g. through getUser)
			// is found.
			if (bean == baseBean) {
				// 3: edited
				baseBean.setModifyType(3);
				EventInfo info = new EventInfo();
				info.list = mListUser;
				SharedPreferenceUtil.save(FILE_KEY, userID, info);
				return true;
			}
		}
		return false;
	}

	public void deleteUserAll(String userID) {

		mListUser.clear();
		// Sets the cached user without reading, since the empty list just saved is what storage
		// now holds.
		mUserID = userID;
		EventInfo info = new EventInfo();
		info.list = mListUser;
		SharedPreferenceUtil.save(FILE_KEY, userID, info);

	}

	private void readUser(String userID) {
		EventInfo info = (EventInfo) SharedPreferenceUtil.get(FILE_KEY, userID);
		// For a user with nothing stored, the current list object is emptied in place.
		if (info != null)
			mListUser = info.list;
		else
			mListUser.clear();
		mUserID = userID;
	}

	private boolean checkIfSameUser(String userId) {
		// An empty or null ID never matches, so every call with one rereads storage.
		if (TextUtils.isEmpty(userId)) {
			return false;
		}
		if (userId.equals(mUserID)) {
			return true;
		}
		return false;

	}

	public ArrayList<BaseBean> getUser(String userID) {
		if (!checkIfSameUser(userID)) {
			readUser(userID);
		}
		return mListUser;
	}

}
