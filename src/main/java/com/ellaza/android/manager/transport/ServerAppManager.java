/*
 * Singleton that finds a peer app over Wi-Fi or ADB/USB, runs a CommandLooper against the device
 * that a finder holds, and reports state changes to its listeners as ServerAppManagerEventInfo.
 * Either find method starts a finder with a new inner listener. That listener turns finder events
 * into manager events, retries the search where needed, and on hold calls startRunning, which
 * creates, reuses or replaces the looper. Looper exceptions either end the link with INTERRUPTED
 * or quietly restart the search. Three flags are shared by every path: wifiMode picks which finder
 * findAppAgain restarts, closeInit stops all retries once exit has shut things down, and linked
 * decides how exit and looper errors behave.
 */
package com.ellaza.android.manager.transport;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellaza.android.http.HttpError;
import com.ellaza.android.http.HttpExplorer;
import com.ellaza.android.http.HttpListener;
import com.ellaza.android.http.HttpMethod;
import com.ellaza.android.http.HttpRequest;
import com.ellaza.android.http.HttpResponse;
import com.ellaza.android.manager.transport.command.CommandLooper;
import com.ellaza.android.manager.transport.command.CommandLooperEventInfo;
import com.ellaza.android.manager.transport.command.LinkHelper;
import com.ellaza.android.manager.transport.commandhandler.ByeCommandHandler;
import com.ellaza.android.manager.transport.commandhandler.ConfirmConnectionCommandHandler;
import com.ellaza.android.manager.transport.commandhandler.DownloadCommandHandler;
import com.ellaza.android.manager.transport.commandhandler.LocalDataInfoCommandHandler;
import com.ellaza.android.manager.transport.commandhandler.StopDownloadCommandHandler;
import com.ellaza.android.manager.transport.connection.AppFinderEventInfo;
import com.ellaza.android.manager.transport.connection.AppFinderEventType;
import com.ellaza.android.manager.transport.connection.adbusb.AdbUsbAppFinder;
import com.ellaza.android.manager.transport.connection.adbusb.AdbUsbAppFinderEventType;
import com.ellaza.android.manager.transport.connection.wifi.WifiAppFinder;
import com.ellaza.android.manager.transport.connection.wifi.WifiAppFinderEventType;
import com.ellaza.android.mapbarmap.datastore2.manager.NAmityDatastoreManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;

/**
 * 表示客户端的app管理者(属于单例)
 */
public class ServerAppManager {
	/**
	 * Receives every event this manager conveys, from public calls and from the finder and looper
	 * callbacks alike.
	 */
	private final WeakGenericListeners<ServerAppManagerEventInfo> listeners
		= new WeakGenericListeners<>();
	
	private AdbUsbAppFinder  adbUsbAppFinder = AdbUsbAppFinder.getInstance();
	private WifiAppFinder    wifiAppFinder   = WifiAppFinder.getInstance();
	/**
	 * Null until the first startRunning. After that it is restarted when the device is the same,
	 * or replaced through newLooper when host, port or token differ.
	 */
	private CommandLooper    commandLooper;
	private CommandLooperListener commandLooperListener = new CommandLooperListener();
	
	/**
	 * Set only by startRunning. requestBye and sendLocalDataSync dereference it, so they must not
	 * run before a device has been held.
	 */
	private ServerDevice serverDevice; // 表示选中的要连接的设备
	
	/**
	 * Set by linked() and cleared by exit or a looper exception. When true, exit sends bye or
	 * searches again instead of cancelling the finders.
	 */
	private boolean linked = false;
	/**
	 * Records which find method ran last, so findAppAgain restarts the same kind of search.
	 */
	private boolean wifiMode = true; // 是否在wifi模式下
	
	@SuppressWarnings("WeakerAccess")
	private volatile boolean closeInit = false;
	@SuppressWarnings("WeakerAccess")
	private volatile int debugCount = 0;
	/**
	 * The holder class is initialized on the first getInstance call, and JVM class initialization
	 * makes that creation happen once.
	 */
	private static final class InstanceHolder {
		private static final ServerAppManager INSTANCE = new ServerAppManager();
	}

