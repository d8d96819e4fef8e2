/*
 * Looks in the gpstracking folder under the current storage path for a file ending in .info or
 * .nmea. If one is listed, it sets bReadGps on the shared HmiCommondata instance and stores that
 * file's full path in mLogName. complate() is reached on every path, whether or not the folder or
 * a matching file exists.
 */
package com.fenmerex.navi.util.customtask;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customview.MyTrackNotifyView;
import com.ellaza.android.task.BaseTask;
import com.ellaza.android.util.file.MapbarStorageUtil;

import java.io.File;
import java.io.FilenameFilter;

public class CheckTrackLogTask extends BaseTask {

	private MyTrackNotifyView mView = null;
	
	private final static String GPS_LOG_FILES_DIRECTORY_NAME = "gpstracking";
	
	@Override
	public void excute() {
		File dirFiles = new File(MapbarStorageUtil.getCurrentValidMapbarPath() + File.separator +GPS_LOG_FILES_DIRECTORY_NAME);
		if(dirFiles.exists()){
		
			// list returns null when the directory can't be read, hence the null check below.
			String[] strFiles = dirFiles.list(new GpsLogFilenameFilter());
			
			// With several matches only strFiles[0] is used, and File.list gives no ordering
			// guarantee.
			if(strFiles != null && strFiles.length>0){
				HmiCommondata.getG_instance().bReadGps = true;
				HmiCommondata.getG_instance().mLogName = MapbarStorageUtil.getCurrentValidMapbarPath() + File.separator +GPS_LOG_FILES_DIRECTORY_NAME+File.separator+strFiles[0];
			}
		
			complate();

		}else{
			complate();
		}
	}
	
	private static class GpsLogFilenameFilter implements FilenameFilter{
		private boolean finded = false;
		@Override
		public boolean accept(File dir, String filename) {
			return !finded && (filename.endsWith(".info")||filename.endsWith(".nmea"));
		}	
	}
	
}
