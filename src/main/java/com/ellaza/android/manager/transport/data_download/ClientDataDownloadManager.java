/*
 * Runs data downloads for the connected server app under integer ids and reports each task's
 * events to local listeners and its progress back to the server device. execute builds one
 * ClientDataDownloadUtil per id, registers it in tasks and starts it. Its listener forwards a copy
 * of each event, drops the task on OVER or FAIL, and on DOADLOADING stores the event and calls the
 * reducer, whose lowFrequency callback sends progress and remaining time by HTTP GET. After the
 * last task ends with OVER, leftover ".sending_" files in the storage folder are deleted. One
 * shared instance is created lazily through Holder.
 */
package com.ellaza.android.manager.transport.data_download;

import com.ellaza.android.Configs;
import com.ellaza.android.http.HttpError;
import com.ellaza.android.http.HttpExplorer;
import com.ellaza.android.http.HttpListener;
import com.ellaza.android.http.HttpMethod;
import com.ellaza.android.http.HttpRequest;
import com.ellaza.android.http.HttpResponse;
import com.ellaza.android.manager.transport.ServerAppManager;
import com.ellaza.android.manager.transport.command.LinkHelper;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.android.mapbarmap.util.reducer.ContinuousFrequencyReducer;
import com.ellaza.android.util.file.MapbarStorageUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 *  客户端数据下载管理器
 
 *
 */
public class  ClientDataDownloadManager {
	
	/**
	 * Live tasks by id. An entry goes away on OVER, FAIL, cancel, cancelAll or a failed start, and
	 * clear() takes an empty map to mean no download is left.
	 */
	private Map<Integer,ClientDataDownloadUtil> tasks = new Hashtable<Integer, ClientDataDownloadUtil>();
	/**
	 * Latest remaining-time value per task, written by the util's surplus-time callback and
	 * removed together with the task.
	 */
	private Map<Integer,Long> surplusTimes = new HashMap<Integer, Long> ();
	/**
	 * The most recent DOADLOADING event of any task; the reducer callback reports only this one
	 * event, so with two tasks running, the one that reported last is sent.
	 */
	private DownloadEventInfo eventInfo;
	private WeakGenericListeners<DownloadEventInfo> listeners = new WeakGenericListeners<DownloadEventInfo>();
	/**
	 * Ids start at 0 and grow by one on each execute call; they are never reused, so the first
	 * call returns 0 and the second returns 1.
	 */
	private static int currentIndex = 0;
	private ContinuousFrequencyReducer reducer = new ContinuousFrequencyReducer(1000) {
		
		@Override
		protected void lowFrequency() {
			
			if(eventInfo != null){
				
				if(Log.isLoggable(LogTag.TRANSPORT_CLIENT_DOWNLOAD, 2)){
					Log.d(LogTag.TRANSPORT_CLIENT_DOWNLOAD, " -->> updateRomoteProgress ");
				}
				// The task may already be removed, so tasks.get can return null;
				// updateRomoteProgress then sends empty token headers.
				updateRomoteProgress(tasks.get(eventInfo.getId()),eventInfo.getProgress(), getSurplusTime(eventInfo.getId()));
			}
		}
	};
	/**
	 * Used only to number the log lines of remote updates.
	 */
	private int updateProgressCount = 0;
	
	private ClientDataDownloadManager (){}
	