	private ServerAppManager() {
	}

	public static ServerAppManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	@Nullable
	public ServerDevice getServerDevice() {
		return serverDevice;
	}

	/**
	 * Clears wifiMode before starting, so later retries go back to ADB/USB. Each call passes a
	 * fresh AdbUsbListener.
	 */
	public void findAdbUsbApp() {
		closeInit = false;
		if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 2)) {
			String msg = " -->> findAdbUsbApp";
			Log.ds(LogTag.TRANSPORT_CLIENT, msg);
			LogUtil.printConsole(msg);
		}
		wifiMode = false;
		adbUsbAppFinder.find(new AdbUsbListener());
	}

	public void findWifiApp() {
		closeInit = false;
		wifiMode = true;
		wifiAppFinder.find(new WifiListener());
	}

	/**
	 * The single retry path for delayed and failure-driven restarts. It honours closeInit and then
	 * repeats whichever search mode was last used.
	 */
	private void findAppAgain() {
		if (closeInit) {
			if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 2)) {
				String msg = " -->> 检测已经停止";
				Log.d(LogTag.TRANSPORT_CLIENT, msg);
				LogUtil.printConsole(msg);
			}
			return;
		}
		if (wifiMode) {
			findWifiApp();
		} else {
			findAdbUsbApp();
		}
	}
	
	/**
	 * Reads host, port and the "token" data entry from the device; a non-String token fails the
	 * cast. The five command handlers are registered only when the looper is first created; the
	 * other two branches just start the kept or replaced looper.
	 */
	private void startRunning(ServerDevice serverDevice) {
		if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 2)) {
			String msg = " -->> startRunning";
			Log.d(LogTag.TRANSPORT_SERVER, msg);
			LogUtil.printConsole(msg);
		}
		this.serverDevice = serverDevice;
		String host = serverDevice.getHost();
		int    port = serverDevice.getPort();
		String token = (String) serverDevice.getData("token");
		if (commandLooper == null) {
			commandLooper = new CommandLooper(host, port, token);
			commandLooper.setListener(commandLooperListener);
				commandLooper.registerCommandHandler(new LocalDataInfoCommandHandler());
				commandLooper.registerCommandHandler(new DownloadCommandHandler());
				commandLooper.registerCommandHandler(new ByeCommandHandler(this));
				commandLooper.registerCommandHandler(new StopDownloadCommandHandler());
				commandLooper.registerCommandHandler(new ConfirmConnectionCommandHandler(this));
		} else if (!commandLooper.isSameIdentity(host, port, token)) {
			commandLooper = commandLooper.newLooper(host, port, token);
		}
		commandLooper.start();
	}
	
	/**
	 * Linked with byeCmd true: stop the looper, block retries, then post /bye. Linked with byeCmd
	 * false: emit SERVER_EXIT_FIND and search again. Not linked: block retries and cancel both
	 * finders. The looper is stopped in every case where one exists.
	 */
	public void exit(boolean byeCmd) {
		if (commandLooper != null) {
			commandLooper.stop();
		}
		if (linked) {
			linked = false;
			if (byeCmd) {
				// This is set before the request is sent so that a later looper exception cannot
				// restart discovery through findAppAgain.
				closeInit = true;
				requestBye();
			} else {
				listeners.conveyEvent(new ServerAppManagerEventInfo(ServerAppManagerEventType.SERVER_EXIT_FIND));
				findAppAgain();
			}
		} else {
			closeInit = true;
			adbUsbAppFinder.cancel();
			wifiAppFinder.cancel();
		}
	}
	
	/**
	 * Fire-and-forget POST to /bye with the app token header. Both the response and any error are
	 * ignored.
	 */
	private void requestBye() {
		HttpExplorer.sendRequest(new HttpListener() {
			@Override
			public void onRequest(@NonNull HttpRequest httpRequest) {
				httpRequest.setUrl(LinkHelper.getFormatUrl(getServerDevice(), "/bye"));
				httpRequest.setMethod(HttpMethod.POST);
				httpRequest.putHeader(TransportConstants.KEY_APP_TOKEN, (String) serverDevice.getData("token"));
			}

			@Override
			public void onResponse(@NonNull HttpResponse httpResponse) {
			}

			@Override
			public void onError(@NonNull HttpError e) {
			}
		});
	}

	/**
	 * Marks the connection as established and emits LINKED. It does not check for an existing
	 * link, so repeated calls emit LINKED again.
	 */
	public void linked() {
		linked = true;
		listeners.conveyEvent(new ServerAppManagerEventInfo(ServerAppManagerEventType.LINKED));
	}

	public boolean isLinked() {
		return linked;
	}

	public void addListener(Listener.GenericListener<ServerAppManagerEventInfo> listener) {
		listeners.add(listener);
	}
	
	/**
	 * Maps Wi-Fi finder events. WIFI_DISCONNECT becomes NO_WIFI. NONE restarts the Wi-Fi search at
	 * once and then emits NONE. CONNECTED and CHECK go to the base listener's connected and check
	 * methods.
	 */
	private class WifiListener extends AppFinderListener<AppFinderEventInfo<WifiAppFinderEventType>> {
		@Override
		public void onEvent(AppFinderEventInfo<WifiAppFinderEventType> eventInfo) {
			AppFinderEventType eventType = eventInfo.getEvent();
			if (Log.isLoggable(LogTag.LINK, 3)) {
				String msg = String.format(" -->> WifiListener onEvent, %s = %s", "event", eventType);
				Log.is(LogTag.LINK, msg);
			}
			switch (eventType) {
				case SUB_EVENT:
					WifiAppFinderEventType subEventType = eventInfo.getSubEvent();
					switch (subEventType) {
						case WIFI_DISCONNECT:
							listeners.conveyEvent(new ServerAppManagerEventInfo(ServerAppManagerEventType.NO_WIFI));
							break;
						default:
							break;
					}
					break;
				case NONE:
					findWifiApp();
					listeners.conveyEvent(new ServerAppManagerEventInfo(ServerAppManagerEventType.NONE));
					break;
				case CONNECTED:
					connected(eventInfo.getAppConnection());
					break;
				case CHECK:
					check(eventInfo.getCheckHandle());
					break;
				default:
					break;
			}
		}

		@Override
		public void onHold(ServerDevice serverDevice) {
			wifiAppFinder.cancel();
			startRunning(serverDevice);
		}
	}
	
	private class AdbUsbListener extends AppFinderListener<AppFinderEventInfo<AdbUsbAppFinderEventType>> {
		@Override
		public void onEvent(AppFinderEventInfo<AdbUsbAppFinderEventType> eventInfo) {
			AppFinderEventType eventType = eventInfo.getEvent();
			if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_ADB, 2)) {
				String msg = " -->> serverAppManager adbUsbListener event = " + eventType;
				Log.d(LogTag.TRANSPORT_CLIENT_ADB, msg);
				LogUtil.printConsole(msg);
			}
			// Resets the counter unless this event is a DEBUG sub-event, so debugCount only ever
			// measures an unbroken run of DEBUG events.
			if (! (eventType == AppFinderEventType.SUB_EVENT
					&& eventInfo.getSubEvent() == AdbUsbAppFinderEventType.DEBUG)){
				debugCount = 0;
			}
			switch (eventType) {
				case SUB_EVENT:
					AdbUsbAppFinderEventType subEventType = eventInfo.getSubEvent();
					switch (subEventType) {
						case WIRING:
							if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 2)) {
								String msg = " -->> WIRING";
								Log.d(LogTag.TRANSPORT_CLIENT, msg);
								LogUtil.printConsole(msg);
							}
							// After WIRING, a new search is scheduled 500 ms later through
							// findAppAgain, so an exit in the meantime cancels it.
							GlobalUtil.getHandler().postDelayed(new Runnable() {
								@Override
								public void run() {
									findAppAgain();
								}
							}, 500);
							listeners.conveyEvent(new ServerAppManagerEventInfo(ServerAppManagerEventType.WIRING));
							break;
						case DEBUG:
							// This is a post-increment test. The 1st, 2nd and 3rd consecutive
							// DEBUG events see 0, 1 and 2, and each schedules a retry 1 s later.
							// The 4th sees 3, emits DEBUG and resets the count to 0, with no
							// retry.
							if (debugCount++ >= 3){
								listeners.conveyEvent(new ServerAppManagerEventInfo(ServerAppManagerEventType.DEBUG));
								debugCount = 0;
								break;
							}
							GlobalUtil.getHandler().postDelayed(new Runnable() {
								@Override
								public void run() {
									findAppAgain();
								}
							}, 1000);
							if (Log.isLoggable(LogTag.TRANSPORT_CLIENT_ADB, 2)) {
								String msg = " -->> debug count = " + debugCount;
								Log.d(LogTag.TRANSPORT_CLIENT_ADB, msg);
								LogUtil.printConsole(msg);
							}
							break;
						case ADB:
							listeners.conveyEvent(new ServerAppManagerEventInfo(ServerAppManagerEventType.ADB));
							break;
						default:
							break;
					}
					break;
				// Unlike the Wi-Fi listener, this retries through findAppAgain, so it respects
				// closeInit.
				case NONE:
					findAppAgain();
					listeners.conveyEvent(new ServerAppManagerEventInfo(ServerAppManagerEventType.NONE));
					break;
				case CONNECTED:
					connected(eventInfo.getAppConnection());
					break;
				case CHECK:
					check(eventInfo.getCheckHandle());
					break;
				default:
					break;
			}
		}

		@Override
		public void onHold(ServerDevice serverDevice) {
			startRunning(serverDevice);
		}
	}

	/**
	 * Only EXCEPTION is handled. A linked session is stopped and reported as INTERRUPTED without
	 * searching again. An unlinked looper is stopped and discovery restarts through findAppAgain.
	 */
	private class CommandLooperListener implements Listener.GenericListener<CommandLooperEventInfo> {
		@Override
		public void onEvent(CommandLooperEventInfo eventInfo) {
			switch (eventInfo.getEvent()) {
				case EXCEPTION:
					if (linked) {
						commandLooper.stop();
						linked = false;
						listeners.conveyEvent(new ServerAppManagerEventInfo(ServerAppManagerEventType.INTERRUPTED));
					} else {
						commandLooper.stop();
						findAppAgain();
					}
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Posts the datastore JSON as param "p" to host:port plus TYPE_SYNC_DATA, sending both app and
	 * mission tokens as headers. It builds the URL directly rather than through LinkHelper, and it
	 * ignores the result.
	 */
	public void sendLocalDataSync(final String missionToken) {
		HttpExplorer.sendRequest(new HttpListener() {
			@Override
			public void onRequest(@NonNull HttpRequest httpRequest) {
				httpRequest.setUrl("http://" + serverDevice.getHost()
						+ ":" + serverDevice.getPort() + TransportConstants.TYPE_SYNC_DATA);
				httpRequest.setMethod(HttpMethod.POST);
				httpRequest.putHeader(TransportConstants.KEY_APP_TOKEN, (String) serverDevice.getData("token"));
				httpRequest.putHeader(TransportConstants.KEY_MISSION_TOKEN, missionToken);
				httpRequest.putParam("p", getRequestLocalDataSyncParam());
			}

			@Override
			public void onResponse(@NonNull HttpResponse httpResponse) {
			}

			@Override
			public void onError(@NonNull HttpError e) {
			}
		});
	}

	private String getRequestLocalDataSyncParam() {
		return NAmityDatastoreManager.getInstance().getDataJson();
	}
}
