/*
 * Settings screen for choosing one of eight navigation voices, each shown as a button. When the
 * content view is bound, initData reads the stored voice code from FDUserPreference and marks the
 * matching button as in use. A click stores the new code, passes it to TTSManager.setTTSRole and
 * restyles all eight buttons. Button positions 0 to 7 map to the stored codes 1, 0, 2, 3, 7, 6, 5,
 * 4, and initData and onClick must keep that mapping in step.
 */
package com.fenmerex.navi.viewer.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.mapdal.TTSManager;

public class NaviVoiceViewer extends MyBaseViewer implements View.OnClickListener {

	private ViewGroup btn_back;
	private Button btn_voice_type1;
	private Button btn_voice_type2;
	private Button btn_voice_type3;
	private Button btn_voice_type4;
	private Button btn_voice_type5;
	private Button btn_voice_type6;
	private Button btn_voice_type7;
	private Button btn_voice_type8;
	/**
	 * Holds the same eight buttons in on-screen order, so loops can index them by position; an
	 * index is a button position, not a stored voice code.
	 */
	private Button[] btn_voiceType = new Button[8];

	@Override
	protected void setMyViewerParam() {

		// Both branches use the portrait layout; when landscape is supported it is also registered
		// as the landscape layout and layoutCount becomes 2.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdsetting_navi_voice_portrait;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_navi_voice_portrait;
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdsetting_navi_voice_portrait;
			myViewerParam.layoutCount = 1;
		}
	}

	@Override
	public void appear() {
		// Buttons are bound and the selection drawn only when isViewChange reports true; otherwise
		// the earlier bindings stay in use.
		if (isViewChange()) {
			init();
		}
	}

	private void init() {
		bindView();
		initData();
	}

	private void bindView() {
		View view = getContentView();
		btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
		btn_voice_type1 = (Button) view.findViewById(R.id.btn_voice_type1);
		btn_voice_type2 = (Button) view.findViewById(R.id.btn_voice_type2);
		btn_voice_type3 = (Button) view.findViewById(R.id.btn_voice_type3);
		btn_voice_type4 = (Button) view.findViewById(R.id.btn_voice_type4);
		btn_voice_type5 = (Button) view.findViewById(R.id.btn_voice_type5);
		btn_voice_type6 = (Button) view.findViewById(R.id.btn_voice_type6);
		btn_voice_type7 = (Button) view.findViewById(R.id.btn_voice_type7);
		btn_voice_type8 = (Button) view.findViewById(R.id.btn_voice_type8);

		btn_voiceType[0] = btn_voice_type1;
		btn_voiceType[1] = btn_voice_type2;
		btn_voiceType[2] = btn_voice_type3;
		btn_voiceType[3] = btn_voice_type4;
		btn_voiceType[4] = btn_voice_type5;
		btn_voiceType[5] = btn_voice_type6;
		btn_voiceType[6] = btn_voice_type7;
		btn_voiceType[7] = btn_voice_type8;


		btn_back.setOnClickListener(this);
		btn_voice_type1.setOnClickListener(this);
		btn_voice_type2.setOnClickListener(this);
		btn_voice_type3.setOnClickListener(this);
		btn_voice_type4.setOnClickListener(this);
		btn_voice_type5.setOnClickListener(this);
		btn_voice_type6.setOnClickListener(this);
		btn_voice_type7.setOnClickListener(this);
		btn_voice_type8.setOnClickListener(this);
	}

	private void initData() {
		// Converts the stored code to a button position, for example code 7 gives i = 4, the fifth
		// button; any code not listed leaves i at 0, the first button.
		int viocechoice = FDUserPreference.Navi_VOICE_SETTING.get();
		int i = 0;
        if (viocechoice == 1) {
            i = 0;
        } else if (viocechoice == 0) {
            i = 1;
        } else if (viocechoice == 2) {
            i = 2;
        } else if (viocechoice == 3) {
            i = 3;
        } else if (viocechoice == 7) {
            i = 4;
        } else if (viocechoice == 6) {
            i = 5;
        } else if (viocechoice == 5) {
            i = 6;
        } else if (viocechoice == 4) {
            i = 7;
        }
		// Only the matching button is set here; the other buttons keep the state and text their
		// layout gives them.
		btn_voiceType[i].setSelected(true);
		btn_voiceType[i].setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_using));
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			PageManager.back();
		} else if (v.getId() == R.id.btn_voice_type1) {
			onClickVoiceTypeButton(0, 1);
		} else if (v.getId() == R.id.btn_voice_type2) {
			onClickVoiceTypeButton(1, 0);
		} else  if (v.getId() == R.id.btn_voice_type3) {
			onClickVoiceTypeButton(2, 2);
		}else if (v.getId() == R.id.btn_voice_type4) {
			onClickVoiceTypeButton(3, 3);
		}else if (v.getId() == R.id.btn_voice_type5) {
			onClickVoiceTypeButton(4, 7);
		}else if (v.getId() == R.id.btn_voice_type6) {
			onClickVoiceTypeButton(5, 6);
		}else if (v.getId() == R.id.btn_voice_type7) {
			onClickVoiceTypeButton(6, 5);
		}else if (v.getId() == R.id.btn_voice_type8) {
			onClickVoiceTypeButton(7, 4);
		}
	}

	private void onClickVoiceTypeButton(int type, int value) {
		// Saves the code before applying it to speech, so the choice is kept across visits to this
		// screen.
		FDUserPreference.Navi_VOICE_SETTING.set(value);
		TTSManager.setTTSRole(value);
		// Exactly one button ends up selected with the "using" text and all others get the "use"
		// text, for example type 4 marks only the fifth button.
		for (int i = 0; i < btn_voiceType.length; i++) {
			if (i == type) {
				btn_voiceType[i].setSelected(true);
				btn_voiceType[i].setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_using));
			} else {
				btn_voiceType[i].setSelected(false);
				btn_voiceType[i].setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_use));
			}
		}
	}
}
