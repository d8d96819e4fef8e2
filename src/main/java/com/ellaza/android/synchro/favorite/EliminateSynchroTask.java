/*
 * Synchronizes a capped list of POI records between local storage and a server. nextStep drives
 * the work through a step counter: start the download and the local query, merge both sides,
 * upload, save, then report an outcome code. Each client record is paired with a conflicting
 * server record and its state is settled by update times. Server records nobody matched are taken
 * in as synchronized. The merged list is ordered newest first, and entries past limitCount are
 * dropped or queued for deletion, so the oldest ones are eliminated.
 */
package com.ellaza.android.synchro.favorite;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 查询-下载服务端数据-比较-上传-更新客户端数据
 */
public abstract class EliminateSynchroTask extends DataSynchroTaskAbs {
	/**
	 * Subclasses decide when a client record and a server record describe the same entry.
	 * uploadDataPreprocess pairs each client record with the last server record for which this
	 * returns true.
	 */
	protected abstract boolean uniquenessConflict(Poi clientPoi, Poi serverPoi);

	/**
	 * Overwrites former's content with latter's, taking latter's fit name as the custom name. The
	 * update time becomes the later of the two, e.g. former 100 and latter 80 keep 100.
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
		// Step 1 returns without advancing until both sides are ready, so later calls re-check it.
		switch (step) {
		case 0:
			step++;
			downloadData();
			queryData();
			break;
		case 1:
			/**
			 * 下载服务端数据/查询并解析客户端数据
			 */
			if (queryDataState != 0
					&& downloadDataState != 0
					&& (queryDataState < 0 || downloadDataState < 0)) {
				// Reached only when download and query have both finished and at least one failed.
				// A download state of -3 is reported as a token outcome, any other failure as an
				// error.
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
			break;
		case 2:
			// Projected server count after the upload, e.g. 20 on the server with 2 deletions and
			// 5 additions gives 23.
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
			break;
		case 3:
			step++;
			updateData();
			break;
		case 4:
			/**
			 * 更新状态
			 */
			step++;
			// A negative upload state of -4 gives a token outcome, other negatives an error,
			// anything else success.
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
			break;
		}
	}

	public void uploadDataPreprocess() {
		{
			for (int i = 0; i < clientList.size(); i++) {
				Poi cP = clientList.get(i);
				Poi sP = null;
				if (serverList != null) {
					for (int j = 0; j < serverList.size(); j++) {
						Poi tempSP = serverList.get(j);
						// There is no break, so the last conflicting server record wins. strategy
						// removes it only after this loop ends, so the indices here stay valid.
						if (uniquenessConflict(cP, tempSP)) {
							sP = tempSP;
						}
					}
				}
				strategy(cP, sP);
			}
			// Only server records that no client record matched are left here.
			if (serverList != null) {
				for (int i = 0; i < serverList.size(); i++) {
					{
						Poi sP = serverList.get(i);
						sP.setSynchroState("synchronized");
						sP.setServerToClient(true);
						mergeList.add(sP);
					}

				}
			}
			uploadDataPreprocessLast();
			nextStep();
		}
	}

	private void uploadDataPreprocessLast() {

		// Records in state "delete" or "none" go last, and each group is ordered newest update
		// time first, e.g. live 10, live 30 and deleted 50 sort as 30, 10, 50.
		Collections.sort(mergeList, new Comparator<Poi>() {

			@Override
			public int compare(Poi lPoi, Poi rPoi) {
				if (isDelete(lPoi) == isDelete(rPoi)) {
					if (lPoi.getUpdateTime() == rPoi.getUpdateTime()) {
						return 0;
					}
					return lPoi.getUpdateTime() > rPoi.getUpdateTime() ? -1 : 1;
				}
				return isDelete(lPoi) ? 1 : -1;
			}

			private boolean isDelete(Poi poi) {
				return "delete".equals(poi.getSynchroState())
						|| "none".equals(poi.getSynchroState());
			}
		});
		/**
		 * 客户端上传服务端 数据前超额判断 获取需要上传的数据 addList/modifyList/deleteList
		 */
		for (int i = 0; i < mergeList.size(); i++) {
			Poi poi = mergeList.get(i);
			if("delete".equals(poi.getSynchroState())){
				deleteList.add(poi);
			}else if(!"none".equals(poi.getSynchroState())){
				// Deleted records sorted last, so the index counts live ones. With limitCount 2
				// the two newest live records are kept: those without a server id are added, those
				// in "modify" are updated.
				if(i < limitCount){
					if (StringUtil.isNull(poi.getServerId())) {
						addList.add(poi);
					} else if("modify".equals(poi.getSynchroState())){
						modifyList.add(poi);
					}
				}else{
					// Live records past the limit are eliminated: never-uploaded ones become
					// "none", ones already on the server are queued for deletion.
					if (StringUtil.isNull(poi.getServerId())) {
						poi.setSynchroState("none");
					} else{
						poi.setSynchroState("delete");
						deleteList.add(poi);
					}
				}
			}
		}
	}

	/**
	 * Runs at step 3 and then moves on to step 4.
	 */
	public void updateData() {
		for (Poi poi : mergeList) {
			savePoi(poi);
		}

		if (limitCount > 0) {
			saveLimit(limitCount);
		}

		if (serverCount > 0 && !isBeyond()) {// 服务端超额就不再保存了
			saveCount(serverCount);
		}
		if (!"0".equals(serverTime)) {
			saveSynchroTime(serverTime);
		}

		nextStep();
	}

	abstract protected void savePoi(Poi poi);

	/**
	 * The server match sP may be null. A client record in any state other than the four below
	 * never reaches mergeList. With downloadDataState 2 the record is kept unchanged without
	 * comparing.
	 */
	public void strategy(Poi cP, Poi sP) {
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
				// A synchronized record the server lacks is re-added with its server id cleared.
				if (sP == null) {
					cP.setServerId("");
					cP.setSynchroState("add");
					mergeList.add(cP);
				} else {
					cP.setServerId(sP.getServerId());
					coverFormer(cP, sP);
					mergeList.add(cP);
				}
			}
		} else if ("add".equals(synchroState)) {
			if (downloadDataState == 2) {
				mergeList.add(cP);
			} else {
				if (sP == null) {
					mergeList.add(cP);
				} else {
					cP.setServerId(sP.getServerId());
					// Client newer than server turns into a modify; otherwise the server wins,
					// e.g. client 50 against server 70 is overwritten and synchronized.
					if (cP.getUpdateTime() > sP.getUpdateTime()) {
						cP.setSynchroState("modify");
					} else {
						coverFormer(cP, sP);
						cP.setSynchroState("synchronized");
					}
					mergeList.add(cP);
				}
			}
		} else if ("modify".equals(synchroState)) {
			if (downloadDataState == 2) {
				mergeList.add(cP);
			} else {
				if (sP == null) {
					cP.setServerId("");
					cP.setSynchroState("add");
					mergeList.add(cP);
				} else {
					cP.setServerId(sP.getServerId());
					// An equal or later server time wins; otherwise the modify stays pending with
					// the server id attached.
					if (cP.getUpdateTime() <= sP.getUpdateTime()) {
						coverFormer(cP, sP);
						cP.setSynchroState("synchronized");
					}
					mergeList.add(cP);
				}
			}
		} else if ("delete".equals(synchroState)) {
			if (downloadDataState == 2) {
				mergeList.add(cP);
			} else {
				// A deletion the server has no record of needs no upload.
				if (sP == null) {
					cP.setServerId("");
					cP.setSynchroState("none");
					mergeList.add(cP);
				} else {
					cP.setServerId(sP.getServerId());
					if (cP.getUpdateTime() <= sP.getUpdateTime()) {
						coverFormer(cP, sP);
						cP.setSynchroState("synchronized");
					}
					mergeList.add(cP);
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
		}
	}

	@Override
	protected void uploadAddSucceed(String clientId, String serverId) {
		// clientId is parsed as a decimal position in addList, so "0" is the first queued
		// addition; a non-numeric id throws NumberFormatException.
		Poi cP = addList.get(Integer.valueOf(clientId));
		cP.setServerId(serverId);
		cP.setSynchroState("synchronized");
	}

	/**
	 * Always false here, so this task never skips the upload or reports an overflow.
	 */
	boolean isBeyond() {
		return false;
	}

}
