/*
 * Runs a keyword search in OFFLINE_FIRST mode for a city around a fixed point and checks the
 * response handed to the query listener. setUp creates a real Activity and gives it to GlobalUtil
 * before building the request. Each test executes the request, idles the main looper so the queued
 * result is delivered and recorded, and then inspects the latest response.
 */
package com.ellaza.android.query.bean.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.os.Looper;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.QueryListener;
import com.ellaza.android.query.bean.NetMode;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.bean.response.QueryResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NormalQueryRequestTest {

	/**
	 * Every listener callback is appended here; run reads only the newest entry.
	 */
	private final List<NormalQueryResponse> responses = new ArrayList<NormalQueryResponse>();
	private NormalQueryRequest request;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GlobalUtil.setMainActivity(activity);
		request = new NormalQueryRequest(RuntimeEnvironment.getApplication());
		request.setNetMode(NetMode.OFFLINE_FIRST);
		request.setCity("青枫市");
		request.setKeywords("加油站");
		request.setSearchPoint(new Point(11632000, 3987000));
		request.setQueryListener(new QueryListener() {
			@Override
			public void onResult(QueryResponse response) {
				responses.add((NormalQueryResponse) response);
			}
		});
	}

	/**
	 * Idling the main looper runs whatever the request posted to it, so the listener has fired
	 * before the last response is read; an empty list makes get(-1) throw.
	 */
	private NormalQueryResponse run() {
		shadowOf(Looper.getMainLooper()).idle();
		return responses.get(responses.size() - 1);
	}

	@Test
	public void keywordSearchAnswersPoisOfTheMapDataNearestFirst() {
		request.setPageSize(10);
		request.setPageNum(1);
		request.execute();
		NormalQueryResponse response = run();

		assertEquals(0, response.getStatusCode());
		assertEquals("加油站", response.getKeyWord());
		// Two results match in total. The first has a display point equal to the search point,
		// distance 0, and carries its own entry point. With page size 10, the single page is also
		// the last.
		assertEquals(2, response.getPageNumInfo().getTotleCount());
		assertEquals("河源加油站", response.getPois().get(0).getName());
		assertEquals(new Point(11632000, 3987000), response.getPois().get(0).getPoint());
		assertEquals(new Point(11632010, 3986990), response.getPois().get(0).getNaviPoint());
		assertEquals("松岭加油站", response.getPois().get(1).getName());
		assertTrue(response.getPageNumInfo().isLastPage());
		// The response refers back to the very same request object, compared by identity.
		assertTrue(response.getCurrentRequest() == request);
	}

	@Test
	public void nextPageContinuesTheSameSearch() {
		// A page size of 1 splits the two results over two pages.
		request.setPageSize(1);
		request.setPageNum(1);
		request.execute();
		NormalQueryResponse first = run();
		assertEquals(1, first.getPois().size());
		assertEquals("河源加油站", first.getPois().get(0).getName());

		// nextPage reuses the same request and listener and asks for page 2, which holds the
		// second result and is the last page.
		request.nextPage();
		NormalQueryResponse second = run();
		assertEquals(2, second.getPageNumInfo().getPageNum());
		assertEquals("松岭加油站", second.getPois().get(0).getName());
		assertTrue(second.getPageNumInfo().isLastPage());
	}
}
