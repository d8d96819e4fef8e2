/*
 * Exercises the favourite, search-history and theme stores through their utility classes, with
 * content providers registered under Robolectric. setUp gives GlobalUtil the application context
 * and registers the three providers before each test. Each test writes through one utility and
 * reads back through its query methods. The checks cover stored fields, rows hidden by a local
 * status, per-user tables, slot replacement and update-instead-of-insert for repeated entries.
 */
package com.ellaza.android.mapbarmap.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.fenmerex.navi.model.ThemeListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoriteAndSuggestionProviderTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		GlobalUtil.setContext(context);
		Robolectric.setupContentProvider(FavoriteProvider.class, FavoriteProviderConfigs.AUTHORITY);
		Robolectric.setupContentProvider(SuggestionProvider.class, SuggestionProvider.AUTHORITY);
		Robolectric.setupContentProvider(NaviExtensionProvider.class, NaviExtensionConfig.AUTHORITY);
	}

	/**
	 * Builds a favourite candidate with the given coordinates and hash; the address is derived
	 * from the name, e.g. "Depot" becomes "Depot road", so read-back checks can compare it.
	 */
	private static Poi poi(String name, int lon, int lat, int hash) {
		Poi poi = new Poi();
		poi.setName(name);
		poi.setLon(lon);
		poi.setLat(lat);
		poi.setHash(hash);
		poi.setAddress(name + " road");
		return poi;
	}

	@Test
	public void favouriteIsStoredAndReadBack() {
		FavoriteProviderUtil.addFavoriteNoToast(context, poi("Depot", 11639750, 3990850, 77));

		List<Poi> favourites = FavoriteProviderUtil.queryDatasByCategory(context, FavoriteProviderConfigs.CATEGORY_FAVORITE);
		assertEquals(1, favourites.size());
		Poi read = favourites.get(0);
		assertEquals("Depot", read.getName());
		assertEquals("Depot road", read.getAddress());
		assertEquals(11639750, read.getLon());
		assertEquals(3990850, read.getLat());
		assertEquals(77, read.getHash());
		// The test expects isFavorite to match on position alone: a POI with another name and hash
		// 0, at the same lon and lat, still counts as a favourite.
		assertTrue(FavoriteProviderUtil.isFavorite(context, poi("other name", 11639750, 3990850, 0)));
	}

	@Test
	public void favouriteMarkedDeletedIsHiddenUntilRemoved() {
		Poi depot = poi("Depot", 11639750, 3990850, 77);
		FavoriteProviderUtil.addFavoriteNoToast(context, depot);
		// After local status 3 is set, updating by hash changes exactly one row, and isFavorite
		// then stops reporting the POI.
		depot.setLocalStatus(3);
		assertEquals(1, FavoriteProviderUtil.updateFavoriteByHash(context, depot));

		assertFalse(FavoriteProviderUtil.isFavorite(context, depot));
		// queryOtherTable for user 0 includes the marked row when its flag is true and leaves it
		// out when the flag is false.
		assertEquals(1, FavoriteProviderUtil.queryOtherTable(context, 0, -1, true).size());
		assertEquals(0, FavoriteProviderUtil.queryOtherTable(context, 0, -1, false).size());

		// Only the explicit delete by uniqueness and category removes the row itself, so
		// afterwards even the including query finds nothing.
		FavoriteProviderUtil.deleteDataByUniquenessAndCategory(context, depot, FavoriteProviderConfigs.CATEGORY_FAVORITE);
		assertEquals(0, FavoriteProviderUtil.queryOtherTable(context, 0, -1, true).size());
	}

	@Test
	public void homeSlotIsReplacedAndErased() {
		// Setting slot 1 twice replaces its entry instead of adding one, so one often address
		// remains and it is named "New home".
		FavoriteProviderUtil.setupOftenAddress(context, poi("Home", 11600000, 3900000, 1), 1);
		FavoriteProviderUtil.setupOftenAddress(context, poi("New home", 11700000, 3910000, 1), 1);

		Poi home = FavoriteProviderUtil.queryOftenAddressByTrench(context, 1, true);
		assertEquals("New home", home.getName());
		assertEquals(1, FavoriteProviderUtil.queryOfenAddresses(context, true).size());
		assertNull(FavoriteProviderUtil.queryOftenAddressByTrench(context, 2, true));
		// Often addresses are kept apart from the favourite category, which stays empty here.
		assertEquals(0, FavoriteProviderUtil.queryDatasByCategory(context, FavoriteProviderConfigs.CATEGORY_FAVORITE).size());

		// The first erase returns 0 and empties slot 1; erasing the now-empty slot again returns
		// 2.
		assertEquals(0, FavoriteProviderUtil.erasureOftenAddress(context, 1, home));
		assertNull(FavoriteProviderUtil.queryOftenAddressByTrench(context, 1, true));
		assertEquals(2, FavoriteProviderUtil.erasureOftenAddress(context, 1, home));
	}

	@Test
	public void eachUserHasItsOwnTable() {
		FavoriteProviderUtil.addFavoriteNoToast(context, poi("Visitor", 11639750, 3990850, 5));
		// After querySetTableName(42, 1), the next favourite lands in a separate table: category
		// queries see only "User", while queryOtherTable for user 0 still returns "Visitor".
		FavoriteProviderUtil.querySetTableName(context, 42, 1);
		FavoriteProviderUtil.addFavoriteNoToast(context, poi("User", 11500000, 3800000, 6));

		assertEquals("User", FavoriteProviderUtil.queryDatasByCategory(context, 1).get(0).getName());
		assertEquals(1, FavoriteProviderUtil.queryDatasByCategory(context, 1).size());
		assertEquals("Visitor", FavoriteProviderUtil.queryOtherTable(context, 0, -1, false).get(0).getName());

		// Deleting all data of user 0 empties that table, even with hidden rows included, and
		// leaves the one row of user 42.
		FavoriteProviderUtil.deleteAllDataByUserid(context, 0);
		assertEquals(0, FavoriteProviderUtil.queryOtherTable(context, 0, -1, true).size());
		assertEquals(1, FavoriteProviderUtil.queryOtherTable(context, 42, -1, true).size());
	}

	@Test
	public void searchHistoryIsStoredAndReadBack() {
		SearchHistoryBean keyword = new SearchHistoryBean();
		keyword.setKeyword("gas station");
		keyword.setLocation("Beijing");
		keyword.setCategoryFlag(5);
		keyword.setHash(11);
		keyword.setUpdatetime(1000);
		SearchHistoryBean place = new SearchHistoryBean();
		place.setPoi(poi("Depot", 11639750, 3990850, 0));
		place.setCategoryFlag(5);
		place.setHash(12);
		place.setUpdatetime(2000);

		// A fresh insert returns 0; the second argument is true for the keyword entry and false
		// for the POI entry.
		assertEquals(0, SuggestionProviderUtil.insertOrUpdateSuggestionBean(keyword, true));
		assertEquals(0, SuggestionProviderUtil.insertOrUpdateSuggestionBean(place, false));

		List<SearchHistoryBean> all = SuggestionProviderUtil.getAllKeywords(context, 5);
		assertEquals(2, all.size());
		// The entry inserted later, with update time 2000, comes first, and only it carries a POI;
		// the keyword entry keeps its text and location.
		assertEquals("Depot", all.get(0).getPoi().getName());
		assertEquals(11639750, all.get(0).getPoi().getLon());
		assertNull(all.get(1).getPoi());
		assertEquals("gas station", all.get(1).getKeyword());
		assertEquals("Beijing", all.get(1).getLocation());
		assertEquals(1, all.get(1).getLocalStatus());
		// The test expects a lookup to match the start of a keyword: "gas" finds "gas station" but
		// "station" finds nothing.
		assertNotNull(SuggestionProviderUtil.findSearchHistoryBean(context, "gas", 5));
		assertNull(SuggestionProviderUtil.findSearchHistoryBean(context, "station", 5));
	}

	@Test
	public void repeatedKeywordUpdatesTheStoredEntry() {
		SearchHistoryBean first = new SearchHistoryBean();
		first.setKeyword("parking");
		first.setCategoryFlag(5);
		first.setHash(21);
		first.setUpdatetime(1000);
		SuggestionProviderUtil.insertOrUpdateSuggestionBean(first, true);

		SearchHistoryBean again = new SearchHistoryBean();
		again.setKeyword("parking");
		again.setCategoryFlag(5);
		again.setHash(22);
		again.setUpdatetime(3000);
		// A second insert with the same keyword and category returns 1 and updates the stored row
		// instead of adding one; that row keeps hash 21 and takes update time 3000.
		assertEquals(1, SuggestionProviderUtil.insertOrUpdateSuggestionBean(again, true));

		List<SearchHistoryBean> all = SuggestionProviderUtil.getAllKeywords(context, 5);
		assertEquals(1, all.size());
		assertEquals(21, all.get(0).getHash());
		assertEquals(3000, all.get(0).getUpdatetime());
		// still never uploaded, so it stays a pending add
		assertEquals(1, all.get(0).getLocalStatus());

		// setLocalDeleteAll hides the entry from getAllKeywords but keeps the row, which
		// queryOtherTable still returns when hidden rows are included.
		SuggestionProviderUtil.setLocalDeleteAll();
		assertTrue(SuggestionProviderUtil.getAllKeywords(context, 5).isEmpty());
		assertEquals(1, SuggestionProviderUtil.queryOtherTable(context, 0, -1, true).size());
	}

	@Test
	public void downloadedThemesAreKeptByIdInTheExtensionTable() {
		ThemeListModel.ThemeListBean spring = new com.google.gson.Gson().fromJson(
				"{\"id\":3,\"themeName\":\"spring\",\"localPath\":\"/a\"}", ThemeListModel.ThemeListBean.class);
		ThemeListModel.ThemeListBean springAgain = new com.google.gson.Gson().fromJson(
				"{\"id\":3,\"themeName\":\"spring\",\"localPath\":\"/b\"}", ThemeListModel.ThemeListBean.class);
		// Both beans carry id 3, so the update replaces the stored theme: one theme remains, with
		// local path /b.
		ThemeProvideUtil.insertTheme(spring);
		ThemeProvideUtil.updateTheme(springAgain);

		List<ThemeListModel.ThemeListBean> themes = ThemeProvideUtil.queryTheme();
		assertEquals(1, themes.size());
		assertEquals("/b", themes.get(0).getLocalPath());

		// Deleting with the first bean, whose path is now stale, still removes the row that shares
		// id 3.
		ThemeProvideUtil.deleteTheme(spring);
		assertTrue(ThemeProvideUtil.queryTheme().isEmpty());
	}
}
