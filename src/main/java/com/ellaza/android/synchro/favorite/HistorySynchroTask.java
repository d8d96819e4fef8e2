/*
 * Synchronizes history targets through EliminateSynchroTask, so older entries past the limit are
 * eliminated. The limit, server count and sync time are stored in the history entries of
 * UserInfoStorage. Requests use the "history_target" category and records are matched with
 * Poi.uniquenessConflict. savePoi stores nothing and loadData returns null.
 */
package com.ellaza.android.synchro.favorite;

import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.synchro.UserInfoStorage;

import java.util.List;

public class HistorySynchroTask extends EliminateSynchroTask {

	/**
	 * Merged and trimmed records handed over by updateData are not persisted here.
	 */
	@Override
	protected void savePoi(Poi poi) {
	}

	@Override
	protected void saveLimit(int limit) {
		UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_HISTORY_COUNT_LIMIT
				.set(limit);
	}

	@Override
	protected int loadLimit() {
		return UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_HISTORY_COUNT_LIMIT
				.get();
	}

	@Override
	protected void saveSynchroTime(String time) {
		UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_HISTORY_TIME
				.set(time);
	}

	@Override
	protected String loadSynchroTime() {
		return UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_HISTORY_TIME
				.get();
	}

	@Override
	protected boolean uniquenessConflict(Poi cP, Poi sP) {
		return Poi.uniquenessConflict(cP, sP);
	}

	@Override
	protected void saveCount(int count) {
		UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_HISTORY_COUNT
				.set(count);
	}

	@Override
	protected int loadCount() {
		return UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_HISTORY_COUNT
				.get();
	}

	@Override
	protected String getRequestKeyCategory() {
		return "history_target";
	}

	@Override
	protected List<Poi> loadData() {
		return null;
	}

}
