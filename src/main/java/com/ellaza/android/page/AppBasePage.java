/*
 * Base for pages that check, before being shown, whether the current scene is supported, and mark
 * themselves to be skipped if not. Supported scenes come from a custom list in PageSceneHelper
 * when one has been set, and otherwise from FragmentPage's default. setFullScreen keeps the layout
 * flag and the main activity's status-bar view in step.
 */
package com.ellaza.android.page;

import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.core.page.BaseFragmentActivity;
import com.ellaza.android.mapbarmap.core.page.FragmentPage;
import com.ellaza.android.mapbarmap.core.scene.PageSceneHelper;
import com.ellaza.android.mapbarmap.core.scene.Scene;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

public abstract class AppBasePage extends FragmentPage {

    public AppBasePage(BaseFragmentActivity activity) {
        super(activity);
    }

    @Override
    public Scene[] getSupportScenes() {
        // A custom list set through PageSceneHelper overrides every page's own scenes.
        if (PageSceneHelper.isCustomSupportSceneSetted()) {
            return PageSceneHelper.getCustomSupportScene();
        }
        return super.getSupportScenes();
    }

    /**
     * 调用 onCome 之前执行. <br>
     * 当前场景不被支持时跳过此页面.
     */
    @Override
    public void preCome() {
        // Only the unsupported branch calls setSkip; the other branch just logs. Both log messages
        // are guarded by Log.isLoggable at level 3.
        if (!PageSceneHelper.isSupportThisScene(this, Scene
                .getCurrentScene())) {
            setSkip(true);
            if (Log.isLoggable(LogTag.SCENE, 3)) {
                Log.i(LogTag.SCENE, "当前页面:%s,不支持此场景: %s",
                        getClass().getName(), Scene.getCurrentScene()
                                .name());
            }
        } else {
            if (Log.isLoggable(LogTag.SCENE, 3)) {
                Log.i(LogTag.SCENE, "当前页面:%s,support this scene: %s",
                        getClass().getName(), Scene.getCurrentScene().name());
            }
        }
    }

    /**
     * 设置是否全屏显示，并同步主界面的状态栏高度视图.
     *
     * @param isFullScreen 是否全屏显示.<br>
     * <code>true</code>: 全屏显示.<br>
     * <code>false</code>: 减去状态栏等的高度.
     */
    public void setFullScreen(final boolean isFullScreen) {
        LayoutUtils.setFullScreen(isFullScreen);
        // The activity may not exist yet, so the status-bar view is synced only when it does;
        // LayoutUtils is updated either way.
        if(MainActivity.getInstance()!=null){
            MainActivity.getInstance().setStatusHeightView(isFullScreen);
        }

    }

}
