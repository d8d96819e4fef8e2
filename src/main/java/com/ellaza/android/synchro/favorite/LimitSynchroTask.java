/*
 * Synchronizes lists under a hard size limit, driven through nextStep like EliminateSynchroTask:
 * download and query, resolve, upload, save, report. Nothing is trimmed. Instead the projected
 * server count is compared with limitCount, and when it exceeds the limit the upload is skipped
 * and the task ends with an overflow outcome. strategy sorts client records into addList,
 * modifyList and deleteList for upload, or into mergeList for local saving. The upload callbacks
 * then move accepted records into mergeList.
 */
package com.ellaza.android.synchro.favorite;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.query.bean.Poi;

import java.util.List;

/**
 * FavoriteSynchroTask<br>
 * OftenAddressSynchroTask<br>
 */
public abstract class LimitSynchroTask extends DataSynchroTaskAbs {
	/**
	 * 保存客户端数据
	 * 
	 * @param poi
	 */
	abstract protected void savePoi(Poi poi);

	/**
	 * @param cPoi
	 * @param sPoi
	 */
	abstract protected boolean uniquenessConflict(Poi cPoi, Poi sPoi);

	/**
	 * Unlike EliminateSynchroTask.coverFormer, this also copies the navigation latitude and
	 * longitude. The update time still becomes the later of the two.
	 */
	public static void coverFormer(Poi former, Poi latter) {
		former.setNid(latter.getNid());
		former.setName(latter.getName());
		former.setLat(latter.getLat());
		former.setLon(latter.getLon());
		former.setCustomName(latter.getFitName());
		former.setAddress(latter.getAddress());
		former.setPhone(latter.getPhone());
		former.setCity(latter.getCity());
		former.setTypeName(latter.getTypeName());
		former.setStation(latter.isStation());
		former.setNaviLat(latter.getNaviLat());
		former.setNaviLon(latter.getNaviLon());
		former.setOftenAddressTrench(latter.getOftenAddressTrench());

		long formerUpdateTime = former.getUpdateTime();
		long latterUpdateTime = latter.getUpdateTime();
		long updateTime = (formerUpdateTime <= latterUpdateTime ? latterUpdateTime
				: formerUpdateTime);
		former.setUpdateTime(updateTime);
	}

	public static Poi findPoiByServerId(List<Poi> list, String serverId) {
		for (int i = 0; i < list.size(); i++) {
			Poi poi = list.get(i);
			if (poi.getServerId().equals(serverId)) {
				return poi;
			}
		}
		return null;
	}

	@Override
	protected void nextStep() {
		if (step == 0) {
			step++;
			downloadData();
			queryData();
		} else if (step == 1) {
			/**
			 * 下载服务端数据/查询并解析客户端数据
			 */
			if (queryDataState != 0
					&& downloadDataState != 0
					&& (queryDataState < 0 || downloadDataState < 0)) {
				if (downloadDataState == -3) {
					setOutcomeCode(OUTCOME_CODE_TOKEN);
					complete(this);
				} else {
					setOutcomeCode(OUTCOME_CODE_ERROR);
					complete(this);
				}
				return;
			} else if (isServerDataReady() && isClientDataReady()) {
				step++;
				uploadDataPreprocess();
			} else {
				return;
			}
		} else if (step == 2) {
			// E.g. server 48, one deletion and five additions give 52. With limitCount 50 isBeyond
			// is true, so the upload is skipped and nextStep goes straight to updateData.
			currentCount = serverCount - deleteList.size() + addList.size();
			/**
			 * 上传数据
			 */
			if (isBeyond()) {
				step++;
				nextStep();
			} else {
				step++;
				uploadData();
			}
		} else if (step == 3) {
			step++;
			updateData();
		} else if (step == 4) {
			/**
			 * 更新状态
			 */
			step++;
			// An overflow outcome takes precedence over any upload state.
			if (isBeyond()) {
				setOutcomeCode(OUTCOME_CODE_OVERFLOW);
				complete(this);
			} else if (uploadDataState < 0) {
				if (uploadDataState == -4) {
					setOutcomeCode(OUTCOME_CODE_TOKEN);
					complete(this);
				} else {
					setOutcomeCode(OUTCOME_CODE_ERROR);
					complete(this);
				}
			} else {
				setOutcomeCode(OUTCOME_CODE_SUCCEED);
				complete(this);
			}
		}
	}

	public void uploadDataPreprocess() {
		for (int i = 0; i < clientList.size(); i++) {
			Poi cP = clientList.get(i);
			Poi sP = null;
			if (serverList != null) {
				for (int j = 0; j < serverList.size(); j++) {
					Poi tempSP = serverList.get(j);
					if (uniquenessConflict(cP, tempSP)) {
						sP = tempSP;
					}
				}
			}
			strategy(cP, sP);
		}

		if (serverList != null) {
			for (int i = 0; i < serverList.size(); i++) {
				Poi sP = serverList.get(i);
				sP.setSynchroState("synchronized");
				sP.setServerToClient(true);
				mergeList.add(sP);
			}
		}
		uploadDataPreprocessLast();
		nextStep();
	}

