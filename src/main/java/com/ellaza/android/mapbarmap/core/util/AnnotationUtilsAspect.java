/*
 * Maps each listed page or viewer class to a reader for its annotations, where each read goes
 * through a static getAnnotation method of a matching companion aspect class rather than through
 * reflection on the class itself. The constructor builds a list of class literals, walks it, pairs
 * each class with an anonymous GetAnnotation wrapper that forwards to that companion, and stores
 * the pairs in a HashMap. An AspectJ before-advice on the static initialization of any type
 * annotated with ModuleRelation passes this aspect instance to AnnotationUtils, which then answers
 * its queries through getAnnotation(Class, Class). The map is filled only in the constructor, and
 * AspectJ creates the aspect instance before any of its advice can run, so the map is complete
 * when the instance is handed over.
 */
package com.ellaza.android.mapbarmap.core.util;

import com.fenmerex.navi.page.login.BindPhonePage;
import com.fenmerex.navi.page.login.BindPhonePageAspect;
import com.fenmerex.navi.page.login.IMEIPersonalPage;
import com.fenmerex.navi.page.login.IMEIPersonalPageAspect;
import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.page.login.LoginPageAspect;
import com.fenmerex.navi.page.login.LoginSMSPage;
import com.fenmerex.navi.page.login.LoginSMSPageAspect;
import com.fenmerex.navi.page.login.PersonalPage;
import com.fenmerex.navi.page.login.PersonalPageAspect;
import com.fenmerex.navi.page.login.RegisterCodePage;
import com.fenmerex.navi.page.login.RegisterCodePageAspect;
import com.fenmerex.navi.page.login.RegisterPage;
import com.fenmerex.navi.page.login.RegisterPageAspect;
import com.fenmerex.navi.page.login.RetrieveNewPwdPage;
import com.fenmerex.navi.page.login.RetrieveNewPwdPageAspect;
import com.fenmerex.navi.page.login.RetrievePwdPage;
import com.fenmerex.navi.page.login.RetrievePwdPageAspect;
import com.fenmerex.navi.page.login.SetNewPwdPage;
import com.fenmerex.navi.page.login.SetNewPwdPageAspect;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.BrowseMapPageAspect;
import com.fenmerex.navi.page.map.ExploreMapPage;
import com.fenmerex.navi.page.map.ExploreMapPageAspect;
import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.page.map.GuideMapPageAspect;
import com.fenmerex.navi.page.map.MapPoiContentPage;
import com.fenmerex.navi.page.map.MapPoiContentPageAspect;
import com.fenmerex.navi.page.map.MapPoiSelectedFavoritePage;
import com.fenmerex.navi.page.map.MapPoiSelectedFavoritePageAspect;
import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.map.MapPoiSelectedPageAspect;
import com.fenmerex.navi.page.map.RoamMapPage;
import com.fenmerex.navi.page.map.RoamMapPageAspect;
import com.fenmerex.navi.page.map.SimulationMapPage;
import com.fenmerex.navi.page.map.SimulationMapPageAspect;
import com.fenmerex.navi.page.map.WeatherCitySelectPage;
import com.fenmerex.navi.page.map.WeatherCitySelectPageAspect;
import com.fenmerex.navi.page.map.WeatherInfoPage;
import com.fenmerex.navi.page.map.WeatherInfoPageAspect;
import com.fenmerex.navi.page.other.SafetyCallPage;
import com.fenmerex.navi.page.other.SafetyCallPageAspect;
import com.fenmerex.navi.page.other.WeatherWarnningPage;
import com.fenmerex.navi.page.other.WeatherWarnningPageAspect;
import com.fenmerex.navi.page.report.ReportAccidentDetailPage;
import com.fenmerex.navi.page.report.ReportAccidentDetailPageAspect;
import com.fenmerex.navi.page.report.ReportAccidentPage;
import com.fenmerex.navi.page.report.ReportAccidentPageAspect;
import com.fenmerex.navi.page.report.ReportCheckPointDetailPage;
import com.fenmerex.navi.page.report.ReportCheckPointDetailPageAspect;
import com.fenmerex.navi.page.report.ReportCheckPointPage;
import com.fenmerex.navi.page.report.ReportCheckPointPageAspect;
import com.fenmerex.navi.page.report.ReportChoosePointPage;
import com.fenmerex.navi.page.report.ReportChoosePointPageAspect;
import com.fenmerex.navi.page.report.ReportConstructionDetailPage;
import com.fenmerex.navi.page.report.ReportConstructionDetailPageAspect;
import com.fenmerex.navi.page.report.ReportConstructionPage;
import com.fenmerex.navi.page.report.ReportConstructionPageAspect;
import com.fenmerex.navi.page.report.ReportDangerDetailPage;
import com.fenmerex.navi.page.report.ReportDangerDetailPageAspect;
import com.fenmerex.navi.page.report.ReportDangerPage;
import com.fenmerex.navi.page.report.ReportDangerPageAspect;
import com.fenmerex.navi.page.report.ReportErrorDetailPage;
import com.fenmerex.navi.page.report.ReportErrorDetailPageAspect;
import com.fenmerex.navi.page.report.ReportErrorPage;
import com.fenmerex.navi.page.report.ReportErrorPageAspect;
import com.fenmerex.navi.page.report.ReportFeedbackPage;
import com.fenmerex.navi.page.report.ReportFeedbackPageAspect;
import com.fenmerex.navi.page.report.ReportJamDetailPage;
import com.fenmerex.navi.page.report.ReportJamDetailPageAspect;
import com.fenmerex.navi.page.report.ReportJamPage;
import com.fenmerex.navi.page.report.ReportJamPageAspect;
import com.fenmerex.navi.page.report.ReportLimitAreaDetailPage;
import com.fenmerex.navi.page.report.ReportLimitAreaDetailPageAspect;
import com.fenmerex.navi.page.report.ReportLimitAreaPage;
import com.fenmerex.navi.page.report.ReportLimitAreaPageAspect;
import com.fenmerex.navi.page.report.ReportLimitInfoDetailPage;
import com.fenmerex.navi.page.report.ReportLimitInfoDetailPageAspect;
import com.fenmerex.navi.page.report.ReportLimitInfoPage;
import com.fenmerex.navi.page.report.ReportLimitInfoPageAspect;
import com.fenmerex.navi.page.report.ReportListPage;
import com.fenmerex.navi.page.report.ReportListPageAspect;
import com.fenmerex.navi.page.report.ReportMainPage;
import com.fenmerex.navi.page.report.ReportMainPageAspect;
import com.fenmerex.navi.page.report.ReportMaintainPointDetailPage;
import com.fenmerex.navi.page.report.ReportMaintainPointDetailPageAspect;
import com.fenmerex.navi.page.report.ReportMaintainPointPage;
import com.fenmerex.navi.page.report.ReportMaintainPointPageAspect;
import com.fenmerex.navi.page.report.ReportPhotoDetailPage;
import com.fenmerex.navi.page.report.ReportPhotoDetailPageAspect;
import com.fenmerex.navi.page.report.ReportTollStationDetailPage;
import com.fenmerex.navi.page.report.ReportTollStationDetailPageAspect;
import com.fenmerex.navi.page.report.ReportTollStationPage;
import com.fenmerex.navi.page.report.ReportTollStationPageAspect;
import com.fenmerex.navi.page.report.ReportViolationPointDetailPage;
import com.fenmerex.navi.page.report.ReportViolationPointDetailPageAspect;
import com.fenmerex.navi.page.report.ReportViolationPointPage;
import com.fenmerex.navi.page.report.ReportViolationPointPageAspect;
import com.fenmerex.navi.page.route.PrejectionPage;
import com.fenmerex.navi.page.route.PrejectionPageAspect;
import com.fenmerex.navi.page.route.RouteBrowsePage;
import com.fenmerex.navi.page.route.RouteBrowsePageAspect;
import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.page.route.RouteManagerPageAspect;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.page.route.RouteMethodPageAspect;
import com.fenmerex.navi.page.schedule.ExperienceTravelListProPage;
import com.fenmerex.navi.page.schedule.ExperienceTravelListProPageAspect;
import com.fenmerex.navi.page.schedule.FootPrintInfoPage;
import com.fenmerex.navi.page.schedule.FootPrintInfoPageAspect;
import com.fenmerex.navi.page.schedule.FootPrintListPage;
import com.fenmerex.navi.page.schedule.FootPrintListPageAspect;
import com.fenmerex.navi.page.schedule.FootPrintMainPage;
import com.fenmerex.navi.page.schedule.FootPrintMainPageAspect;
import com.fenmerex.navi.page.schedule.MyScheduleAllPorPage;
import com.fenmerex.navi.page.schedule.MyScheduleAllPorPageAspect;
import com.fenmerex.navi.page.schedule.MyScheduleMainPorPage;
import com.fenmerex.navi.page.schedule.MyScheduleMainPorPageAspect;
import com.fenmerex.navi.page.schedule.MyScheduleSearchPorPage;
import com.fenmerex.navi.page.schedule.MyScheduleSearchPorPageAspect;
import com.fenmerex.navi.page.schedule.ScheduleManagementPage;
import com.fenmerex.navi.page.schedule.ScheduleManagementPageAspect;
import com.fenmerex.navi.page.schedule.ScheduleSettingPage;
import com.fenmerex.navi.page.schedule.ScheduleSettingPageAspect;
import com.fenmerex.navi.page.schedule.TrackDetailsInfoPage;
import com.fenmerex.navi.page.schedule.TrackDetailsInfoPageAspect;
import com.fenmerex.navi.page.schedule.TripPlanDetailsInfoPage;
import com.fenmerex.navi.page.schedule.TripPlanDetailsInfoPageAspect;
import com.fenmerex.navi.page.search.SearchCategoryPage;
import com.fenmerex.navi.page.search.SearchCategoryPageAspect;
import com.fenmerex.navi.page.search.SearchCityDistributionListPage;
import com.fenmerex.navi.page.search.SearchCityDistributionListPageAspect;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.search.SearchMainPageAspect;
import com.fenmerex.navi.page.search.SearchOfflineNoDataPage;
import com.fenmerex.navi.page.search.SearchOfflineNoDataPageAspect;
import com.fenmerex.navi.page.search.SearchPoiDetailForFoodPage;
import com.fenmerex.navi.page.search.SearchPoiDetailForFoodPageAspect;
import com.fenmerex.navi.page.search.SearchPoiDetailPage;
import com.fenmerex.navi.page.search.SearchPoiDetailPageAspect;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.page.search.SearchResultListPageAspect;
import com.fenmerex.navi.page.search.SearchSelectCityPage;
import com.fenmerex.navi.page.search.SearchSelectCityPageAspect;
import com.fenmerex.navi.page.search.SearchSuggestListPage;
import com.fenmerex.navi.page.search.SearchSuggestListPageAspect;
import com.fenmerex.navi.page.setting.ChoosePointPage;
import com.fenmerex.navi.page.setting.ChoosePointPageAspect;
import com.fenmerex.navi.page.setting.CityRestrictionContentPage;
import com.fenmerex.navi.page.setting.CityRestrictionContentPageAspect;
import com.fenmerex.navi.page.setting.CityRestrionPage;
import com.fenmerex.navi.page.setting.CityRestrionPageAspect;
import com.fenmerex.navi.page.setting.ElectronicEyeManagementPage;
import com.fenmerex.navi.page.setting.ElectronicEyeManagementPageAspect;
import com.fenmerex.navi.page.setting.FavoritePage;
import com.fenmerex.navi.page.setting.FavoritePageAspect;
import com.fenmerex.navi.page.setting.MapSettingPage;
import com.fenmerex.navi.page.setting.MapSettingPageAspect;
import com.fenmerex.navi.page.setting.NaviVoiceOptimizePage;
import com.fenmerex.navi.page.setting.NaviVoiceOptimizePageAspect;
import com.fenmerex.navi.page.setting.NaviVoicePage;
import com.fenmerex.navi.page.setting.NaviVoicePageAspect;
import com.fenmerex.navi.page.setting.NavigationSettingPage;
import com.fenmerex.navi.page.setting.NavigationSettingPageAspect;
import com.fenmerex.navi.page.setting.OfflineDataPage;
import com.fenmerex.navi.page.setting.OfflineDataPageAspect;
import com.fenmerex.navi.page.setting.SettingAboutUsPage;
import com.fenmerex.navi.page.setting.SettingAboutUsPageAspect;
import com.fenmerex.navi.page.setting.SettingBrowseElectronicPage;
import com.fenmerex.navi.page.setting.SettingBrowseElectronicPageAspect;
import com.fenmerex.navi.page.setting.SettingCarLogoPage;
import com.fenmerex.navi.page.setting.SettingCarLogoPageAspect;
import com.fenmerex.navi.page.setting.SettingElectronicEyeMyLocationPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyeMyLocationPageAspect;
import com.fenmerex.navi.page.setting.SettingElectronicEyeNullPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyeNullPageAspect;
import com.fenmerex.navi.page.setting.SettingElectronicEyePage;
import com.fenmerex.navi.page.setting.SettingElectronicEyePageAspect;
import com.fenmerex.navi.page.setting.SettingElectronicEyePoiSelectedPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyePoiSelectedPageAspect;
import com.fenmerex.navi.page.setting.SettingElectronicSearchResultListPage;
import com.fenmerex.navi.page.setting.SettingElectronicSearchResultListPageAspect;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.page.setting.SettingMainPageAspect;
import com.fenmerex.navi.page.setting.SettingPrivacyPolicyPage;
import com.fenmerex.navi.page.setting.SettingPrivacyPolicyPageAspect;
import com.fenmerex.navi.page.setting.SettingTermsOfServicePage;
import com.fenmerex.navi.page.setting.SettingTermsOfServicePageAspect;
import com.fenmerex.navi.page.setting.SettingVehicleAddPage;
import com.fenmerex.navi.page.setting.SettingVehicleAddPageAspect;
import com.fenmerex.navi.page.setting.SettingVehicleBrandModelsPage;
import com.fenmerex.navi.page.setting.SettingVehicleBrandModelsPageAspect;
import com.fenmerex.navi.page.setting.SettingVehicleInputOilPage;
import com.fenmerex.navi.page.setting.SettingVehicleInputOilPageAspect;
import com.fenmerex.navi.page.setting.SettingVehicleInputTyrePage;
import com.fenmerex.navi.page.setting.SettingVehicleInputTyrePageAspect;
import com.fenmerex.navi.page.setting.SettingVehicleManagementPage;
import com.fenmerex.navi.page.setting.SettingVehicleManagementPageAspect;
import com.fenmerex.navi.page.setting.SettingVehicleParameterRegulationPage;
import com.fenmerex.navi.page.setting.SettingVehicleParameterRegulationPageAspect;
import com.fenmerex.navi.page.setting.SettingVehicleRegulationPage;
import com.fenmerex.navi.page.setting.SettingVehicleRegulationPageAspect;
import com.fenmerex.navi.page.setting.SystemSettingPage;
import com.fenmerex.navi.page.setting.SystemSettingPageAspect;
import com.fenmerex.navi.page.system.SystemGuideHelpPage;
import com.fenmerex.navi.page.system.SystemGuideHelpPageAspect;
import com.fenmerex.navi.page.system.SystemMessagePage;
import com.fenmerex.navi.page.system.SystemMessagePageAspect;
import com.fenmerex.navi.page.system.SystemNavigationGuidePage;
import com.fenmerex.navi.page.system.SystemNavigationGuidePageAspect;
import com.fenmerex.navi.page.system.SystemStartWarningPage;
import com.fenmerex.navi.page.system.SystemStartWarningPageAspect;
import com.fenmerex.navi.page.system.TestSettingPage;
import com.fenmerex.navi.page.system.TestSettingPageAspect;
import com.fenmerex.navi.util.FilterGradViewer;
import com.fenmerex.navi.util.FilterGradViewerAspect;
import com.fenmerex.navi.util.GradViewer;
import com.fenmerex.navi.util.GradViewerAspect;
import com.fenmerex.navi.viewer.map.SmallMapViewer;
import com.fenmerex.navi.viewer.map.SmallMapViewerAspect;
import com.fenmerex.navi.viewer.search.SearchFilterViewer;
import com.fenmerex.navi.viewer.search.SearchFilterViewerAspect;
import com.limpidj.android.anno.GetAnnotation;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

