/*
 * Runs Dynamic4SController against a LocalServer. setUp registers the server's version URL under
 * the UrlType_dynamic4S service type in UrlHelper and queues each listener result. The test checks
 * the version, downloads the data, then pages through dealers sorted by distance from a point.
 * Results arrive asynchronously, so nextResult waits up to 20 s for each. The controller is a
 * shared singleton, so the version it stores carries over to the final check.
 */
package com.ellaza.android.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.ellaza.android.logic.Dynamic4SQueryResult;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.welvivik.onlineservice.model.ServiceUrlModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The 4S dealer data: a newer version on the server is found and downloaded, and the dealers are
 * then given out nearest first, ten at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class Dynamic4SControllerTest {

	private final Dynamic4SController controller = Dynamic4SController.getInstance();
	private final BlockingQueue<Dynamic4SQueryResult> results = new LinkedBlockingQueue<Dynamic4SQueryResult>();
	private LocalServer server;

	@Before
	public void setUp() throws Exception {
		GlobalUtil.setContext(RuntimeEnvironment.getApplication());
		server = new LocalServer();
		ServiceUrlModel.DetailedBean.InfosBean info = new ServiceUrlModel.DetailedBean.InfosBean();
		info.setType_name("UrlType_dynamic4S");
		info.setUrl(server.url("/4s/version"));
		ServiceUrlModel.DetailedBean detailed = new ServiceUrlModel.DetailedBean();
		detailed.setInfos(Collections.singletonList(info));
		ServiceUrlModel model = new ServiceUrlModel();
		model.getDetailed().add(detailed);
		UrlHelper.getInstance().setServiceUrlModel(model);
		// The blocking queue hands results to nextResult in arrival order, whatever thread the
		// listener runs on.
		controller.setListener(obj -> results.add((Dynamic4SQueryResult) obj));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Dynamic4SQueryResult nextResult() throws InterruptedException {
		Dynamic4SQueryResult result = results.poll(20, TimeUnit.SECONDS);
		assertNotNull("no result", result);
		return result;
	}

	@Test
	public void newVersionIsDownloadedAndDealersComeNearestFirstTenAtATime() throws Exception {
		// eleven dealers, the i-th i/100 degree east of the search point
		StringBuilder pois = new StringBuilder();
		// Written from d11 down to d1 so that sorting, not file order, must put d1 first; d1 lies
		// 1000 units from the search point and d11 lies 11000 units away.
		for (int i = 11; i >= 1; i--) {
			pois.append("{\"name\":\"d").append(i).append("\",\"lon\":").append(11600000 + i * 1000)
					.append(",\"lat\":3990000}").append(i > 1 ? "," : "");
		}
		String data = "{\"version\":\"v2\",\"pois\":[" + pois + "]}";
		// The advertised size is the length of the data body, which the found result must echo
		// back.
		server.answer("/4s/version", "{\"version\":\"v2\",\"size\":" + data.length()
				+ ",\"url\":\"" + server.url("/4s/data") + "\"}");
		server.answer("/4s/data", data);

		controller.checkDynamic4SVersion();
		Dynamic4SQueryResult found = nextResult();
		// Code 1 reports a server version differing from the one kept, together with its size.
		assertEquals(1, found.getCode());
		assertEquals(data.length(), found.getSize());

		controller.downLoadDynamic4SNewVersion();
		// The download reports two results in turn, code 2 then code 3, after which the kept
		// version is the server's.
		assertEquals(2, nextResult().getCode());
		assertEquals(3, nextResult().getCode());
		assertEquals("v2", controller.getCurVersion());

		controller.resetDynamicPoint(new Point(11600000, 3990000));
		assertEquals(11, controller.getTotalNum());
		// Each call to next gives at most ten: d1 to d10 by increasing distance, then the
		// remaining d11, then an empty list.
		List<Poi> first = controller.next();
		assertEquals(10, first.size());
		assertEquals("d1", first.get(0).getName());
		assertEquals("d10", first.get(9).getName());
		List<Poi> second = controller.next();
		assertEquals(1, second.size());
		assertEquals("d11", second.get(0).getName());
		assertTrue(controller.next().isEmpty());

		// the data kept is now the server's version
		controller.checkDynamic4SVersion();
		assertEquals(0, nextResult().getCode());
	}
}
