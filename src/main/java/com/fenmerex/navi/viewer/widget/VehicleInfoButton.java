/*
 * Compound button that shows a weight in an AnnulusView centered horizontally and an abbreviated
 * plate number in a TextView. init inflates the layout and looks up both views; setWeight and
 * setPlate then update them.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.ViewUtil;

public class VehicleInfoButton extends RelativeLayout {
	private Context mContext;
	private TextView tv_plate;

	private AnnulusView annulusView;


	public VehicleInfoButton(Context context) {
		super(context);
		init(context);
	}

	public VehicleInfoButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VehicleInfoButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.fdnavi_fdroute_widget_vehicle_button, this, true);
		annulusView = findViewById(R.id.annulusView);
		RelativeLayout.LayoutParams lp = (LayoutParams) annulusView.getLayoutParams();
		lp.addRule(CENTER_HORIZONTAL);
		annulusView.setLayoutParams(lp);
		tv_plate = (TextView) findViewById(R.id.tv_plate);
	}
	public void setWeight(String weight) {
		annulusView.setText(weight);
		// The centering rule is applied again after the text changes, and then the view is
		// redrawn.
		RelativeLayout.LayoutParams lp = (LayoutParams) annulusView.getLayoutParams();
		lp.addRule(CENTER_HORIZONTAL);
		annulusView.setLayoutParams(lp);
		invalidate();
	}

	public void setPlate(String plate) {
		// A null or empty plate leaves the previous text unchanged.
		if (TextUtils.isEmpty(plate)) {
			return;
		}
		// Keeps the first two characters and the one at index 5, so the plate must have at least
		// six characters. For example, "ab12cd" becomes "ab...d" before it goes through
		// ViewUtil.setToUpperCase.
		plate = plate.substring(0, 2) + "..." + plate.substring(5, 6);

		tv_plate.setText(plate);
		ViewUtil.setToUpperCase(tv_plate);
	}

}
