/*
 * Sets the screen orientation whenever a page starts. The singleton's constructor registers a
 * listener for PageManager's start action. On each start it uses the target page's orientation if
 * the current scene supports its own configuration, and the scene's default otherwise. It also
 * holds the switchingScene flag that PageSceneHelper raises while it checks pages after a switch.
 */
package com.ellaza.android.mapbarmap.core.scene;

import com.ellaza.android.mapbarmap.core.listener.IBackStackListener;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * 场景管理: 页面开始时按当前场景设定屏幕方向。支持页面自己配置的场景用页面的方向,
 * 否则用场景的默认方向。
 */
public class SceneManager {

    public static final class InstanceHolder {
        public static final SceneManager SCENE_MANAGER = new SceneManager();
    }

    /** PageManager 只弱引用监听者, 所以由这里持有 */
    private final IBackStackListener pageStartListener = new IBackStackListener() {
        @Override
        public void onChange() {
            applyOrientation();
        }
    };

    /** 正在切换场景(切换后检查当前页面期间) */
    boolean switchingScene;

    private SceneManager() {
        PageManager.addBackStackListener(PageManager.ACTION_START, pageStartListener);
    }

    public boolean isSwitchingScene() {
        return switchingScene;
    }

    private void applyOrientation() {
        BasePage page = PageManager.getTarget();
        // Skipped when there is no target page, or no main activity whose orientation could be
        // changed.
        if (page == null || GlobalUtil.getMainActivity() == null) {
            return;
        }
        Scene scene = Scene.getCurrentScene();
        int orientation = scene.isSupportOwnConfig() ? page.getPageOrientation() : scene.sceneDefaultOrientation();
        PageManager.changePageOrientation(orientation);
    }
}
