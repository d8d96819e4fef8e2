/*
 * Handles a POI detail fetch. On success, it clears the single-item POI layer and shows the
 * fetched item, maps that item into the controller's poiObject, sets direction and distance from
 * the location manager's last POI to the item's position, and sends a panel update event. A
 * failure does nothing, so poiObject and the layer stay as they were.
 */
package com.ellaza.android.controller;

import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.query.poisearch.response.RespMapper;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.poiquery.PoiDetailFetcher;

class AnnotationPanelController$7
  implements PoiDetailFetcher.PoiDetailListener
{
  final AnnotationPanelController controller;

  AnnotationPanelController$7(AnnotationPanelController annotationpanelcontroller)
  {
    this.controller = annotationpanelcontroller;
  }

  
  public void onFail()
  {
  }

  
  public void onSuccess(PoiItem poiitem)
  {
    PoiLayer.getInstance().clearSinglePoiItemLayer();
    PoiLayer.getInstance().showSinglePoiItemLayer(poiitem, false);
    this.controller.poiObject = RespMapper.mapPoiItem(poiitem, 0);
    this.controller.poiObject.setDirection(GISUtils.calculateDirection(this.controller.mapBarLocationManager.getLastPoi().getPoint(), poiitem.position));
    this.controller.poiObject.setDistance(GISUtils.formatDistance(GISUtils.calculateDistance(this.controller.mapBarLocationManager.getLastPoi().getPoint(), poiitem.position), GISUtils.DistanceUnit.EN));
    this.controller.sendAnnotationPanelUpdateEvent();
  }
}
