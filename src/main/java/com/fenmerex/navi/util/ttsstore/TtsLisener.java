/*
 * Callbacks through which TtsDataStore passes the refreshed item list, whole-percent download
 * progress, download errors and item state changes.
 */
package com.fenmerex.navi.util.ttsstore;

import com.ellaza.mapdal.DatastoreItem;

import java.util.ArrayList;

public interface TtsLisener {
	
	void getItems(ArrayList<DatastoreItem> datastoreItems);

	void updateProcess(String itemId,int progress);

	void dowloadingFailed(String itemId,int error);

	void updateState(String itemId);
}
