/*
 * Checks which scenes a page supports. After a scene switch, it goes back from the current target
 * page if that page does not support the new scene. The check runs with SceneManager's
 * switchingScene flag raised, and the finally block lowers it even if going back throws.
 */
package com.ellaza.android.mapbarmap.core.scene;

import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;

import java.util.Arrays;

/**
 * 页面与场景: 页面是否支持某场景, 以及切换场景后对当前页面的检查。
 */
public class PageSceneHelper {

    /** 代替所有页面自身设定的支持场景, 未设定时为 null */
    private static Scene[] customSupportScene;

    private PageSceneHelper() {
    }

    public static boolean isCustomSupportSceneSetted() {
        return customSupportScene != null;
    }

    public static Scene[] getCustomSupportScene() {
        return customSupportScene;
    }

    public static boolean isSupportThisScene(BasePage page, Scene scene) {
        // Matches with Scene equality against the page's list; a page whose list is empty supports
        // no scene.
        return Arrays.asList(page.getSupportScenes()).contains(scene);
    }

    /**
     * 切换到 scene 之后: 当前页面不支持它时返回前一页面。
     */
    public static void verifySceneWhenSwitch(Scene scene) {
        SceneManager sceneManager = SceneManager.InstanceHolder.SCENE_MANAGER;
        sceneManager.switchingScene = true;
        try {
            BasePage current = PageManager.getTarget();
            if (current != null && !isSupportThisScene(current, scene)) {
                PageManager.back();
            }
        } finally {
            sceneManager.switchingScene = false;
        }
    }
}
