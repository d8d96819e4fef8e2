/*
 * Keeps mileage credit records in an in-memory list and mirrors each one as a JSON file, named by
 * its start time, under an "integral" folder in the app's files directory. The single instance
 * loads that folder when it is built. Methods that save or change a record update the list at once
 * and queue the file write on a single-thread executor. Credits come from configured time windows
 * with multipliers. Readers get the list sorted newest first, or a count of records by status.
 */
package com.ellaza.android.manager.mileage;

import com.ellaza.android.bean.mileage.MileageInfo;
import com.ellaza.android.mapbarmap.core.util.FileUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.AppOnlineSharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class MileageUtils {
	/** 已领取 */
	public static final int STATE_MILEAGE_OBTAINED = 1;
	/** 已达上限 */
	public static final int STATE_MILEAGE_LIMITED = 2;
	/** 可领取 */
	public static final int STATE_MILEAGE_AVAIL = 3;
	/**
	 * Stays null if the first load throws; the count, change and save methods each try loading
	 * again before using it.
	 */
	private ArrayList<MileageInfo> infos;
	private ExecutorService thread_pool;
	// 积分保存目录
	private static String jsonDir = GlobalUtil.getContext().getFilesDir()
			.getAbsolutePath()
			+ File.separator + "integral" + File.separator;

	static {
		jsonDir = GlobalUtil.getContext().getFilesDir().getAbsolutePath()
				+ File.separator + "integral" + File.separator;
	}

	/**
	 * The instance is built once, when getInstance first touches this holder class, so reading the
	 * files waits until then.
	 */
	private static class Holder {
		private static final MileageUtils INSTANCE = new MileageUtils();
	}

	private MileageUtils() {
		init();
	}

	public static MileageUtils getInstance() {
		return Holder.INSTANCE;
	}

	private static boolean deleteSingleMileage(String filename) {
		return new File(jsonDir, filename).delete();
	}

	public static boolean deleteLocalMileage() {
		// ok holds only the result of the last delete, so it is false when the folder is missing
		// or empty, and true whenever the last listed file was removed.
		boolean ok = false;
		File f = new File(jsonDir);
		if (f.exists() && f.isDirectory()) {
			for (String name : f.list()) {
				ok = new File(f, name).delete();
				if (Log.isLoggable(LogTag.INTEGRAL, 2)) {
					Log.d(LogTag.INTEGRAL, " -->> ,删除本地所有数据 isOk="
							+ ok);
				}
			}
		}
		return ok;
	}

	public ArrayList<MileageInfo> getInfos() {
		if (infos == null) {
			return null;
		}
		// Sorting happens in place on the shared list, so every later caller sees the same
		// newest-first order.
		infos = sort(infos);
		return infos;
	}

	private void init() {
		if (thread_pool == null) {
			// Disk writes run in order on this single thread, so the files can lag behind the
			// in-memory list.
			thread_pool = Executors.newSingleThreadExecutor();
		}
		try {
			if (infos == null) {
				infos = getMileageFromLocal();
			}
		} catch (Exception e) {
			if (Log.isLoggable(LogTag.INTEGRAL, 2)) {
				Log.d(LogTag.INTEGRAL, " -->> ,获取本地总积分异常 -> ="
						+ e.toString());
			}
		}
		if (infos != null && Log.isLoggable(LogTag.INTEGRAL, 2)) {
			Log.d(LogTag.INTEGRAL, " -->> ,里程记录 infos.size()=" + infos.size());
		}
	}

	/**
	 * One multiplier window; startTime and endTime are compared with a record's start time, and
	 * normalFactor, when not zero, becomes the fallback multiplier.
	 */
	public static class Config {
		public long startTime;
		public long endTime;
		public double factor;
		public double normalFactor; // 默认值
	}

	public double calcCreditsByConfig(final long startTime, final int miles) {
		ArrayList<Config> tmpList = AppOnlineSharedPreferences.MILEAGE_ACTIVITY_CONFIG
				.get();
		double normalFactor = 1d;
		for (Config info : tmpList) {
			// Both bounds are exclusive and the first matching window wins; for example, factor 2
			// and 12 miles give 24.
			if (startTime > info.startTime && startTime < info.endTime) {
				if (Log.isLoggable(LogTag.INTEGRAL, 2)) {
					Log.d(LogTag.INTEGRAL, " -->> ,友盟活动配置开始时间 ="
							+ info.startTime + "," + "友盟活动配置结束时间 ="
							+ info.endTime + ",友盟活动配置倍数 ="
							+ info.factor);
				}
				return info.factor * miles;
			}
			// Only nonzero normal factors seen before a match replace the default of 1, and a
			// later one replaces an earlier one; with no windows, 12 miles give 12.
			if (info.normalFactor != 0) {
				normalFactor = info.normalFactor;
			}
		}
		if (Log.isLoggable(LogTag.INTEGRAL, 2)) {
			Log.d(LogTag.INTEGRAL, " -->> ,友盟活动配置默认倍数 =" + normalFactor);
		}
		return normalFactor * miles;
	}

	public int getAvailMileageCount() {
		int count = 0;
		if (infos == null) {
			try {
				this.infos = getMileageFromLocal();
			} catch (Exception e) {
				e.printStackTrace();
				if (Log.isLoggable(LogTag.INTEGRAL, 2)) {
					Log.d(LogTag.INTEGRAL, " -->> 获取可领取积分数量异常");
				}
				return count;
			}
		}
		for (int i = 0; i < infos.size(); i++) {
			// Counts records whose status is exactly 19092001; an empty list gives 0.
			if (infos.get(i).getStatus() == 19092001) {
				count++;
			}
		}
		if (Log.isLoggable(LogTag.INTEGRAL, 2)) {
			Log.d(LogTag.INTEGRAL, " -->> ,可以领取数量 count=" + count);
		}
		return count;
	}

	/**
	 * 是否提示
	 */
	public boolean hasAlready() {
		MileageUtils util = MileageUtils.getInstance();
		boolean hasAlreadh;
		// True only when the list loaded and at least one record has a status other than 19092001;
		// an empty list gives false, since 0 < 0 fails.
		hasAlreadh = util.getInfos() != null
				&& (util.getAvailMileageCount() < util.getInfos().size());
		if (Log.isLoggable(LogTag.INTEGRAL, 2)) {
			Log.d(LogTag.INTEGRAL, " -->> hasAlreadh = " + hasAlreadh);
		}
		return hasAlreadh;
	}

	/**
	 * 按友盟配置的倍数重新计算已记录里程的积分并写回磁盘
	 */
	private ArrayList<MileageInfo> changeLocalMileageInfoByUmengConfig(
			final ArrayList<MileageInfo> list) {
		for (int i = 0; i < list.size(); i++) {
			final MileageInfo info = list.get(i);
			// Distance is divided by 1000 with integer division and the credits are truncated, so
			// 12500 with a window factor of 1.5 gives 12 miles and 18 credits.
			info.setCredits((int) calcCreditsByConfig(info.getStartTime(),
					info.getNaviDistance() / 1000));
			thread_pool.execute(new Runnable() {
				@Override
				public void run() {
					try {
						writeMileageToLocal(info);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		return list;
	}

	/**
	 * 根据时间找到积分信息项进行修改
	 * 
	 * @param info
	 */
	public void changeLocalMileageInfo(final MileageInfo info) {
		/*
		 * 调用方法时可能会存在获取不到已存在的积分和记录失败，再次尝试获取，如果获取不到不去写入数据
		 */
		if (infos == null) {
			try {
				this.infos = getMileageFromLocal();
			} catch (Exception e) {
				e.printStackTrace();
				if (Log.isLoggable(LogTag.INTEGRAL, 2)) {
					Log.d(LogTag.INTEGRAL, " -->> 获取积分数据异常");
				}
				return;
			}
		}
		// Matches on start time and updates only the first hit; the write below runs even with no
		// hit, creating a file for a record the list does not hold.
		for (int i = 0; i < infos.size(); i++) {
			if (infos.get(i).getStartTime() == info.getStartTime()) {
				infos.get(i).setCredits(info.getCredits());
				infos.get(i).setStatus(info.getStatus());
				break;
			}
		}
		thread_pool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					writeMileageToLocal(info);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 写入新的积分信息
	 */
	public void saveNewMileageInfo(final MileageInfo info) {
		/*
		 * 调用方法时可能会存在获取不到已存在的积分和记录失败，再次尝试获取，如果获取不到不去写入数据
		 */
		if (infos == null) {
			try {
				this.infos = getMileageFromLocal();
			} catch (Exception e) {
				e.printStackTrace();
				if (Log.isLoggable(LogTag.INTEGRAL, 2)) {
					Log.d(LogTag.INTEGRAL, " -->> 获取积分数据异常");
				}
				return;
			}
		}

		if (Log.isLoggable(LogTag.INTEGRAL, 2)) {
			Log.d(LogTag.INTEGRAL, " -->> 准备写入数据");
		}

		// The list gets the record before the write is queued, so reads see it even if the later
		// disk write fails.
		infos.add(info);
		thread_pool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					writeMileageToLocal(info);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void writeMileageToLocal(MileageInfo info) throws Exception {
		if (Log.isLoggable(LogTag.INTEGRAL, 2)) {
			Log.d(LogTag.INTEGRAL, " -->> 将积分信息写入磁盘");
		}
		File father = new File(jsonDir);
		if (father.exists() == false) {
			father.mkdirs();
		}
		// The file name is the start time, so a record with the same start time overwrites the
		// earlier file.
		File f = new File(father, String.valueOf(info.getStartTime()));
		if (f.exists() == false) {
			f.createNewFile();
		}
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("naviDistance", info.getNaviDistance());
		jsonObj.put("startTime", info.getStartTime());
		jsonObj.put("endTime", info.getEndTime());
		jsonObj.put("credits", info.getCredits());
		jsonObj.put("status", info.getStatus());
		FileUtils.toFile(jsonObj.toString(), f);
		if (Log.isLoggable(LogTag.INTEGRAL, 2)) {
			Log.d(LogTag.INTEGRAL, " -->> 将积分信息写入磁盘结束");
		}
	}

	/**
	 * 使用Collections.sort()进行排序,按照startime降序排列
	 */
	private ArrayList<MileageInfo> sort(ArrayList<MileageInfo> _list) {
		Collections.sort(_list, new Comparator<MileageInfo>() {
			@Override
			public int compare(MileageInfo lhs, MileageInfo rhs) {
				// Compares with explicit tests instead of subtracting, since a long difference
				// would not fit the int result; for 100, 300, 200 the order becomes 300, 200, 100.
				return lhs.getStartTime() > rhs.getStartTime() ? -1
						: (lhs.getStartTime() < rhs.getStartTime() ? 1 : 0);
			}
		});
		return _list;
	}

	/**
	 * 从本地目录读取所有积分记录
	 */
	private ArrayList<MileageInfo> getMileageFromLocal() throws Exception {
		File jsonFile = new File(jsonDir);
		ArrayList<MileageInfo> infos = new ArrayList<MileageInfo>();
		// A missing folder yields an empty list, not null.
		if (jsonFile.exists() && jsonFile.isDirectory()) {
			String[] arrays = jsonFile.list();
			for (String name : arrays) {
				String json = FileUtils.toString(new File(jsonDir, name));
				// A file that does not parse as JSON is skipped, so the other records still load.
				JSONObject o;
				try {
					o = new JSONObject(json);
				} catch (Exception e) {
					continue;
				}
				MileageInfo _info = new MileageInfo();
				// Absent keys leave the field as a new MileageInfo has it.
				if (o.has("startTime")) {
					_info.setStartTime(o.getLong("startTime"));
				}
				if (o.has("endTime")) {
					_info.setEndTime(o.getLong("endTime"));
				}
				if (o.has("naviDistance")) {
					_info.setNaviDistance(o.getInt("naviDistance"));
				}
				if (o.has("status")) {
					_info.setStatus(o.getInt("status"));
				}
				if (o.has("credits")) {
					_info.setCredits(o.getInt("credits"));
				}
				infos.add(_info);
			}
		} else {
			if (Log.isLoggable(LogTag.INTEGRAL, 2)) {
				Log.d(LogTag.INTEGRAL, " -->> 获取本地积分异常");
			}
		}
		return infos;
	}

	public void deleteUnableMileage() throws Exception {
		// Walking backwards lets remove(i) run without shifting records not yet visited; each
		// removed record's file is deleted too, on the calling thread.
		for (int i = infos.size() - 1; i >= 0; i--) {
			MileageInfo tmp = infos.get(i);
			if (tmp.getStatus() != 19092001) {
				infos.remove(i);
				deleteSingleMileage(String.valueOf(tmp.getStartTime()));
			}
		}
	}
}