/**
 * 模块关联切片
 * 
 */
@SuppressWarnings("rawtypes")
@Aspect
public class AnnotationUtilsAspect implements AnnotationUtilsImpl {
	/*
	 * 切面融合功能
	 */
	private HashMap<Class, GetAnnotation> classGetAnnotationHashMap = new HashMap<Class, GetAnnotation>();

	/*
	 * 模块关联
	 */
	@Before("staticinitialization(@com.limpidj.android.anno.ModuleRelation *)")
	public void moduleRelation() {
		// Passes the aspect instance itself as the implementation. The advice runs before the
		// static initializer of every matched type, so it can run many times in one process. An
		// @Aspect class with no per-clause is a singleton, so every run passes the same object.
		// The map was already filled when that object was created, so no call here can hand over a
		// partly built lookup.
		AnnotationUtils.setAnnotationUtilsImpl(this);
	}

	/**
	 * Looks up the wrapper stored for clazz and asks it for annotationClass, so the result is
	 * whatever the matching companion aspect's static getAnnotation returns for that annotation
	 * type. Keys are Class objects, and Class uses identity equality, so only the exact classes
	 * listed in the constructor match; a subclass of a listed page, or any other class, finds no
	 * entry. The raw Class parameter is why the class suppresses rawtypes warnings.
	 */
	@Override
	public <T extends Annotation> T getAnnotation(Class clazz, Class<T> annotationClass) {
		// HashMap.get returns null both for a class that has no entry and for a class stored with
		// a null wrapper, and the chained call then throws NullPointerException rather than
		// returning null. Example: getAnnotation(LoginPage.class, A.class) fetches the wrapper
		// built in the LoginPage branch below and returns LoginPageAspect.getAnnotation(A.class),
		// while getAnnotation(String.class, A.class) throws.
		return classGetAnnotationHashMap.get(clazz).getAnnotation(annotationClass);
	}

