/*
 * Two callbacks from the report popup, each given the report type as an int.
 */
package com.fenmerex.navi.util.report;

/**
 * 上报弹窗中按钮的点击: 选择上报类型, 或编辑已上报的内容。
 */
public interface ReportPopViewListener {
    void onClickReport(int type);

    void onClickEditView(int type);
}
