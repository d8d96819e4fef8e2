/*
 * Synchronizes frequently used addresses through LimitSynchroTask. It stores the limit, server
 * count and sync time in the often-address entries of UserInfoStorage and requests under
 * "often_use". Records pair by trench value rather than by POI identity. savePoi stores nothing
 * and loadData returns null.
 */
package com.ellaza.android.synchro.favorite;

import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.synchro.UserInfoStorage;

import java.util.List;

/**
 * @see LimitSynchroTask#strategy(Poi, Poi)<br>
 */
public class OftenAddressSynchroTask extends LimitSynchroTask {

	@Override
	protected void savePoi(Poi poi) {
	}

	@Override
	protected void saveLimit(int limit) {
		UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_OFTEN_ADDRESS_COUNT_LIMIT
				.set(limit);
	}

	@Override
	protected int loadLimit() {
		return UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_OFTEN_ADDRESS_COUNT_LIMIT
				.get();
	}

	@Override
	protected void saveSynchroTime(String time) {
		UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_OFTEN_ADDRESS_TIME
				.set(time);
	}

	@Override
	protected String loadSynchroTime() {
		return UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_OFTEN_ADDRESS_TIME
				.get();
	}

	@Override
	protected boolean uniquenessConflict(Poi cPoi, Poi sPoi) {
		// Two records conflict when their trench values are equal, e.g. both 1. Since
		// uploadDataPreprocess keeps the last match, each client slot pairs with at most one
		// server record.
		return cPoi.getOftenAddressTrench() == sPoi.getOftenAddressTrench();
	}

	@Override
	protected void saveCount(int count) {
		UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_OFTEN_ADDRESS_COUNT
				.set(count);
	}

	@Override
	protected int loadCount() {
		return UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_OFTEN_ADDRESS_COUNT
				.get();
	}

	@Override
	protected String getRequestKeyCategory() {
		return "often_use";
	}

	@Override
	protected List<Poi> loadData() {
		return null;
	}

}
