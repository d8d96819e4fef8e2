/*
 * Shows a right-aligned fullscreen dialog of five toggle buttons that choose which route
 * restriction kinds to display, kept as a bit mask in m_limitType. onCreate sizes and places the
 * window, then runs bindView before initDataStatus. initDataStatus loads the mask from the user
 * preference and sets each button's selected state from its bit. Each tap flips one button and
 * adds or subtracts that button's flag, so the mask and the buttons stay in step as long as each
 * flag is a distinct bit.
 */
package com.fenmerex.navi.viewer.route;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;

public class RouteLimitTypeChooseDialog extends Dialog implements View.OnClickListener {
	private TextView txt_title;
	private Button btn_limitHeight,btn_limitWidth,btn_limitWeight,btn_limitAxleWeight,btn_limitPolicy;
	/**
	 * Bit mask of the selected restriction kinds, loaded in onCreate and changed on each tap.
	 */
	public int m_limitType ;
	
	public RouteLimitTypeChooseDialog(Context context) {
		super(context, R.style.fdnavi_MyDialog);
		// The fullscreen flag is set in the constructor, before the dialog is first shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fdnavi_fdroute_limit_type_choose_portrait);
		// Wrap-content size, right gravity and right padding on the decor view keep the dialog
		// against the right edge with a gap.
		getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 对话框的位置
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.RIGHT;
		//右边空出50的间距
		getWindow().getDecorView().setPadding(0, 0, GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_50), 0);
		getWindow().setAttributes(lp);
		// Order matters: initDataStatus sets the buttons' selected states, so bindView must find
		// them first.
		bindView();
		initDataStatus();
	}
	
	private void bindView(){
		txt_title = (TextView) this.findViewById(R.id.txt_title);
		btn_limitHeight = (Button) this.findViewById(R.id.btn_limitHeight);
		btn_limitWidth = (Button) this.findViewById(R.id.btn_limitWidth);
		btn_limitWeight = (Button) this.findViewById(R.id.btn_limitWeight);
		btn_limitAxleWeight = (Button) this.findViewById(R.id.btn_limitAxleWeight);
		btn_limitPolicy = (Button) this.findViewById(R.id.btn_limitPolicy);
		
		btn_limitHeight.setOnClickListener(this);
		btn_limitWidth.setOnClickListener(this);
		btn_limitWeight.setOnClickListener(this);
		btn_limitAxleWeight.setOnClickListener(this);
		btn_limitPolicy.setOnClickListener(this);
		
		
		txt_title.setText("选择路径上限行的显示");
		txt_title.setTextColor(ResourcesUtils.getColor(R.color.fdnavi_black));
		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_10));
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id==R.id.btn_limitHeight) {
			boolean flag = !btn_limitHeight.isSelected();
			if (flag) {
				m_limitType = m_limitType + Configs.ROUTE_LIMIT_SHOW_TYPE_HEIGHT;
			}else {
				m_limitType = m_limitType - Configs.ROUTE_LIMIT_SHOW_TYPE_HEIGHT;
			}
			btn_limitHeight.setSelected(flag);

		}else if (id==R.id.btn_limitWidth) {
			boolean flag = !btn_limitWidth.isSelected();
			if (flag) {
				m_limitType = m_limitType + Configs.ROUTE_LIMIT_SHOW_TYPE_WIDTH;
			}else {
				m_limitType = m_limitType - Configs.ROUTE_LIMIT_SHOW_TYPE_WIDTH;
			}
			btn_limitWidth.setSelected(flag);
			
		}else if (id==R.id.btn_limitWeight) {
			boolean flag =!btn_limitWeight.isSelected();
			if (flag) {
				m_limitType = m_limitType + Configs.ROUTE_LIMIT_SHOW_TYPE_WEIGHT;
			}else {
				m_limitType = m_limitType - Configs.ROUTE_LIMIT_SHOW_TYPE_WEIGHT;
			}
			btn_limitWeight.setSelected(flag);
			
		}else if (id==R.id.btn_limitAxleWeight) {
			boolean flag = !btn_limitAxleWeight.isSelected();
			if (flag) {
				m_limitType = m_limitType + Configs.ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT;
			}else {
				m_limitType = m_limitType - Configs.ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT;
			}
			btn_limitAxleWeight.setSelected(flag);
			
		}else if (id==R.id.btn_limitPolicy) {
			boolean flag = !btn_limitPolicy.isSelected();
			if (flag) {
				m_limitType = m_limitType + Configs.ROUTE_LIMIT_SHOW_TYPE_POLICY;
			}else {
				m_limitType = m_limitType - Configs.ROUTE_LIMIT_SHOW_TYPE_POLICY;
			}
			btn_limitPolicy.setSelected(flag);
			
		
		}
	}
	
	
	/**
	 * A button is selected only when every bit of its flag is set in the stored mask; e.g. a mask
	 * holding just the height flag selects only the height button.
	 */
	private void initDataStatus(){
		m_limitType = FDUserPreference.ROUTE_SHOW_LIMIT_TYPE.get();
		if ((m_limitType&Configs.ROUTE_LIMIT_SHOW_TYPE_HEIGHT) == Configs.ROUTE_LIMIT_SHOW_TYPE_HEIGHT) {
			btn_limitHeight.setSelected(true);
		}else {
			btn_limitHeight.setSelected(false);
		}
		
		if ((m_limitType&Configs.ROUTE_LIMIT_SHOW_TYPE_WIDTH) == Configs.ROUTE_LIMIT_SHOW_TYPE_WIDTH) {
			btn_limitWidth.setSelected(true);
		}else {
			btn_limitWidth.setSelected(false);
		}
		
		if ((m_limitType&Configs.ROUTE_LIMIT_SHOW_TYPE_WEIGHT) == Configs.ROUTE_LIMIT_SHOW_TYPE_WEIGHT) {
			btn_limitWeight.setSelected(true);
		}else {
			btn_limitWeight.setSelected(false);
		}
		
		if ((m_limitType&Configs.ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT) == Configs.ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT) {
			btn_limitAxleWeight.setSelected(true);
		}else {
			btn_limitAxleWeight.setSelected(false);
		}
		
		if ((m_limitType&Configs.ROUTE_LIMIT_SHOW_TYPE_POLICY) == Configs.ROUTE_LIMIT_SHOW_TYPE_POLICY) {
			btn_limitPolicy.setSelected(true);
		}else {
			btn_limitPolicy.setSelected(false);
		}
	
	}

}
