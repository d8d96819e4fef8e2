// Stand-in for UDSEventManager of the maker's usage-statistics SDK (not obtainable): the usage
// events are kept in memory (name and values, with the user set on UDSManager); nothing is sent.
package com.ellaza.fenmerex.uds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class UDSEventManager {
	private static final UDSEventManager sInstance = new UDSEventManager();
	private final List<String> mEvents = new ArrayList<String>();

	public static UDSEventManager getInstance() {
		return sInstance;
	}

	/** The events so far, oldest first, each as "name [values] user". */
	public synchronized List<String> getEvents() {
		return new ArrayList<String>(mEvents);
	}

	private synchronized void add(String name, Object... values) {
		mEvents.add(name + " " + Arrays.toString(values) + " " + UDSManager.getInstance().userId);
	}

	public void addBrowseNearby() {
		add("BrowseNearby");
	}

	public void addBrowseRoute() {
		add("BrowseRoute");
	}

	public void addFavoriteAdd() {
		add("FavoriteAdd");
	}

	public void addFavoriteCompany(String value) {
		add("FavoriteCompany", value);
	}

	public void addFavoriteHome(String value) {
		add("FavoriteHome", value);
	}

	public void addFavoriteManager() {
		add("FavoriteManager");
	}

	public void addGuidExit(String value) {
		add("GuidExit", value);
	}

	public void addGuidReRoute() {
		add("GuidReRoute");
	}

	public void addGuidRefresh() {
		add("GuidRefresh");
	}

	public void addPage(String value) {
		add("Page", value);
	}

	public void addRegisterNext() {
		add("RegisterNext");
	}

	public void addRouteAvoidCharge() {
		add("RouteAvoidCharge");
	}

	public void addRouteAvoidCongestion() {
		add("RouteAvoidCongestion");
	}

	public void addRouteAvoidDistancePriority() {
		add("RouteAvoidDistancePriority");
	}

	public void addRouteAvoidFerries() {
		add("RouteAvoidFerries");
	}

	public void addRouteAvoidHighway() {
		add("RouteAvoidHighway");
	}

	public void addRouteAvoidHighwayPriority() {
		add("RouteAvoidHighwayPriority");
	}

	public void addRouteManagerFavorite() {
		add("RouteManagerFavorite");
	}

	public void addRouteManagerHistory(String name, String address, int lon, int lat) {
		add("RouteManagerHistory", name, address, lon, lat);
	}

	public void addRouteManagerLocation() {
		add("RouteManagerLocation");
	}

	public void addRouteManagerMapSelect() {
		add("RouteManagerMapSelect");
	}

	public void addRouteMethodEndPoint(String name, String address, int lon, int lat) {
		add("RouteMethodEndPoint", name, address, lon, lat);
	}

	public void addRouteMethodNavi() {
		add("RouteMethodNavi");
	}

	public void addRouteMethodPreference() {
		add("RouteMethodPreference");
	}

	public void addRouteMethodRefresh(Map<String, String> preferences) {
		add("RouteMethodRefresh", preferences);
	}

	public void addRouteMethodSchedule() {
		add("RouteMethodSchedule");
	}

	public void addRouteMethodSelect() {
		add("RouteMethodSelect");
	}

	public void addRouteMethodVia(String name, String address, int lon, int lat) {
		add("RouteMethodVia", name, address, lon, lat);
	}

	public void addSearchCategory(String value) {
		add("SearchCategory", value);
	}

	public void addSearchCleanHistory() {
		add("SearchCleanHistory");
	}

	public void addSearchHistory(String value) {
		add("SearchHistory", value);
	}

	public void addSearchNaviCarSevice() {
		add("SearchNaviCarSevice");
	}

	public void addSearchNaviGas() {
		add("SearchNaviGas");
	}

	public void addSearchNaviService() {
		add("SearchNaviService");
	}

	public void addSearchNearbySelect(String value) {
		add("SearchNearbySelect", value);
	}

	public void addSearchResultDetailFavorite() {
		add("SearchResultDetailFavorite");
	}

	public void addSearchResultDetailGo() {
		add("SearchResultDetailGo");
	}

	public void addSearchResultDetailNavi() {
		add("SearchResultDetailNavi");
	}

	public void addSearchResultDetailNearby() {
		add("SearchResultDetailNearby");
	}

	public void addSearchResultGo() {
		add("SearchResultGo");
	}

	public void addSearchResultMapGo(String value) {
		add("SearchResultMapGo", value);
	}

	public void addSearchResultMapSelect() {
		add("SearchResultMapSelect");
	}

	public void addSearchSearch(String value) {
		add("SearchSearch", value);
	}

	public void addSearchSuggest(String value) {
		add("SearchSuggest", value);
	}

	public void addSearchSuggestGo() {
		add("SearchSuggestGo");
	}

	public void addSmsCaptcha() {
		add("SmsCaptcha");
	}

	public void addSmsLogin(boolean success) {
		add("SmsLogin", success);
	}

	public void addSmsPhone() {
		add("SmsPhone");
	}

	public void addToolsFavorite(String value) {
		add("ToolsFavorite", value);
	}

	public void addToolsReport() {
		add("ToolsReport");
	}

	public void addToolsRestriction(String value) {
		add("ToolsRestriction", value);
	}

	public void addToolsSafetyCall() {
		add("ToolsSafetyCall");
	}

	public void addToolsTrack() {
		add("ToolsTrack");
	}
}
