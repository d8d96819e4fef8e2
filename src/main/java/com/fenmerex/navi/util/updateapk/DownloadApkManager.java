/*
 * Downloads an update APK on a worker thread and reports its status to registered listeners and to
 * the user. initData pulls the CheckUpdateModel from the software update controller. downloadApk
 * then streams the model's path URL into a download folder under the app storage path, using the
 * model's name as the file name. Progress reaches listeners at most about once per second, while
 * completion and cancellation are posted to mHandler, so the install prompt or failure dialog is
 * built on that handler's thread. The public state field tracks the last status: 1 started, 2
 * finished, 3 failed or cancelled.
 */
package com.fenmerex.navi.util.updateapk;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.fenmerex.navi.model.CheckUpdateModel;
import com.fenmerex.navi.page.setting.SettingAboutUsPage;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.widget.dialog.UpdateFailureDialog;
import com.ellaza.android.controller.SoftwareUpdateController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.android.widget.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DownloadApkManager {
	
	
	private Handler mViewUpdateHandler;
	private CharSequence mMessage;
	private int mProgressVal;
	private String mProgressNumberFormat;
	private NumberFormat mProgressPercentFormat;
	private boolean mHasStarted;
	private int mMax;
	
	/**
	 * Must run before downloadApk, because without a model the worker thread does nothing. The
	 * order matters, since onProgressChanged posts to mViewUpdateHandler, which is created just
	 * above. Creating that handler needs a Looper on the calling thread. Stored max and progress
	 * values are reapplied only when they are above zero.
	 */
	public void initData() {
		checkUpdateModel=SoftwareUpdateController.InstanceHolder.softwareUpdateController.getCheckUpdateModel();
		initFormats();
		mViewUpdateHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
		};
		onProgressChanged();
		if (mMax > 0) {
			setMax(mMax);
		}
		if (mProgressVal > 0) {
			setProgress(mProgressVal);
		}
	}

	private void initFormats() {
		// Shows megabytes done over the total with two decimals, so 1.5 and 12.25 give
		// 1.50M/12.25M; the percent format drops fractions, so 0.456 shows as 46%.
		mProgressNumberFormat = "%1.2fM/%2.2fM";
		mProgressPercentFormat = NumberFormat.getPercentInstance();
		mProgressPercentFormat.setMaximumFractionDigits(0);
	}
	
	public void setProgressStyle(int n){
		
	}

	public void setIndeterminate(boolean b){
		
	}
	
	private CheckUpdateModel checkUpdateModel;
	
	private int progress;

	/**
	 * Volatile because cancelDownload writes it from another thread while the download loop reads
	 * it after every chunk.
	 */
	private volatile boolean cancelUpdate = false;
	
	/**
	 * Cleared by cancelDownload so that a user cancel raises no failure dialog; reset to true
	 * after each download loop ends.
	 */
	private boolean canShowFailDialog = true;
	
	
	private String TAG = "CommonProgressDialog";
	
	private String mSavePath;
	
	public static final int DOWNLOAD=1;
	
	public static final int DOWNLOAD_FINISH=2;
	
	public static final int DOWNLOAD_CANCEL=3;
	
	/**
	 * Start and progress callbacks run on the download thread, finish runs on mHandler's thread,
	 * and failure can come from either.
	 */
	private ArrayList<UpdateApkListener>updateApkListeners;
	
	
	public int state=2;//默认下载完毕
	
	/***
	 * 单例模式
	 */
	public static final class InstanceHolder {
		/**
		 * Created on the first call to getInstance, so mHandler binds to the Looper of the thread
		 * making that first call.
		 */
		public static final DownloadApkManager downloadApkManager = new DownloadApkManager();
	}
	
	public DownloadApkManager(){
		updateApkListeners=new ArrayList<UpdateApkListener>();
	}
	
	
	public static  DownloadApkManager getInstance(){
		return InstanceHolder.downloadApkManager;
	}
	
	/**
	 * Receives messages from the download thread; DOWNLOAD is sent after every chunk but does
	 * nothing here.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(final Message msg) {
			
			switch (msg.what) {
			case DOWNLOAD:
				break;

			case DOWNLOAD_FINISH:
				// 安装文件
				onDownloadStatusFinish();
				// Listeners are told of the finish first; the dialog then offers to install.
				// Confirming registers a callback that dismisses the dialog when the installer
				// reports an event, and then starts the install.
				final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
						customDialog.setTitle("");
						customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_download_success));
						customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
						customDialog.setConfirmText(GlobalUtil.getContext().getString(R.string.fdnavi_fd_btn_install_ok));
						customDialog.setCancelText(GlobalUtil.getContext().getString(R.string.fdnavi_fd_btn_install_cancel));
						customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								InstallHelper.getInstance().setInstallCallback(new InstallHelper.InstallCallback() {
									@Override
									public void onEvent() {
										customDialog.dismiss();
									}
								});
								installApk();
								
							}
						});
						customDialog.setCancelClick(new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								customDialog.dismiss();
							}
						});
				customDialog.show();
				
				break;
			case DOWNLOAD_CANCEL:
				
			    // Marks the download failed and shows a failure dialog that does not close on
			    // outside touches.
			    onDownloadStatusFial();
				
				UpdateFailureDialog updateFailureDialog = new UpdateFailureDialog(GlobalUtil.getMainActivity());
				updateFailureDialog.setCanceledOnTouchOutside(false);
				updateFailureDialog.show();
				break;
			}
		};
	};
	
	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			// A missing model or an empty path ends the thread without any status change;
			// otherwise listeners hear onDownloadStatusStart before any network work.
			if (null != checkUpdateModel) {
				if (!StringUtil.isNull(checkUpdateModel.getPath())) {
					onDownloadStatusStart();
					try {
						// Without mounted external storage nothing is downloaded, and state stays
						// 1.
						if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							String avaliableSDCardPath = MapbarStorageUtil.getCurrentValidMapbarPath()+"/";
							// Kept in the field because installApk later rebuilds the file path
							// from it and the model's name.
							mSavePath = avaliableSDCardPath+"download";
							URL url = new URL(checkUpdateModel.getPath());
							HttpURLConnection conn = (HttpURLConnection) url.openConnection();
							conn.connect();
							// getContentLength gives -1 when the server sends no length; the
							// end-of-stream check below then falls back to the file size.
							int length = conn.getContentLength();
							InputStream is = conn.getInputStream();
							FileOutputStream fos = null;
							try {
								File file = new File(mSavePath);
								if (!file.exists()) {
									// mkdir creates only the last folder, so the storage path
									// itself must already exist.
									file.mkdir();
								}
								File apkFile = new File(mSavePath, checkUpdateModel.getName());
								try {
									fos = new FileOutputStream(apkFile);								
								} catch (Exception e) {
								}
							
								int count = 0;
								byte buf[] = new byte[1024];
								int getSecond = 0;
								do {
									int numread = is.read(buf);
									// Example: after 307200 of 1228800 bytes, the ratio is 0.25,
									// so progress becomes 25.
									count += numread;
									// 计算进度
									progress = (int) (((float) count / length) * 100);
									// Listeners are updated only when the clock's second field
									// changes, which limits calls to about one per second; since
									// getSecond starts at 0, reads during a second numbered 0 are
									// not reported until the next second.
									int tmpSecond = Calendar.getInstance().get(Calendar.SECOND);
									if(getSecond!=tmpSecond){							
										onDownloadStatusDownloading(progress, count, length);
										getSecond=tmpSecond;
									}
									// 下载进度
									mHandler.sendEmptyMessage(DOWNLOAD);
									// A read of zero or -1 ends the stream: finish is posted if
									// the server gave a length or the file holds bytes, otherwise
									// failure is reported with an offline toast.
									if (numread <= 0) {
										// 下载完成
										if(length >0 || apkFile.length() > 0){
											mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
										} else {
											onDownloadStatusFial();
											ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_data_offline);
										}
										break;
									}
									// The cancel flag is checked only after this write, so a
									// cancel takes effect at the end of the current chunk.
									fos.write(buf, 0, numread);
								} while (!cancelUpdate);// 点击取消停止下载
							} finally {
								// Streams and connection are closed whether the loop finished, was
								// cancelled or threw.
								if (fos != null) {
									fos.close();
								}
								is.close();
								conn.disconnect();
							}
							
							// A cancel through cancelDownload has already cleared
							// canShowFailDialog, so no dialog is posted; the flag is then reset
							// for the next download.
							if (cancelUpdate && canShowFailDialog) {
								// 通知失败弹窗
								mHandler.sendEmptyMessage(DOWNLOAD_CANCEL);
						}
							canShowFailDialog = true;
					}
				}
					catch (MalformedURLException e) {
						// Every failure sets state 3 and tells listeners; an IOException also
						// opens the about page unless it is already current, and shows the offline
						// toast from the worker thread.
						onDownloadStatusFial();
						e.printStackTrace();
					} catch (IOException e) {	
						onDownloadStatusFial();
						if(!(BackStackManager.getInstance().getCurrent() instanceof SettingAboutUsPage)){
							PageManager.go(new SettingAboutUsPage());
						}
						ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_data_offline);
						e.printStackTrace();
					}catch (Exception e) {
						onDownloadStatusFial();
						e.printStackTrace();
					}
				}
			}
		}
	};

	public void setMax(int i) {
		
	}
	
	public int getMax() {
		return mMax;
	}
	/** 更新进度显示 **/
	private void onProgressChanged() {
		// Sends empty message 0 to mViewUpdateHandler, whose handleMessage only defers to the
		// default handling.
		mViewUpdateHandler.sendEmptyMessage(0);
	}

	/** 设置下载进度 **/
	public void setProgress(int value) {
		// While mHasStarted is false, the value is only kept in mProgressVal, which initData
		// reapplies when it is above zero.
		if (mHasStarted) {
			onProgressChanged();
		} else {
			mProgressVal = value;
		}
	}

	/**
	 * 取消点击 ,取消下载
	 */
	public void cancelDownload() {
		// Sets state 3 at once; the download thread sees cancelUpdate at its next loop check.
		canShowFailDialog = false;
		cancelUpdate = true;
		state = 3;
	}

	/** 下载安装包 **/
	public void downloadApk() {
		// Cleared first so that an earlier cancel does not stop the new download; each call starts
		// a separate thread that shares the same fields.
		cancelUpdate = false;
		downloadApkThread downloadApkThread = new downloadApkThread();
		downloadApkThread.start();
	}

	/**
	 * 安装APK文件
	 */
	private void installApk() {
		// Uses the save path and name from the last download run, so it expects a finished
		// download.
		InstallHelper.getInstance().installApk(mSavePath, checkUpdateModel.getName(), GlobalUtil.getContext());
	}
	
	public void addUpdateApkListener(UpdateApkListener updateApkListener){
		// Null and already registered listeners are ignored, so each listener appears at most
		// once.
		if (updateApkListener == null) {
			return;
		}
		if (updateApkListeners.contains(updateApkListener)) {
			return;
		}
		updateApkListeners.add(updateApkListener);
	}
	
	public void removeUpdateApkListener(UpdateApkListener updateApkListener){
		// Null or unregistered listeners are ignored.
		if (updateApkListener == null) {
			return;
		}
		if (!updateApkListeners.contains(updateApkListener)) {
			return;
		}
		updateApkListeners.remove(updateApkListener);
		
	}
	
	private void onDownloadStatusStart(){
		state = 1;
		for (UpdateApkListener updateApkListener : updateApkListeners) {
			updateApkListener.onDownloadStatusStart();
		}
	}
	private void onDownloadStatusDownloading(int progress,int current,int total){
		for (UpdateApkListener updateApkListener : updateApkListeners) {
			updateApkListener.onDownloadStatusDownloading(progress,current,total);
		}
	}
	private void onDownloadStatusFinish(){
		state = 2;
		for (UpdateApkListener updateApkListener : updateApkListeners) {
			updateApkListener.onDownloadStatusFinish();
		}
		
	}
	private void onDownloadStatusFial(){
		state = 3;
		for (UpdateApkListener updateApkListener : updateApkListeners) {
			updateApkListener.onDownloadStatusFial();
		}
	}
	
}