	/**
	 * 切面融合功能
	 */
	public AnnotationUtilsAspect() {
		// The list decides which classes get map entries and in what order they are put. It is
		// local and is dropped when the constructor returns, so afterwards the map is the only
		// record of the registered classes. Registering one more class takes two edits: add it
		// here, and add a branch in the loop that builds its wrapper. With only the first edit,
		// the class is stored with a null wrapper.
		List<Class<?>> releationClazz = new ArrayList<Class<?>>();
		// 模块关联
		releationClazz.add(RetrieveNewPwdPage.class);
		// The first additions are the login package pages. Blank lines in the list only group
		// entries by package and have no effect on lookups, because HashMap keeps no insertion
		// order and each key is distinct.
		releationClazz.add(PersonalPage.class);
		releationClazz.add(BindPhonePage.class);
		releationClazz.add(SetNewPwdPage.class);
		releationClazz.add(RegisterPage.class);
		releationClazz.add(RegisterCodePage.class);
		releationClazz.add(LoginPage.class);
		releationClazz.add(RetrievePwdPage.class);
		releationClazz.add(IMEIPersonalPage.class);
		releationClazz.add(LoginSMSPage.class);

		// Map package pages follow. MapPoiSelectedPage and MapPoiSelectedFavoritePage are separate
		// keys with separate companions, so an annotation read for one never comes from the other.
		releationClazz.add(BrowseMapPage.class);
		releationClazz.add(ExploreMapPage.class);
		releationClazz.add(MapPoiContentPage.class);
		releationClazz.add(MapPoiSelectedFavoritePage.class);
		releationClazz.add(MapPoiSelectedPage.class);
		releationClazz.add(RoamMapPage.class);
		releationClazz.add(SimulationMapPage.class);
		releationClazz.add(WeatherCitySelectPage.class);
		releationClazz.add(WeatherInfoPage.class);
		releationClazz.add(GuideMapPage.class);

		// Route package pages follow; each gets its own entry exactly like the login and map
		// pages.
		releationClazz.add(PrejectionPage.class);
		releationClazz.add(RouteBrowsePage.class);
		releationClazz.add(RouteManagerPage.class);
		releationClazz.add(RouteMethodPage.class);

		// Setting package pages follow. These include the vehicle pages, whose several classes
		// each map to a companion of the same name.
		releationClazz.add(MapSettingPage.class);
		releationClazz.add(NavigationSettingPage.class);
		releationClazz.add(NaviVoicePage.class);
		releationClazz.add(NaviVoiceOptimizePage.class);
		releationClazz.add(OfflineDataPage.class);
		releationClazz.add(SettingMainPage.class);
		releationClazz.add(SettingCarLogoPage.class);
		releationClazz.add(SettingVehicleBrandModelsPage.class);
		releationClazz.add(SettingVehicleAddPage.class);
		releationClazz.add(SettingVehicleManagementPage.class);
		releationClazz.add(SettingVehicleParameterRegulationPage.class);
		releationClazz.add(SettingVehicleRegulationPage.class);
		releationClazz.add(SettingVehicleInputTyrePage.class);
		releationClazz.add(SettingVehicleInputOilPage.class);

		// The electronic-eye setting pages are kept together here, but they come from the same
		// setting package as the entries above.
		releationClazz.add(SettingBrowseElectronicPage.class);
		releationClazz.add(ElectronicEyeManagementPage.class);
		releationClazz.add(SettingElectronicEyeNullPage.class);
		releationClazz.add(SettingElectronicEyePage.class);
		releationClazz.add(SettingElectronicEyeMyLocationPage.class);
		releationClazz.add(SettingElectronicEyePoiSelectedPage.class);
		releationClazz.add(SettingElectronicSearchResultListPage.class);

		// The privacy policy, terms of service and about pages come from the setting package too;
		// their entries are built the same way as the rest.
		releationClazz.add(SettingPrivacyPolicyPage.class);
		releationClazz.add(SettingTermsOfServicePage.class);
		releationClazz.add(SettingAboutUsPage.class);

		// ChoosePointPage and FavoritePage are imported from the setting package but are listed
		// among the search pages. The grouping changes nothing, because lookup is by exact class
		// only.
		releationClazz.add(SearchMainPage.class);
		releationClazz.add(ChoosePointPage.class);
		releationClazz.add(FavoritePage.class);
		releationClazz.add(SearchCategoryPage.class);
		releationClazz.add(SearchPoiDetailPage.class);
		releationClazz.add(SearchPoiDetailForFoodPage.class);
		releationClazz.add(SearchResultListPage.class);
		releationClazz.add(SearchSuggestListPage.class);
		releationClazz.add(SearchSelectCityPage.class);
		releationClazz.add(SearchOfflineNoDataPage.class);
		releationClazz.add(SearchCityDistributionListPage.class);

		// Schedule package pages follow, including the footprint and track pages, which the
		// imports place in the same package.
		releationClazz.add(ScheduleManagementPage.class);
		releationClazz.add(ScheduleSettingPage.class);
		releationClazz.add(TripPlanDetailsInfoPage.class);
		releationClazz.add(MyScheduleMainPorPage.class);
		releationClazz.add(MyScheduleAllPorPage.class);
		releationClazz.add(MyScheduleSearchPorPage.class);
		releationClazz.add(FootPrintMainPage.class);
		releationClazz.add(FootPrintListPage.class);
		releationClazz.add(FootPrintInfoPage.class);
		releationClazz.add(TrackDetailsInfoPage.class);
		releationClazz.add(ExperienceTravelListProPage.class);

		// SafetyCallPage comes from the other package and SmallMapViewer from the map viewer
		// package. This shows that entries are not limited to page classes: any class with a
		// companion aspect can be listed.
		releationClazz.add(SafetyCallPage.class);
		releationClazz.add(SmallMapViewer.class);

		// Report package pages follow. Most come as a page and a detail page, and each of the two
		// has its own companion and its own entry.
		releationClazz.add(ReportMainPage.class);
		releationClazz.add(ReportErrorPage.class);
		releationClazz.add(ReportErrorDetailPage.class);
		releationClazz.add(ReportJamPage.class);
		releationClazz.add(ReportJamDetailPage.class);
		releationClazz.add(ReportAccidentPage.class);
		releationClazz.add(ReportAccidentDetailPage.class);
		releationClazz.add(ReportConstructionPage.class);
		releationClazz.add(ReportConstructionDetailPage.class);
		releationClazz.add(ReportCheckPointPage.class);
		releationClazz.add(ReportCheckPointDetailPage.class);
		releationClazz.add(ReportViolationPointPage.class);
		releationClazz.add(ReportViolationPointDetailPage.class);
		releationClazz.add(ReportDangerPage.class);
		releationClazz.add(ReportDangerDetailPage.class);
		releationClazz.add(ReportLimitAreaPage.class);
		releationClazz.add(ReportLimitAreaDetailPage.class);
		releationClazz.add(ReportListPage.class);
		// WeatherWarnningPage is imported from the other package even though it sits among the
		// report pages; its position has no effect on lookups.
		releationClazz.add(WeatherWarnningPage.class);
		releationClazz.add(ReportFeedbackPage.class);
		releationClazz.add(ReportTollStationPage.class);
		releationClazz.add(ReportTollStationDetailPage.class);
		releationClazz.add(ReportChoosePointPage.class);
		releationClazz.add(ReportPhotoDetailPage.class);
		releationClazz.add(ReportLimitInfoPage.class);
		releationClazz.add(ReportLimitInfoDetailPage.class);
		releationClazz.add(ReportMaintainPointPage.class);
		releationClazz.add(ReportMaintainPointDetailPage.class);

		// System package pages follow, including TestSettingPage, which the imports place in the
		// system package and not in the setting package.
		releationClazz.add(SystemNavigationGuidePage.class);
		releationClazz.add(SystemGuideHelpPage.class);
		releationClazz.add(TestSettingPage.class);
		releationClazz.add(SystemSettingPage.class);
		releationClazz.add(SystemMessagePage.class);
		releationClazz.add(SystemStartWarningPage.class);

		// The last entries are viewers from the util and search viewer packages, followed by the
		// two city restriction pages from the setting package.
		releationClazz.add(GradViewer.class);
		releationClazz.add(SearchFilterViewer.class);
		releationClazz.add(FilterGradViewer.class);

		// The branches for these two pages come before the viewer branches in the loop, although
		// they are added after the viewers here; list order and branch order are independent.
		releationClazz.add(CityRestrionPage.class);
		releationClazz.add(CityRestrictionContentPage.class);

		// Each pass runs every if below, because they are separate ifs and not an else-if chain.
		// Each one compares clazz with a different class literal using ==, so at most one of them
		// assigns. Example: for clazz SearchMainPage.class only the SearchMainPage test is true,
		// and all the other tests are evaluated and fail.
		for (final Class clazz : releationClazz) {
			// Reset on each pass, so a wrapper from the previous class can never carry over. If no
			// branch matches, null stays here and is still stored by the put at the end of the
			// pass.
			GetAnnotation getAnnotation = null;
			// 模块关联
			if (clazz == RetrieveNewPwdPage.class) {
				// The wrapper is an anonymous inner class created inside the constructor, so it
				// holds a reference to this aspect. It keeps no state of its own and forwards
				// every call straight to the companion's static method, so asking twice for the
				// same annotation type calls the companion twice.
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						// The generic signature makes the return value typed as the requested
						// annotation. Example: with annotationClass A this returns
						// RetrieveNewPwdPageAspect.getAnnotation(A) as an A. What comes back for
						// an annotation the page does not carry is decided entirely by the
						// companion.
						return RetrieveNewPwdPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			// This branch has the same shape as the first. Only the class literal in the test and
			// the companion named in the body change, and those two must name the same page, or
			// lookups for that page would be answered by another page's companion.
			if (clazz == PersonalPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return PersonalPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == BindPhonePage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return BindPhonePageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SetNewPwdPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SetNewPwdPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == RegisterPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return RegisterPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == RegisterCodePage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return RegisterCodePageAspect.getAnnotation(annotationClass);
					}
				};
			}
			// A lookup that AnnotationUtils sends for LoginPage ends in this wrapper. Example:
			// getAnnotation(LoginPage.class, A.class) on the aspect finds this entry and returns
			// LoginPageAspect.getAnnotation(A.class).
			if (clazz == LoginPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return LoginPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == RetrievePwdPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return RetrievePwdPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			// IMEIPersonalPage and PersonalPage are distinct keys, each answered by its own
			// companion. Neither one falls back to the other when a lookup misses.
			if (clazz == IMEIPersonalPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return IMEIPersonalPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == LoginSMSPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return LoginSMSPageAspect.getAnnotation(annotationClass);
					}
				};
			}

