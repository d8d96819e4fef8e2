/*
 * Builds a centered CustomDialog listing the route's via points. Each row has a 1-based number
 * icon, the point's name and a replace button; an add row follows when there are fewer than three
 * points, and a cancel row comes last. Replacing writes the poi given to setPoi into that slot and
 * reroutes, while adding passes the poi to RouteHelper.changeVisPoint. Sizes and colours depend on
 * orientation and are applied again to the views tracked in the lists when the orientation
 * changes. Dismissing nulls those lists, and show() rebuilds everything when it finds them null,
 * so setPoi should be called before the user taps a row.
 */
package com.ellaza.android.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.RouteHelper;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.query.bean.Poi;

import java.util.ArrayList;

/**
 * 选择途径点 对话框
 */
public class PassPointDialogHelper {

	private final static int LANDSCAPE = 0x01; // 横屏
	private final static int PORTRAIT = 0x02; // 竖屏

	/**
	 * The root vertical layout given to the dialog as its middle view; each rebuild replaces it.
	 */
	private LinearLayout view;
	private CustomDialog centerDialog;
	private Context context;
	private int width;
	private int height;
	/**
	 * One row's height, a third of the base height minus the top and bottom padding.
	 */
	private int itemHeight;
	private int viewMarginTopOrBottom;
	private int viewMarginLeftOrRight;
	private int nameMargin;
	private int replace_addTextSize;
	private int replace_addTextColor;
	private int cancelTextColor;
	private int icoSize;
	private int icoDrawableResource;
	private int icoTextSize;
	private int icoColor;
	private int lineColor;
	private int leftPadding;
	private int rightPadding;
	private int nameTextColor;
	private int nameTextSize;
	private Resources resources;
	private TextView addView;
	/**
	 * These lists track the created views so that updateUI can restyle them; they are null between
	 * a dismissal and the next show().
	 */
	private ArrayList<TextView> poiViews = new ArrayList<TextView>();
	private ArrayList<TextView> replaceViews = new ArrayList<TextView>();
	private ArrayList<TextView> icoViews = new ArrayList<TextView>();
	private ArrayList<View> lineViews = new ArrayList<View>();
	private Poi poi;
	private TextView cancelView;

	/**
	 * The replace button writes into this list with set().
	 */
	private ArrayList<Poi> visPoi;

	/**
	 * init() must run before initDialog, because initDialog attaches the root view that init
	 * builds.
	 */
	public PassPointDialogHelper(Context context) {
		this.context = context;
		this.visPoi = NaviRouteManager.getInstance().getRoutePoisInfo().getViaPois();
		resources = context.getResources();
		init();
		initDialog();
	}

	private void init() {
		// Sizes must be loaded before initView uses width, height and itemHeight, and updateUI
		// runs after the views exist.
		initResources(LayoutUtils.isLandscape());
		initCommonResource();

		initView();
		updateUI();
	}

	private void initResources(boolean isLandscape) {
		if (isLandscape) {
			nameTextColor = resources.getColor(R.color.fdnavi_white);
			icoSize = LayoutUtils.getPxByDimens(R.dimen.fdnavi_CT7);
			leftPadding = LayoutUtils.getPxByDimens(R.dimen.fdnavi_F11);
			lineColor = resources.getColor(R.color.fdnavi_LC5);
			cancelTextColor = resources.getColor(R.color.fdnavi_FC18);
			icoDrawableResource = R.drawable.fdnavi_ico_passpint_h;
		} else {
			nameTextColor = resources.getColor(R.color.fdnavi_FC2);
			icoSize = LayoutUtils.getPxByDimens(R.dimen.fdnavi_IS3);
			leftPadding = LayoutUtils.getPxByDimens(R.dimen.fdnavi_OM17);
			lineColor = resources.getColor(R.color.fdnavi_user_page_divider);
			cancelTextColor = resources.getColor(R.color.fdnavi_FC2);
			icoDrawableResource = R.drawable.fdnavi_ico_passpint;
		}
	}

