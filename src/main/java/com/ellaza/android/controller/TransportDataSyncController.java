/*
 * Keeps the single download-sync controller's view of a data download and turns download-state
 * changes from ClientDataDownloadManager into messages on the EventManager cycle. The instance
 * built in InstanceHolder registers its listener in the constructor. START, downloading, OVER and
 * FAIL events each send a matching MsgID, and downloading events also cache progress and remaining
 * time for the getters. cancleDownload does not do its work directly: it packs itself and a join
 * point into a closure and passes it to ControllerAspect.weaveJoinPoint, and only the closure's
 * run reaches cancelDownloadBody.
 */
package com.ellaza.android.controller;

import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.manager.transport.data_download.ClientDataDownloadManager;
import com.ellaza.android.manager.transport.data_download.DownloadEventInfo;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.util.TimeUtils;
import com.fenmerex.navi.msg.MsgID;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * 数据管理业务控制器
 * 
 */
@ControllerProxy
public class TransportDataSyncController {
	/**
	 * Null until the static block runs initJoinPoints; cancleDownload needs it set to build its
	 * join point.
	 */
	private static JoinPoint.StaticPart cancelDownloadPart = null;

	/**
	 * Written only on downloading events, so after OVER or FAIL it keeps the last reported value.
	 */
	private double progress;
	/**
	 * Taken from the manager for the event's id; getRemainTime treats it as milliseconds.
	 */
	private long remainTime;

	static {
		initJoinPoints();
	}

	/**
	 * 创建将 cancleDownload 交给 ControllerAspect 处理时使用的静态连接点
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("TransportDataSyncController.java", TransportDataSyncController.class);
		cancelDownloadPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "cancleDownload",
						"com.ellaza.android.controller.TransportDataSyncController", "", "", "", "void"), 75);
	}

	/**
	 * 构造函数
	 * 
	 */
	private TransportDataSyncController() {
		// Instance field initializers run before the constructor body, so listener is already
		// non-null when it is registered here.
		ClientDataDownloadManager.getInstance().addDownloadListener(listener);
	}

	public double getProgress() {
		return progress;
	}

	/**
	 * 获得下载的剩余时间
	 */
	public String getRemainTime() {
		// Integer division truncates, e.g. 90500 becomes 90 seconds before formatting.
		int second = (int) (remainTime / 1000);
		return TimeUtils.formatTime2(second);
	}

	/**
	 * 下载监听
	 */
	private final Listener.GenericListener<DownloadEventInfo> listener = new Listener.GenericListener<DownloadEventInfo>() {
		@Override
		public void onEvent(DownloadEventInfo eventInfo) {
			if (Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 3)) {
				Log.i(LogTag.TRANSPORT_DOWNLOAD, " -->> 下载状态发生变化：" + eventInfo.getEvent());
			}
			if (eventInfo.getEvent() == DownloadEventInfo.DownloadState.START) {
				EventManager.getInstance().sendToCycle(MsgID.fdnavi_download_all_item_begin);

			} else if (eventInfo.getEvent() == DownloadEventInfo.DownloadState.DOADLOADING) {
				if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 3)) {
					Log.i(LogTag.TRANSPORT_CLIENT, "下载进度为){%s", eventInfo.getProgress());
				}
				progress = eventInfo.getProgress();
				remainTime = ClientDataDownloadManager.getInstance().getSurplusTime(eventInfo.getId());
				EventManager.getInstance().sendToCycle(MsgID.fdnavi_download_all_item_downloading);
			} else if (eventInfo.getEvent() == DownloadEventInfo.DownloadState.OVER) {
				if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 2)) {
					Log.d(LogTag.TRANSPORT_CLIENT, "-->> 数据下载完成并刷新了界面");
				}
				EventManager.getInstance().sendToCycle(MsgID.fdnavi_download_all_item_end);
			} else if (eventInfo.getEvent() == DownloadEventInfo.DownloadState.FAIL) {
				if (Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 3)) {
					Log.i(LogTag.TRANSPORT_DOWNLOAD, " -->>  下载失败");
				}
				EventManager.getInstance().sendToCycle(MsgID.fdnavi_download_all_item_error);
			}
		}
	};

	/**
	 * <code>InstanceHolder</code> 单例
	 */
	public static final class InstanceHolder {
		/**
		 * 单例
		 */
		public static final TransportDataSyncController TRANSPORT_DATA_SYNC_CONTROLLER = new TransportDataSyncController();

	}

	/**
	 * 取消下载的实际逻辑
	 * 
	 */
	static final void cancelDownloadBody(TransportDataSyncController controller, JoinPoint point) {
		if (Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)) {
			Log.d(LogTag.TRANSPORT_DOWNLOAD, " -->> cancel Download");
			LogUtil.printConsole(" -->> cancel Download");
		}
		// Downloads are cancelled first, and only then is the cancel message sent to the cycle.
		ClientDataDownloadManager.getInstance().cancelAll();
		EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_server_data_download_cancel);
	}

	/**
	 * 取消下载
	 * 
	 */
	public void cancleDownload() {
		try {
			// The controller is passed as both the executing object and the target.
			JoinPoint point = Factory.makeJP(cancelDownloadPart, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			// Order {controller, point} must match the casts in AjcClosure1.run.
			Object[] state = {this, point};
			aspect.weaveJoinPoint(new AjcClosure1(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// rethrow never returns, and the throw here only tells Java this path ends; the
			// original throwable, checked or not, propagates unwrapped.
			throw rethrow(throwable);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private static final class AjcClosure1 extends AroundClosure {
		public AjcClosure1(Object[] args) { super(args); }

		@Override
		public Object run(Object[] args) {
			// Reads the array given to the constructor, not the run argument.
			Object[] state = this.state;
			TransportDataSyncController.cancelDownloadBody((TransportDataSyncController)state[0], (JoinPoint)state[1]);
			return null;
		}
	}
}
