/*
 * Keeps one set of map pop-up cards (add via point, delete via point, navigate to via,
 * water/facility info, restriction info, report point, route weather, trip destination) and makes
 * sure at most one is visible at a time. Callers first set the per-card flags, then call setFather
 * with the container; only flagged cards are created, attached to that container and registered
 * with the map view. Each show method first calls hide, fills and shows its card, and wires the
 * card's click handling to route, analytics and page calls. Passing null to setFather detaches
 * every card, and a lock-map listener registered in the constructor hides all cards when the map
 * locks to the world centre.
 */
package com.fenmerex.navi.util;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.fenmerex.navi.util.popupview.LimitInfoView;
import com.fenmerex.navi.util.popupview.ReportChoosePointView;
import com.fenmerex.navi.util.popupview.RouteWeatherView;
import com.fenmerex.navi.util.popupview.TripDestView;
import com.fenmerex.navi.util.popupview.ViaAddView;
import com.fenmerex.navi.util.popupview.ViaDelView;
import com.fenmerex.navi.util.popupview.ViaNaviView;
import com.fenmerex.navi.util.popupview.ViaViewClickListen;
import com.fenmerex.navi.util.popupview.WaterInfoView;
import com.fenmerex.navi.utils.RouteUtils;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MyPopupView;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.RegulationInquire;
import com.ellaza.android.logic.SRestrictionInfo;
import com.ellaza.android.logic.TruckInfoSpeaker;
import com.ellaza.android.logic.typedef.RestrictionStatus;
import com.ellaza.android.logic.typedef.TruckInstallationType;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.RouteLimitIconSelectedManager;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.ellaza.android.tripplan.TripDestCircleInfo;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.fenmerex.uds.UDSEventManager;
import com.ellaza.mapdal.DateTime;
import com.ellaza.navi.SWaterInRoute;
import com.ellaza.navi.VehicleInfo;
import com.ellaza.navi.WaterInfoWithRoute;
import com.umeng.social.UMengAnalysis;

/**
 * Shared manager, reached through getInstance; the card references and flags below are common
 * state for every caller.
 */
public class PopViewManager {
	/**
	 * Created lazily by getInstance; the public constructor can still make extra instances, and
	 * each one registers its own lock-map listener.
	 */
	static PopViewManager g_manager;

	public static PopViewManager getInstance() {
		if (g_manager == null)
			g_manager = new PopViewManager();
		return g_manager;
	}
	public interface OnDismissListener{
		public void onDismiss();
	}
	/**
	 * Called from hide only when the limit card was visible at that moment, so repeated hide calls
	 * fire it once per shown restriction.
	 */
	private OnDismissListener onLimitDismissListener;
	public void setOnLimitDismissListener(OnDismissListener onLimitDismissListener) {
		this.onLimitDismissListener = onLimitDismissListener;
	}
	/**
	 * Card views stay null until setFather creates them for a set flag, and return to null after
	 * cleanAllView; each show method does nothing when its card is null.
	 */
	public ViaAddView viaAddView;
	public WaterInfoView waterInfoView;
	public ViaDelView viaDelView;
	public ViaNaviView viaNaviView;
	public LimitInfoView limitInfoView;
	public ReportChoosePointView reportChoosePointView;
	public RouteWeatherView routeWeatherView;
	public TripDestView tripDestView;
	/**
	 * One helper serves every coordinate-based add request; each showViaAdd(int, int) call swaps
	 * in a new result listener before it queries.
	 */
	private MyInverseGeocodeHelper myInverseGeocodeHelper = new MyInverseGeocodeHelper();

	/**
	 * Flags are read only by setFather when it decides which cards to create and attach, so they
	 * must be set before setFather is called with a non-null container; showViaDel and showViaNavi
	 * also check their flag on every call.
	 */
	private boolean bShowViaAdd = false;// viaAdd时用
	private boolean bShowWaterInfo = false;
	private boolean bShowViaDel = false;// viaDel时用
	private boolean bShowViaNavi = false;
	private boolean bShowLimitInfo = false;
	private boolean bShowReportChoosePoint = false;
	private boolean bShowRouteWeather = false;
	private boolean bShowTripDest = false;
	private ViewGroup father = null;

	public void setbShowViaAdd(boolean bShowViaAdd) {
		this.bShowViaAdd = bShowViaAdd;
	}

