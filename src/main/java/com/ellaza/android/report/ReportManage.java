/*
 * Keeps one in-memory list of reports, read lazily from the JSON file and rewritten in full on
 * every change; the class monitor guards both. add() assigns an id, saves the report as not
 * uploaded, then uploads it. upload() marks it uploaded and records the server id on a 200
 * response. Deleting an uploaded report also sends a revoke and ignores the reply. Sync starts one
 * upload per pending report and reports once, after the last response.
 */
package com.ellaza.android.report;

import android.os.Handler;
import android.os.Looper;

import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.network.HttpHandler;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * 路况、纠错等上报：页面填好的上报先存在本地(应用私有目录下的 JSON 文件)，再经
 * {@link HttpHandler} 以表单字段 "accident"(上报的 JSON)发往服务器；没有发出去的留作
 * "未上传"，由 {@link #nativeDriveSynchronizeLocalAndNet()} 补传。
 * <p>
 * 结果在主线程交给当时设置的 {@link ReportManageListener}：命令(COMMAND_*)、结果(0 成功)
 * 和所属上报的 id。没有网络时新的上报照样保存，并以成功回调。
 */
public class ReportManage {

	/**
	 * Values of each report's upset field: add() writes 101, and a 200 upload response writes 100.
	 */
	public static final int STATE_UPLOADED = 100;
	public static final int STATE_NOT_UPLOADED = 101;

	public static final int COMMAND_ADD = 1;
	public static final int COMMAND_DELETE = 2;
	public static final int COMMAND_FEEDBACK = 3;
	public static final int COMMAND_SYNC = 4;

	public static final int RESULT_OK = 0;
	public static final int RESULT_FAIL = 1;

	/** 相对 {@link Configs#FD_BASE_IP} 的上报地址 */
	private static final String REPORT_PATH = "/v1/user/myreport/reportAccident";
	/** 撤销一条已上传的上报(表单字段 accidentId：服务器给它的 id) */
	private static final String REVOKE_PATH = "/v1/user/myreport/revokeAccident";
	private static final String FILE_NAME = "report_data.json";
	/**
	 * JSON key for each report's class name; save() adds it and load() strips it to rebuild the
	 * right subclass.
	 */
	private static final String KEY_CLASS = "class";

	private static final Gson GSON = new Gson();
	/**
	 * Every listener callback is posted here, so callbacks always run on the main thread.
	 */
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/**
	 * Read when the posted callback runs, not when the result arrives, so a listener set in
	 * between receives the result.
	 */
	private static ReportManageListener reportManageListener;
	/** 本地保存的上报，第一次用到时从文件读入 */
	private static ArrayList<ReportInfoBase> reports;

	public interface ReportManageListener {
		void NetResultCallback(int command, int result, ReportDelegateBack reportDelegateBack);
	}

	public static void setReportManageListener(ReportManageListener listener) {
		reportManageListener = listener;
	}

	public static void removeReportManageListener() {
		reportManageListener = null;
	}

	public static void nativeAddReportDataAccident(ReportInfoAccident report) {
		add(report);
	}

	public static void nativeAddReportDataCarCheckPoint(ReportInfoCarCheckPoint report) {
		add(report);
	}

	public static void nativeAddReportDataConstruct(ReportInfoConstruct report) {
		add(report);
	}

	public static void nativeAddReportDataDanger(ReportInfoDanger report) {
		add(report);
	}

	public static void nativeAddReportDataErrorMessage(ReportInfoErrorMessage report) {
		// 纠错页不填类型；上报列表与详情按 101(地图纠错)认它
		report.setType(101);
		add(report);
	}

	public static void nativeAddReportDataJam(ReportInfoJam report) {
		add(report);
	}

	public static void nativeAddReportDataLimitInfo(ReportInfoLimitInfo report) {
		add(report);
	}

	public static void nativeAddReportDataLimitRegion(ReportInfoLimitRegion report) {
		add(report);
	}

	public static void nativeAddReportDataRepairPoint(ReportInfoRepairPoint report) {
		add(report);
	}

	public static void nativeAddReportDataTollGate(ReportInfoTollGate report) {
		add(report);
	}

	public static void nativeAddReportDataViolationPoint(ReportInfoViolationPoint report) {
		add(report);
	}

	/**
	 * 意见反馈，不在本地保存；发送失败(含没有网络)时以失败回调。
	 */
	public static void nativeAddFeedback(String content, String phone) {
		JsonObject json = new JsonObject();
		json.addProperty("type", "feedback");
		json.addProperty("detail", content);
		json.addProperty("contact", phone);
		// Feedback shares the report endpoint and field name, marked by type "feedback"; id 0
		// because nothing is stored locally.
		send(REPORT_PATH, "accident", json.toString(), new Sent() {
			@Override
			public void onSent(int code, byte[] body) {
				notifyListener(COMMAND_FEEDBACK, code == 200 ? RESULT_OK : RESULT_FAIL, 0);
			}
		});
	}

	/** 本地保存的全部上报 */
	public static synchronized ArrayList<ReportInfoBase> nativeGetTotalData() {
		// A copy of the list, so callers can change it without touching the stored list; the
		// report objects themselves are shared.
		return new ArrayList<ReportInfoBase>(load());
	}

	public static synchronized ArrayList<ReportInfoLimitRegion> nativeGetTotalLimitRegionData() {
		ArrayList<ReportInfoLimitRegion> result = new ArrayList<ReportInfoLimitRegion>();
		for (ReportInfoBase report : load()) {
			// Selected by class, not by type code.
			if (report instanceof ReportInfoLimitRegion) {
				result.add((ReportInfoLimitRegion) report);
			}
		}
		return result;
	}

	/** id 对应的维修点上报，没有时为 null */
	public static ReportInfoRepairPoint nativeGetTotaRepairPointDataDetail(int id) {
		// find() matches on id only; the instanceof check turns an id belonging to another kind of
		// report into null.
		ReportInfoBase report = find(id);
		return report instanceof ReportInfoRepairPoint ? (ReportInfoRepairPoint) report : null;
	}

	public static ReportInfoErrorMessage nativeGetTotalErrorMessageDataDetail(int id) {
		ReportInfoBase report = find(id);
		return report instanceof ReportInfoErrorMessage ? (ReportInfoErrorMessage) report : null;
	}

	public static ReportInfoTollGate nativeGetTotalTollGateDataDetail(int id) {
		ReportInfoBase report = find(id);
		return report instanceof ReportInfoTollGate ? (ReportInfoTollGate) report : null;
	}

	/**
	 * 删除本地保存的一条上报；type 与 id 都对上才删除，找不到时以失败回调。已上传的同时向服务器撤销。
	 */
	public static void nativeDeleteDataByid(int type, int id) {
		boolean removed = false;
		// Find, remove and save run under the class lock, so no other change to the list or file
		// interleaves.
		synchronized (ReportManage.class) {
			ReportInfoBase report = find(id);
			if (report != null && report.getType() == type) {
				load().remove(report);
				save();
				removed = true;
				// Only uploaded reports have a server id to revoke; the revoke outcome does not
				// affect the callback.
				if (report.getUpset() == STATE_UPLOADED) {
					send(REVOKE_PATH, "accidentId", String.valueOf(report.getAccidentId()), null);
				}
			}
		}
		notifyListener(COMMAND_DELETE, removed ? RESULT_OK : RESULT_FAIL, id);
	}

	/**
	 * 补传所有未上传的上报；全部传上去才算成功。
	 */
	public static void nativeDriveSynchronizeLocalAndNet() {
		// Snapshot taken under the lock; each successful upload takes the lock again to update and
		// save.
		final ArrayList<ReportInfoBase> pending = new ArrayList<ReportInfoBase>();
		synchronized (ReportManage.class) {
			for (ReportInfoBase report : load()) {
				if (report.getUpset() == STATE_NOT_UPLOADED) {
					pending.add(report);
				}
			}
		}
		// With no uploads, no response would ever bring the counter to zero, so success is posted
		// directly.
		if (pending.isEmpty()) {
			notifyListener(COMMAND_SYNC, RESULT_OK, 0);
			return;
		}
		// One-element arrays give the callbacks a shared counter and flag; locking on left makes
		// each decrement and the final check atomic. With 3 pending reports and one 500 response,
		// the last response to arrive brings left to 0 and posts RESULT_FAIL.
		final int[] left = { pending.size() };
		final boolean[] failed = { false };
		for (final ReportInfoBase report : pending) {
			upload(report, new Sent() {
				@Override
				public void onSent(int code, byte[] body) {
					synchronized (left) {
						failed[0] |= code != 200;
						if (--left[0] == 0) {
							notifyListener(COMMAND_SYNC, failed[0] ? RESULT_FAIL : RESULT_OK, 0);
						}
					}
				}
			});
		}
	}

	private static void add(final ReportInfoBase report) {
		synchronized (ReportManage.class) {
			ArrayList<ReportInfoBase> list = load();
			// The new id is the largest id plus one, e.g. ids 1, 2, 5 give 6; if 6 is deleted, the
			// next add gets 6 again.
			int id = 0;
			for (ReportInfoBase r : list) {
				id = Math.max(id, r.getId());
			}
			report.setId(id + 1);
			report.setUpdatetime(System.currentTimeMillis() / 1000);
			report.setUpset(STATE_NOT_UPLOADED);
			list.add(report);
			// Saved before the upload starts, so the report is on disk even if no response ever
			// arrives.
			save();
		}
		upload(report, new Sent() {
			@Override
			public void onSent(int code, byte[] body) {
				// 没有应答(无网络)时已存在本地，稍后补传
				boolean ok = code == 200 || code == HttpHandler.ERROR_CODE;
				notifyListener(COMMAND_ADD, ok ? RESULT_OK : RESULT_FAIL, report.getId());
			}
		});
	}

	/** 发送一条上报，服务器收下(200)时记为已上传，并记下服务器给它的 id(应答的 accident.id) */
	private static void upload(final ReportInfoBase report, final Sent sent) {
		send(REPORT_PATH, "accident", GSON.toJson(report), new Sent() {
			@Override
			public void onSent(int code, byte[] body) {
				if (code == 200) {
					// Locked because save() writes the shared list from this network callback.
					synchronized (ReportManage.class) {
						report.setUpset(STATE_UPLOADED);
						report.setUpdatetime(System.currentTimeMillis() / 1000);
						// The server id comes from the body, e.g. {"accident":{"id":42}} stores
						// 42.
						report.setAccidentId(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject()
								.getAsJsonObject("accident").get("id").getAsInt());
						save();
					}
				}
				// Called for every code, after the state change, so callers see the saved state.
				sent.onSent(code, body);
			}
		});
	}

	/** 以表单字段 name 发往 path；sent 为 null 时不等应答 */
	private static void send(String path, String name, String value, final Sent sent) {
		HttpHandler handler = new HttpHandler(GlobalUtil.getContext());
		handler.setRequest(Configs.FD_BASE_IP + path, HttpHandler.HttpRequestType.POST);
		handler.setCache(HttpHandler.CacheType.NOCACHE);
		handler.addPostParamete(name, value);
		handler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int code, String message, byte[] body) {
				// With a null sent the response is dropped; revoke uses this.
				if (sent != null) {
					sent.onSent(code, body);
				}
			}
		});
		handler.execute();
	}

	private static void notifyListener(final int command, final int result, final int id) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				ReportManageListener listener = reportManageListener;
				if (listener != null) {
					listener.NetResultCallback(command, result, new ReportDelegateBack(id));
				}
			}
		});
	}

	private static synchronized ReportInfoBase find(int id) {
		for (ReportInfoBase report : load()) {
			if (report.getId() == id) {
				return report;
			}
		}
		return null;
	}

	private static File getFile() {
		return new File(GlobalUtil.getContext().getFilesDir(), FILE_NAME);
	}

	private static ArrayList<ReportInfoBase> load() {
		if (reports == null) {
			reports = new ArrayList<ReportInfoBase>();
			File file = getFile();
			if (file.exists()) {
				try (FileInputStream in = new FileInputStream(file)) {
					byte[] data = new byte[(int) file.length()];
					int read = 0;
					while (read < data.length) {
						read += in.read(data, read, data.length - read);
					}
					for (JsonElement element : JsonParser.parseString(new String(data, "UTF-8")).getAsJsonArray()) {
						JsonObject json = element.getAsJsonObject();
						// The key is removed before Gson parses the object, so it matches no
						// field.
						Class<?> cls = Class.forName(json.remove(KEY_CLASS).getAsString());
						reports.add((ReportInfoBase) GSON.fromJson(json, cls));
					}
				} catch (Exception e) {
					e.printStackTrace();
					// 读不全的文件另存一份，免得下次保存把没读出的上报覆盖掉
					file.renameTo(new File(file.getPath() + ".bak"));
				}
			}
		}
		return reports;
	}

	private static void save() {
		JsonArray array = new JsonArray();
		// Every save writes the whole list, and FileOutputStream truncates the old file first.
		for (ReportInfoBase report : reports) {
			JsonObject json = GSON.toJsonTree(report).getAsJsonObject();
			// If a report class is renamed or moved, Class.forName fails on old files and load()
			// sets the file aside.
			json.addProperty(KEY_CLASS, report.getClass().getName());
			array.add(json);
		}
		try (FileOutputStream out = new FileOutputStream(getFile())) {
			out.write(array.toString().getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private interface Sent {
		void onSent(int code, byte[] body);
	}
}