	private void initCommonResource() {
		icoTextSize = LayoutUtils.getPxByDimens(R.dimen.fdnavi_F2);
		nameTextSize = LayoutUtils.getPxByDimens(R.dimen.fdnavi_F13);
		replace_addTextSize = LayoutUtils.getPxByDimens(R.dimen.fdnavi_F13);
		rightPadding = LayoutUtils.getPxByDimens(R.dimen.fdnavi_F11);
		viewMarginLeftOrRight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_OM2);
		nameMargin = LayoutUtils.getPxByDimens(R.dimen.fdnavi_OM2);
		viewMarginTopOrBottom = LayoutUtils.getPxByDimens(R.dimen.fdnavi_OM1);
		icoColor = resources.getColor(R.color.fdnavi_BC1);
		replace_addTextColor = resources.getColor(R.color.fdnavi_FC10);
		width = LayoutUtils.getPxByDimens(R.dimen.fdnavi_service_rescue_middle_photo_width);
		height = LayoutUtils.getPxByDimens(R.dimen.fdnavi_favorites_synchronize_overrun_height);
		// Example: height 300 and margin 15 give (300 - 30) / 3 = 90 per row.
		itemHeight = (height - viewMarginTopOrBottom * 2) / 3;

		// With one via point there are three rows (point, add, cancel). Two points give four rows
		// (two points, add, cancel), and so do three points with cancel. height is reloaded from
		// the dimension on every init, so the extra row is never added twice.
		if (visPoi.size() > 1) {
			height += itemHeight;
		}
	}

	private void initDialog() {
		centerDialog = new CustomDialog(context);
		centerDialog.setTitle("");
		centerDialog.setMessage("");
		centerDialog.setButtonMode(CustomDialog.ButtonMode.none);
		centerDialog.setOnOrientationChangedListener(new CustomDialog.OnOrientationChangedListener() {
			@Override
			public void onOrientationChanged(boolean isLandscape) {
				// Only the orientation-dependent values are reloaded; width and heights stay as
				// they were, and the tracked views are then restyled.
				initResources(isLandscape);
				updateUI();
			}});
	
		centerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // After dismissal the view lists are null, so show() builds the views again.
                addView = null;
                icoViews.clear();
                icoViews = null;
                lineViews.clear();
                lineViews = null;
                poiViews.clear();
                poiViews = null;
                replaceViews.clear();
                replaceViews = null;
                
            }
        });
		
		// view is already built at this point, because init ran first in the constructor.
		centerDialog.setMiddleView(view);

	}

	private void updateUI() {

		for (TextView temp : icoViews) {
			temp.setBackgroundResource(icoDrawableResource);
			temp.setTextColor(icoColor);
			// The icon becomes a square of icoSize on each restyle.
			temp.setLayoutParams(new LinearLayout.LayoutParams(icoSize, icoSize));
			temp.setTextSize(TypedValue.COMPLEX_UNIT_PX, icoTextSize);
		}

		for (TextView temp : poiViews) {
			temp.setTextColor(nameTextColor);
			temp.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
		}

		for (TextView temp : replaceViews) {
			temp.setTextSize(TypedValue.COMPLEX_UNIT_PX, replace_addTextSize);
			temp.setTextColor(replace_addTextColor);
		}
		
		for (View temp : lineViews) {
			temp.setBackgroundColor(lineColor);
		}
		
		// addView is null when three via points leave no add row.
		if(null != addView){
			addView.setTextSize(TypedValue.COMPLEX_UNIT_PX, replace_addTextSize);
			addView.setTextColor(replace_addTextColor);
	    }
		
		if(null != cancelView){
			cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, replace_addTextSize);
			cancelView.setTextColor(cancelTextColor);
		}
	}

	private void initView() {
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
		view.setLayoutParams(params);
		view.setPadding(0, viewMarginTopOrBottom, 0, viewMarginTopOrBottom);
		// A separator goes before every row except the first; for example, two points give point,
		// line, point, line, add, line, cancel.
		for (int i = 0; i < visPoi.size(); i++) {
			if (i != 0) {
				view.addView(getLineView());
			}
			view.addView(getPoiItemView(i));
		}

		// The add row appears only while fewer than three via points exist.
		if (visPoi.size() < 3) {
			view.addView(getLineView());
			view.addView(getAddView());
		}

		view.addView(getLineView());
		view.addView(getCancelView());
	}

	private View getPoiItemView(final int index) {
		LinearLayout.LayoutParams params = null;
		LinearLayout linear = new LinearLayout(context);
		linear.setOrientation(LinearLayout.HORIZONTAL);
		linear.setGravity(Gravity.CENTER_VERTICAL);
		linear.setLayoutParams(new LinearLayout.LayoutParams(width, itemHeight));
		linear.setPadding(leftPadding, 0, rightPadding, 0);

		TextView ico = new TextView(context);
		ico.setText(String.valueOf(index + 1));
		ico.setGravity(Gravity.CENTER);

		TextView name = new TextView(context);
		
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the name fill the space between the icon and the replace button, with an
		// ellipsis at the end when it is too long.
		params.weight = 1.0f;
		params.leftMargin = params.rightMargin = nameMargin;
		name.setLayoutParams(params);
		name.setEllipsize(TextUtils.TruncateAt.END);
		name.setSingleLine(true);
		name.setText(visPoi.get(index).getFitName());

		TextView replace = new TextView(context);
		replace.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		replace.setText("替换");
		replace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// index is captured when the row is built. The slot gets a clone of poi, then
				// dismissing triggers the list reset, and the route is recalculated.
				visPoi.set(index, Poi.clonePOI(poi));
				centerDialog.dismiss();
				RouteHelper.getInstance().route();
			}
		});

		icoViews.add(ico);
		poiViews.add(name);
		replaceViews.add(replace);

		linear.addView(ico);
		linear.addView(name);
		linear.addView(replace);
		return linear;
	}

	private View getAddView() {
		TextView add = new TextView(context);
		add.setLayoutParams(new LinearLayout.LayoutParams(width, itemHeight));
		add.setGravity(Gravity.CENTER);
		add.setText("＋ 添加途经点");
		add.setTextSize(TypedValue.COMPLEX_UNIT_PX, replace_addTextSize);
		add.setTextColor(replace_addTextColor);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				centerDialog.dismiss();
				// The add path hands poi to changeVisPoint instead of editing the list here.
				RouteHelper.getInstance().changeVisPoint(poi);
			}
		});
		addView = add;
		return add;
	}

	private View getLineView() {
		View horLineView = new View(context);
		// A 2 px separator, registered in lineViews so that orientation changes recolour it.
		horLineView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
		horLineView.setBackgroundColor(lineColor);
		lineViews.add(horLineView);
		return horLineView;
	}

	private View getCancelView() {
		TextView cancel = new TextView(context);
		cancel.setLayoutParams(new LinearLayout.LayoutParams(width, itemHeight));
		cancel.setGravity(Gravity.CENTER);
		cancel.setText("取消");
		cancel.setTextSize(replace_addTextSize);
		cancel.setTextColor(cancelTextColor);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				centerDialog.dismiss();
			}
		});

		cancelView = cancel;

		return cancel;
	}

	public void setPoi(Poi poi) {
		this.poi = poi;
	}

	public void show() {
		if (null == centerDialog) {
			return;
		}

		// Repeated calls while the dialog is visible neither rebuild nor show it again.
		if (centerDialog.isShowing()) {
			return;
		}
		// A dismissal released the view lists, so the views are built again for this showing.
		if (null == icoViews) {
			icoViews = new ArrayList<TextView>();
			lineViews = new ArrayList<View>();
			poiViews = new ArrayList<TextView>();
			replaceViews = new ArrayList<TextView>();
			// Reloads sizes, builds a new root view from the current via points and styles it,
			// then swaps it into the dialog in place of the old one.
			init();
			centerDialog.removeAllMiddleViews();
			centerDialog.setMiddleView(view);
		}
		centerDialog.show();
	}
}