	public void setbWaterInfo(boolean bShowWaterInfo) {
		this.bShowWaterInfo = bShowWaterInfo;
	}

	public void setbShowViaDel(boolean bShowViaDel) {
		this.bShowViaDel = bShowViaDel;
	}

	public void setbShowViaNavi(boolean bShowViaNavi) {
		this.bShowViaNavi = bShowViaNavi;
	}

	public void setbShowLimitInfo(boolean bShowLimitInfo) {
		this.bShowLimitInfo = bShowLimitInfo;
	}

	public void setbShowReportChoosePoint(boolean bShowReportChoosePoint) {
		this.bShowReportChoosePoint = bShowReportChoosePoint;
	}

	public void setbShowRouteWeather(boolean bShowRouteWeather) {
		this.bShowRouteWeather = bShowRouteWeather;
	}

	public boolean isbShowTripDest() {
		return bShowTripDest;
	}

	public void setbShowTripDest(boolean bShowTripDest) {
		this.bShowTripDest = bShowTripDest;
	}

	/**
	 * Shows the add card for a bare coordinate and fills in the real place later from a
	 * reverse-geocode. Until the result arrives the card holds a null poi and a placeholder name,
	 * so button presses in that window only show the still-loading toast.
	 */
	public void showViaAdd(int lon, int lat) {
		// Clears whatever card is showing before this one is filled, keeping a single card on
		// screen.
		hide();
		if(viaAddView!=null){
			viaAddView.setPoi(null);
			viaAddView.setLon(lon);
			viaAddView.setLat(lat);
			viaAddView.setName("地址解析中...");
			viaAddView.setImage();
			viaAddView.setbVisible(true);
			// The listener is replaced before query runs, so a result is always handled by the
			// listener of the latest request.
			myInverseGeocodeHelper
					.setOnResultListener(new OnInverseGeocodeListener() {

						@Override
						public void onInverseGeocode(InverseGeocodeResult result) {
							// A null result leaves the card showing the placeholder; a result that
							// cannot become a poi hides all cards instead.
							if (result != null) {
								Poi poi = result.toPOI();
								if (poi == null) {
									hide();
								} else {
									// Two separate clones: finalPoi is kept for the restriction
									// callback's coordinate match, and the copy stored on the card
									// is the one that receives the restriction status and is
									// passed on to routing.
									final Poi finalPoi = Poi.clonePOI(poi);
									viaAddView.setPoi(Poi.clonePOI(poi));
									DateTime time = new DateTime();
									VehicleInfo vehicleInfo = TruckInformationSettingController
											.getInstance().getVehicleInfo();
									// Asynchronous restriction check for the point with the
									// current truck settings and time; its result is written onto
									// the card's poi and later picks the click path.
									RestrictionController.getInstance()
											.isPtInRegulation(
													new RegulationInquire.RegulationInquireListener() {

														@Override
														public void onRegulationResult(
																int status,
																int confidence,
																int longitude,
																int latitude) {
															Poi poi = finalPoi;
															if (poi == null) {
																return;
															}
															int lon = poi
																	.getPoint().x;
															int lat = poi
																	.getPoint().y;
															// Writes the status only when the callback's
															// coordinates match the point that was asked about,
															// so a reply for another coordinate is ignored.
															if (lon == longitude
																	&& lat == latitude) {
																if (viaAddView
																		.getPoi() != null) {
																	viaAddView
																			.getPoi()
																			.setIsLimit(
																					status);
																}

															}
														}
													}, finalPoi.getPoint(),
													vehicleInfo, time);
									viaAddView.setName(poi.getFitName());
									viaAddView
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													// Two buttons. btn_via adds the point as a via
													// point, but only when via points are not full, the
													// poi has loaded and the route already has both a
													// start and an end. btn_end makes the point the
													// destination once the poi has loaded.
													int id = v.getId();
													if (id == R.id.btn_via) {
														if (RouteUtils
																.getInstance()
																.isViaFull()) {
															ToastUtil
																	.showToastInWorkThread(R.string.fdnavi_fd_route_method_via_full);
														} else {
															if (viaAddView
																	.getPoi() == null) {
																ToastUtil
																		.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
																return;
															}
															RoutePoisInfo routePoisInfo = NaviRouteManager
																	.getInstance()
																	.getRoutePoisInfo();
															if (routePoisInfo
																	.getStartPoi() == null
																	|| routePoisInfo
																			.getEndPoi() == null) {
																ToastUtil
																		.showToastInWorkThread(R.string.fdnavi_fd_route_method_via_fail);
															} else {
																// Any status except RestrictionStatus.YES, including
																// the value a poi holds before the restriction reply
																// arrives, adds the point straight away; YES first
																// asks for confirmation in a dialog.
																if (viaAddView
																		.getPoi()
																		.getIsLimit() != RestrictionStatus.YES) {
																	UDSEventManager
																			.getInstance()
																			.addRouteMethodVia(
																					viaAddView
																							.getPoi()
																							.getName(),
																					viaAddView
																							.getPoi()
																							.getAddress(),
																					viaAddView
																							.getPoi()
																							.getLon(),
																					viaAddView
																							.getPoi()
																							.getLat());
																	// The second argument 0 is passed unchanged to
																	// addVia; hide runs after the via is added and
																	// before the listener is told.
																	RouteUtils
																			.getInstance()
																			.addVia(viaAddView
																					.getPoi(),
																					0);
																	UMengAnalysis
																			.sendEvent(
																					"FD_EVENT_ID_ROUTE",
																					"三路径算路");
																	hide();
																	if (viaViewClickListen != null) {
																		viaViewClickListen
																				.onViaAddClick();
																	}

																} else {
																	// On confirmation the dialog path repeats the same
																	// event, addVia, analytics and hide sequence as the
																	// direct path above.
																	RouteUtils
																			.getInstance()
																			.ptInRegulationDialog(
																					3,
																					new RouteUtils.ptInRegulationDialogListen() {

																						@Override
																						public void onConfirmClick() {
																							UDSEventManager
																									.getInstance()
																									.addRouteMethodVia(
																											viaAddView
																													.getPoi()
																													.getName(),
																											viaAddView
																													.getPoi()
																													.getAddress(),
																											viaAddView
																													.getPoi()
																													.getLon(),
																											viaAddView
																													.getPoi()
																													.getLat());
																							RouteUtils
																									.getInstance()
																									.addVia(viaAddView
																											.getPoi(),
																											0);
																							UMengAnalysis
																									.sendEvent(
																											"FD_EVENT_ID_ROUTE",
																											"三路径算路");
																							hide();
																							if (viaViewClickListen != null) {
																								viaViewClickListen
																										.onViaAddClick();
																							}
																						}
																					});
																}
															}
														}
													} else if (id == R.id.btn_end) {
														// The isLoad flag only gates the early return; a
														// null poi shows the loading toast and stops here.
														boolean isLoad = true;
														if (viaAddView
																.getPoi() == null) {
															isLoad = false;
															ToastUtil
																	.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
														}
														if (!isLoad) {
															return;
														}
														// Same restriction split as for via points, using
														// addEndRoute and dialog code 4 in place of addVia
														// and code 3.
														if (viaAddView.getPoi()
																.getIsLimit() != RestrictionStatus.YES) {
															UDSEventManager
																	.getInstance()
																	.addRouteMethodEndPoint(
																			viaAddView
																					.getPoi()
																					.getName(),
																			viaAddView
																					.getPoi()
																					.getAddress(),
																			viaAddView
																					.getPoi()
																					.getLon(),
																			viaAddView
																					.getPoi()
																					.getLat());
															RouteUtils
																	.getInstance()
																	.addEndRoute(
																			viaAddView
																					.getPoi());
															hide();
															if (viaViewClickListen != null) {
																viaViewClickListen
																		.onViaAddClick();
															}

														} else {
															RouteUtils
																	.getInstance()
																	.ptInRegulationDialog(
																			4,
																			new RouteUtils.ptInRegulationDialogListen() {

																				@Override
																				public void onConfirmClick() {
																					UDSEventManager
																							.getInstance()
																							.addRouteMethodEndPoint(
																									viaAddView
																											.getPoi()
																											.getName(),
																									viaAddView
																											.getPoi()
																											.getAddress(),
																									viaAddView
																											.getPoi()
																											.getLon(),
																									viaAddView
																											.getPoi()
																											.getLat());
																					RouteUtils
																							.getInstance()
																							.addEndRoute(
																									viaAddView
																											.getPoi());
																					hide();
																					if (viaViewClickListen != null) {
																						viaViewClickListen
																								.onViaAddClick();
																					}
																				}
																			});
														}
													}
												}
											});

								}

							}

						}
					});
			// The query starts only after the listener is in place, so even a quick result has a
			// handler.
			myInverseGeocodeHelper
					.query(new Point(lon, lat));
		}
	}

	/**
	 * A poi whose display name equals the choose-point-on-map string carries no real place, so it
	 * is resolved again through the coordinate path; any other poi is shown directly, with its
	 * name available at once.
	 */
	public void showViaAdd(Poi poi) {
		if (poi == null)
			return;
		// getFitName is dereferenced here, so the poi must have a non-null fit name.
		if (poi.getFitName().equals(
				GlobalUtil.getContext().getString(R.string.fdnavi_fd_choose_point_map))) {
			showViaAdd(poi.getLon(), poi.getLat());
		} else {
			hide();
			if(viaAddView!=null){
				viaAddView.setPoi(null);
				viaAddView.setLon(poi.getLon());
				viaAddView.setLat(poi.getLat());
				viaAddView.setName(poi.getFitName());
				viaAddView.setImage();
				viaAddView.setbVisible(true);
				// Unlike the coordinate path, the card's poi is set right away, so clicks never
				// hit the still-loading toast here; only the restriction status arrives later.
				final Poi finalPoi = Poi.clonePOI(poi);
				viaAddView.setPoi(Poi.clonePOI(poi));
				DateTime time = new DateTime();
				VehicleInfo vehicleInfo = TruckInformationSettingController
						.getInstance().getVehicleInfo();
				RestrictionController.getInstance().isPtInRegulation(
						new RegulationInquire.RegulationInquireListener() {

							@Override
							public void onRegulationResult(int status,
									int confidence, int longitude, int latitude) {
								Poi poi = finalPoi;
								if (poi == null) {
									return;
								}
								int lon = poi.getPoint().x;
								int lat = poi.getPoint().y;
								if (lon == longitude && lat == latitude) {
									if (viaAddView.getPoi() != null) {
										viaAddView.getPoi().setIsLimit(status);
									}

								}
							}
						}, finalPoi.getPoint(), vehicleInfo, time);
				viaAddView.setName(poi.getFitName());
				// This listener has the same button handling as the one in showViaAdd(int, int); a
				// change to one usually needs the same change in the other.
				viaAddView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (v.getId() == R.id.btn_via) {
							if (RouteUtils.getInstance().isViaFull()) {
								ToastUtil
										.showToastInWorkThread(R.string.fdnavi_fd_route_method_via_full);
							} else {
								if (viaAddView.getPoi() == null) {
									ToastUtil
											.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
									return;
								}
								RoutePoisInfo routePoisInfo = NaviRouteManager
										.getInstance().getRoutePoisInfo();
								if (routePoisInfo.getStartPoi() == null
										|| routePoisInfo.getEndPoi() == null) {
									ToastUtil
											.showToastInWorkThread(R.string.fdnavi_fd_route_method_via_fail);
								} else {
									// Status YES sends the user through the confirmation dialog
									// (code 3); any other status, including the poi's state before
									// the reply arrives, adds the via directly.
									if (viaAddView.getPoi().getIsLimit() != RestrictionStatus.YES) {
										UDSEventManager
										.getInstance()
										.addRouteMethodVia(
												viaAddView
														.getPoi()
														.getName(),
												viaAddView
														.getPoi()
														.getAddress(),
												viaAddView
														.getPoi()
														.getLon(),
												viaAddView
														.getPoi()
														.getLat());
										RouteUtils.getInstance().addVia(
												viaAddView.getPoi(), 0);
										UMengAnalysis.sendEvent(
												"FD_EVENT_ID_ROUTE",
												"三路径算路");
										hide();
										if (viaViewClickListen != null) {
											viaViewClickListen
													.onViaAddClick();
										}
									} else {
										RouteUtils
												.getInstance()
												.ptInRegulationDialog(
														3,
														new RouteUtils.ptInRegulationDialogListen() {

															@Override
															public void onConfirmClick() {
																UDSEventManager.getInstance().addRouteMethodVia(viaAddView.getPoi().getName(), viaAddView.getPoi().getAddress(), viaAddView.getPoi().getLon(), viaAddView.getPoi().getLat());
																RouteUtils.getInstance().addVia( viaAddView.getPoi(), 0);
																UMengAnalysis.sendEvent("FD_EVENT_ID_ROUTE", "三路径算路");
																hide();
																if (viaViewClickListen != null) {
																	viaViewClickListen.onViaAddClick();
																}
															}
														});
									}
								}
							}
						} else if (v.getId() == R.id.btn_end) {
							boolean isLoad = true;
							if (viaAddView.getPoi() == null) {
								isLoad = false;
								ToastUtil
										.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
							}
							if (!isLoad) {
								return;
							}
							if (viaAddView.getPoi().getIsLimit() != RestrictionStatus.YES) {
								UDSEventManager
										.getInstance()
										.addRouteMethodEndPoint(
												viaAddView
														.getPoi()
														.getName(),
												viaAddView
														.getPoi()
														.getAddress(),
												viaAddView
														.getPoi()
														.getLon(),
												viaAddView
														.getPoi()
														.getLat());
								RouteUtils.getInstance().addEndRoute(
										viaAddView.getPoi());
								hide();
								if (viaViewClickListen != null) {
									viaViewClickListen.onViaAddClick();
								}
							} else {
								RouteUtils
										.getInstance()
										.ptInRegulationDialog(
												4,
														new RouteUtils.ptInRegulationDialogListen() {
															
															@Override
															public void onConfirmClick() {
																UDSEventManager
																.getInstance()
																.addRouteMethodEndPoint(
																		viaAddView
																				.getPoi()
																				.getName(),
																		viaAddView
																				.getPoi()
																				.getAddress(),
																		viaAddView
																				.getPoi()
																				.getLon(),
																		viaAddView
																				.getPoi()
																				.getLat());
																RouteUtils
																.getInstance()
																.addEndRoute(
																		viaAddView
																				.getPoi());
																hide();
																if (viaViewClickListen != null) {
																	viaViewClickListen
																	.onViaAddClick();
																}
															}
														});
							}
						}
					}
				});
			}

		}
	}

	/**
	 * Shows the delete-via card only when its flag is set. hide runs before the null checks, so a
	 * null poi or a missing card just clears the current card.
	 */
	public void showViaDel(Poi poi) {
		if (!bShowViaDel)
			return;
		hide();
		if(viaDelView!=null){
			if (poi == null) {
				return;
			}
			viaDelView.setLon(poi.getLon());
			viaDelView.setLat(poi.getLat());
			viaDelView.setbVisible(true);
			// The clone fixes the point to remove at show time, so later changes to the caller's
			// poi do not change which via is deleted.
			final Poi finalPoi = Poi.clonePOI(poi);
			viaDelView.setName(poi.getFitName());
			viaDelView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The second delVia argument and the analytics label depend on the current
					// page: 1 when the page on top of the back stack is GuideMapPage, 0 for any
					// other page.
					if (BackStackManager.getInstance().getCurrent().getClass() == GuideMapPage.class) {
						RouteUtils.getInstance().delVia(finalPoi, 1);
						UMengAnalysis.sendEvent(
								"FD_EVENT_ID_ROUTE", "地图算路");
					} else {
						RouteUtils.getInstance().delVia(finalPoi, 0);
						UMengAnalysis.sendEvent(
								"FD_EVENT_ID_ROUTE", "三路径算路");
					}
					hide();
					if (viaViewClickListen != null) {
						viaViewClickListen.onViaDelClick();
					}
				}
			});
		}
		
	}

	/**
	 * Shows the via-point card and offers a navigate action only for the first via point of the
	 * current route.
	 */
	public void showViaNavi(final Poi poi) {
		if (!bShowViaNavi)
			return;
		hide();
		if(viaNaviView!=null){
			if (poi == null) {
				return;
			}
			viaNaviView.setLon(poi.getLon());
			viaNaviView.setLat(poi.getLat());
			viaNaviView.setbVisible(true);
			Poi.clonePOI(poi);
			viaNaviView.setName(poi.getFitName());
			// get(0) throws when there are no via points; the catch then hides the navigate
			// action, as it also does for any other failure while reading the route.
			try {
				// 显示是否为第一个图钉点
				RoutePoisInfo routePoisInfo = NaviRouteManager.getInstance()
						.getRoutePoisInfo();
				boolean isFirst = false;
				Poi viaPoi = routePoisInfo.getViaPois().get(0);
				// Coordinates are compared with isLatLonEquals, so a different Poi object at the
				// same spot still counts as the first via.
				if (viaPoi.isLatLonEquals(poi)) {
					isFirst = true;
				} else {
					isFirst = false;
				}
				if (isFirst) {
					viaNaviView.setNaviVisility(View.VISIBLE);
					viaNaviView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Order matters: route restrictions are removed and the current route
							// is cancelled and cleared before quiteToThisPoint gets the tapped
							// poi.
							hide();
							FDLogic.getInstance().RemoveRouteRestrictionGetter();
							FDLogic.getInstance().RemoveRouteRestriction();
							RouteUtils.getInstance().cancelRouteToMap();
							RouteUtils.getInstance().cleanRouteInfo();
							RouteUtils.getInstance().quiteToThisPoint(poi);							
						}
					});
				} else {
					viaNaviView.setNaviVisility(View.GONE);
				}
			} catch (Exception e) {
				viaNaviView.setNaviVisility(View.GONE);
			}
		}
		
	}

	/**
	 * The card is placed at the facility's own position from sWaterInRoutes; the lon and lat
	 * arguments are not read.
	 */
	public void showWaterInfo(final SWaterInRoute sWaterInRoutes, int lon,
			int lat) {
		hide();
		if(waterInfoView!=null){
			waterInfoView.setLon(sWaterInRoutes.getPosition().x);
			waterInfoView.setLat(sWaterInRoutes.getPosition().y);
			waterInfoView.setbVisible(true);
			waterInfoView.setWaterInfo(sWaterInRoutes);
			waterInfoView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The toggle is posted to the global handler, so the select-state read and
					// write, the redraw, the toast and the data update all run in that order after
					// the click returns.
					GlobalUtil.getHandler().post(new Runnable() {

						@Override
						public void run() {
							// Reads the current state before flipping it; the old value later
							// picks the toast (selected before → cancelled-important message).
							boolean isSelected = WaterInfoWithRoute
									.nativeGetSelectStateByIndex(sWaterInRoutes
											.getTypeIndex());
							WaterInfoWithRoute.nativeSetSelectStateByIndex(
									sWaterInRoutes.getTypeIndex(), !isSelected);
							// Kind picks the installation layer to redraw: 0 buffer, 1 cool, 5
							// service area, 3 check, 4 parking. Any other kind flips the select
							// state without a redraw.
							if (sWaterInRoutes.getKind() == 0) {
								FDLogic.getInstance().DrawRouteInstallation(
										TruckInstallationType.TRUCK_BUFFER);
							} else if (sWaterInRoutes.getKind() == 1) {
								FDLogic.getInstance().DrawRouteInstallation(
										TruckInstallationType.TRUCK_COOL);
							} else if (sWaterInRoutes.getKind() == 5) {
								FDLogic.getInstance().DrawRouteInstallation(
										TruckInstallationType.TRUCK_SERVICEAREA);
							} else if (sWaterInRoutes.getKind() == 3) {
								FDLogic.getInstance().DrawRouteInstallation(
										TruckInstallationType.TRUCK_CHECK);
							} else if (sWaterInRoutes.getKind() == 4) {
								FDLogic.getInstance().DrawRouteInstallation(
										TruckInstallationType.TRUCK_PARKING);
							}
							hide();
							if (isSelected) {
								ToastUtil
										.showToast(GlobalUtil
												.getContext()
												.getResources()
												.getString(
														R.string.fdnavi_fd_map_truck_cancel_important));
							} else {
								ToastUtil
										.showToast(GlobalUtil
												.getContext()
												.getResources()
												.getString(
														R.string.fdnavi_fd_map_truck_set_important));
							}
							// 更新数据
							TruckInfoSpeaker.nativeUpdateData();
						}
					});

				}
			});
		}
		
	}

	/**
	 * hide runs first, which fires the limit dismiss listener if a limit card was visible and
	 * removes the old restriction annotation, so the annotation added below is the only one on the
	 * map.
	 */
	public void showLimitInfo(final SRestrictionInfo sRestrictionInfo) {
		hide();
		if(limitInfoView!=null){
			if (sRestrictionInfo == null) {
				return;
			}
			limitInfoView.setLon(sRestrictionInfo.x);
			limitInfoView.setLat(sRestrictionInfo.y);
			limitInfoView.setbVisible(true);
			limitInfoView.setSRestrictionInfo(sRestrictionInfo);
			// The empty listener leaves clicks on the card doing nothing.
			limitInfoView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			// Marks the shown restriction on the map; hide removes it again whenever any card is
			// hidden.
			RouteLimitIconSelectedManager.getInstance().addAnnotationToMap(sRestrictionInfo);
		}
		
	}

	/**
	 * Card for choosing a report location; a tap hands the chosen poi back to the page that opened
	 * the current one.
	 */
	public void showReportChoosePoint(Poi poi) {
		hide();
		if(reportChoosePointView!=null){
			if (poi == null) {
				return;
			}
			reportChoosePointView.setLon(poi.getLon());
			reportChoosePointView.setLat(poi.getLat());
			reportChoosePointView.setbVisible(true);
			final Poi finalPoi = Poi.clonePOI(poi);
			reportChoosePointView.setName(poi.getFitName());
			reportChoosePointView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PageData data = new PageData();
					// The result is a clone taken when the card is shown and is stored under this
					// key, which the receiving page must read.
					data.getBundle().putSerializable(
							"report_choose_point_result_for_poi", finalPoi);
					// setResult goes to the page on top of the back stack before PageManager.back
					// leaves it.
					BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, data);
					PageManager.back();
				}
			});
		}
		
	}

	/**
	 * The overlay is not null-checked; its origin point sets where the card sits before
	 * initWeather fills the card from it.
	 */
	public void showRouteWeather(RouteOverlayManager.RouteWeatherIconOverlay routeWeatherIconOverlay) {
		hide();
		if(routeWeatherView!=null){

			routeWeatherView
					.setLon(routeWeatherIconOverlay
							.getOrigin().pt.x);
			routeWeatherView
					.setLat(routeWeatherIconOverlay
							.getOrigin().pt.y);
			routeWeatherView.setbVisible(true);
			routeWeatherView.setRouteWeatherIconOverlay(routeWeatherIconOverlay);
			routeWeatherView.initWeather();
			// The empty listener leaves taps on the weather card doing nothing.
			routeWeatherView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
		}
		
	}

	/**
	 * The trip-destination card sits at the circle's centre; a tap hides only this card and then
	 * passes the click on to the caller's listener, if there is one.
	 */
	public void showTripDest(TripDestCircleInfo circleInfo,
			final View.OnClickListener listener) {
		hide();
		if(tripDestView!=null){
			// The cast requires the card view's layout params to be RelativeLayout params;
			// setMargins takes pixels, so this sets a 10-pixel right and bottom margin.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tripDestView.getmView().getLayoutParams();
			params.setMargins(0, 0, 10, 10);
			tripDestView.getmView().setLayoutParams(params);
			tripDestView.setLon(circleInfo.getCircleCenter_lon());
			tripDestView.setLat(circleInfo.getCircleCenter_lat());
			tripDestView.setbVisible(true);
			tripDestView.setTripDestCircleInfo(circleInfo);
			tripDestView.initTripDest();
			tripDestView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					tripDestView.setbVisible(false);
					if(listener!=null){
						listener.onClick(v);
					}
				}
			});
		}		
	}

	/**
	 * The container is stored first because addView2Parent adds into it. Null removes every card
	 * from its parent and clears the map's pop list. The card objects are kept, so a later
	 * non-null call reattaches the same instances.
	 */
	public void setFather(ViewGroup father) {
		this.father = father;
		if (father == null) {
			MapManager.getInstance().getMapView().clearPop();
			removeFromParent(viaAddView);
			removeFromParent(viaDelView);
			removeFromParent(viaNaviView);
			removeFromParent(limitInfoView);
			removeFromParent(waterInfoView);
			removeFromParent(reportChoosePointView);
			removeFromParent(routeWeatherView);
			removeFromParent(tripDestView);
		} else {
			// Each flagged card is created only if it does not exist yet, so calling setFather
			// again with a new container moves the existing card instead of making a new one.
			if (bShowViaAdd) {
				if (viaAddView == null)
					viaAddView = new ViaAddView();
				addView2Parent(viaAddView);
			}
			if (bShowWaterInfo) {
				if (waterInfoView == null)
					waterInfoView = new WaterInfoView();
				addView2Parent(waterInfoView);
			}
			if (bShowViaDel) {
				if (viaDelView == null)
					viaDelView = new ViaDelView();
				addView2Parent(viaDelView);
			}
			if (bShowViaNavi) {
				if (viaNaviView == null)
					viaNaviView = new ViaNaviView();
				addView2Parent(viaNaviView);
			}
			if (bShowLimitInfo) {
				if (limitInfoView == null)
					limitInfoView = new LimitInfoView();
				addView2Parent(limitInfoView);
			}
			if (bShowReportChoosePoint) {
				if (reportChoosePointView == null)
					reportChoosePointView = new ReportChoosePointView();
				addView2Parent(reportChoosePointView);
			}
			if (bShowRouteWeather) {
				if (routeWeatherView == null)
					routeWeatherView = new RouteWeatherView();
				addView2Parent(routeWeatherView);
			}
			if (bShowTripDest) {
				if (tripDestView == null)
					tripDestView = new TripDestView();
				addView2Parent(tripDestView);
			}
		}

	}

	/**
	 * Detaches the card's view from any current parent first, since an Android view that already
	 * has a parent cannot be added to another one. Index 0 puts it first in the container, drawn
	 * before the other children. father must already be set.
	 */
	private void addView2Parent(MyPopupView popupLayout) {
		if (popupLayout == null)
			return;
		ViewGroup parent = (ViewGroup) popupLayout.getmView().getParent();
		if (parent != null)
			parent.removeView(popupLayout.getmView());
		father.addView(popupLayout.getmView(), 0);
		// Registering with the map view is what lets the map place the card; setFather(null)
		// clears this list again through clearPop.
		MapManager.getInstance().getMapView()
				.addPop(popupLayout);
	}

	/**
	 * Only detaches the view; map registration is cleared separately by clearPop in setFather.
	 */
	private void removeFromParent(MyPopupView popupLayout) {
		if (popupLayout == null)
			return;
		ViewGroup parent = (ViewGroup) popupLayout.getmView().getParent();
		if (parent != null)
			parent.removeView(popupLayout.getmView());
	}

	/**
	 * Hides every existing card. The limit card also fires the dismiss listener if it was visible
	 * and removes its map annotation. The weather card calls showRouteWeather after it is hidden.
	 */
	public void hide() {
		if (viaAddView != null) {
			viaAddView.setbVisible(false);
		}
		if (viaDelView != null) {
			viaDelView.setbVisible(false);
		}
		if (viaNaviView != null) {
			viaNaviView.setbVisible(false);
		}
		if (waterInfoView != null) {
			waterInfoView.setbVisible(false);
		}
		if (limitInfoView != null) {
			// Visibility is checked before it is set to false, so the dismiss listener fires only
			// on a real visible-to-hidden change.
			if(onLimitDismissListener!=null&&limitInfoView.isbVisible()){
				onLimitDismissListener.onDismiss();
			}
			limitInfoView.setbVisible(false);
			RouteLimitIconSelectedManager.getInstance().removeAnnotationFromMap();
		}
		if (reportChoosePointView != null) {
			reportChoosePointView.setbVisible(false);
		}
		if (routeWeatherView != null) {
			routeWeatherView.setbVisible(false);
			routeWeatherView.showRouteWeather();
		}
		if (tripDestView != null) {
			tripDestView.setbVisible(false);
		}
	}
	
	/**
	 * Told after a via point is added, removed or made the destination through a card; every call
	 * site checks it for null.
	 */
	private ViaViewClickListen viaViewClickListen;
	
	public ViaViewClickListen getViaViewClickListen() {
		return viaViewClickListen;
	}

	public void setViaViewClickListen(
			ViaViewClickListen viaViewClickListen) {
		this.viaViewClickListen = viaViewClickListen;
	}

	/**
	 * The event value is not used; the current mode is read back from LockMapManager, and any card
	 * is hidden once the map is locked to the world centre.
	 */
	private Listener.SimpleListener<LockMapMode> lockCarListener = new Listener.SimpleListener<LockMapMode>() {
		
		@Override
		public void onEvent(LockMapMode data) {
			if(LockMapManager.getInstance().getMode().isLockWorldCenter()){
				hide();
			}			
		}
	};
	
	
	/**
	 * Each construction adds this instance's listener to LockMapManager; no shown code removes it.
	 */
	public PopViewManager() {
		LockMapManager.getInstance().addLockCarListeners(lockCarListener);
	}
	
	/**
	 * Drops the card references without detaching their views or clearing the map's pop list; the
	 * next setFather with a non-null container builds fresh cards for the set flags.
	 */
	public void cleanAllView(){
		viaAddView=null;
		viaDelView=null;
		viaNaviView=null;
		limitInfoView=null;
		waterInfoView=null;
		reportChoosePointView=null;
		routeWeatherView=null;
		tripDestView=null;
	}
}
