/*
 * When a map animation starts, centres the shared map controller on the point of the first
 * restrictionInfo entry; every other animation event is ignored.
 */
package com.ellaza.android.controller;

import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.logic.SAllRestrictinfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;

class AnnotationPanelController$14
  implements Listener.GenericListener<MapAnimationEventInfo>
{
  final AnnotationPanelController controller;

  AnnotationPanelController$14(AnnotationPanelController annotationpanelcontroller)
  {
    this.controller = annotationpanelcontroller;
  }

  
  public void onEvent(MapAnimationEventInfo mapanimationeventinfo)
  {
    switch (mapanimationeventinfo.getEvent()) {
      case START:
        // restrictionInfo must hold at least one SAllRestrictinfo entry by the time an animation
        // starts, or get(0) throws.
        MapController.InstanceHolder.mapController.setMapCenter(((SAllRestrictinfo) this.controller.restrictionInfo.get(0)).pt);
        break;
      default:
        break;
    }
  }
}
