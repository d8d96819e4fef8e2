/*
 * Tracks the point of interest shown by the map annotation panel and whether that panel or the
 * truck-restriction panel is open, reacting to map gestures and marker taps. The constructor
 * registers listeners on the map, POI layer, position overlay, via-point overlay, lock-car
 * manager, cursor helper and restriction helper. Most listeners build a fresh Poi into the shared
 * poiObject field and then call one of the show methods. The show methods set
 * annotationPanelStates or truckAnnotationPanelStates, adjust the single POI marker and pop view,
 * and post a message through EventManager. Address lookups and POI detail queries finish later and
 * compare their captured Poi with poiObject by reference, so a reply for an older selection is
 * dropped.
 */
package com.ellaza.android.controller;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.decodelocation.InverseGeocodeAdapter;
import com.fenmerex.navi.util.decodelocation.InverseGeocodeQuery;
import com.fenmerex.navi.util.decodelocation.InverseGeocodeResult;
import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer.OnFavItemClickListener;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer.OnPoiSearchRltItemClickListener;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MapPluginInterface;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapLongPressEventInfo;
import com.ellaza.android.listener.MapLongPressEventInfo.LongPressType;
import com.ellaza.android.listener.POIEventInfo;
import com.ellaza.android.listener.POIEventType;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.RestrictAreaHelper;
import com.ellaza.android.logic.SAllRestrictinfo;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.overlay.MyPositionOverlayManager;
import com.ellaza.android.manager.overlay.StartToEndOverlayManager;
import com.ellaza.android.manager.overlay.cursor.MapCursorUIHelper;
import com.ellaza.android.manager.overlay.set.MapPoiOverlaySetManager;
import com.ellaza.android.manager.overlay.set.PoiOverlaySetManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.util.FormatUtil.DistanceUnit;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.ViewUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener.GenericListener;
import com.ellaza.android.mapbarmap.util.listener.Listener.SimpleListener;
import com.ellaza.android.mapbarmap.util.listener.Listener.SuccinctListener;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.query.bean.POIType;
import com.ellaza.android.query.bean.POITypeInterface;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.mapdal.NcPoiFavoriteItem;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.poiquery.PoiDetailFetcher;
import com.ellaza.poiquery.PoiDetailLabel;
import com.ellaza.poiquery.PoiDetailListener;
import com.ellaza.poiquery.PoiDetailRequest;
import com.ellaza.poiquery.PoiDetailResult;
import com.ellaza.poiquery.PoiItemDetail;

import java.util.ArrayList;
import java.util.Set;
import java.util.Vector;

/**
 * One shared instance lives in InstanceHolder, and every listener below reaches the controller
 * either through that holder or through its own enclosing instance.
 */
@ControllerProxy
public class AnnotationPanelController {
	
	/**
	 * The state getters treat SHOW and UPDATE as open and DISMISS as closed.
	 */
	public enum AnnotationPanelEvent {
		SHOW, DISMISS, UPDATE,
	}
	
    private MyInverseGeocodeHelper myInverseGeocodeHelper = new MyInverseGeocodeHelper();
	private boolean isPoiClickEnabled = true;
	private boolean isFavClickEnabled = true;
	/**
	 * The selected POI the panel describes. Each new selection assigns a new object instead of
	 * mutating the old one, which is what lets the asynchronous callbacks detect staleness with a
	 * reference comparison.
	 */
	Poi poiObject;
	/**
	 * Holds the point most recently passed to inverseGeocode.
	 */
	Point poiObjectCopy;
    /**
     * Set only by setPoiItem and setEnroutePoi. showAnnotationPanelWithPoiItem and
     * showEnrouteAnnotationPanel do nothing to the panel while it is null.
     */
    private PoiItem poiItemObj;
	/**
	 * Master switch. When false, most listeners return at once and the show methods skip their
	 * panel work.
	 */
	private boolean operation = true;
	/**
	 * Read only by the long-press listener. When false, long presses neither open the panel nor
	 * recentre the map.
	 */
	private boolean longPressOperation = true;
	/**
	 * Read only by the map click listener. When false, taps on empty map no longer close the
	 * panels.
	 */
	private boolean clickOperation = true;
	/**
	 * Keeps the long-press-down point so that the later release can recentre the map on it.
	 */
	private Poi tempPoi = new Poi();
	/**
	 * Backs the truck-restriction panel. Each restriction show clears and refills this same list,
	 * and getRestrictionInfo hands it out as is.
	 */
	ArrayList<SAllRestrictinfo> restrictionInfo = new ArrayList<SAllRestrictinfo>();
	/**
	 * When true, the show methods clear the POI marker instead of drawing one for poiObject.
	 */
	private boolean isMapMoveSelectPointMode = false;
	
	private AnnotationPanelEvent annotationPanelStates = AnnotationPanelEvent.DISMISS;
	private AnnotationPanelEvent truckAnnotationPanelStates = AnnotationPanelEvent.DISMISS;
	/**
	 * Set whenever any panel is shown. hideAnnotationPanel does nothing unless this is set, and
	 * then clears it. Because the flag is shared with the truck panel, a hide call while only the
	 * truck panel is open still runs.
	 */
	private boolean isNeedDealWithBackEvent;
	/**
	 * True only after a tap on the my-position marker; the other tap listeners reset it to false.
	 * lockCarListener reads it to decide whether a world-centre lock opens the my-location panel.
	 */
	private boolean lockShowInfo;
	
	/**
	 * Holder idiom: the first access to annotationPanelController creates the instance, which runs
	 * the constructor and registers all listeners.
	 */
	public static final class InstanceHolder {
		public static final AnnotationPanelController annotationPanelController = new AnnotationPanelController();
	}
	
	private MapManager mapManager = MapManager.getInstance();
	MapBarLocationManager mapBarLocationManager;
	private LockMapManager lockMapManager;
	private MapCursorUIHelper mapCursorUIHelper;
	private RestrictAreaHelper restrictAreaHelper;

