/*
 * Describes a scene by its name, its default screen orientation and whether pages may set their
 * own.
 */
package com.ellaza.android.mapbarmap.core.scene;

/**
 * 场景的属性。
 */
public interface IScene {

    /** 场景的默认屏幕方向 */
    int sceneDefaultOrientation();

    String sceneName();

    /** 是否支持页面自己的配置(如页面方向); 不支持时使用场景的默认配置 */
    boolean isSupportOwnConfig();
}
