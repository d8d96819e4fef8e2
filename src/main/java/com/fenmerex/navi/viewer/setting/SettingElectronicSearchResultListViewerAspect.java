/*
 * AspectJ aspect woven into SettingElectronicSearchResultListViewer. After each viewer is
 * constructed, it creates the map zoom, map scale and map-locate child viewers if they are absent.
 * It then registers a receiver that calls hideResultList when the map manual-move message arrives.
 * It also mixes an InjectViewListener into the viewer. A single instance is created in the static
 * initializer and returned by aspectOf.
 */
package com.fenmerex.navi.viewer.setting;

import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.fenmerex.navi.msg.MsgID;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.PageMonitor;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SettingElectronicSearchResultListViewerAspect {
  private static final BasicManager basicManager       = BasicManager.getInstance();
  private static final EventManager eventManager      = EventManager.getInstance();
  //************************************** AspectJ声明处 *************************************** //
  //******************************************************************************************** //
  // 外部成员Aspect静态获取方法
  /**
   * Aspect object.
   */
  public static SettingElectronicSearchResultListViewerAspect aspectOf() {
    if (ajc$perSingletonInstance == null) {
      // If creating the singleton failed in the static initializer, the stored cause is reported
      // here instead of returning null.
      throw new NoAspectBoundException("com.fenmerex.navi.viewer.setting.SettingElectronicSearchResultListViewerAspect", ajc$initFailureCause);
    }
    return ajc$perSingletonInstance;
  }

  /**
   * Has the aspect instance.
   */
  public static boolean hasAspect() {
    return ajc$perSingletonInstance != null;
  }

  // Aspect单例
  public static SettingElectronicSearchResultListViewerAspect ajc$perSingletonInstance = null;
  // Instance实例化过程中的异常
  private static Throwable ajc$initFailureCause = null;

  // 非对外部暴露的静态代码块
  static {
    try {
      // A failure is captured instead of thrown, so loading the class still succeeds and aspectOf
      // reports the error later.
      ajc$postClinit();
    } catch (Throwable throwable) {
      ajc$initFailureCause = throwable;
    }

  }

  /**
   * Ajc$post clinit.
   */
  private static void ajc$postClinit() {
    ajc$perSingletonInstance = new SettingElectronicSearchResultListViewerAspect();
  }

  //******************************************************************************************** //

  @After("initialization(com.fenmerex.navi.viewer.setting.SettingElectronicSearchResultListViewer.new(..))")
  public void pretreatment(final JoinPoint jpJoinPoint){
    // 初始化子viewer
    SettingElectronicSearchResultListViewer jpThis = ((SettingElectronicSearchResultListViewer)jpJoinPoint.getThis());
    // Each null check keeps any child viewer the constructor already assigned and only fills in
    // missing ones.
    if (jpThis.mapZoomViewer == null) {
      jpThis.mapZoomViewer = new MapZoomViewer();
    }
    if (jpThis.mapScaleViewer == null) {
      jpThis.mapScaleViewer = new MapScaleViewer();
    }
    if (jpThis.mapLocationViewer == null) {
      jpThis.mapLocationViewer = new MapToLocationViewer();
    }
    // 注册监听事件
    eventManager.storeMonitorEvent(
    		new ViewerEventReceiver<SettingElectronicSearchResultListViewer>(((SettingElectronicSearchResultListViewer)jpJoinPoint.getThis())) {
	          @Override
	          protected void doInvoke(final SettingElectronicSearchResultListViewer jpThis) {
	            // The receiver is bound to the viewer just constructed, so each instance hides its
	            // own result list.
	            jpThis.hideResultList();
	          }
	        }, 
	        new Monitor(){
	          @Override
	          public Class<? extends Annotation> annotationType() {
	            return Monitor.class;
	          }
	          
	          // 事件类型
	          @Override
	          public int[] value() {
	        	  // Only the map manual-move message reaches this receiver.
	        	  return new int[]{MsgID.fdnavi_event_map_man_move_change};
	          }
	
	          // 不指定页面
	          @Override
	          public PageMonitor[] page() {
	            return new PageMonitor[]{};
	          }
	
	          // 监听接收标识
	          @Override
	          public int receiveFlag() {
	              return 0;
	          }
        });
  }

  /**
   * Makes the viewer implement InjectViewListener by delegating to the object built here.
   */
  @DeclareMixin("com.fenmerex.navi.viewer.setting.SettingElectronicSearchResultListViewer")
  InjectViewListener createInjector(final SettingElectronicSearchResultListViewer jpThis) {
    return new InjectViewListener() {
      @Override
      public void injectView() {
        // Both methods only construct a ViewFinder over the viewer's current content view; any
        // effect comes from that constructor, because the object is not kept.
        new ViewFinder(jpThis.getContentView());
      }

      @Override
      public void injectViewToSubViewer() {
        new ViewFinder(jpThis.getContentView());
      }
    };
  }
}
