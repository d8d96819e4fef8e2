/*
 * Checks, under Robolectric, that a data store built over a freshly created, empty catalogue file
 * and a new data folder refuses a download-or-upgrade request for an item. The catalogue is handed
 * over as a file URI string and the data folder as a plain path.
 */
package com.ellaza.android.mapbarmap.datastore2.manager;

import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An offline data item asked for before the data store has listed its catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class NDatastoreWrapperTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aDownloadBeforeTheCatalogueIsListedIsRefused() throws Exception {
		NDatastoreWrapper datastore = new NDatastoreWrapper(folder.newFile("catalogue.json").toURI().toString(),
				folder.newFolder("data").getPath());
		assertFalse(datastore.downloadOrUpgradeItem("cn/hebei/shijiazhuang"));
	}
}
