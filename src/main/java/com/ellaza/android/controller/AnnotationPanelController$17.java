/*
 * Fills the controller's poiObject from an inverse geocode result for the captured point, sets
 * direction and distance from the last known location to that point, and sends a panel update
 * event. Unlike a point-checked handler, it applies any result that has a geocode object without
 * comparing the point to poiObjectCopy.
 */
package com.ellaza.android.controller;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;

class AnnotationPanelController$17
  implements OnInverseGeocodeListener
{
  final AnnotationPanelController controller;
  final Point point;

  AnnotationPanelController$17(AnnotationPanelController annotationpanelcontroller, Point point)
  {
    this.controller = annotationpanelcontroller;
    this.point = point;
  }

  
  public void onInverseGeocode(InverseGeocodeResult inversegeocoderesult)
  {
    // An empty result leaves poiObject as it was and sends no update.
    if (inversegeocoderesult.getInverseGeocodeObject() == null)
    {
      return;
    }
    this.controller.poiObject = inversegeocoderesult.toPOI();
    // This local shadows the field: point holds the current location, while this.point is the
    // target.
    Point point = new Point();
    GISUtils.locationToPoint(this.controller.mapBarLocationManager.getLastLocation(), point);
    this.controller.poiObject.setDirection(GISUtils.calculateDirection(point, this.point));
    this.controller.poiObject.setDistance(GISUtils.formatDistance(GISUtils.calculateDistance(point, this.point), GISUtils.DistanceUnit.EN));
    this.controller.sendAnnotationPanelUpdateEvent();
  }
}