	/**
	 * Instance field initialisers run before this body, so every listener field is already
	 * assigned when it is registered here.
	 */
	private AnnotationPanelController() {		
		mapManager.addPoiSelectedListener(poiSelectedListener);
		mapManager.addLongPressListener(longPressListener);
		mapManager.addMapClickListener(mapClickListener);
		PoiLayer.getInstance().setmSingleListener(mySingleListener);
		MyPositionOverlayManager.getInstance().addMyPositionListener(myPositonListener);
		StartToEndOverlayManager.getInstance().addViaListener(viaClickListener);
		PoiLayer.getInstance().setmFavListener(favClickListener);
		
		mapBarLocationManager = MapBarLocationManager.getInstance();
		lockMapManager = LockMapManager.getInstance();
		lockMapManager.addLockCarListeners(lockCarListener);
		mapCursorUIHelper = MapCursorUIHelper.getInstance();
		mapCursorUIHelper.addCursorClickListener(cusrorListener);
		restrictAreaHelper = RestrictAreaHelper.getInstance();
		restrictAreaHelper.addRestrictionClickListener(restrictionClickListener);
	}
	
	/**
	 * onPoiClicked ignores taps while this is false, whether they come from the map or from the
	 * POI layer.
	 */
	public void setPoiClickEnabled(boolean poiClickEnabled) {
		isPoiClickEnabled = poiClickEnabled;
	}
	
	public boolean isPoiClickEnabled() {
		return isPoiClickEnabled;
	}
	
	/**
	 * Checked first by favClickListener, before the operation flag.
	 */
	public void setFavClickEnabled(boolean favClickEnabled) {
		isFavClickEnabled = favClickEnabled;
	}
	
	public boolean isFavClickEnabled() {
		return isFavClickEnabled;
	}
	
	/**
	 * Tap on the map cursor: builds a map-selection POI with no tags and category 0 at the current
	 * camera centre. inverseGeocode then empties the name, opens the panel and fills in the
	 * address when the lookup returns.
	 */
	private SuccinctListener cusrorListener = new SuccinctListener() {
		
		@Override
		public void onEvent() {
			if (!isOperation()) {
				return;
			}
			// Clears the my-location flag so that a later world-centre lock does not replace this
			// selection with the user's location.
			InstanceHolder.annotationPanelController.setLockShowInfo(false);
			poiObject = new Poi();
			poiObject.setName(GlobalUtil.getResources().getString(R.string.fdnavi_fd_choose_point_map));
			poiObject.getPOITags().clear();
			poiObject.setCategory(0);
			inverseGeocode(MapCameraManager.getInstance().getWorldCenterNds().toPoint(),new PoiObjInverseGeocodeListener() {
				
				@Override
				public void onInverseGeocode(Poi poi) {
				}
			});
		}
	};
	
	/**
	 * Closes both panels and removes the marker when the user taps empty map space, but only while
	 * click handling is enabled.
	 */
	private GenericListener<MapActionEventInfo> mapClickListener = new GenericListener<MapActionEventInfo>() {
		
		@Override
		public void onEvent(MapActionEventInfo eventInfo) {
			if (!isOperation()) {
				return;
			}
			if (isClickOperation() && eventInfo.isClickOnSpace()) {
				PoiLayer.getInstance().clearSinglePoiItemLayer();
				hideAnnotationPanel();
				hideTruckAnnotationPanel();
			}
		}
	};
	
