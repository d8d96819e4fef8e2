/*
 * Is an eagerly created singleton that holds report state shared between screens: the report
 * content, the chosen point, the open report popup and the restriction-area choice with its width
 * and height. Content and point can be removed explicitly; the other values change only through
 * their setters.
 */
package com.fenmerex.navi.util.report;

import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportInfoBase;
import com.fenmerex.navi.viewer.base.ReportBasePopViewer;

/**
 * 导航中上报的共享数据: 上报内容、上报位置、当前打开的上报弹窗, 以及限行区域的选择。
 */
public class ReportHelper {

    private static final ReportHelper instance = new ReportHelper();

    /**
     * Null until addReportBean, and again after removeReportBean; readers must handle null.
     */
    private ReportInfoBase reportBean;
    private Poi reportPoi;
    /**
     * Set by whoever opens a report popup; not cleared here when the popup closes.
     */
    private ReportBasePopViewer currentPop;
    /**
     * Defaults to false, with width and height defaulting to 0, until the setters run.
     */
    private boolean limitArea;
    private int limitWidth;
    private int limitHeight;

    private ReportHelper() {
    }

    public static ReportHelper getInstance() {
        return instance;
    }

    public void addReportBean(ReportInfoBase reportBean) {
        this.reportBean = reportBean;
    }

    public ReportInfoBase getReportBean() {
        return reportBean;
    }

    public void removeReportBean() {
        reportBean = null;
    }

    public void setReportPoi(Poi reportPoi) {
        this.reportPoi = reportPoi;
    }

    public Poi getReportPoi() {
        return reportPoi;
    }

    public void removeReportPoi() {
        reportPoi = null;
    }

    public void setCurrentPop(ReportBasePopViewer currentPop) {
        this.currentPop = currentPop;
    }

    public ReportBasePopViewer getCurrentPop() {
        return currentPop;
    }

    public void setLimitArea(boolean limitArea) {
        this.limitArea = limitArea;
    }

    public boolean isLimitArea() {
        return limitArea;
    }

    public void setLimitWidth(int limitWidth) {
        this.limitWidth = limitWidth;
    }

    public int getLimitWidth() {
        return limitWidth;
    }

    public void setLimitHeight(int limitHeight) {
        this.limitHeight = limitHeight;
    }

    public int getLimitHeight() {
        return limitHeight;
    }
}