	/**
	 * Returns the new id even if the start fails; in that case listeners have already received a
	 * FAIL event for that id before the caller sees it.
	 */
	public int execute(JSONObject info,String outputFolder, String outputName){
		
		int currentId = currentIndex++;
		
		if(Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)){
			Log.d(LogTag.TRANSPORT_DOWNLOAD, " -->> task id = " + currentId);
			LogUtil.printConsole(" -->> task id = " + currentId);
		}
		ClientDataDownloadUtil util = createClientDataDownloadUtil(currentId);
		// Registered before startDownload, so callbacks fired during the start can find and remove
		// the task.
		tasks.put(currentId, util);
		try{
			util.startDownload(info,outputFolder, outputName);
		}catch(Exception e){
			// The start threw, so the cleanup and the FAIL notice are done here rather than
			// through the util's listener.
			tasks.remove(currentId);
			surplusTimes.remove(currentId);
			DownloadEventInfo eventInfo = new DownloadEventInfo();
			eventInfo.setEvent(DownloadEventInfo.DownloadState.FAIL);
			eventInfo.setId(currentId);
			listeners.conveyEvent(eventInfo);
		}
		return currentId;
	}
	
	private void clear(){
		if(Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)){
			Log.d(LogTag.TRANSPORT_DOWNLOAD, " -->> tasks num = " + tasks.size());
			LogUtil.printConsole(" -->> tasks num = " + tasks.size());
		}
		// Return while other tasks remain, so their temporary files are not deleted.
		if(!tasks.isEmpty()){
			return;
		}
		File mapbar = new File(MapbarStorageUtil.getCurrentValidMapbarPath());
		File[] files = mapbar.listFiles();
		if(Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)){
			Log.d(LogTag.TRANSPORT_DOWNLOAD, " -->> files = " + Arrays.toString(files));
			LogUtil.printConsole(" -->> files = " + Arrays.toString(files));
		}
		// listFiles() yields null when the directory is missing or unreadable
		if(files == null){
			return;
		}
		for(File child: files){
			
			if(child.getName().contains(".sending_"+Configs.ANDROID_TRINITY+"_")){
				
				child.delete();
				if(Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)){
					Log.d(LogTag.TRANSPORT_DOWNLOAD, " -->> delete : " + child.getName());
					LogUtil.printConsole(" -->> delete : " + child.getName());
				}
			}
		}
	}

	public long getSurplusTime(int id){
		// An unknown or finished id yields 0.
		return surplusTimes.get(id)==null? 0 :surplusTimes.get(id);
	}
	
	private ClientDataDownloadUtil createClientDataDownloadUtil(final int id){
		ClientDataDownloadUtil util = new ClientDataDownloadUtil();
		util.setOnSurplusTimeListener(new ClientDataDownloadUtil.OnSurplusTimeListener() {
			
			@Override
			public void onTimeChange(long surplusTime) {
				surplusTimes.put(id,surplusTime);
				if(Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)){
					Log.d(LogTag.TRANSPORT_DOWNLOAD, " -->> id = " + id + ",surplusTime = " + surplusTime);
					LogUtil.printConsole(" -->> id = " + id + ",surplusTime = " + surplusTime);
				}
				
			}
		});
		util.setDownloadListener(new Listener.GenericListener<DownloadEventInfo>() {
			
			@Override
			public void onEvent(DownloadEventInfo eventInfo) {
				// Listeners are notified before the task is removed, so they see OVER or FAIL
				// while the task is still registered.
				sendEvent(eventInfo);
				
				if(eventInfo.getEvent() == DownloadEventInfo.DownloadState.OVER){
					tasks.remove(id);
					surplusTimes.remove(id);
					clear();
				}else if(eventInfo.getEvent() == DownloadEventInfo.DownloadState.DOADLOADING){
					if(Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)){
						Log.d(LogTag.TRANSPORT_DOWNLOAD, " -->> progress = " + eventInfo.getProgress());
						LogUtil.printConsole(" -->> progress = " + eventInfo.getProgress());
					}
					// The id is set on the stored event so lowFrequency can look up its util and
					// remaining time.
					eventInfo.setId(id);
					ClientDataDownloadManager.this.eventInfo = eventInfo;
					reducer.highFrequency();
				}else if(eventInfo.getEvent() == DownloadEventInfo.DownloadState.FAIL){
					tasks.remove(id);
					surplusTimes.remove(id);
				}

			}

			// Copies finished, total and event and stamps the manager's id; the progress field is
			// not copied.
			private void sendEvent(DownloadEventInfo eventInfo) {
				DownloadEventInfo info = new DownloadEventInfo();
				info.setFinished(eventInfo.getFinished());
				info.setTotal(eventInfo.getTotal());
				info.setEvent(eventInfo.getEvent());
				info.setId(id);
				listeners.conveyEvent(info);
			}

		});
		
		return util;
	}

	/**
	 * Throws for an unknown id, which includes ids that have already ended with OVER or FAIL. No
	 * event is sent to listeners from here.
	 */
	public void cancel(int id) {
		
		ClientDataDownloadUtil util = tasks.get(id);
		if(util == null){
			throw new RuntimeException("未找到任务");
		}
		util.cancel();
		tasks.remove(id);
		surplusTimes.remove(id);
	}

	/**
	 * Cancels every util, then empties both maps; the manager sends no event here.
	 */
	public synchronized void cancelAll(){
		
		for(ClientDataDownloadUtil util : tasks.values()){
			util.cancel();
		}
		tasks.clear();
		surplusTimes.clear();
	}
	public void addDownloadListener(Listener.GenericListener listener){
		listeners.add(listener);
	}
	public static ClientDataDownloadManager getInstance(){
		return Holder.instance;
	}
	
	private static final class Holder{
		private static final ClientDataDownloadManager instance = new ClientDataDownloadManager();
	}
	
	/**
	 * The response and any error are only logged. A failed update is not retried.
	 */
	private void updateRomoteProgress(final ClientDataDownloadUtil util,final double progress, final long surplusTime) {
		if (Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)) {
			// The post-increment numbers the request, so the console line subtracts 1 to print the
			// same number.
			Log.d(LogTag.TRANSPORT_DOWNLOAD, " -->> 第" + updateProgressCount++ + "次请求");
			LogUtil.printConsole(" -->> 第" + (updateProgressCount - 1) + "次请求");
		}
		HttpExplorer.sendRequest(new HttpListener() {

			@Override
			public void onResponse(HttpResponse response) {
				if (Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)) {
					Log.d(LogTag.TRANSPORT_DOWNLOAD, " -->> 服务端更新进度成功");
					LogUtil.printConsole(" -->> 服务端更新进度成功");
				}
			}

			@Override
			public void onRequest(HttpRequest request) {
				request.setUrl(LinkHelper.getFormatUrl(ServerAppManager.getInstance().getServerDevice(), "/datastore/download_progress"));
				request.setMethod(HttpMethod.GET);
				// With no util, both tokens are sent as empty strings.
				request.putHeader("app_token", util!=null? util.getAppToken() :"");
				request.putHeader("mission_token", util!=null?util.getMisstionToken():"");
				request.putParam("progress", "" + progress);
				request.putParam("remainingTime", "" + surplusTime);
			}

			@Override
			public void onError(HttpError error) {
				if (Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)) {
					Log.d(LogTag.TRANSPORT_DOWNLOAD, " -->> 服务端更新进度失败");
					LogUtil.printConsole(" -->> 服务端更新进度失败");
				}
			}
		});

	}
}