	/**
	 * Tap on the my-position marker. If the map is already locked to the world centre, it opens a
	 * my-location panel whose distance field holds the fix accuracy. Otherwise it locks the map
	 * and, during real or simulated navigation without tracking, switches tracking on through
	 * NaviStatus.commit.
	 */
	private GenericListener<CommomMarkEventInfo> myPositonListener = new GenericListener<CommomMarkEventInfo>() {
		@Override
		public void onEvent(CommomMarkEventInfo eventInfo) {
			if (!isOperation()) {
				return;
			}
			switch (eventInfo.getEvent()) {
			case CLICK:
				// Set even on the path that only locks the map, so that lockCarListener can open
				// the my-location panel when the lock arrives.
				InstanceHolder.annotationPanelController.setLockShowInfo(true);
				if (lockMapManager.getMode().isLockWorldCenter()) {
					poiObject = new Poi();
					poiObject.setName(GlobalUtil.getResources().getString(R.string.fdnavi_my_location));
					poiObject.addPOITag(POIType.LOCATION);
					poiObject.setCategory(0);
					// Accuracy is truncated to whole metres, so 12.7 becomes "12".
					poiObject.setDistance(String.valueOf((int) mapBarLocationManager.getLastLocation().getAccuracy()));
					inverseGeocode(mapBarLocationManager.getLastPoi().getPoint(),new PoiObjInverseGeocodeListener() {
						
						@Override
						public void onInverseGeocode(Poi poi) {
							// Restores the my-location name that inverseGeocode emptied, and
							// refreshes the tag and accuracy from the newest fix.
							poiObject.addPOITag(POIType.LOCATION);
							poiObject.setName(GlobalUtil.getResources().getString(R.string.fdnavi_my_location));
							poiObject.setDistance(String.valueOf((int) mapBarLocationManager.getLastLocation().getAccuracy()));
						}
					});
				} else {
					lockMapManager.setMode(LockMapMode.LOCK);
					// Tracking is switched on only while navigating and not already tracking, so
					// repeated taps do not commit it again.
					if ((NaviStatus.REAL_NAVI.isActive() || NaviStatus.SIMULATING.isActive())
							&& !NaviStatus.TRACK_NAVI.isActive()) {
						NaviStatus.commit(new Runnable() {

							@Override
							public void run() {
								NaviStatus.TRACK_NAVI.setActive(true);
							}
						});
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * On press-down, records the point, clears the move flag and starts an address lookup for a
	 * map-selection POI. On release, unless the map moved during the press, it animates the map
	 * centre to the pressed point and posts start and end messages around the animation.
	 */
	private GenericListener<MapLongPressEventInfo> longPressListener = new GenericListener<MapLongPressEventInfo>() {

		@Override
		public void onEvent(MapLongPressEventInfo eventInfo) {
			if (!isOperation() || !isLongPressOperation()) {
				return;
			}		
            InstanceHolder.annotationPanelController.setLockShowInfo(false);
			if (eventInfo.getLongPressType() == LongPressType.LONG_PRESS_DOWN) {
				// Resets the flag that the release branch reads, so it only reflects movement
				// during this press.
				MapController.InstanceHolder.mapController.setbMoveWhileLongpress(false);
				tempPoi.setPoint(eventInfo.getPoint());
				// 更新poi点
				poiObject = new Poi();
				poiObject.setName(GlobalUtil.getResources().getString(R.string.fdnavi_fd_choose_point_map));
				poiObject.getPOITags().clear();
				poiObject.setCategory(0);
				inverseGeocode(eventInfo.getPoint(),new PoiObjInverseGeocodeListener() {
					
					@Override
					public void onInverseGeocode(Poi poi) {
					}
				});
			} else {
				if (MapController.InstanceHolder.mapController.isbMoveWhileLongpress()) {// 是否是长按移动，若是则不去进行地图复位
					return;
				}
				MapController.InstanceHolder.mapController.doAnimations(new GenericListener<MapAnimationEventInfo>() {
					public void onEvent(MapAnimationEventInfo eventInfo) {
						switch (eventInfo.getEvent()) {
						case START:
							// Uses the point saved at press-down rather than anything from the
							// release event.
							MapController.InstanceHolder.mapController.setMapCenter(tempPoi.getPoint());
							EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_long_animation_start);
							break;
						case END:
							EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_long_animation_end);
							break;
						default:
							break;
						}
					}
				});
			}
		}
	};
	
	/**
	 * Forwards map POI taps to onPoiClicked after clearing the my-location flag. Other event types
	 * are ignored.
	 */
	private GenericListener<POIEventInfo> poiSelectedListener = new GenericListener<POIEventInfo>() {
		
		@Override
		public void onEvent(POIEventInfo eventInfo) {
			if (!isOperation()) {
				return;
			}
            InstanceHolder.annotationPanelController.setLockShowInfo(false);
			switch (eventInfo.getEvent()) {
			case CLICK:
				onPoiClicked(eventInfo);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Reacts to lock-mode changes. With a world-centre lock, it opens a my-location panel if
	 * lockShowInfo is set and no navigation is active; otherwise it closes an open panel. Without
	 * such a lock, it closes the panel only when the shown POI carries the LOCATION tag.
	 */
	private SimpleListener<LockMapMode> lockCarListener = new SimpleListener<LockMapMode>() {

		@Override
		public void onEvent(LockMapMode eventInfo) {
			if (!isOperation()) {
				return;
			}
			if (eventInfo.isLockWorldCenter()) {
                if (lockShowInfo && !NaviStatus.NAVI_RELATED.isActive()) {
                    poiObject = new Poi();
                    poiObject.addPOITag(POIType.LOCATION);
                    poiObject.setCategory(0);
                    poiObject.setDistance(String.valueOf((int) mapBarLocationManager.getLastLocation().getAccuracy()));
                    Point point = new Point();
                    // Converts the raw last fix with GISUtils, whereas the tap path uses the last
                    // Poi's point.
                    GISUtils.locationToPoint(mapBarLocationManager.getLastLocation(), point);
                    inverseGeocode(point, new PoiObjInverseGeocodeListener() {

                        @Override
                        public void onInverseGeocode(Poi poi) {
                            poiObject.addPOITag(POIType.LOCATION);
                            poiObject.setDistance(String.valueOf((int) mapBarLocationManager.getLastLocation()
                                    .getAccuracy()));
                        }
                    });
                } else if (getAnnotationPanelState()) {
				    hideAnnotationPanel();
					hideTruckAnnotationPanel();
				}
			} else {
				if (getAnnotationPanelState()) {
					// Only a my-location panel is tied to the lock, so other selections stay open
					// when the map is unlocked.
					if (poiObject.getPOITags().contains(POIType.LOCATION)) {
						hideAnnotationPanel();
					}
				}
			}
		}
	};

	/**
	 * Favourite marker tap: recentres on the favourite if it has a position, builds a Poi from the
	 * item's fields, redraws the single marker and opens the panel.
	 */
	private OnFavItemClickListener favClickListener = new OnFavItemClickListener() {
		
		@Override
		public void onClick(NcPoiFavoriteItem item) {
			if (!isFavClickEnabled) {
				return;
			}
			if (!isOperation()) {
				return;
			}
			InstanceHolder.annotationPanelController.setLockShowInfo(false);
			if (item.position != null) {
				// Copied into a final local so the animation callback can recentre on it at START.
				final Point ceter = new Point(item.position.x, item.position.y);
				MapController.InstanceHolder.mapController.doAnimations(new GenericListener<MapAnimationEventInfo>() {
					public void onEvent(MapAnimationEventInfo eventInfo) {
						switch (eventInfo.getEvent()) {
						case START:
							MapController.InstanceHolder.mapController.setMapCenter(ceter);
							break;
						default:
							break;
						}
					}
				});
			}
			
			poiObject = new Poi();
			
			if (item.position != null) {
				poiObject.setLon(item.position.x);
				poiObject.setLat(item.position.y);
			}
			if (item.entryPoint != null) {
				poiObject.setNaviLon(item.entryPoint.x);
				poiObject.setNaviLat(item.entryPoint.y);
			}
			poiObject.setName(item.name);
			poiObject.setAddress(item.address);
			// Direction and distance are measured from the last known position, and the distance
			// is formatted with DistanceUnit.EN.
			poiObject.setDirection(GISUtils.calculateDirection(mapBarLocationManager.getLastPoi().getPoint(),poiObject.getPoint()));
			poiObject.setDistance(GISUtils.formatDistance(GISUtils.calculateDistance(mapBarLocationManager.getLastPoi().getPoint(),poiObject.getPoint()), DistanceUnit.EN));
			// The marker is drawn here because showAnnotationPanel2 does not touch the POI layer.
			PoiItem poiItem = Poi.change2PoiItem(poiObject);
			PoiLayer.getInstance().clearSinglePoiItemLayer();
			PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, false);
			
			showAnnotationPanel2();
			// Posts an update message in addition to the operation message sent by
			// showAnnotationPanel2.
			sendAnnotationPanelUpdateEvent();
		}
	};
	
	/**
	 * Via-point marker tap: takes the Poi behind the marker, tags it as a way point, adds
	 * direction and distance, and offers delete and navigate actions in the pop view. It does not
	 * change the panel states.
	 */
	private GenericListener<CommomMarkEventInfo> viaClickListener = new GenericListener<CommomMarkEventInfo>() {

		@Override
		public void onEvent(CommomMarkEventInfo eventInfo) {
			switch (eventInfo.getEvent()) {
			case CLICK:
				InstanceHolder.annotationPanelController.setLockShowInfo(false);
				poiObject = new Poi();
				// The tag changes below apply to the object returned by getOrigin.
				poiObject = (Poi) eventInfo.getCommonMark().getOrigin();
				
				// 去除"我的位置"的图标
				poiObject.getPOITags().remove(POIType.LOCATION);
				// The WAY_POINT tag is what the show methods check to hide the add-via pop view
				// for this POI.
				poiObject.addPOITag(POIType.WAY_POINT);
				
				Point lastPoint = mapBarLocationManager.getLastPoi().getPoint();
				poiObject.setDirection(GISUtils.calculateDirection(lastPoint,poiObject.getPoint()));//增加方位和距离
				poiObject.setDistance(GISUtils.formatDistance(GISUtils.calculateDistance(lastPoint,poiObject.getPoint()), DistanceUnit.EN));
				PopViewManager.getInstance().showViaDel(poiObject);
				PopViewManager.getInstance().showViaNavi(poiObject);
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Restriction marker tap: the truck panel shows one entry, taken from the helper's current
	 * restriction.
	 */
	private SuccinctListener restrictionClickListener = new SuccinctListener() {
		
		@Override
		public void onEvent() {
			if (!isOperation()) {
				return;
			}
			restrictionInfo.clear();
			SAllRestrictinfo info = restrictAreaHelper.getAllRestrictinfo();
			// The city is set on the entry only when a name without the province part is found;
			// otherwise the entry keeps its own value.
			String regionAll = CityManager.getInstance().getLocationRegionName(info.pt);
			String region = CityManager.getInstance().getNameWithoutProvice(regionAll);
			
			if (region != null) {
				info.setCity(region);
			}
			restrictionInfo.add(info);
			showTruckAnnotationPanel();
		}
	};
	
	/**
	 * Wraps a tapped POI-layer item in a CLICK event so it takes the same path as a map POI tap.
	 * No label type is set on the event.
	 */
	private OnPoiSearchRltItemClickListener mySingleListener = new OnPoiSearchRltItemClickListener() {

		@Override
		public void onClick(PoiItem poi) {
			if (poi == null) {
				return;
			}
			if (!isOperation()) {
				return;
			}
			InstanceHolder.annotationPanelController.setLockShowInfo(false);
			POIEventInfo eventInfo = new POIEventInfo();
			eventInfo.setEvent(POIEventType.CLICK);
			eventInfo.setName(poi.name);
			eventInfo.setPoint(poi.position);
			eventInfo.setNaviPoint(poi.entryPoint);
			onPoiClicked(eventInfo);
		}
	};
	
	/**
	 * Acts only when the event has a non-empty name, a point and an entry point, and POI clicks
	 * are enabled; otherwise nothing changes. It recentres the map, builds a Poi with coordinates,
	 * direction and distance, draws the marker and opens the panel. Inside two areas that FDLogic
	 * tests, it uses a fixed name and address and skips the detail query.
	 */
	private void onPoiClicked(POIEventInfo poiEventInfo) {
		if (!TextUtils.isEmpty(poiEventInfo.getName()) && poiEventInfo.getPoint() != null
				&& poiEventInfo.getNaviPoint() != null && isPoiClickEnabled) {
			final Point ceter = new Point(poiEventInfo.getPoint().x, poiEventInfo.getPoint().y);
			MapController.InstanceHolder.mapController.doAnimations(new GenericListener<MapAnimationEventInfo>() {
				@Override
				public void onEvent(MapAnimationEventInfo eventInfo) {
					switch (eventInfo.getEvent()) {
					case START:
						MapController.InstanceHolder.mapController.setMapCenter(ceter);
						break;
					default:
						break;
					}
				}
			});
			poiObject = new Poi();
			
			poiObject.setLon(poiEventInfo.getPoint().x);
			poiObject.setLat(poiEventInfo.getPoint().y);
			poiObject.setNaviLon(poiEventInfo.getNaviPoint().x);
			poiObject.setNaviLat(poiEventInfo.getNaviPoint().y);
			// True when a detail query should be sent. The two area branches below clear it.
			boolean needDealy = true;
			// The first area check wins, so a point matching both gets the first fixed name.
			if (FDLogic.getInstance().isMatchTW(poiEventInfo.getPoint().x, poiEventInfo.getPoint().y)) {
				poiObject.setName("台湾省");
				poiObject.setAddress("暂无详细信息");
				needDealy = false;
			} else if (FDLogic.getInstance().isMatchArea(poiEventInfo.getPoint().x, poiEventInfo.getPoint().y)) {
				poiObject.setName("中国");
				poiObject.setAddress("暂无详细信息");
				needDealy = false;
			} else {
				poiObject.setName(poiEventInfo.getName());
			}
			poiObject.setDirection(GISUtils.calculateDirection(mapBarLocationManager.getLastPoi().getPoint(),poiObject.getPoint()));//增加方位和距离
			poiObject.setDistance(GISUtils.formatDistance(GISUtils.calculateDistance(mapBarLocationManager.getLastPoi().getPoint(),poiObject.getPoint()), DistanceUnit.EN));
			
			if(needDealy){
				// The description result and each error, empty or cancel callback unregister this
				// listener.
				final Poi requestPoi = poiObject;
				PoiDetailFetcher.getInstance().addPoiDetailListener(new PoiDetailListener() {

					@Override
					public void onPoiDetailSearchChildrenAdded(PoiDetailLabel poiLabel, PoiItemDetail poiDetail,
							PoiItem rawPoiItem, String itemJson) {

					}

					@Override
					public void onPoiDetailSearchAllFinished() {

					}

					@Override
					public void onPoiDetailNetError() {
						PoiDetailFetcher.getInstance().removePoiDetailListener(this);

					}

					@Override
					public void onPoiDetailEmpty() {
						PoiDetailFetcher.getInstance().removePoiDetailListener(this);

					}

					@Override
					public void onPoiDetailLabelAdded(PoiDetailLabel poiLabel) {

					}

					@Override
					public void onPoiDetailParseError() {
						PoiDetailFetcher.getInstance().removePoiDetailListener(this);

					}

					@Override
					public void onPoiDetailServerError() {
						PoiDetailFetcher.getInstance().removePoiDetailListener(this);

					}

					@Override
					public void onPoiDetailCancel() {
						PoiDetailFetcher.getInstance().removePoiDetailListener(this);

					}

					@Override
					public void onPoiDetailSearchDesFinished(PoiItemDetail detail) {
						// Unregisters first, so this listener handles at most one description
						// result. If this POI is still the shown selection, it then replaces the
						// single POI item with one built from the detail's name, position, entry
						// point, address and category.
						PoiDetailFetcher.getInstance().removePoiDetailListener(this);
						if (requestPoi != poiObject || !getAnnotationPanelState()) {
							return;
						}
						PoiItem poiItem = PoiItem.make();
						poiItem.name = detail.getName();
						poiItem.position = detail.getPosition();
						poiItem.entryPoint = detail.getNaviPosition();
						Poi poi = Poi.poiItem2Poi(poiItem);
						poi.setAddress(detail.getAddress());
						PoiLayer.getInstance().clearSinglePoiItemLayer();
						PoiItem item = Poi.change2PoiItem(poi);
						item.setPoiItemTypeId(detail.getCategory());
						PoiLayer.getInstance().showSinglePoiItemLayer(item, false);
					}

					@Override
					public void onPoiDetailSearchAllAdded(PoiDetailResult poiDetailResult, int showLayer) {

					}
				});
				// The listener is registered before query is called, so a quick reply still
				// reaches it.
				PoiDetailRequest request = new PoiDetailRequest();
				request.setPosition(poiEventInfo.getPoint());
				request.setEntryPoint(poiEventInfo.getNaviPoint());
				request.setPoiName(poiEventInfo.getName());
				// Requests one level of child POIs and passes the event's label type through.
				request.setChildrenPoiSearchDepth(1);
				request.setPoiLabelType(poiEventInfo.getPoiLabelType());
				PoiDetailFetcher.getInstance().query(request);
			}
			
			// The initial marker is drawn at once from the event data; a later description result
			// may replace it.
			PoiItem item = Poi.change2PoiItem(poiObject);
			item.setPoiItemTypeId(poiEventInfo.getPoiLabelType());
			PoiLayer.getInstance().clearSinglePoiItemLayer();
			PoiLayer.getInstance().showSinglePoiItemLayer(item, false);			
			showAnnotationPanel2();
		}
	}

	
	/**
	 * Replaces the list contents with the given entries. An empty list leaves the panel unchanged,
	 * because showPoiRestrictionAnnotationPanel requires at least one entry.
	 */
	public void poiRestrictionShow(ArrayList<SAllRestrictinfo> sAllRestrictinfos){
		restrictionInfo.clear();
		restrictionInfo.addAll(sAllRestrictinfos);
		showPoiRestrictionAnnotationPanel();
	}
	
	/**
	 * Same refill as poiRestrictionShow, but it opens the route variant, which also needs the
	 * operation flag on.
	 */
	public void routeRestrictionShow(ArrayList<SAllRestrictinfo> sAllRestrictinfos){
		restrictionInfo.clear();
		restrictionInfo.addAll(sAllRestrictinfos);
		showRouteTruckAnnotationPanel();
	}
	
	/**
	 * Requires poiObject to be non-null. It stores the point, empties the name and opens the panel
	 * at once, then queries the address. On a reply it sets the address, posts a panel message and
	 * finally calls the listener, but only if poiObject is still the same object.
	 */
	private void inverseGeocode(final Point point, final PoiObjInverseGeocodeListener poiObjInverseGeocodeListener) {
		poiObject.setPoint(point);
		poiObjectCopy = point;
		final Poi target = poiObject;
		poiObject.setName("");
		showAnnotationPanel();
		myInverseGeocodeHelper.query(point, new InverseGeocodeAdapter() {

			@Override
			public void onAddressFound(InverseGeocodeQuery input, InverseGeocodeResult result) {
				// A result for a selection that is no longer current is ignored.
				if (target != poiObject) {
					return;
				}
				poiObject.setPoint(point);
				poiObject.setAddress(result.getFormatedAddress());
				sendAnnotationPanelEvent(); //刷新逆地理地址显示
				if(null != poiObjInverseGeocodeListener) {
					poiObjInverseGeocodeListener.onInverseGeocode(poiObject);
				}
			}
		});
	}
	
	/**
	 * Cancels the lookup on the helper, which is shared by inverseGeocode and
	 * getCursorPointPoiObject.
	 */
	public void cancelGeocodeQuery() {
		myInverseGeocodeHelper.cancel();
	}
	
	/**
	 * Returns without work or messages when no panel is marked as open. Otherwise it clears the
	 * flag and the marker, marks the annotation panel dismissed, posts a message and hides the pop
	 * view.
	 */
	public void hideAnnotationPanel() {
		if (!isNeedDealWithBackEvent) {
			return;
		}
		if(Log.isLoggable(LogTag.ANNOTATIONPANEL, 3)) {
			Log.is(LogTag.ANNOTATIONPANEL, " -->> hideAnnotationPanel");
		}
		isNeedDealWithBackEvent = false;
		PoiLayer.getInstance().clearSinglePoiItemLayer();
		annotationPanelStates = AnnotationPanelEvent.DISMISS;
		sendAnnotationPanelEvent();
		PopViewManager.getInstance().hide();
	}

	/**
	 * When there is a POI and operation is on, it closes the truck panel and marks this one shown.
	 * For my-location or way-point POIs it clears the marker and hides the pop view; for others it
	 * draws the marker, except in map-move mode, and offers add-via. The route-truck and traffic
	 * panels are hidden whether or not the condition holds.
	 */
	public void showAnnotationPanel() {
		if (poiObject != null && isOperation()) {
			hideTruckAnnotationPanel();
			isNeedDealWithBackEvent = true;
			annotationPanelStates = AnnotationPanelEvent.SHOW;
			truckAnnotationPanelStates = AnnotationPanelEvent.DISMISS;
			Set<POITypeInterface> tags = poiObject.getPOITags();

			if (tags.contains(POIType.LOCATION) || tags.contains(POIType.WAY_POINT)) {
				PoiLayer.getInstance().clearSinglePoiItemLayer();
				PopViewManager.getInstance().hide();
			} else {
				if (isMapMoveSelectPointMode) {
					PoiLayer.getInstance().clearSinglePoiItemLayer();
				} else {
					PoiItem item = Poi.change2PoiItem(poiObject);

					PoiLayer.getInstance().clearSinglePoiItemLayer();
					PoiLayer.getInstance().showSinglePoiItemLayer(item, false);
				}
				PopViewManager.getInstance().showViaAdd(Poi.clonePOI(poiObject));
			}
			sendAnnotationPanelEvent();
		}
		TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.hideTruckOnRoutePanel();
		TrafficPanelController.InstanceHolder.trafficPanelController.hideTrafficPanel();
	}

	/**
	 * Draws poiItemObj itself rather than a conversion of poiObject, and leaves the pop view and
	 * traffic panel untouched.
	 */
	public void showAnnotationPanelWithPoiItem() {
		if (poiItemObj != null && isOperation()) {
			hideTruckAnnotationPanel();
			isNeedDealWithBackEvent = true;
			annotationPanelStates = AnnotationPanelEvent.SHOW;
			truckAnnotationPanelStates = AnnotationPanelEvent.DISMISS;
			PoiLayer.getInstance().clearSinglePoiItemLayer();
			PoiLayer.getInstance().showSinglePoiItemLayer(poiItemObj, false);
			sendAnnotationPanelEvent();
		}
		TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.hideTruckOnRoutePanel();
	}

	/**
	 * Same state changes as showAnnotationPanel, but the POI layer is left alone, so callers draw
	 * the marker themselves.
	 */
	public void showAnnotationPanel2() {
		if (poiObject != null && isOperation()) {
			hideTruckAnnotationPanel();
			isNeedDealWithBackEvent = true;
			annotationPanelStates = AnnotationPanelEvent.SHOW;
			truckAnnotationPanelStates = AnnotationPanelEvent.DISMISS;
			Set<POITypeInterface> tags = poiObject.getPOITags();
			if (tags.contains(POIType.LOCATION) || tags.contains(POIType.WAY_POINT)) {
				PopViewManager.getInstance().hide();
			} else {
				PopViewManager.getInstance().showViaAdd(Poi.clonePOI(poiObject));
			}
			sendAnnotationPanelEvent();
		}
		TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.hideTruckOnRoutePanel();
		TrafficPanelController.InstanceHolder.trafficPanelController.hideTrafficPanel();
	}
	/**
	 * Needs both poiObject and poiItemObj. It clears all POI item layers rather than only the
	 * single one, and recentres the map on poiObject.
	 */
	public void showEnrouteAnnotationPanel(){
		if (poiObject != null && poiItemObj != null&& isOperation()) {
			hideTruckAnnotationPanel();
			isNeedDealWithBackEvent = true;
			annotationPanelStates = AnnotationPanelEvent.SHOW;
			truckAnnotationPanelStates = AnnotationPanelEvent.DISMISS;
			Set<POITypeInterface> tags = poiObject.getPOITags();
			int type = poiObject.getCategory();

			if (tags.contains(POIType.LOCATION) || tags.contains(POIType.WAY_POINT)) {
				PoiLayer.getInstance().clearAllPoiItemLayer();
				PopViewManager.getInstance().hide();
			} else {
				if (isMapMoveSelectPointMode) {
					PoiLayer.getInstance().clearAllPoiItemLayer();
				}
				PopViewManager.getInstance().showViaAdd(Poi.clonePOI(poiObject));
			}
			MapController.InstanceHolder.mapController.setMapCenter(poiObject.getPoint());
			sendAnnotationPanelEvent();
		}
		TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController.hideTruckOnRoutePanel();
	}
	/**
	 * hideAnnotationPanel runs first and clears the back flag, so the flag is set again afterwards
	 * to make back handling apply to the truck panel. The animation recentres on FDLogic's current
	 * point with extra bottom padding.
	 */
	public void showTruckAnnotationPanel() {
		if (restrictionInfo != null && restrictionInfo.size() > 0 && isOperation()) {
			hideAnnotationPanel();
			isNeedDealWithBackEvent = true;
			truckAnnotationPanelStates = AnnotationPanelEvent.SHOW;
			
			MapController.InstanceHolder.mapController.doAnimations(
					new GenericListener<MapAnimationEventInfo>() {
						public void onEvent(MapAnimationEventInfo eventInfo) {
							switch (eventInfo.getEvent()) {
							case START:
								Rect rect = MapPluginInterface.getAnimationRangePadding();
								Rect rect2 = MapPluginInterface.getAnimationRangePadding();
								// Integer arithmetic. For example, with screen 1920, app 1800,
								// padding height 1000, truck panel 400 and top 100: ((120 + 1000)
								// / 2 - 400 + 100) / 2 = (560 - 400 + 100) / 2 = 130.
								rect2.bottom += (((ViewUtil.getScreenHeight() - ViewUtil.getAppHeight()) + rect.height()) / 2 - ViewUtil.getTruckOnRoutePanelHeight() + ViewUtil.getVisibilityTopHeight())/2;
								MapController.InstanceHolder.mapController.setMapCenter(FDLogic.getInstance().getCurrentPoint(), rect, rect2);
								break;
							default:
								break;
							}
						}
					});
			// Posts the tap-restriction message after the animation has been started.
			EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_tap_restriction);
			TrafficPanelController.InstanceHolder.trafficPanelController.hideTrafficPanel();
		}
	}
	
	/**
	 * Route variant: changes state and posts the route-restriction message, without moving the
	 * map.
	 */
	public void showRouteTruckAnnotationPanel() {
		if (restrictionInfo != null && restrictionInfo.size() > 0 && isOperation()) {
			hideAnnotationPanel();
			isNeedDealWithBackEvent = true;
			truckAnnotationPanelStates = AnnotationPanelEvent.SHOW;
			
			EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_route_restriction);
		}
	}
	
	/**
	 * Does not check the operation flag. It closes the annotation panel by setting its state
	 * directly, so the marker and isNeedDealWithBackEvent are not cleared the way
	 * hideAnnotationPanel would clear them. It then centres on the first restriction and offers
	 * add-via at that point.
	 */
	public void showPoiRestrictionAnnotationPanel() {
		if(restrictionInfo != null && restrictionInfo.size() > 0) {
			annotationPanelStates = AnnotationPanelEvent.DISMISS;
			sendAnnotationPanelEvent();
			PopViewManager.getInstance().hide();
			isNeedDealWithBackEvent = true;
			truckAnnotationPanelStates = AnnotationPanelEvent.SHOW;
			
			MapController.InstanceHolder.mapController.doAnimations(
					new GenericListener<MapAnimationEventInfo>() {
						public void onEvent(MapAnimationEventInfo eventInfo) {
							switch (eventInfo.getEvent()) {
							case START:
								Rect rect = MapPluginInterface.getAnimationRangePadding();
								Rect rect2 = MapPluginInterface.getAnimationRangePadding();
								// For example, with screen 1920, app 1800, padding height 1000 and
								// truck panel 400: (120 + 1000) / 2 - 400 = 160.
								rect2.bottom += ((ViewUtil.getScreenHeight() - ViewUtil.getAppHeight()) + rect.height()) / 2 - ViewUtil.getTruckOnRoutePanelHeight();
								// Only the adjusted padding is passed, with null as the second
								// rectangle, unlike showTruckAnnotationPanel.
								MapController.InstanceHolder.mapController.setMapCenter(restrictionInfo.get(0).pt, rect2, null);
								break;
							default:
								break;
							}
						}
					});
			PopViewManager.getInstance().showViaAdd(restrictionInfo.get(0).pt.x, restrictionInfo.get(0).pt.y);
			EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_poi_restriction);
		}
	}
	
	/**
	 * Also requires the first entry to be non-null. The animation callback does nothing at START,
	 * so the map is not recentred, and the message sent is the POI-restriction one.
	 */
	public void showRouteRestrictionAnnotationPanel() {
		if(restrictionInfo != null && !restrictionInfo.isEmpty() && restrictionInfo.get(0) != null) {
			hideAnnotationPanel();
			isNeedDealWithBackEvent = true;
			truckAnnotationPanelStates = AnnotationPanelEvent.SHOW;
			MapController.InstanceHolder.mapController.doAnimations(
					new GenericListener<MapAnimationEventInfo>() {
						public void onEvent(MapAnimationEventInfo eventInfo) {
							switch (eventInfo.getEvent()) {
							case START:
								break;
							default:
								break;
							}
						}
					});
			
			EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_poi_restriction);
		}
	}
	

	
	/**
	 * Runs unconditionally, so each show method that calls it also posts the panel-operation and
	 * tap-restriction messages. It does not clear isNeedDealWithBackEvent.
	 */
	public void hideTruckAnnotationPanel() {
		FDLogic.getInstance().recoverClickedStrictPic();
		PopViewManager.getInstance().hide();
		truckAnnotationPanelStates = AnnotationPanelEvent.DISMISS;
		sendAnnotationPanelEvent();
		EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_tap_restriction);
	}
	
	/**
	 * Posted after each panel state change in this class.
	 */
	public void sendAnnotationPanelEvent() {
		EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_map_annotation_panel_operation);
	}
	
	public void sendAnnotationPanelUpdateEvent() {
		EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_map_annotation_panel_update);
	}
	
	/**
	 * Returns the live selection, which is null before any selection exists.
	 */
	public Poi getAnnotationPanelDate() {
		return poiObject;
	}
	
	public boolean getAnnotationPanelState() {
		return annotationPanelStates == AnnotationPanelEvent.SHOW
				|| annotationPanelStates == AnnotationPanelEvent.UPDATE;
	}
	
	public boolean getTruckAnnotationPanelState() {
		return truckAnnotationPanelStates == AnnotationPanelEvent.SHOW
				|| truckAnnotationPanelStates == AnnotationPanelEvent.UPDATE;
	}
	
	public void setLockShowInfo(boolean lockShowInfo) {
		this.lockShowInfo = lockShowInfo;
	}
	
	/**
	 * Also requires the lock mode to be LOCK or HEAD_UP_3D, whereas lockCarListener reads the raw
	 * field.
	 */
	public boolean getLockShowInfo() {
		return this.lockShowInfo
				&& (lockMapManager.getMode() == LockMapMode.LOCK || lockMapManager.getMode() == LockMapMode.HEAD_UP_3D);
	}
	
	public boolean isOperation() {
		return operation;
	}
	
	public void setOperation(boolean operation) {
		this.operation = operation;
	}
	
	public void setLongPressOperation(boolean longPressOperation) {
		this.longPressOperation = longPressOperation;
	}
	
	private boolean isLongPressOperation() {
		return this.longPressOperation;
	}
	
	public void setClickOperation(boolean clickOperation) {
		this.clickOperation = clickOperation;
	}
	
	public boolean isClickOperation() {
		return clickOperation;
	}
	
	/**
	 * Read by showAnnotationPanel and showEnrouteAnnotationPanel.
	 */
	public void setMapMoveSelectPointMode(boolean mapMoveSelectPointMode) {
		isMapMoveSelectPointMode = mapMoveSelectPointMode;
	}
	
	/**
	 * Shows the panel immediately; a null POI leaves the panel closed but still hides the
	 * route-truck and traffic panels. An update message follows.
	 */
	public void setPoiObject(Poi poiObject) {
		this.poiObject = poiObject;
		showAnnotationPanel();
		sendAnnotationPanelUpdateEvent();
	}
	
	/**
	 * Rebuilds the selection through onPoiClicked, so the POI needs a non-empty name, a point and
	 * an entry point. The event carries no label type.
	 */
	public void recoveryShowPoiObject(Poi poiObject) {
		POIEventInfo eventInfo = new POIEventInfo();
		eventInfo.setName(poiObject.getName());
		eventInfo.setPoint(poiObject.getPoint());
		eventInfo.setNaviPoint(poiObject.getNaviPoint());
		onPoiClicked(eventInfo);
	}
	
	/**
	 * Keeps both the item and a Poi converted from it, so getAnnotationPanelDate stays in step
	 * with the drawn item.
	 */
	public void setPoiItem(PoiItem poiObj) {
		this.poiItemObj = poiObj;
		this.poiObject = Poi.poiItem2Poi(poiObj);
		showAnnotationPanelWithPoiItem();
		sendAnnotationPanelUpdateEvent();		
	}
	/**
	 * The caller supplies both forms, which are used as given without conversion.
	 */
	public void setEnroutePoi(Poi poiObj ,PoiItem poiItem) {
		this.poiObject = poiObj ;
		this.poiItemObj = poiItem;
		showEnrouteAnnotationPanel();
		sendAnnotationPanelUpdateEvent();		
	}
	
	/**
	 * Like the cursor listener, but it sets the state and back flag directly instead of calling a
	 * show method. The map-selection name is kept, and the marker, pop view and truck panel are
	 * left alone.
	 */
	public void getCursorPointPoiObject(){
		if (!isOperation()) {
			return;
		}
		// 更新poi点
		final Point point = MapCameraManager.getInstance().getWorldCenterNds().toPoint();
		poiObject = new Poi();
		poiObject.setName(GlobalUtil.getResources().getString(R.string.fdnavi_fd_choose_point_map));
		poiObject.getPOITags().clear();
		poiObject.setCategory(0);
		poiObject.setPoint(point);
		final Poi target = poiObject;
		annotationPanelStates = AnnotationPanelEvent.SHOW;
		isNeedDealWithBackEvent = true;
		sendAnnotationPanelEvent();
		
		// 走逆地理编码
		myInverseGeocodeHelper.query(point, new InverseGeocodeAdapter() {

			@Override
			public void onAddressFound(InverseGeocodeQuery input, InverseGeocodeResult result) {
				// A result for a selection that is no longer current is ignored.
				if (target != poiObject) {
					return;
				}
				poiObject.setPoint(point);
				poiObject.setAddress(result.getFormatedAddress());
				sendAnnotationPanelEvent(); //刷新逆地理地址显示
			}
		});

	}
	
	private void refreshFavIconState(){
		if(LaysPanelPreferences.getFavourite()) {
			MapPoiOverlaySetManager favoriteManager = MapPoiOverlaySetManager.getFavoriteInstance();
			favoriteManager.clearAll();
			// Reads the favourite rows stored under category 1 and replaces the overlay's contents
			// with them.
			Vector<Poi> poiList = FavoriteProviderUtil.queryDatasByCategory(GlobalUtil.getContext(), 1);
			ArrayList<Poi> pointPOIList = new ArrayList<Poi>(poiList);
			favoriteManager.setAll(pointPOIList);
		}
	}
	
	/**
	 * Runs only while the favourites layer preference is on. It clears the overlay and adds each
	 * of home and company only when found and available, tagged so the overlay can tell them
	 * apart.
	 */
	private void refreshHomeCompanyIconState() {
		if(LaysPanelPreferences.getFavourite()) {
			PoiOverlaySetManager homeCompanyOlManager = MapPoiOverlaySetManager.getHomeCompanyInstance();
			homeCompanyOlManager.clearAll();
			Poi companyPoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(),2,true);// 公司
			Poi homePoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(),1,true);// 家
			if(homePoi != null && homePoi.isAvailable()) {
				homePoi.getPOITags().add(POIType.HOME);
				homeCompanyOlManager.add(homePoi);
			}
			if(companyPoi != null && companyPoi.isAvailable()) {
				companyPoi.getPOITags().add(POIType.COMPANY);
				homeCompanyOlManager.add(companyPoi);
			}
		}
	}
	
	/**
	 * Returns the live list; the next restriction show clears and refills it.
	 */
	public ArrayList<SAllRestrictinfo> getRestrictionInfo() {
		return restrictionInfo;
	}
	
}
