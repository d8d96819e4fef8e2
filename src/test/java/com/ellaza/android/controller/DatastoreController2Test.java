/*
 * Drives DatastoreController2 end to end against local files. setUp writes a base file, a city
 * file and a JSON catalogue whose file URIs point at them, then sets DatastoreConfig.DOWNLOAD_URL
 * to the catalogue. The test initialises the controller, polls until the province tree fills,
 * checks its shape and clicks a city's download. waitFor idles the main looper between polls so
 * posted callbacks run, and statusChanges is shared between the listener and the polling
 * condition.
 */
package com.ellaza.android.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.mapbarmap.datastore.EnumDownloadState;
import com.ellaza.android.mapbarmap.datastore2.DatastoreConfig;
import com.ellaza.android.mapbarmap.datastore2.EnumDownloadType;
import com.ellaza.android.mapbarmap.datastore2.ui.bean.ProvinceBean;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Offline map data through DatastoreController2: the catalogue is listed by province, and a city
 * the user downloads is fetched together with the base data it needs.
 */
@RunWith(RobolectricTestRunner.class)
public class DatastoreController2Test {

	/**
	 * Matches the id of the single city under cn/hebei in the catalogue written by setUp.
	 */
	private static final String CITY = "cn/hebei/shijiazhuang";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private int statusChanges;

	@Before
	public void setUp() throws Exception {
		GlobalUtil.setContext(RuntimeEnvironment.getApplication());
		// Binding the handler to the main looper lets waitFor run whatever is posted to it by
		// idling that looper.
		GlobalUtil.setHandler(new Handler(Looper.getMainLooper()));
		File base = write("base.bin", "base");
		File city = write("city.bin", "city");
		// The top-level cn item is the base data and cn/hebei a province node with one city in
		// subnodes; each size of 4 matches the four bytes written to its file.
		File catalogue = write("catalogue.json", "{\"items\":["
				+ "{\"id\":\"cn\",\"name\":\"基础数据\",\"size\":4,\"url\":\"" + base.toURI() + "\"},"
				+ "{\"id\":\"cn/hebei\",\"name\":\"河北\",\"subnodes\":["
				+ "{\"id\":\"" + CITY + "\",\"name\":\"石家庄\",\"size\":4,\"url\":\"" + city.toURI() + "\"}]}]}");
		// the data manager reads the catalogue address when it is first made
		DatastoreConfig.DOWNLOAD_URL = catalogue.toURI().toString();
	}

	private File write(String name, String text) throws Exception {
		File file = folder.newFile(name);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms for up to 20 s; each round first checks the deadline, then idles the
		// main looper so queued callbacks such as the listener can run before the next check.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting: " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * An item counts as done only when its type is TYPE_DOWNLOADED and no state flag remains; a
	 * missing item is not done.
	 */
	private static boolean downloaded(DatastoreController2 controller, String key) {
		LogicDatastoreItem item = controller.getLogicDatastoreItem(key);
		return item != null && item.getDownloadType() == EnumDownloadType.TYPE_DOWNLOADED
				&& item.getState() == EnumDownloadState.FLAG_NONE;
	}

	@Test
	public void catalogueIsListedByProvinceAndADownloadedCityBringsTheBaseData() throws Exception {
		final DatastoreController2 controller = DatastoreController2.getInstance();
		controller.setOnStatusChangeListener(new DatastoreController2.OnDatastoreItemStatusChangeListener() {
			@Override
			public void onStatusChange() {
				statusChanges++;
			}

			@Override
			public void onItemStatusChange() {
			}

			@Override
			public void onChange() {
			}
		});

		controller.init(false);
		// Waits for both a status change and a non-empty tree, not for either alone.
		waitFor("catalogue listed", () -> statusChanges > 0 && !controller.getAllDatasTreeForUI().isEmpty());

		List<ProvinceBean> tree = controller.getAllDatasTreeForUI();
		// The base item and the province each become a top-level entry, so the catalogue's two
		// top-level items give two entries in that order.
		assertEquals(2, tree.size());
		assertEquals("cn", tree.get(0).getProvinceId());
		assertEquals("cn/hebei", tree.get(1).getProvinceId());
		assertEquals(1, tree.get(1).getCitys().size());
		assertEquals(CITY, tree.get(1).getCitys().get(0).getCityId());
		assertEquals(EnumDownloadType.TYPE_NONE, controller.getLogicDatastoreItem(CITY).getDownloadType());

		controller.onClickDownloadBtn(CITY);
		waitFor("city downloaded", () -> downloaded(controller, CITY));
		// Only the city was clicked, yet the base data item must also end up downloaded.
		waitFor("base data downloaded", () -> downloaded(controller, DatastoreConfig.DATA_ID_BASE));
	}
}
