/*
 * Synchronizes favorites through LimitSynchroTask. It keeps the limit, the server count and the
 * last sync time in the favorite entries of UserInfoStorage. Records are matched with
 * Poi.uniquenessConflict and requested under the "favorite" category. savePoi stores nothing and
 * loadData returns null in this class.
 */
package com.ellaza.android.synchro.favorite;

import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.synchro.UserInfoStorage;

import java.util.List;

/**
 * @see LimitSynchroTask#strategy(Poi, Poi)<br>
 */
public class FavoriteSynchroTask extends LimitSynchroTask {

	/**
	 * Records passed in by updateData are not persisted by this override.
	 */
	@Override
	protected void savePoi(Poi poi) {
	}

	@Override
	protected void saveLimit(int limit) {
		UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_FAVORITE_COUNT_LIMIT
				.set(limit);
	}

	@Override
	protected int loadLimit() {
		return UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_FAVORITE_COUNT_LIMIT
				.get();
	}

	@Override
	protected void saveSynchroTime(String time) {
		UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_FAVORITE_TIME
				.set(time);
	}

	@Override
	protected String loadSynchroTime() {
		return UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_FAVORITE_TIME
				.get();
	}

	@Override
	protected boolean uniquenessConflict(Poi cP, Poi sP) {
		// Pairing rule used by uploadDataPreprocess to match a local favorite with a server one.
		return Poi.uniquenessConflict(cP, sP);
	}

	@Override
	protected void saveCount(int count) {
		UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_FAVORITE_COUNT
				.set(count);
	}

	@Override
	protected int loadCount() {
		return UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_FAVORITE_COUNT
				.get();
	}

	@Override
	protected String getRequestKeyCategory() {
		return "favorite";
	}

	@Override
	protected List<Poi> loadData() {
		return null;
	}

}
