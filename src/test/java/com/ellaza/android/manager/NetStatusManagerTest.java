/*
 * Drives NetStatusManager through the connection reported by Robolectric's ConnectivityManager
 * shadow: Wi-Fi, then mobile with a connectivity broadcast, then none. Queries are expected to
 * read the active network at each call. Listeners are told of a change only when the broadcast is
 * delivered on the main looper.
 */
package com.ellaza.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetStatusManagerTest {

	@Test
	public void reportsTheConnectionAndroidGivesAndTellsListenersOfChanges() {
		Application app = RuntimeEnvironment.getApplication();
		GlobalUtil.setContext(app);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Collects, in order, each event type the listener receives.
		final List<NetStatusManager.NetType> events = new ArrayList<NetStatusManager.NetType>();
		Listener.GenericListener<NetStatusManager.NetEventInfo> listener = new Listener.GenericListener<NetStatusManager.NetEventInfo>() {
			@Override
			public void onEvent(NetStatusManager.NetEventInfo info) {
				events.add(info.getEvent());
			}
		};
		NetStatusManager manager = NetStatusManager.getInstance();
		manager.addListener(listener);

		// No broadcast is sent for this change; the asserts below expect the manager to read the
		// active network when asked.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(manager.isConnected());
		assertTrue(manager.isWifiLinked());
		assertTrue(manager.getNetStateInfo().isWifi());

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		// sendBroadcast only queues delivery. Idling the main looper hands the broadcast to the
		// manager, which then notifies its listeners.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// Only the last event is checked, so any earlier events cannot affect the result.
		assertEquals(NetStatusManager.NetType.MOBILE, events.get(events.size() - 1));
		assertFalse(manager.isWifiLinked());

		// With no active network, both queries are expected to reflect the loss without any
		// broadcast.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(manager.isConnected());
		assertEquals(NetStatusManager.NetType.NONE, manager.getNetType());
	}
}
