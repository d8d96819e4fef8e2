/*
 * Base page for report detail screens. It turns fullscreen off and styles the status bar from the
 * map's night mode. It lets the user rotate freely when landscape is supported. It carries the
 * report to show in its page data bundle. Subclasses inherit all of this and add only their
 * annotation lookup.
 */
package com.fenmerex.navi.page.report;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.report.ReportInfoBase;

public class BaseReportDetailPage extends MainFragmentPage {

    @Override
    public BaseReportDetailPageData getPageData() {
        // Narrows the inherited page data to the detail type; the cast throws ClassCastException
        // if the page was opened with another PageData type.
        return (BaseReportDetailPageData) super.getPageData();
    }

    @Override
    public void setTheme() {
        setFullScreen(false);
        // The night style is read on every call, so the status bar matches the map's mode at the
        // moment the theme is applied.
        StatusBarUtil.setStatusMap(
                GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
    }

    @Override
    public int getPageOrientation() {
        // When landscape is supported the user's rotation setting wins; otherwise whatever
        // orientation the superclass resolves is used.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return ActivityInfo.SCREEN_ORIENTATION_USER;
        } else {
            return super.getPageOrientation();
        }
    }

    public static class BaseReportDetailPageData extends PageData {
        /**
         * Single bundle key shared by the getter and setter below, so both always address the same
         * entry.
         */
        private final String REPORT_TYPE = "report_type";

        /**
         * 获取要显示的举报类型
         *
         * @return 该页面要显示的对应的举报类型
         */
        public ReportInfoBase getReportBean() {
            // Returns null when setReportBean was never called on this data, since the bundle has
            // no entry under the key.
            return (ReportInfoBase) getBundle().getSerializable(REPORT_TYPE);
        }

        /**
         * 设置要显示的举报类型
         *
         * @param reportBean 该页面要显示的对应的举报类型
         */
        public void setReportBean(ReportInfoBase reportBean) {
            getBundle().putSerializable(REPORT_TYPE, reportBean);
        }
    }
}
