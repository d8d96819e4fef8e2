/*
 * Synchronizes search keywords through EliminateSynchroTask, so the oldest entries past the limit
 * are eliminated. Local records come from SuggestionProviderUtil's search keyword query using the
 * global context. Limit, count and sync time are stored in the search entries of UserInfoStorage,
 * and requests use the "search" category. savePoi stores nothing.
 */
package com.ellaza.android.synchro.favorite;

import com.ellaza.android.mapbarmap.db.SuggestionProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.synchro.UserInfoStorage;

import java.util.List;

public class SearchSynchroTask extends EliminateSynchroTask {

	@Override
	protected void savePoi(Poi poi) {

	}

	@Override
	protected void saveLimit(int limit) {
		UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_SEARCH_COUNT_LIMIT
				.set(limit);
	}

	@Override
	protected int loadLimit() {
		return UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_SEARCH_COUNT_LIMIT
				.get();
	}

	@Override
	protected void saveSynchroTime(String time) {
		UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_SEARCH_TIME.set(time);
	}

	@Override
	protected String loadSynchroTime() {
		return UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_SEARCH_TIME
				.get();

	}

	@Override
	protected boolean uniquenessConflict(Poi cPoi, Poi sPoi) {
		// Keywords pair when their fit names are equal.
		String cPoiFitName = cPoi.getFitName();
		String sPoiFitName = sPoi.getFitName();
		// A null client fit name never conflicts, so such a record is resolved as having no server
		// match.
		return cPoiFitName != null && cPoiFitName.equals(sPoiFitName);
	}

	@Override
	protected void saveCount(int count) {
		UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_SEARCH_COUNT
				.set(count);
	}

	@Override
	protected int loadCount() {
		return UserInfoStorage.USER_SHARED_PREFERENCES_SYNCHRO_SEARCH_COUNT
				.get();
	}

	@Override
	protected String getRequestKeyCategory() {
		return "search";
	}

	@Override
	protected List<Poi> loadData() {
		// Supplies the client records that this task compares with the server.
		return SuggestionProviderUtil.querySearchKeywords(GlobalUtil
				.getContext());
	}

}