			// The map page branches start here and follow the same order as their list entries,
			// except that GuideMapPage comes last in both.
			if (clazz == BrowseMapPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return BrowseMapPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ExploreMapPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ExploreMapPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == MapPoiContentPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return MapPoiContentPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			// The favorite variant is matched by its own literal. Since the test uses exact class
			// identity, any inheritance between the two POI selected pages plays no part in which
			// companion answers.
			if (clazz == MapPoiSelectedFavoritePage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return MapPoiSelectedFavoritePageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == MapPoiSelectedPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return MapPoiSelectedPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == RoamMapPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return RoamMapPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			// Example: getAnnotation(SimulationMapPage.class, A.class) returns
			// SimulationMapPageAspect.getAnnotation(A.class), while RoamMapPage lookups go to
			// RoamMapPageAspect. The two pages never share results.
			if (clazz == SimulationMapPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SimulationMapPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == WeatherCitySelectPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return WeatherCitySelectPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == WeatherInfoPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return WeatherInfoPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			// GuideMapPage is the last map entry in both the list and the branches; the same order
			// in both places only makes them easier to compare, because correctness needs just one
			// branch per listed class.
			if (clazz == GuideMapPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return GuideMapPageAspect.getAnnotation(annotationClass);
					}
				};
			}

			// The route page branches follow. Each wraps the companion that shares its page's
			// name, keeping the one-to-one pairing the lookup depends on.
			if (clazz == PrejectionPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return PrejectionPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == RouteBrowsePage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return RouteBrowsePageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == RouteManagerPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return RouteManagerPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == RouteMethodPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return RouteMethodPageAspect.getAnnotation(annotationClass);
					}
				};
			}

			// The setting page branches start here. Every setting page added to the list needs a
			// branch in this run, or the put stores null for it.
			if (clazz == MapSettingPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return MapSettingPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == NavigationSettingPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return NavigationSettingPageAspect.getAnnotation(annotationClass);
					}
				};
			}if (clazz == NaviVoicePage.class) {
				// This if starts on the same line that closes the previous branch. It is still a
				// separate if and behaves exactly like the others.
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return NaviVoicePageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == NaviVoiceOptimizePage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return NaviVoiceOptimizePageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == OfflineDataPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return OfflineDataPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SettingMainPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SettingMainPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SettingCarLogoPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SettingCarLogoPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			// The vehicle setting pages each get their own wrapper. Example: a lookup for
			// SettingVehicleAddPage returns SettingVehicleAddPageAspect's answer and never
			// SettingVehicleManagementPageAspect's.
			if (clazz == SettingVehicleBrandModelsPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SettingVehicleBrandModelsPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SettingVehicleAddPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SettingVehicleAddPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SettingVehicleManagementPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SettingVehicleManagementPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SettingVehicleParameterRegulationPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SettingVehicleParameterRegulationPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SettingVehicleRegulationPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SettingVehicleRegulationPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SettingVehicleInputTyrePage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SettingVehicleInputTyrePageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SettingVehicleInputOilPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SettingVehicleInputOilPageAspect.getAnnotation(annotationClass);
					}
				};
			}

			// The electronic-eye branches follow in the same order as their list entries.
			// SettingElectronicEyeNullPage and SettingElectronicEyePage are separate keys.
			if (clazz == SettingBrowseElectronicPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SettingBrowseElectronicPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ElectronicEyeManagementPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ElectronicEyeManagementPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SettingElectronicEyeNullPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SettingElectronicEyeNullPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SettingElectronicEyePage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SettingElectronicEyePageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SettingElectronicEyeMyLocationPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SettingElectronicEyeMyLocationPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SettingElectronicEyePoiSelectedPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SettingElectronicEyePoiSelectedPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SettingElectronicSearchResultListPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SettingElectronicSearchResultListPageAspect.getAnnotation(annotationClass);
					}
				};
			}

			// The three legal and about pages follow. They are read through their companions like
			// every other entry, with no special handling.
			if (clazz == SettingPrivacyPolicyPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SettingPrivacyPolicyPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SettingTermsOfServicePage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SettingTermsOfServicePageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SettingAboutUsPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SettingAboutUsPageAspect.getAnnotation(annotationClass);
					}
				};
			}

			// The search branches start here. They include ChoosePointPage and FavoritePage, which
			// matches their place in the list rather than their setting package.
			if (clazz == SearchMainPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SearchMainPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ChoosePointPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ChoosePointPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == FavoritePage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return FavoritePageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SearchCategoryPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SearchCategoryPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SearchPoiDetailPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SearchPoiDetailPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			// The food detail page has its own companion, so its annotations are read
			// independently of SearchPoiDetailPage even though the names are close.
			if (clazz == SearchPoiDetailForFoodPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SearchPoiDetailForFoodPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SearchResultListPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SearchResultListPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SearchSuggestListPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SearchSuggestListPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SearchSelectCityPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SearchSelectCityPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SearchOfflineNoDataPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SearchOfflineNoDataPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SearchCityDistributionListPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SearchCityDistributionListPageAspect.getAnnotation(annotationClass);
					}
				};
			}

			// The schedule branches follow. The three MySchedule pages each pair with a companion
			// of the same name.
			if (clazz == ScheduleManagementPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ScheduleManagementPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ScheduleSettingPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ScheduleSettingPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == TripPlanDetailsInfoPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return TripPlanDetailsInfoPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == MyScheduleMainPorPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return MyScheduleMainPorPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == MyScheduleAllPorPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return MyScheduleAllPorPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == MyScheduleSearchPorPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return MyScheduleSearchPorPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == FootPrintMainPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return FootPrintMainPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == FootPrintListPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return FootPrintListPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			// Example: getAnnotation(FootPrintInfoPage.class, A.class) returns
			// FootPrintInfoPageAspect.getAnnotation(A.class). FootPrintListPage and
			// FootPrintMainPage resolve through their own entries.
			if (clazz == FootPrintInfoPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return FootPrintInfoPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == TrackDetailsInfoPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return TrackDetailsInfoPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ExperienceTravelListProPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ExperienceTravelListProPageAspect.getAnnotation(annotationClass);
					}
				};
			}

			// SafetyCallPage and SmallMapViewer are wrapped just like the schedule pages above.
			// The wrapper shape does not depend on whether the class is a page or a viewer.
			if (clazz == SafetyCallPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SafetyCallPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SmallMapViewer.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SmallMapViewerAspect.getAnnotation(annotationClass);
					}
				};
			}

			// The report branches follow. Each list page and each detail page has a separate
			// branch and companion.
			if (clazz == ReportMainPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportMainPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ReportErrorPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportErrorPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ReportErrorDetailPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportErrorDetailPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			// Example: getAnnotation(ReportJamPage.class, A.class) returns
			// ReportJamPageAspect.getAnnotation(A.class), while the same call with
			// ReportJamDetailPage.class goes to ReportJamDetailPageAspect instead. An annotation
			// present on only one of the two is seen only through that one's key.
			if (clazz == ReportJamPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportJamPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ReportJamDetailPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportJamDetailPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ReportAccidentPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportAccidentPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ReportAccidentDetailPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportAccidentDetailPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ReportConstructionPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportConstructionPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ReportConstructionDetailPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportConstructionDetailPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ReportCheckPointPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportCheckPointPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ReportCheckPointDetailPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportCheckPointDetailPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ReportViolationPointPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportViolationPointPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ReportViolationPointDetailPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportViolationPointDetailPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ReportDangerPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportDangerPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ReportDangerDetailPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportDangerDetailPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ReportLimitAreaPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportLimitAreaPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ReportLimitAreaDetailPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportLimitAreaDetailPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			// ReportListPage has no detail counterpart in this group; it is a single key with a
			// single companion.
			if (clazz == ReportListPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportListPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			// WeatherWarnningPage gets its branch here, in the same position as in the list among
			// the report pages, although its import is from the other package.
			if (clazz == WeatherWarnningPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return WeatherWarnningPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ReportFeedbackPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportFeedbackPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ReportTollStationPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportTollStationPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ReportTollStationDetailPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportTollStationDetailPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ReportChoosePointPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportChoosePointPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			// ReportPhotoDetailPage is a detail page without a matching list page. It still needs
			// only this one branch to get an entry.
			if (clazz == ReportPhotoDetailPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportPhotoDetailPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ReportLimitInfoPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportLimitInfoPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ReportLimitInfoDetailPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportLimitInfoDetailPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			// The maintain point pair are the last report entries in both the list and the
			// branches.
			if (clazz == ReportMaintainPointPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportMaintainPointPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == ReportMaintainPointDetailPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return ReportMaintainPointDetailPageAspect.getAnnotation(annotationClass);
					}
				};
			}

			// The system branches follow. TestSettingPage and SystemSettingPage are separate keys
			// with separate companions.
			if (clazz == SystemNavigationGuidePage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SystemNavigationGuidePageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SystemGuideHelpPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SystemGuideHelpPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == TestSettingPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return TestSettingPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SystemSettingPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SystemSettingPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SystemMessagePage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SystemMessagePageAspect.getAnnotation(annotationClass);
					}
				};
			}
			// SystemStartWarningPage is the last system page. Any system page added later would
			// need both a list entry and a branch like this one.
			if (clazz == SystemStartWarningPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SystemStartWarningPageAspect.getAnnotation(annotationClass);
					}
				};
			}

			// The city restriction branches come before the viewer branches although the list adds
			// them after. Since at most one test matches a class, branch order never changes which
			// wrapper is built.
			if (clazz == CityRestrionPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return CityRestrionPageAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == CityRestrictionContentPage.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return CityRestrictionContentPageAspect.getAnnotation(annotationClass);
					}
				};
			}

			// The viewer branches close the chain. GradViewer, SearchFilterViewer and
			// FilterGradViewer each map to a companion of the same name.
			if (clazz == GradViewer.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return GradViewerAspect.getAnnotation(annotationClass);
					}
				};
			}
			if (clazz == SearchFilterViewer.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						return SearchFilterViewerAspect.getAnnotation(annotationClass);
					}
				};
			}
			// FilterGradViewer is matched by its exact literal, so any relation it has to
			// GradViewer does not route its lookups to GradViewerAspect.
			if (clazz == FilterGradViewer.class) {
				getAnnotation = new GetAnnotation() {
					@Override
					public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
						// Example: getAnnotation(FilterGradViewer.class, A.class) returns
						// FilterGradViewerAspect.getAnnotation(A.class).
						return FilterGradViewerAspect.getAnnotation(annotationClass);
					}
				};
			}

			// Stores the wrapper under its class, or null when no branch matched. If a class were
			// listed twice, the second put would replace the first entry with an equivalent
			// wrapper. The map is not written again after the loop ends, so every lookup after
			// construction reads the same fixed set of entries.
			classGetAnnotationHashMap.put(clazz, getAnnotation);
		}
	}
}
