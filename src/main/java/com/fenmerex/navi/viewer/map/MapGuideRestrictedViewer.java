package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.widget.TextView;

import com.fenmerex.navi.util.tips.GuideTipsHelper;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;

/**
 * 导航中的限行提示: 进入限行区域、前方限行或前方限重。显示与倒计时由 {@link GuideTipsHelper} 控制,
 * 关闭按钮显示剩余秒数, 点击后本段不再提示。
 */
public class MapGuideRestrictedViewer extends MyBaseViewer implements GuideTipsHelper.TextListener, View.OnClickListener {

	private TextView txt_restrict_tip;
	private TextView btn_close;

	@Override
	protected void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdmap_widget_guide_restricted_portrait;
		myViewerParam.layoutCount = 1;
	}

	@Override
	public void appear() {
		if (isViewChange()) {
			txt_restrict_tip = (TextView) getContentView().findViewById(R.id.txt_restrict_tip);
			btn_close = (TextView) getContentView().findViewById(R.id.btn_close);
			btn_close.setOnClickListener(this);
		}
	}

	/**
	 * Being inside a restricted zone shows on red and names no road; the other tips show their text
	 * on orange.
	 */
	@Override
	public void refreshText(int type, int second, String content) {
		if (txt_restrict_tip == null) {
			return;
		}
		if (type == GuideTipsHelper.TYPE_IN_RESTRICT) {
			txt_restrict_tip.setText("您已进入限行区域");
			getContentView().setBackgroundResource(R.drawable.fdnavi_fdmap_inrestrict_red_bg);
		} else {
			txt_restrict_tip.setText(content);
			getContentView().setBackgroundResource(R.drawable.fdnavi_fdmap_tips_bg_orange);
		}
		btn_close.setText(second + "s");
	}

	/**
	 * The segment is not shown; closing goes through GuideTipsHelper, which keeps it.
	 */
	@Override
	public void setIdx(int segIdx) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_close) {
			GuideTipsHelper.getInstance().manualClose();
		}
	}
}
