/*
 * Keeps a map overlay of electronic-eye and road-sign markers in step with navigation. When the
 * base helper reports an update, onAfterUpdate takes the filtered camera list, sorts it nearest
 * first, and turns each entry into an ElectronicEyeCustomAnnotation that is placed alternately
 * left and right of its point. Marks from the previous pass are held in cloneList and reused when
 * an entry sits at the same point, and any that are not reused are removed from the
 * OverlayManager. Zoom and rotation listeners, registered in the constructor, hide all marks below
 * level 11 or rerun the overlap check, which hides a mark whose screen box intersects an earlier
 * visible one.
 */
package com.ellaza.android.manager.electroniceye;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.ellaza.android.manager.overlay.OverlayPriority;
import com.fenmerex.navi.util.ProductChecker;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapHeadingEventInfo;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MapZoomEventInfo;
import com.ellaza.android.manager.bean.CameraInfo;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.OverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.map.CustomAnnotation;
import com.ellaza.map.MapRenderer;
import com.ellaza.navi.CameraData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Singleton held by Holder and reached through getInstence(). The private constructor is the only
 * place the rotation and zoom listeners are added.
 */
public class ElectronicEyeSignAnnotationManagerHelper extends ElectronicEyeHelper {

  public interface ElectronicListener {
    void callBack();
  }

  private ElectronicListener listener;
  private final MapCameraManager mapCameraManager = MapCameraManager.getInstance();
  /**
   * Marks currently on the overlay. After each onAfterUpdate they are in ascending distance order,
   * and their sides alternate left, right, left along the list, which showAnnotation relies on.
   */
  public ArrayList<ElectronicEyeCustomAnnotation> list = new ArrayList<ElectronicEyeCustomAnnotation>();
  /**
   * Marks from the previous pass, kept only during onAfterUpdate so that show can reuse those
   * whose points are unchanged; clearClone empties it at the end of the pass.
   */
  public ArrayList<ElectronicEyeCustomAnnotation> cloneList = new ArrayList<ElectronicEyeCustomAnnotation>();
  /**
   * Holds the last bitmap produced by any mark's createBitmap. The inner annotation class writes
   * this outer field, so all marks share it.
   */
  private Bitmap bitmap;
  /**
   * Pixel offset that lifts the speed text on area begin and end icons; it is read once from a
   * dimension resource.
   */
  private int textMargin;

  /**
   * Lazy holder that the JVM initializes on the first getInstence call. Statics run in textual
   * order, so FILTER exists before the constructor passes it to super. The static block then sets
   * the filter's types and a maximum distance of 600 after INSTANCE is built but before
   * getInstence returns it.
   */
  private static class Holder {
    private static final ElectronicEyeFilter FILTER = new ElectronicEyeFilter();

    private static final ElectronicEyeSignAnnotationManagerHelper INSTANCE =
        new ElectronicEyeSignAnnotationManagerHelper();

    static {
      FILTER.setNeedfulTypes(1, 2, 6, 8, 12, 13, 14, 51, 52, 53, 101, 102, 103, 147, 104, 105, 106, 107, 108, 109,
          110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 123, 124, 125, 126, 127, 128, 129,
          130, 131, 132, 133, 134, 135, 136, 137, 138, 139, 140, 141, 142, 143, 144, 145, 146);
      FILTER.setMaxDistance(600);
    }

  }

  public static ElectronicEyeSignAnnotationManagerHelper getInstence() {
    return Holder.INSTANCE;
  }
  
  private OverlayManager overlayManager = OverlayManager.getInstance();

