/*
 * Wraps a Datastore that serves TTS voice packages. The constructor points it at the TTS catalogue
 * URL and a datastore2 folder under the app storage path, and registers one event handler. That
 * handler forwards refreshed top-level items, download progress, download failures and item state
 * changes to the single TtsLisener given through setListener. downloadItem chooses whether to
 * create, pause or resume a task from the item and task states, and destroy detaches the handler
 * before releasing the store.
 */
package com.fenmerex.navi.util.ttsstore;

import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.urlhelper.UrlType;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.mapdal.DataUpdateTask;
import com.ellaza.mapdal.Datastore;
import com.ellaza.mapdal.DatastoreItem;

import java.util.ArrayList;

public class TtsDataStore {
	
	private TtsLisener listener;
	
	public TtsDataStore() {
		mDatastore = new Datastore(UrlHelper.getInstance().getUrl(UrlType.TYPE_TTS), MapbarStorageUtil.getCurrentValidMapbarPath()+ "/datastore2");
		mDatastore.addEventHandler(myEventHandler);
		// The voice list comes from the catalogue, read when the store is made.
		mDatastore.setNeedsRefresh();
	}
	
	/**
	 * Detaches the handler before releasing the store; call it once, when the store is no longer
	 * needed.
	 */
	public void destroy(){
		mDatastore.removeEventHandler(myEventHandler);
		mDatastore.release();
	}
	
	/**
	 * Only one listener is kept, so a later call replaces it; null stops all forwarding because
	 * every callback checks for null.
	 */
	public void setListener(TtsLisener listener){
		this.listener = listener;
	}
	
	/**
	 * Collects the root's subnodes on each refresh; it is appended to and never cleared here, and
	 * the same instance is handed to the listener every time.
	 */
	private ArrayList<DatastoreItem> list = new ArrayList<DatastoreItem>();
	private Datastore mDatastore = null;

	/**
	 * Only refresh, download progress, download failure and item state events are forwarded; the
	 * other callbacks are left empty.
	 */
	private Datastore.EventHandler myEventHandler = new Datastore.EventHandler() {

		@Override
		public void onDatastoreRefreshed() {
			// Only the direct children of the root are taken; a null child array leaves the list
			// as it was, but the listener is still called with it.
			DatastoreItem[] subnodes = mDatastore.getRoot().getSubnodes();
			if (subnodes != null) {
				for (int i = 0; i < subnodes.length; i++) {
					list.add(subnodes[i]);
				}
			}
			if(listener!=null){
				listener.getItems(list);
			}
		}

		@Override
		public void onDatastoreRefreshedNoNetwork() {
			
		}

		@Override
		public void onDatastoreRefreshFailed() {
			
		}

		@Override
		public void onDatastoreRefreshCanceled() {
			
		}

		@Override
		public void onDatastoreDownloadingDataItemBegan(String itemId) {
			
		}

		@Override
		public void onDatastoreDownloadingDataItemProgressUpdated(String itemId, float progress) {
			if(listener!=null){
				// Scaled by 100 and truncated to a whole percent, so 0.456 becomes 45.
				listener.updateProcess(itemId, (int)(progress*100));
			}
		}

		@Override
		public void onDatastoreDownloadingDataItemCompleted(String itemId) {
			
		}

		@Override
		public void onDatastoreDownloadingDataItemFailed(String itemId, int error) {
			if(listener!=null){
				listener.dowloadingFailed(itemId, error);
			}
		}

		@Override
		public void onDatastoreInstallDataItemBegan(String itemId) {
			
		}

		@Override
		public void onDatastoreInstallDataItemProgressUpdated(String itemId, float progress) {
			
		}

		@Override
		public void onDatastoreInstallDataItemFinished(String itemId) {
			
		}

		@Override
		public void onDatastoreInstallDataItemFailed(String itemId, int error) {
			
		}

		@Override
		public void onDatastoreDataItemQueryFileListSucceeded(String itemId) {
			
		}

		@Override
		public void onDatastoreDataItemQueryFileListFailed(String itemId, int error) {
			
		}

		@Override
		public void onDataItemStateChanged(String itemId) {
			if(listener!=null){
				listener.updateState(itemId);
			}
		}
	};

	/*** 下载指定的id取值通过DatastoreItem的id **/
	public void downloadItem(String id) {
		// An unknown id or an item in state 2 returns without action. Otherwise the existing task
		// decides: no task or state 0 creates one, states 2, 9 and 7 pause it, state 6 resumes it,
		// and states 4, 5, 8 or any other value do nothing.
		DatastoreItem datastoreItemById = mDatastore.getDatastoreItemById(id);
		if (datastoreItemById == null
				|| datastoreItemById.state == 2) {
			return;
		}
		DataUpdateTask dataUpdateTaskWithId = mDatastore.getDataUpdateTaskWithId(id);
		if (dataUpdateTaskWithId != null
				&& (dataUpdateTaskWithId.state == 4
						|| dataUpdateTaskWithId.state == 5 || dataUpdateTaskWithId.state == 8)) {
			return;
		}
		if (dataUpdateTaskWithId == null
				|| dataUpdateTaskWithId.state == 0) {
			mDatastore.createUpdateTaskForItem(id);
		} else if (dataUpdateTaskWithId.state == 2
				|| dataUpdateTaskWithId.state == 9
				|| dataUpdateTaskWithId.state == 7) {
			mDatastore.pauseDataItem(id);
		} else if (dataUpdateTaskWithId.state == 6) {
			mDatastore.resumeDataItem(id);
		}
	}
	
	public DatastoreItem getItemByid(String id) {
		return mDatastore.getDatastoreItemById(id);
	}
	
	public DataUpdateTask getItemTaskByid(String id){
		return mDatastore.getDataUpdateTaskWithId(id);
	}

	/*** 删除指定id的item **/
	public void getDeleteDataItem(String id) {
		// Deletion goes straight to the store; the list already passed to the listener is not
		// changed here.
		mDatastore.deleteDataItem(id);
	}

}