	/**
	 * Empty: this class never trims by position.
	 */
	private void uploadDataPreprocessLast() {
	}

	/**
	 * Pending additions and modifications that the upload callbacks did not already move are
	 * merged, followed by deletions, so savePoi sees each record once. The queues are then
	 * cleared. Count and sync time are not stored while over the limit.
	 */
	public void updateData() {
		for (Poi poi : addList) {
			if (!mergeList.contains(poi)) {
				mergeList.add(poi);
			}
		}
		addList.clear();
		for (Poi poi : modifyList) {
			if (!mergeList.contains(poi)) {
				mergeList.add(poi);
			}
		}
		modifyList.clear();
		mergeList.addAll(deleteList);
		deleteList.clear();

		for (Poi poi : mergeList) {
			savePoi(poi);
		}

		if (limitCount > 0) {
			if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
				Log.i(LogTag.USER_CENTER,
						" -->> LimitSynchroTask.limitCount, LimitSynchroTask.limitCount = "
								+ limitCount);
			}
			saveLimit(limitCount);
		}

		if (serverCount > 0 && !isBeyond()) {// 服务端超额就不再保存了
			saveCount(serverCount);
		}
		if (!"0".equals(serverTime) && !isBeyond()) {
			saveSynchroTime(serverTime);
		}

		nextStep();
	}

	public void strategy(Poi cP, Poi sP) {
		if (cP == null) {
			return;
		}
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, this.getClass().getSimpleName()
					+ ".strategy() cP=" + cP + ",sP=" + sP);
		}
		if (sP != null) {
			serverList.remove(sP);
		}
		String synchroState = cP.getSynchroState();
		// 服务端数据已经和客户端数据合并了，只需要做本地数据库的更新
		// 所以当下载失败/下载超额的情况下，数据应该免到唯一性冲突/同步数据覆盖
		if ("synchronized".equals(synchroState)) {
			if (downloadDataState == 2) {
				mergeList.add(cP);
			} else {
				// A synchronized record the server no longer has becomes "none" locally rather
				// than being uploaded again.
				if (sP == null) {
					cP.setSynchroState("none");
					mergeList.add(cP);
				} else {
					cP.setServerId(sP.getServerId());
					coverFormer(cP, sP);
					mergeList.add(cP);
				}
			}
		} else if ("add".equals(synchroState)) {
			if (downloadDataState == 2) {
				// Only records for which isAvailable is true are queued; others are neither
				// uploaded nor saved.
				if (cP.isAvailable()) {// 可用才上传服务器
					addList.add(cP);
				}
			} else {
				if (sP == null) {
					if (cP.isAvailable()) {// 可用才上传服务器
						addList.add(cP);
					}
				} else {
					// A matched addition takes the server content regardless of update times.
					cP.setServerId(sP.getServerId());
					coverFormer(cP, sP);
					cP.setSynchroState("synchronized");
					mergeList.add(cP);
				}
			}
		} else if ("modify".equals(synchroState)) {
			if (downloadDataState == 2) {
				modifyList.add(cP);
			} else {
				if (sP == null) {
					// A modification with no server match is dropped locally as "none".
					cP.setSynchroState("none");
					mergeList.add(cP);
				} else {
					cP.setServerId(sP.getServerId());
					modifyList.add(cP);
				}
			}
		} else if ("delete".equals(synchroState)) {
			if (downloadDataState == 2) {
				deleteList.add(cP);
			} else {
				if (sP == null) {
					// A deletion with no server match needs no upload.
					cP.setSynchroState("none");
					mergeList.add(cP);
				} else {
					cP.setServerId(sP.getServerId());

					deleteList.add(cP);
				}
			}
		}
	}

	/**
	 * 清理本地数据
	 */
	@Override
	protected void uploadDeleteSucceed() {
		for (Poi poi : deleteList) {
			poi.setSynchroState("none");
		}
	}

	@Override
	protected void uploadModifySucceed(String serverId) {
		Poi modifyPoi = findPoiByServerId(modifyList, serverId);
		if (modifyPoi != null) {
			modifyPoi.setSynchroState("synchronized");
			// The accepted modification joins mergeList, and updateData's contains check then
			// skips it.
			mergeList.add(modifyPoi);
		}
	}

	@Override
	protected void uploadAddSucceed(String clientId, String serverId) {
		// clientId is parsed as a decimal position in addList, e.g. "2" is the third queued
		// addition.
		Poi cP = addList.get(Integer.valueOf(clientId));
		cP.setServerId(serverId);
		cP.setSynchroState("synchronized");
		mergeList.add(cP);
	}

	/**
	 * Equal counts are allowed, e.g. 50 of 50; 51 of 50 is beyond.
	 */
	boolean isBeyond() {
		return currentCount > limitCount;
	}

}
