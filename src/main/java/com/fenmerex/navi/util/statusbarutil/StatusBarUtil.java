/*
 * Configures the activity window's status bar. One method makes it transparent with content laid
 * out beneath it, three methods pass a background colour and icon shade to a shared private
 * helper, and one reads the bar height from the platform dimension. The helper reads the current
 * system UI flags first, so only the light-status-bar bit changes.
 */
package com.fenmerex.navi.util.statusbarutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏: 透明沉浸、地图页(随日夜模式)、白底与其他底色, 以及状态栏高度。
 */
public class StatusBarUtil {

    /**
     * 状态栏透明, 内容延伸到状态栏下。
     */
    public static void setTranslucentStatus(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // Clearing the translucent flag and enabling system bar backgrounds lets setStatusBarColor
        // below take effect, instead of the platform drawing its own translucent scrim.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // ORs the layout flags into the existing ones, so flags set earlier, such as a light
        // status bar, stay set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 地图页: 透明底, 白天用深色图标, 夜间用浅色图标。
     */
    public static void setStatusMap(Activity activity, boolean isNight) {
        // Daytime (isNight false) passes darkIcons true; night passes false for light icons.
        setStatus(activity, Color.TRANSPARENT, !isNight);
    }

    /**
     * 白底深色图标。
     */
    public static void setStatusWhite(Activity activity) {
        setStatus(activity, Color.WHITE, true);
    }

    /**
     * 指定底色, 浅色图标。
     */
    public static void setStatusOtherColor(Activity activity, int color) {
        setStatus(activity, color, false);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimen by name; getIdentifier returns 0 when it is not found,
        // which makes the height 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    private static void setStatus(Activity activity, int color, boolean darkIcons) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // The light-status-bar flag draws dark icons. Clearing it with the inverted mask brings
        // back light icons and leaves every other bit as it was.
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
