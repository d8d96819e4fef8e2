/*
 * Applies an inverse geocode result for one point to the panel, but only when that point still
 * matches the coordinates of the controller's poiObjectCopy and the result carries a geocode
 * object. It then replaces the controller's poiObject with the result's POI, sets its direction
 * and distance from the last known location, hands it to the caller's listener, and sends a panel
 * update event.
 */
package com.ellaza.android.controller;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;

class AnnotationPanelController$13
  implements OnInverseGeocodeListener
{
  final AnnotationPanelController controller;
  final Point point;
  final PoiObjInverseGeocodeListener listener;

  AnnotationPanelController$13(AnnotationPanelController annotationpanelcontroller, Point point, PoiObjInverseGeocodeListener poiobjinversegeocodelistener)
  {
    this.controller = annotationpanelcontroller;
    this.point = point;
    this.listener = poiobjinversegeocodelistener;
  }

  
  public void onInverseGeocode(InverseGeocodeResult inversegeocoderesult)
  {
    // Drop results for a point other than the one currently shown
    if (!this.point.equals(this.controller.poiObjectCopy.x, this.controller.poiObjectCopy.y))
    {
      return;
    }
    // A result without a geocode object leaves poiObject unchanged, skips the listener and sends
    // no update.
    if (inversegeocoderesult.getInverseGeocodeObject() == null)
    {
      return;
    }
    this.controller.poiObject = inversegeocoderesult.toPOI();
    Point point1 = new Point();
    GISUtils.locationToPoint(this.controller.mapBarLocationManager.getLastLocation(), point1);
    this.controller.poiObject.setDirection(GISUtils.calculateDirection(point1, this.point));
    this.controller.poiObject.setDistance(GISUtils.formatDistance(GISUtils.calculateDistance(point1, this.point), GISUtils.DistanceUnit.EN));
    // The listener gets the POI only after direction and distance are filled in, and before the
    // update event goes out.
    this.listener.onInverseGeocode(this.controller.poiObject);
    this.controller.sendAnnotationPanelUpdateEvent();
  }
}
