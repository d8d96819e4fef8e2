/*
 * When a map animation starts, centres the shared map controller on the Point passed in at
 * construction; other animation events do nothing.
 */
package com.ellaza.android.controller;

import android.graphics.Point;

import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;

class AnnotationPanelController$6
  implements Listener.GenericListener<MapAnimationEventInfo>
{
  final AnnotationPanelController controller;
  final Point center;

  AnnotationPanelController$6(AnnotationPanelController annotationpanelcontroller, Point point)
  {
    this.controller = annotationpanelcontroller;
    // Keeps a reference to the caller's Point, not a copy, so changing that object before the
    // animation starts moves the target.
    this.center = point;
  }

  
  public void onEvent(MapAnimationEventInfo mapanimationeventinfo)
  {
    switch (mapanimationeventinfo.getEvent()) {
      case START:
        MapController.InstanceHolder.mapController.setMapCenter(this.center);
        break;
      default:
        break;
    }
  }
}