  private ElectronicEyeSignAnnotationManagerHelper() {
    super(Holder.FILTER);
    // Instance field initializers run after super() and before this body, whatever their textual
    // position, so both listener fields are already non-null here.
    mapCameraManager.addRotationListener(rotationListener);
    mapCameraManager.addZoomListener(zoomListener);
    textMargin = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_3);
  }

  private Listener.GenericListener<MapHeadingEventInfo> rotationListener = new Listener.GenericListener<MapHeadingEventInfo>() {
    @Override
    public void onEvent(MapHeadingEventInfo eventInfo) {
      // Rotation moves marks on screen without changing the set of marks, so only the overlap pass
      // reruns.
      showAnnotation();
    }
  };

  private Listener.GenericListener<MapZoomEventInfo> zoomListener = new Listener.GenericListener<MapZoomEventInfo>() {
    @Override
    public void onEvent(MapZoomEventInfo eventInfo) {
      // Below level 11 every mark is hidden but stays in list and on the overlay. At level 11 or
      // above the set is rebuilt through onAfterUpdate, which also reruns showAnnotation.
      if (MapController.InstanceHolder.mapController.getCurrentLevel() < 11) {
        for (ElectronicEyeCustomAnnotation annotation : list) {
          annotation.setHidden(true);
        }
      } else {
        onAfterUpdate();
      }
    }
  };

  /**
   * Decides visibility by screen overlap, working outward from the nearest mark. The first pass
   * compares each visible mark with its next neighbour. The second pass compares it with marks 2,
   * 4, and so on places later, which lie on the same side because sides alternate. A hidden mark
   * is skipped as a reference, and each comparison sets the later mark's state outright, so a
   * later comparison can undo an earlier one.
   */
  private void showAnnotation() {
    float level = MapController.InstanceHolder.mapController.getCurrentLevel();
    if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
      Log.d(LogTag.ELECTRONIC, " level-->> " + level);
    }
    if (level < 11) {
      return;
    }
    int size = list.size();
    if (size > 0) {
      // Once the level check passes, the nearest mark is always shown.
      list.get(0).setHidden(false);
    }
    for (int i = 0; i < size - 1; i++) {
      if (list.get(i).isHidden()) {
        continue;
      }
      if (!showOrDisappear(list.get(i), list.get(i + 1))) {
        list.get(i + 1).setHidden(true);
      } else if (list.get(i + 1).isHidden()) {
        list.get(i + 1).setHidden(false);
      }
    }
    // With size 5, i=0 checks indices 2 and 4, i=1 checks 3, and i=2 checks 4. The bound (size - i
    // + 1) / 2 on j keeps i + 2j below size.
    for (int i = 0; i < size - 2; i++) {
      for (int j = 1; j < (size - i + 1) / 2; j++) {
        if (list.get(i).isHidden()) {
          continue;
        }
        if (!showOrDisappear(list.get(i), list.get(i + j * 2))) {
          list.get(i + j * 2).setHidden(true);
        } else if (list.get(i + j * 2).isHidden()) {
          list.get(i + j * 2).setHidden(false);
        }
      }
    }
  }

  /**
   * Rebuilds the marks from the base helper's current camera list. It clears everything when the
   * eye-icon option is off or navigation is not active. It does nothing below level 11, or when
   * getElectronicEyes returns null, leaving the current marks as they are.
   */
  @Override
  protected void onAfterUpdate() {
    if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
      Log.ds(LogTag.ELECTRONIC, " onAfterUpdate-->> ");
    }
    if (!ElectronEyeController.InstanceHolder.electronController.isEyeIconShow() || !NaviStatus.NAVIGATING.isActive()) {
      clearOverlay();
      return;
    }
    float level = MapController.InstanceHolder.mapController.getCurrentLevel();
    if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
      Log.d(LogTag.ELECTRONIC, " level-->> " + level);
    }
    if (level < 11) {
      return;
    }
    List<CameraInfo> listCameraInfo = getElectronicEyes();
    if (null == listCameraInfo)
      return;
    // Snapshots the old marks before list is cleared, so show can move unchanged ones back instead
    // of creating new annotations. ArrayList.clone is shallow, so the same annotation objects stay
    // on the overlay.
    cloneList = (ArrayList<ElectronicEyeCustomAnnotation>) list.clone();
    list.clear();
    for (int i = 0; i < listCameraInfo.size(); i++) {
      if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
        Log.d(LogTag.ELECTRONIC, " listbefore-->> " + listCameraInfo.get(i));
      }
    }
    // Sorts nearest first, so list order, side alternation and the overlap pass all follow
    // distance; for distances 300, 50 and 120 the order becomes 50, 120, 300.
    Collections.sort(listCameraInfo, new Comparator<CameraInfo>() {

      @Override
      public int compare(CameraInfo lhs, CameraInfo rhs) {
        return lhs.getDistance() - rhs.getDistance();
      }
    });
    if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
      Log.d(LogTag.ELECTRONIC, " listafter-->> " + listCameraInfo);
      Log.d(LogTag.ELECTRONIC, "ElectronicEyeItem list.size()= " + listCameraInfo.size()
          + " cloneList.size=" + cloneList.size() + " ==>" + cloneList);
    }
    for (CameraInfo e : listCameraInfo) {
      if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
        Log.d(LogTag.ELECTRONIC, " e-->> " + e);
      }
      show(e);
    }
    // Marks that show did not reuse are no longer in the camera list, so they are removed from the
    // overlay here, before the overlap pass runs on the new list.
    clearClone();
    showAnnotation();

  }

  public void setListener(ElectronicListener listener) {
    this.listener = listener;
  }

  /**
   * Removes every remaining snapshot mark from the overlay and empties cloneList. When show calls
   * it in the middle of a pass, no further reuse is possible for the rest of that pass.
   */
  public void clearClone() {
    for (ElectronicEyeCustomAnnotation ele : cloneList) {
      overlayManager.remove(ele);
    }
    cloneList.clear();
  }

  /**
   * Removes all current marks from the overlay and empties list; the snapshot in cloneList is left
   * untouched.
   */
  public void clearOverlay() {
    for (ElectronicEyeCustomAnnotation ele : list) {
      overlayManager.remove(ele);
    }
    if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
      Log.d(LogTag.ELECTRONIC, " clearAll-->> ");
    }
    list.clear();
  }

  /**
   * Maps one camera to a mark and appends it to list. The switch picks a drawable for the type,
   * and for types 1, 13 and 14 also a speed limit from the camera data. A previous mark at the
   * identical point is reused; otherwise a new item is built and added to the overlay.
   */
  private void show(final CameraInfo eye) {
    boolean isLeft = true;
    int resId = 0;
    int speedLimit = 0;
    int type = eye.getType();
    // Types without an entry here (e.g. 51) get neither icon nor speed limit and are skipped
    switch (type) {
      case 1:
        if (eye.getCameraData().isUserCamera) {
          speedLimit = eye.getCameraData().speedLimit;
        } else {
          speedLimit = eye.getCameraData().speedLimit;
        }
        break;
      case 2:
        resId = R.drawable.fdnavi_ele_light;
        break;
      case 6:
        resId = R.drawable.fdnavi_ele_bicycle;
        break;
      case 8:
        resId = R.drawable.fdnavi_ele_bus;
        break;
      case 12:
        resId = R.drawable.fdnavi_ele_monitor;
        break;
      case 13:
        resId = R.drawable.fdnavi_ele_round_begin;
        speedLimit = eye.getCameraData().speedLimit;
        if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
          Log.d(LogTag.ELECTRONIC, " -->> areaSpeedBegin");
        }
        break;
      case 14:
        resId = R.drawable.fdnavi_ele_round_end;
        speedLimit = eye.getCameraData().speedLimit;
        if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
          Log.d(LogTag.ELECTRONIC, " -->> areaSpeedEnd");
        }
        break;
      case 52:
        resId = R.drawable.fdnavi_ele_toll;
        break;
      case 53:
        resId = R.drawable.fdnavi_ele_tunnel;
        break;
      case 1000:
        // 1 marks an icon drawn as text instead of a drawable
        resId = 1;
        break;
      case 101:
        resId = R.drawable.fdnavi_ele_sharpleftcurve;
        break;
      case 102:
        resId = R.drawable.fdnavi_ele_sharprightcurve;
        break;
      case 103:
        resId = R.drawable.fdnavi_ele_reversecurve;
        break;
      case 147:
        resId = R.drawable.fdnavi_ele_reversecurveright;
        break;
      case 104:
        resId = R.drawable.fdnavi_ele_windingroad;
        break;
      case 105:
        resId = R.drawable.fdnavi_ele_steepascent;
        break;
      case 106:
        resId = R.drawable.fdnavi_ele_steepdecent;
        break;
      case 107:
        resId = R.drawable.fdnavi_ele_roadnarrowsfrombothsides;
        break;
      case 108:
        resId = R.drawable.fdnavi_ele_roadnarrowsfromtheright;
        break;
      case 109:
        resId = R.drawable.fdnavi_ele_roadnarrowsfromtheleft;
        break;
      case 110:
        resId = R.drawable.fdnavi_ele_narrowbridge;
        break;
      case 111:
        resId = R.drawable.fdnavi_ele_twowaytraffic;
        break;
      case 112:
        resId = R.drawable.fdnavi_ele_childrencrossing;
        break;
      case 113:
        resId = R.drawable.fdnavi_ele_cattlecrossing;
        break;
      case 114:
        resId = R.drawable.fdnavi_ele_fallingrocksontheleft;
        break;
      case 115:
        resId = R.drawable.fdnavi_ele_fallingrocksontheright;
        break;
      case 116:
        resId = R.drawable.fdnavi_ele_crosswinds;
        break;
      case 117:
        resId = R.drawable.fdnavi_ele_slipperyroad;
        break;
      case 118:
        resId = R.drawable.fdnavi_ele_hillsontheleft;
        break;
      case 119:
        resId = R.drawable.fdnavi_ele_hillsontheright;
        break;
      case 120:
        resId = R.drawable.fdnavi_ele_embankmentontheright;
        break;
      case 121:
        resId = R.drawable.fdnavi_ele_embankmentontheleft;
        break;
      case 122:
        resId = R.drawable.fdnavi_ele_village;
        break;
      case 123:
        resId = R.drawable.fdnavi_ele_humpbackbridge;
        break;
      case 124:
        resId = R.drawable.fdnavi_ele_unevenroadsurface;
        break;
      case 125:
        resId = R.drawable.fdnavi_ele_roadfloods;
        break;
      case 126:
        resId = R.drawable.fdnavi_ele_guardedrailroadcrossing;
        break;
      case 127:
        resId = R.drawable.fdnavi_ele_unguardedrailroadcrossing;
        break;
      case 128:
        resId = R.drawable.fdnavi_ele_highaccidentarea;
        break;
      case 129:
        resId = R.drawable.fdnavi_ele_passleftorrightofobstacle;
        break;
      case 130:
        resId = R.drawable.fdnavi_ele_passleftofobstacle;
        break;
      case 131:
        resId = R.drawable.fdnavi_ele_passrightofobstacle;
        break;
      case 132:
        resId = R.drawable.fdnavi_ele_dangerahead;
        break;
      case 133:
        resId = R.drawable.fdnavi_ele_noovertaking;
        break;
      case 134:
        resId = R.drawable.fdnavi_ele_overtakingallowed;
        break;
      case 135:
        resId = R.drawable.fdnavi_ele_audiblewarning;
        break;
      case 136:
        resId = R.drawable.fdnavi_ele_continuousdecent;
        break;
      case 137:
        resId = R.drawable.fdnavi_ele_dangerahead;
        break;
      case 138:
        resId = R.drawable.fdnavi_ele_confluencefromleft;
        break;
      case 139:
        resId = R.drawable.fdnavi_ele_confluencefromright;
        break;
      case 140:
        resId = R.drawable.fdnavi_ele_stoptogiveway;
        break;
      case 141:
        resId = R.drawable.fdnavi_ele_jointogiveway;
        break;
      case 142:
        resId = R.drawable.fdnavi_ele_decelerationtogiveway;
        break;
      case 143:
        resId = R.drawable.fdnavi_ele_tunneltolight;
        break;
      case 144:
        resId = R.drawable.fdnavi_ele_tideroad;
        break;
      case 145:
        resId = R.drawable.fdnavi_ele_convexroad;
        break;
      case 146:
        resId = R.drawable.fdnavi_ele_hollowroad;
        break;
      case 148:
        resId = R.drawable.fdnavi_ele_note;
        break;

    }

    if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
      Log.d(LogTag.ELECTRONIC, " type-->> " + eye.getType());
    }
    // A type-1 camera whose speed limit is 0 has no icon either, so it is dropped here.
    if (resId == 0 && speedLimit == 0) {
      return;
    }
    boolean isSame = false;
    for (int i = 0; i < cloneList.size(); i++) {
      if (cloneList.get(i).isSame(eye.getPoint())) {
        // Reuse the existing mark only if it still alternates sides with the previous one
        if (list.size() > 0 && list.get(list.size() - 1).getOrigin().getIsLeft() == cloneList.get(i).getOrigin().getIsLeft()) {
          // A side clash discards every remaining snapshot mark, not just this one, so this camera
          // and all later ones in the pass get new annotations. isSame stays false, so the
          // new-mark path below runs.
          clearClone();
          break;
        }
        // Moving the mark from the snapshot into list means the closing clearClone will not remove
        // it from the overlay.
        list.add(cloneList.get(i));
        if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
          Log.d(LogTag.ELECTRONIC, " clone-->> " + cloneList.get(i));
        }
        cloneList.remove(i);
        isSame = true;
        break;
      }
    }
    if (!isSame) {

      // A new mark takes the side opposite the previous one. isLeft is true, so the result is left
      // unless the last mark is left; an empty list gives left first, then right, left, and so on.
      boolean beforeIsLeft =
          list.size() == 0 ? false : list.get(list.size() - 1).getOrigin().getIsLeft();
      ElectronicEyeItem item = null;
      CameraData camera = eye.getCameraData();
      if (camera != null) {
        // create the ElectronicEyeItem
        if (camera.isUserCamera && speedLimit == 0)
          item =
              new ElectronicEyeItem(camera.position, R.drawable.fdnavi_ele_custom,
                  (beforeIsLeft ? false : isLeft));
        else {
          // Types 13 and 14 also record the camera type, which makes createBitmap draw the icon
          // with small speed text instead of a bare number.
          item = new ElectronicEyeItem(camera.position, resId, beforeIsLeft ? false : isLeft);
          if (camera.type == 13
              || camera.type == 14)
            item.setCameraType(camera.type);
          if (speedLimit != 0)
            item.setSpeedLimit(speedLimit);
        }
      } else {
        // Without camera data the item uses the entry's own point and carries no speed limit or
        // camera type.
        item = new ElectronicEyeItem(eye.getPoint(), resId, beforeIsLeft ? false : isLeft);
      }

      ElectronicEyeCustomAnnotation customMark = new ElectronicEyeCustomAnnotation(item);
      // From here on the mark is on the overlay, and only clearOverlay or a later clearClone
      // removes it.
      overlayManager.add(customMark);
      list.add(customMark);

      if (Log.isLoggable(LogTag.ELECTRONIC, 3)) {
        StringBuilder temp = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
          temp.append("\n" + i + "\t\t " + list.get(i).getOrigin());
        }
        temp.append(" list.size()=" + list.size() + "\n\n");
        Log.i(LogTag.ELECTRONIC, temp.toString());
      }
      bitmap.recycle();// 释放资源
    }

  }

  /**
   * Builds a fresh bitmap for the nearest mark, or returns null when there are no marks. Each call
   * decodes resources again and replaces the shared bitmap field.
   */
  public Bitmap getBitmap() {
    if (list.size() > 0) {
      return list.get(0).createBitmap();
    } else {
      return null;
    }
  }

  /**
   * Returns false when the two marks' screen boxes intersect, meaning behind should be hidden.
   * Both world points are projected with the current MapRenderer, so the result changes with zoom
   * and rotation.
   */
  private boolean showOrDisappear(ElectronicEyeCustomAnnotation front,
      ElectronicEyeCustomAnnotation behind) {
    MapRenderer mapRenderer = MapManager.getInstance().getMapRenderer();
    PointF frontPoint = mapRenderer.world2screen(front.getOrigin().getPoint());
    PointF behindPoint = mapRenderer.world2screen(behind.getOrigin().getPoint());
    RectF rectFront = buildRect(front, frontPoint);
    RectF rectBehind = buildRect(behind, behindPoint);
    boolean overlap = RectF.intersects(rectFront, rectBehind);
    if (overlap) {
      return false;
    } else {
      if (Log.isLoggable(LogTag.DRAW, 2)) {
        Log.d(LogTag.DRAW, " frontPoint-->> " + frontPoint);
      }
      if (Log.isLoggable(LogTag.DRAW, 2)) {
        Log.d(LogTag.DRAW, " behindPoint-->> " + behindPoint);
      }
      return true;

    }
  }

  /**
   * Approximates a mark's icon box from its point. For a picture width of 100, unitTen is 10; a
   * left mark gives (x-90, y-90, x-10, y-10) and a right mark gives (x+10, y-90, x+90, y-10). The
   * height is also taken from the width, and before createBitmap has set pictureWidth the box
   * collapses to the point itself.
   */
  private RectF buildRect(ElectronicEyeCustomAnnotation electronic, PointF point) {
    RectF rect = null;
    int unitTen = electronic.getPictureWidth() / 10;
    if (electronic.getOrigin().getIsLeft()) {
      rect = new RectF(point.x - unitTen * 9, point.y - unitTen * 9, point.x - unitTen, point.y
          - unitTen);
    } else {
      rect = new RectF(point.x + unitTen, point.y - unitTen * 9, point.x + unitTen * 9, point.y
          - unitTen);
    }

    return rect;
  }

  /**
   * Overlay mark for one ElectronicEyeItem. As an inner class it reads and writes the helper's
   * shared bitmap field.
   */
  public class ElectronicEyeCustomAnnotation extends CommonMark<ElectronicEyeItem> {

    /**
     * Set by createBitmap from the decoded background; it stays zero until the first call.
     */
    private int pictureWidth; // 图片的宽度

    public ElectronicEyeCustomAnnotation(ElectronicEyeItem origin) {
      super(origin);
    }

    /**
     * Builds the map annotation with the left or right background style. createBitmap runs twice
     * here, once for the constructor and once for setCustomIcon, and each call replaces the shared
     * bitmap.
     */
    @Override
    public void createMark() {
      CustomAnnotation customAnnotation =
          new CustomAnnotation(0, getOrigin().getPoint(), 0,
              getOrigin().getIsLeft() ? CommonMark.ANNOTATION_ELECTRONICEYE_LEFT : CommonMark.ANNOTATION_ELECTRONICEYE_RIGHT, createBitmap());
      customAnnotation.setCustomIcon(getOrigin().getIsLeft() ? CommonMark.ANNOTATION_ELECTRONICEYE_LEFT : CommonMark.ANNOTATION_ELECTRONICEYE_RIGHT, createBitmap());
      customAnnotation.setClickable(false);
      setMark(customAnnotation);
    }

    @Override
    public int getzLevel() {
      return OverlayPriority.ANNOTATION_PRIORITY_ELECTRON;
    }

    public int getPictureWidth() {
      return pictureWidth;
    }

    /**
     * Matches only when both integer coordinates are exactly equal, so a point moved by one unit
     * counts as a different camera.
     */
    public boolean isSame(Point point) {
      Point pt = getOrigin().getPoint();
      if (point.x == pt.x && point.y == pt.y) {
        return true;
      } else {
        return false;
      }
    }
    
    
    /**
     * Recycles the shared bitmap field, which holds the bitmap from the most recent createBitmap
     * call by any mark.
     */
    public void releaseBitmap () {
      bitmap.recycle();
    }

    /**
     * Draws the mark's icon onto a side-specific background and returns it. The decoded resource
     * is copied to a mutable ARGB_8888 bitmap because a Canvas can draw only into a mutable
     * bitmap. A non-zero speed limit is drawn as text; otherwise the item's icon drawable fills
     * the bitmap, or icon id 1 draws a single text character.
     */
    public Bitmap createBitmap() {
      bitmap =
          BitmapFactory.decodeResource(
              GlobalUtil.getResources(),
              getOrigin().getIsLeft() ? R.drawable.fdnavi_electroniceyeleft
                  : R.drawable.fdnavi_electroniceyeright).copy(
              Bitmap.Config.ARGB_8888, true);
      pictureWidth = bitmap.getWidth();
      Canvas canvas = new Canvas(bitmap);

      if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
        Log.d(LogTag.ELECTRONIC, " annotationspeed-->> " + getOrigin().getSpeedLimit());
      }
      if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
        Log.d(LogTag.ELECTRONIC, " cameraType-->> " + getOrigin().getCameraType()
            + " speed" + getOrigin().getSpeedLimit());
      }
      if (getOrigin().getSpeedLimit() != 0) {
        TextPaint paint = new TextPaint();
        TextPaint areaPaint = new TextPaint();
        if ((ProductChecker.isSanyi())) {
          // Three-digit limits, such as 120, use the smaller size of the pair so they fit the same
          // background; the product check picks a different pair of sizes.
          if (getOrigin().getSpeedLimit() >= 100)
            paint.setTextSize(GlobalUtil.getResources().getDimension(R.dimen.fdnavi_space_18));
          else
            paint.setTextSize(GlobalUtil.getResources().getDimension(R.dimen.fdnavi_space_22));
        } else {
          if (getOrigin().getSpeedLimit() >= 100)
            paint.setTextSize(GlobalUtil.getResources().getDimension(R.dimen.fdnavi_sp_15));
          else
            paint.setTextSize(GlobalUtil.getResources().getDimension(R.dimen.fdnavi_sp_20));
        }

        paint.setColor(GlobalUtil.getResources().getColor(R.color.fdnavi_FC16));
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);

        // areaPaint is used only by the type 13 and 14 branches, where the number sits over a full
        // icon.
        areaPaint.setTextSize(GlobalUtil.getResources().getDimension(R.dimen.fdnavi_sp_12));
        areaPaint.setColor(GlobalUtil.getResources().getColor(R.color.fdnavi_FC16));
        areaPaint.setAntiAlias(true);
        areaPaint.setTextAlign(Paint.Align.CENTER);

        if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
          Log.d(LogTag.ELECTRONIC, " -->> " + getOrigin());
        }
        int speedLimit = 0;
        // Area begin and end draw the icon over the whole bitmap, then draw the limit centred
        // horizontally and lifted by textMargin from the position used for plain speed text.
        if (getOrigin().getCameraType() == 13) {
          if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
            Log.d(LogTag.ELECTRONIC, " -->> areaSpeedBegin");
          }
          Drawable drawable =
              GlobalUtil.getResources().getDrawable(getOrigin().getIcon());
          drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
          drawable.draw(canvas);
          speedLimit = getOrigin().getSpeedLimit();
          canvas.drawText(
              speedLimit+"", 
              canvas.getClipBounds().width() / 2,
              (canvas.getClipBounds().height() / 2) + LayoutUtils
                  .distanceOfBaselineAndCenterY(areaPaint) - textMargin, areaPaint);
        } else if (getOrigin().getCameraType() == 14) {
          if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
            Log.d(LogTag.ELECTRONIC, " -->> areaSpeedEnd");
          }
          Drawable drawable =
              GlobalUtil.getResources().getDrawable(getOrigin().getIcon());
          drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
          drawable.draw(canvas);
          speedLimit = getOrigin().getSpeedLimit();
          canvas.drawText(
              speedLimit + "",
              canvas.getClipBounds().width() / 2,
              (canvas.getClipBounds().height() / 2) + LayoutUtils
                  .distanceOfBaselineAndCenterY(areaPaint) - textMargin, areaPaint);
        } else {
          // Plain speed cameras get just the number, centred horizontally, with its baseline
          // offset from the centre by LayoutUtils.distanceOfBaselineAndCenterY for this paint.
          canvas.drawText(
              getOrigin().getSpeedLimit() + "",
              canvas.getClipBounds().width() / 2,
              (canvas.getClipBounds().height() / 2) + LayoutUtils
                  .distanceOfBaselineAndCenterY(paint), paint);
        }
      } else {
        int icon = getOrigin().getIcon();
        // Id 1 reaches this branch from the type 1000 case in show; the character is placed the
        // same way as plain speed text.
        if (icon == 1) {
          TextPaint paint = new TextPaint();
          paint.setTextSize(GlobalUtil.getResources().getDimension(R.dimen.fdnavi_sp_15));
          paint.setColor(GlobalUtil.getResources().getColor(R.color.fdnavi_FC16));
          paint.setAntiAlias(true);
          paint.setTextAlign(Paint.Align.CENTER);
          canvas.drawText(
              "限",
              canvas.getClipBounds().width() / 2,
              (canvas.getClipBounds().height() / 2) + LayoutUtils
                  .distanceOfBaselineAndCenterY(paint), paint);
        } else {
          // Any other id is treated as a drawable resource and stretched over the whole
          // background.
          Drawable drawable = GlobalUtil.getResources().getDrawable(icon);
          drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
          drawable.draw(canvas);
        }
      }
      return bitmap;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ElectronicEyeCustomAnnotation{ pictureWidth=").append(pictureWidth).append(
          ", item = ").append(getOrigin()).append('}');
      return builder.toString();
    }
  }

  /**
   * Plain data for one mark: position, side, icon resource id, and for speed cameras the limit and
   * camera type. speedLimit and cameraType stay 0 unless show sets them, and createBitmap treats 0
   * as none.
   */
  public class ElectronicEyeItem {
    private Point point; // 经纬度
    private boolean isLeft;
    private int iconId; // 图片id
    private int speedLimit;
    private int cameraType;

    public ElectronicEyeItem(Point point, int iconId, boolean isLeft) {
      this.point = point;
      this.iconId = iconId;
      this.isLeft = isLeft;

    }

    public int getCameraType() {
      return cameraType;
    }

    public void setCameraType(int cameraType) {
      this.cameraType = cameraType;
    }

    public int getSpeedLimit() {
      return speedLimit;
    }

    public void setSpeedLimit(int speedLimit) {
      this.speedLimit = speedLimit;
    }

    public int getIcon() {
      return iconId;
    }

    public Point getPoint() {
      return point;
    }

    public boolean getIsLeft() {
      return isLeft;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ElectronicEyeItem{ ").append("point=").append(point.toString()).append(
          "isLeft=").append(isLeft).append(", iconId=").append(iconId).append(", speedLimit=").append(
          speedLimit).append(", cameraType=").append(cameraType).append('}');
      return builder.toString();
    }

  }

}
