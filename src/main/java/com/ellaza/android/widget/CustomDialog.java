/*
 * Builds an app-styled dialog from one layout with an optional title, a scrollable message, an
 * optional custom middle view, and either no buttons, one button or a two-button row. The
 * constructor loads the layout and finds the views, then initView fills in default texts and
 * applies a DialogStateMode. Each text or button setter stores its value in a field and refreshes
 * the matching views at once; setButtonMode re-runs invalidateButton. DialogStateMode pairs each
 * portrait placement with a landscape partner, and updateUI restyles text, colours, background,
 * width and window gravity from the current mode. Focus changes re-check the screen orientation,
 * and show and dismiss register and clear the dialog with DialogManager.
 */
package com.ellaza.android.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;

/**
 * Fields below keep the last values passed to the setters so that updateUI and invalidateButton
 * can re-apply them after a mode or orientation change.
 */
public class CustomDialog extends AbsDialog {
	private static final int landscapeBtnDrawable = R.drawable.fdnavi_bg_dialog_landscape_btn;// 背景资源
	private static final int landscapeBtnLeftDrawable = R.drawable.fdnavi_fddialog_btn_left_bg;// 背景资源
	private static final int landscapeBtnRightDrawable = R.drawable.fdnavi_fddialog_btn_right_bg;// 背景资源
	/**
	 * This is the only button background updateTextAndButton applies, and it is used for the
	 * single, left and right buttons alike.
	 */
	private static final int portraitBtnDrawable = R.drawable.fdnavi_map_index_bottom_back;// 背景资源

	/** 对话框布局 */
	private DialogLayout baseLayout;
	/** 对话框标题布局 */
	private View v_title_layout;
	/** 对话框标题 */
	private TextView v_title;
	/** 对话框标题图标 */
	private ImageView v_title_icon;
	/** 对话框消息内容视图 */
	private ViewGroup v_message;
	/** 对话框消息内容文字 */
	private TextView v_message_text;
	/** 对话框中间布局 */
	private ViewGroup v_content_layout;
	/** 自定义)中间布局 */
	private View v_content = null;
	/** 确定和取消按钮布局 */
	private ViewGroup v_btn_multiple_layout;
	/** 左侧按钮(一般作取消) */
	private TextView v_btn_left;
	/** 右侧按钮(一般作确定) */
	private TextView v_btn_right;
	/** 只有一个按钮的情况 */
	private TextView v_btn_single_text;
	/** 内容下方 横向分割线 */
	private View lineBelowContent;
	/** 按钮之间的 竖向分割线 */
	private View lineBetweenButton;
	/** 标题 */
	private CharSequence titleText;
	/** 信息 */
	private CharSequence messageText;
	/** 标题图标 */
	private Drawable titleIcon;
	/** 单个按钮文字 */
	private CharSequence singleText;
	/** 确认按钮文字 */
	private CharSequence confirmText;
	/**
	 * Set by setConfirmColor. On each updateUI its x is passed to getColor as the right button's
	 * text colour; while it is null, fdnavi_FD_C5 is used instead.
	 */
	private Int2 confirm_Color2;
	/** 是否为横屏 */
	private boolean isLandscape;
	/**取消按钮文字 **/
	private CharSequence cancelText;
	/** 方向变化监听 */
	private OnOrientationChangedListener listener;
	/** 中间自定义 内容View的LayoutParams */
	private ViewGroup.LayoutParams middleViewLayoutParams;
	/** 用于控制 dialog 中的 baseLayout 多态的 FrameLayout.LayoutParams */
	private FrameLayout.LayoutParams layoutParams;
	/** 用于改变Dialog的状态 竖屏或者横屏 */
	private WindowManager.LayoutParams windowParams;
	/** 获得Resources */
	private Resources resources;

	/**
	 * invalidateButton resets these to left off and right on every time it refreshes the
	 * two-button row.
	 */
	boolean isBtnRightHighlight = false;
	boolean isBtnLeftHighlight = false;

	/**
	 * setDarkMode only stores this flag. Night colours and the night background take effect at the
	 * next updateUI, which runs from setDialogStateMode, from an orientation change, or from show
	 * when the recorded orientation is stale.
	 */
	private boolean isDarkMode = false;

	/** 按钮模式,默认只有一个按钮 */
	private ButtonMode buttonMode = ButtonMode.single;

	/** 按钮事件监听 */
	private OnCustomDialogButtonClickListener conversionClickListener = new OnCustomDialogButtonClickListener();
	/** 单个按钮点击事件 */
	private DialogInterface.OnClickListener singleClick = null;
	/** 确认按钮点击事件 */
	private DialogInterface.OnClickListener confirmClick = null;

	/**
	 * 取消按钮点击事件
	 */
	private DialogInterface.OnClickListener cancelClick = null;

	/** 弹框设置的最大宽度 */
	private int maxWidth = 0;
	/** 弹框的状态模式 */
	private DialogStateMode stateMode = DialogStateMode.CENTER_PORTRAIT;
	/** 弹框与左右间的距离 */
	private int margin = LayoutUtils.getPxByDimens(R.dimen.fdnavi_IS3);

	/** 内置标题字体颜色设置 */
	private int titleTextColor = 0;
	/** 消息字体颜色设置 */
	private int messageTextColor = 0;
	/** 内置标题字体大小设置 */
	private float titleTextSize = 0;
	/** 消息字体大小设置 */
	private float messageTextSize = 0;
	/** 默认透明背景 */
	private boolean isBgTransparent = false;
	/** 隐藏监听 */
	private OnDialogDismissListener onDismissListener = null;

	/**
	 * False by default, so checkTitle keeps the title row hidden even when a title or icon is set.
	 * The row appears only after setbShowTitle(true) and a later setTitle, setTitleIcon or
	 * checkTitle call.
	 */
	private boolean bShowTitle = false;

	/**
	 * Uses the default layout, which must contain every view id that findView looks up.
	 */
	public CustomDialog(Context context) {
		this(context, R.layout.fdnavi_custom_dialog);
	}

	/**
	 * The view is added after initView has already hidden the middle area, so this call shows the
	 * area again.
	 */
	public CustomDialog(Context context, View view) {
		this(context);
		this.setMiddleView(view);
	}

	public void setDarkMode(boolean isDarkMode) {
		this.isDarkMode = isDarkMode;
	}

	/**
	 * Order matters here. The layout must be set before findView so the ids resolve, windowParams
	 * is read before updateLayout writes gravity into it, and resources must be stored before
	 * initView, which reads strings through it.
	 */
	public CustomDialog(Context context, int layoutResID) {
		super(context, R.style.fdnavi_centerDialog);
		super.setContentView(layoutResID);
		windowParams = getWindow().getAttributes();
		this.findView();
		this.resources = context.getResources();
		setCanceledOnTouchOutside(false);
		initView();

	}

	/** 设置标题 */
	@Override
	public void setTitle(int titleId) {
		this.setTitle(resources.getString(titleId));

	}

	@Override
	public void setTitle(CharSequence title) {
		// The stored text feeds hasTitle, which checkTitle uses to decide whether the row is
		// visible.
		this.titleText = title;
		v_title.setText(titleText);

		checkTitle();
	}

	public void setTitleColor(int color) {
		this.titleTextColor = color;
		// A colour of 0 counts as unset, so updateTextAndButton would then overwrite it with the
		// default title colour.
		v_title.setTextColor(color);
	}

	/** 设置标题左侧图标 */
	@Override
	public void setTitleIcon(int drawableId) {
		this.setTitleIcon(resources.getDrawable(drawableId));
	}

	/** 设置标题左侧图标 */
	@Override
	public void setTitleIcon(Drawable drawable) {
		this.titleIcon = drawable;
		// A null drawable hides the icon view; if there is also no title text, hasTitle is false
		// and the title row is hidden.
		if (titleIcon != null) {
			v_title_icon.setBackgroundDrawable(titleIcon);
			v_title_icon.setVisibility(View.VISIBLE);
		} else {
			v_title_icon.setVisibility(View.GONE);
		}

		checkTitle();
	}

	/** 设置消息 */
	@Override
	public void setMessage(int messageId) {
		this.setMessage(resources.getString(messageId));
	}

	@Override
	public void setMessage(CharSequence message) {
		this.messageText = message;

		// An empty message hides the whole scroll area rather than showing blank text; otherwise
		// the text is set and the area is shown.
		if (StringUtil.isNull(messageText)) {
			v_message.setVisibility(View.GONE);
		} else {
			v_message.setVisibility(View.VISIBLE);
			v_message_text.setText(messageText);
		}

	}

	/**
	 * 设置消息文字的对齐方式
	 * 
	 * @param align
	 *            {@link Gravity#LEFT}
	 */
	public void setGravityOfMessage(int align) {
		v_message_text.setGravity(align);
	}

	/**
	 * 设置标题文字的对齐方式
	 * 
	 * @param align
	 *            {@link Gravity#LEFT}
	 */
	public void setGravityOfTitle(int align) {
		v_title.setGravity(align);
	}

	/** 设置对话框的内容视图 */
	@Override
	public void setMiddleView(View content) {
		// A non-null view is appended to the container without removing earlier ones, so calling
		// this twice shows both. Call removeAllMiddleViews or removeMiddleView first to replace
		// the view.
		this.v_content = content;
		if (v_content == null) {
			v_content_layout.setVisibility(View.GONE);

			removeAllMiddleViews();

		} else {
			// Parameters from setMiddleViewLayoutParams apply only to views added after they were
			// set.
			if (middleViewLayoutParams != null) {
				v_content_layout.addView(v_content, middleViewLayoutParams);
			} else {
				v_content_layout.addView(v_content);
			}
			v_content_layout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 设置对话框中间自定义View 的布局参数
	 * 
	 * @param params
	 *            布局参数
	 */
	public void setMiddleViewLayoutParams(ViewGroup.LayoutParams params) {
		this.middleViewLayoutParams = params;
	}

	public void removeAllMiddleViews() {
		v_content_layout.removeAllViews();
	}

	@Override
	public void show() {
		// isLandscape holds the orientation recorded by the last setDialogStateMode or
		// orientationChanged. If the screen turned while the dialog was hidden, setDialogStateMode
		// re-derives the mode and restyles the dialog before the window appears.
		if (isLandscape != LayoutUtils.isLandscape()) {
			this.setDialogStateMode(stateMode);
		}
		super.show();

		// The dialog is registered after super.show, and dismiss clears the registration.
		DialogManager.getInstance().setCurrentShowDialog(this);
	}

	@Override
	public void dismiss() {
		super.dismiss();

		DialogManager.getInstance().setCurrentShowDialog(null);
		// Transparency lasts for one showing only; call setTransparentBackground again before the
		// next show.
		isBgTransparent = false;
		if (onDismissListener != null) {
			onDismissListener.OnDismiss();
		}
	}

	public void setDialogDismissListener(
			OnDialogDismissListener onDialogDismissListener) {
		this.onDismissListener = onDialogDismissListener;
	}

	public void removeMiddleView(View v) {
		if (v != null)
			v_content_layout.removeView(v);
	}

	/** 设置确定按钮文字 */
	@Override
	public void setConfirmText(int confirmId) {
		this.setConfirmText(resources.getString(confirmId));
	}

	@Override
	public void setConfirmText(CharSequence confirmText) {
		this.confirmText = confirmText;
		// Any confirm or cancel setter switches to the two-button row, and invalidateButton
		// re-reads all stored texts. The last mode-changing setter therefore decides which buttons
		// appear.
		this.setButtonMode(ButtonMode.confirmAndCancel);
	}

	/**
	 * 设置右侧按钮内容，不改变按钮模式
	 */
	public void setConfirmText2(CharSequence content) {
		// Writes the view only. The next invalidateButton, run by any button setter, puts
		// confirmText back.
		v_btn_right.setText(content);
	}

	/** 设置确定按钮的点击事件 */
	@Override
	public void setConfirmClick(DialogInterface.OnClickListener clickListener) {
		this.confirmClick = clickListener;
		this.setButtonMode(ButtonMode.confirmAndCancel);
	}

	/** 设置取消按钮文字 */
	@Override
	public void setCancelText(int cancelId) {
		this.setCancelText(resources.getString(cancelId));
	}

	@Override
	public void setCancelText(CharSequence cancelText) {
		this.cancelText = cancelText;
		this.setButtonMode(ButtonMode.confirmAndCancel);
	}

	public void setConfirmColor(int colorRes, int tapColorRes) {
		// Not applied until the next updateUI.
		confirm_Color2 = new Int2(colorRes, tapColorRes);
	}

	public void setCancelColor(int colorRes) {
	}

	/** 设置取消按钮的点击事件 */
	@Override
	public void setCancelClick(DialogInterface.OnClickListener clickListener) {
		this.cancelClick = clickListener;
		this.setButtonMode(ButtonMode.confirmAndCancel);
	}

	/** 设置单个按钮的文字 */
	@Override
	public void setSingleText(int confirmId) {
		this.setSingleText(resources.getString(confirmId));
	}

	@Override
	public void setSingleText(CharSequence singleText) {
		this.singleText = singleText;
		// Switches to the single button and hides any two-button row set up by earlier confirm or
		// cancel calls.
		this.setButtonMode(ButtonMode.single);
	}

	/**
	 * 设置单按钮文字颜色
	 */
	public void setSingleTextColor(int color) {
		v_btn_single_text.setTextColor(color);
	}

	/** 设置单个按钮的事件 */
	@Override
	public void setSingleClick(DialogInterface.OnClickListener clickListener) {
		this.singleClick = clickListener;
		this.setButtonMode(ButtonMode.single);

	}

	/** 不设置按钮 */
	@Override
	public void noneButton() {
		this.setButtonMode(ButtonMode.none);
	}

	@Override
	public void orientationChanged() {
		// Compares the live orientation with the recorded one, so repeated focus events without a
		// rotation do nothing.
		boolean isLandscape = LayoutUtils.isLandscape();
		if (this.isLandscape != isLandscape) {
			// Each rotation moves the mode to its partner; for example, CENTER_PORTRAIT (index 0)
			// becomes CENTER_LANDSCAPE and then back again (index 1). The UI is then restyled and
			// the listener is told the new orientation.
			this.isLandscape = isLandscape;
			// 根据当前的状态切换到下一个状态
			this.stateMode = this.stateMode.nextState();

			// 更新 CustomDialog 的显示
			updateUI(isLandscape);

			if (listener != null)
				listener.onOrientationChanged(isLandscape);
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Logs only when the DIALOG tag is loggable at that level.
		if (Log.isLoggable(LogTag.DIALOG, 3)) {
			Log.i(LogTag.DIALOG, " -->> onWindowFocusChanged = " + hasFocus);
		}
		// Every focus change re-checks for a rotation, so a turn of the screen is picked up when
		// the window gains or loses focus.
		orientationChanged();
	}

	private void updateUI(boolean isLandscape) {
		// Texts and colours are applied before the layout, and both steps read the current
		// stateMode.
		updateTextAndButton(isLandscape);
		updateLayout();
	}

	private void updateTextAndButton(boolean isLandscape) {
		// A colour of 0 means no custom title colour was set, so the day or night default is used.
		if (titleTextColor == 0) {
			v_title.setTextColor(getColor(isDarkMode ? R.color.fdnavi_color_eeeeee : R.color.fdnavi_FC2));
		}
		// A size above 0 comes from setTitleTextSize and is in pixels; otherwise the fdnavi_sp_16
		// dimension, converted to pixels, is used.
		if (titleTextSize > 0) {
			v_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		} else {
			v_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));
		}

		if (messageTextColor == 0)
			v_message_text.setTextColor(getColor(isDarkMode ? R.color.fdnavi_color_eeeeee : R.color.fdnavi_dialog_txt_color));
		if (messageTextSize > 0) {
			v_message_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					messageTextSize);
		} else {
			v_message_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));
		}

		lineBelowContent.setBackgroundColor(getColor(isDarkMode ? R.color.fdnavi_split_line_color_night
				: R.color.fdnavi_LC1));

		// Button text colours, backgrounds and sizes are reset on every update, so
		// setSingleTextColor lasts only until the next updateUI.
		v_btn_single_text.setTextColor(getColor(R.color.fdnavi_FD_C5));
		v_btn_single_text.setBackgroundResource(portraitBtnDrawable);
		v_btn_single_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));

		v_btn_left.setTextColor(getColor(R.color.fdnavi_FD_C5));
		v_btn_left.setBackgroundResource(portraitBtnDrawable);
		v_btn_left.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));

		v_btn_right.setTextColor(getColor(confirm_Color2 != null ? confirm_Color2.x
				: R.color.fdnavi_FD_C5));
		v_btn_right.setBackgroundResource(portraitBtnDrawable);
		v_btn_right.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));

		lineBetweenButton.setBackgroundColor(getColor(isDarkMode ? R.color.fdnavi_split_line_color_night
				: R.color.fdnavi_LC1));

		// The background is chosen in this order: transparent first, then the night drawable,
		// otherwise the mode's bgResource.
		if (isBgTransparent) {
			baseLayout.setBackgroundColor(GlobalUtil.getResources().getColor(
					R.color.fdnavi_transparent));
		} else {
			if(isDarkMode){
				baseLayout.setBackgroundResource(R.drawable.fdnavi_bg_dialog_bg_portrait_night);
			}else {
				baseLayout.setBackgroundResource(stateMode.bgResource);
			}
		}
	}

	private void updateLayout() {
		// MATCH_PARENT is replaced by the display width in pixels. Other widths, whether
		// WRAP_CONTENT or a pixel dimension, are copied as they are.
		if (stateMode.width == ViewGroup.LayoutParams.MATCH_PARENT) {
			layoutParams.width = this.getContext().getResources()
					.getDisplayMetrics().widthPixels;
		} else {
			layoutParams.width = stateMode.width;
		}

		// Only wrapped modes get margins. For example, CENTER_LANDSCAPE and LANDSCAPE_CENTER
		// receive the margin on left, top and right, while pixel or full widths sit flush.
		if (stateMode.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
			layoutParams.setMargins(margin, margin, margin, 0);
		} else {
			layoutParams.setMargins(0, 0, 0, 0);
		}

		// A setMaxWidth value above 0 overrides the mode's limit; 0 or less falls back to
		// stateMode.maxWidth.
		baseLayout
				.setMaxWidth(maxWidth <= 0 ? stateMode.maxWidth : maxWidth);
		baseLayout.setLayoutParams(layoutParams);
		// Gravity is written into the window attributes captured in the constructor and pushed
		// back with setAttributes so the window moves, for example to the bottom centre for
		// BOTTOM_PORTRAIT.
		windowParams.gravity = stateMode.gravity;
		this.getWindow().setAttributes(windowParams);

	}

	/** 初始化 dialog中的相关布局 */
	private void findView() {
		// 找到各个组件
		v_title_layout = this.findViewById(R.id.dialog_title_layout);
		v_title = (TextView) this.findViewById(R.id.dialog_title);
		v_title_icon = (ImageView) this.findViewById(R.id.dialog_ic);
		// These casts require the layout to declare the matching ids as a ScrollView, Buttons and
		// a DialogLayout, or construction fails with a ClassCastException.
		v_message = (ScrollView) this.findViewById(R.id.dialog_message);
		v_message_text = (TextView) this
				.findViewById(R.id.dialog_message_text);
		v_content_layout = (ViewGroup) this.findViewById(R.id.dialog_context);
		v_btn_left = (Button) this.findViewById(R.id.dialog_btn1);
		v_btn_right = (Button) this.findViewById(R.id.dialog_btn2);
		v_btn_single_text = (TextView) this
				.findViewById(R.id.dialog_btn_single_text);
		v_btn_multiple_layout = (ViewGroup) this
				.findViewById(R.id.dialog_btn_multiple);
		lineBelowContent = this
				.findViewById(R.id.dialog_line_below_content);
		lineBetweenButton = this
				.findViewById(R.id.dialog_line_between_btn);
		baseLayout = (DialogLayout) this.findViewById(R.id.dialog);
		baseLayout.setCurrentDialog(CustomDialog.this);
		// The root's params are cast to FrameLayout.LayoutParams, so baseLayout must sit in a
		// FrameLayout. updateLayout then changes this same object.
		layoutParams = (FrameLayout.LayoutParams) baseLayout.getLayoutParams();
	}

	private void initView() {
		// 初始化对话框的文字
		this.setTitle(resources.getString(R.string.fdnavi_mapbar_prompt));

		// The confirm and cancel setters switch to two buttons, but setSingleText runs last, so a
		// new dialog starts in single mode with the cancel string on its button.
		this.setConfirmText(resources.getString(R.string.fdnavi_confim_value));

		this.setCancelText(resources.getString(R.string.fdnavi_cancel));

		this.setSingleText(resources.getString(R.string.fdnavi_cancel));

		// Both content areas start empty; a null middle view hides its container and removes any
		// children.
		this.setMessage(null);
		this.setMiddleView(null);
		// Applies the centred portrait placement and performs the first full restyle.
		this.setDialogStateMode(DialogStateMode.CENTER_PORTRAIT);
	}

	private boolean hasTitle() {
		// A title counts as present when it has text or an icon.
		return !StringUtil.isNull(titleText) || titleIcon != null;
	}

	/*
	 * 是否需要显示 v_title_layout
	 */
	public void setbShowTitle(boolean bShowTitle) {
		this.bShowTitle = bShowTitle;
	}

	public void checkTitle() {
		// The row is visible only when setbShowTitle(true) was called and hasTitle holds;
		// otherwise it is GONE.
		int visibility = hasTitle() ? View.VISIBLE : View.GONE;
		// 判断头部控件显示
		if (bShowTitle) {
			v_title_layout.setVisibility(visibility);
		} else {
			v_title_layout.setVisibility(View.GONE);
		}

	}

	/** 设置Dialog的显示位置等参数 */
	public void setDialogStateMode(DialogStateMode dialogStateMode) {
		stateMode = dialogStateMode;
		isLandscape = LayoutUtils.isLandscape();
		// Configuration.ORIENTATION_LANDSCAPE is 2, so a landscape mode is swapped for its
		// portrait partner; for example, BOTTOM_LANDSCAPE becomes BOTTOM_PORTRAIT. The stored mode
		// is therefore always one with orientation 1, while isLandscape records the live screen.
		if (stateMode.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.stateMode = stateMode.nextState();
		}
		this.updateUI(isLandscape);
	}

	/** 透明背景 */
	public void setTransparentBackground() {
		// The flag stops updateTextAndButton from restoring the normal background until dismiss
		// resets it.
		isBgTransparent = true;
		baseLayout.setBackgroundColor(GlobalUtil.getResources().getColor(
				R.color.fdnavi_transparent));
	}

	private void invalidateButton() {

		// none hides both button areas and the divider above them.
		if (buttonMode == ButtonMode.none) {
			v_btn_single_text.setVisibility(View.GONE);
			v_btn_multiple_layout.setVisibility(View.GONE);
			lineBelowContent.setVisibility(View.GONE);

		} else if (buttonMode == ButtonMode.single) {
			v_btn_single_text.setText(singleText);

			// One shared listener serves all buttons and tells them apart by view id.
			v_btn_single_text.setOnClickListener(conversionClickListener);

			v_btn_single_text.setVisibility(View.VISIBLE);
			v_btn_multiple_layout.setVisibility(View.GONE);
			lineBelowContent.setVisibility(View.VISIBLE);

		} else if (buttonMode == ButtonMode.confirmAndCancel) {
			// 设置底部两个按钮的文字和点击事件
			v_btn_left.setText(cancelText);
			v_btn_right.setText(confirmText);

			v_btn_left.setOnClickListener(conversionClickListener);
			v_btn_right.setOnClickListener(conversionClickListener);

			// The highlight flags are reset here each time: the right button is marked highlighted
			// and the left one downplayed.
			isBtnLeftHighlight = false;
			isBtnRightHighlight = true;

			if (isBtnLeftHighlight) {
				highlight(v_btn_left);
			} else {
				downplay(v_btn_left);
			}

			if (isBtnRightHighlight) {
				highlight(v_btn_right);
			} else {
				downplay(v_btn_right);
			}

			v_btn_single_text.setVisibility(View.GONE);
			v_btn_multiple_layout.setVisibility(View.VISIBLE);
			lineBelowContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The constructor has already loaded the layout. Loading another one here would leave the
	 * fields found by findView pointing at the replaced views.
	 */
	@Override
	@Deprecated
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	/**
	 * Sets both button texts and both listeners in one call, then switches to the two-button row.
	 */
	public void setButton(int leftText, boolean highlighLeft, DialogInterface.OnClickListener l,
			int rightText, boolean highRight, DialogInterface.OnClickListener r) {
		this.isBtnRightHighlight = highRight;
		this.isBtnLeftHighlight = highlighLeft;
		this.confirmText = resources.getString(leftText);
		this.cancelText = resources.getString(rightText);
		this.confirmClick = l;
		this.cancelClick = r;
		this.setButtonMode(ButtonMode.confirmAndCancel);
	}

	public void setButton(int leftText, DialogInterface.OnClickListener l, int rightText,
			DialogInterface.OnClickListener r) {
		this.confirmText = resources.getString(leftText);
		this.cancelText = resources.getString(rightText);
		this.confirmClick = l;
		this.cancelClick = r;
		this.setButtonMode(ButtonMode.confirmAndCancel);
	}

	public void setButtonMode(ButtonMode mode) {
		// Every mode change immediately re-applies the texts, the listeners and the visibility of
		// the button areas.
		this.buttonMode = mode;
		this.invalidateButton();
	}

	/**
	 * 设置点击对话框外是否可以取消
	 */
	public void setCanceledOnOutsideTouch(boolean cancelable) {
		this.setCanceledOnTouchOutside(cancelable);
	}

	public void setOnOrientationChangedListener(
			OnOrientationChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * 点击事件监听类
	 */
	private final class OnCustomDialogButtonClickListener implements
			View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Only dialog_btn_single_text, dialog_btn1 and dialog_btn2 can reach a listener, and
			// each listener is optional.
			int id = v.getId();
			if (id == R.id.dialog_btn_single_text) {
				// 单个按钮
				if (singleClick != null)
					singleClick.onClick(CustomDialog.this,
							DialogInterface.BUTTON_POSITIVE);
			} else if (id == R.id.dialog_btn1) {
				// 对话框左侧按钮(一般是取消按钮)
				if (cancelClick != null)
					cancelClick.onClick(CustomDialog.this,
							DialogInterface.BUTTON_POSITIVE);
			} else if (id == R.id.dialog_btn2 && confirmClick != null) {
				// 对话框右侧按钮(一般是确定按钮)
				confirmClick.onClick(CustomDialog.this,
						DialogInterface.BUTTON_NEGATIVE);
			}

			// Runs after every click, whether or not a listener was set, so listeners need not
			// dismiss the dialog themselves.
			CustomDialog.this.dismiss();
		}
	}

	/**
	 * 设置内容下方分割线的外边距
	 */
	public void setLineMarginTop(int left, int top, int right, int bottom) {
		// The cast requires the divider's parent to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lineBelowContent
				.getLayoutParams();
		params.setMargins(left, top, right, bottom);
		lineBelowContent.setLayoutParams(params);
	}

	/**
	 * 方向发生改变接口
	 */
	public static interface OnOrientationChangedListener {
		/**
		 * 方向变化回调
		 * 
		 * @param isLandscape
		 *            是否横屏
		 */
		void onOrientationChanged(boolean isLandscape);
	}

	/**
	 * 隐藏监听
	 * 
	 */
	public interface OnDialogDismissListener {
		/**
		 * dialog 被隐藏时调用
		 */
		public void OnDismiss();
	}

	/**
	 * 两个整数值
	 */
	private class Int2 {
		/**
		 * Holds the two colour resources passed to setConfirmColor.
		 */
		public Int2(int x, int y) {
			this.x = x;
			this.y = y;
		}

		public int x;
		public int y;

	}

	/**
	 * 按钮的各种模式
	 * 
	 * <p>
	 * single 默认值，只有一个按钮
	 * </p>
	 * <p>
	 * confirmAndCancel 拥有取消和确认两个按钮
	 * </p>
	 * 
	 * <p>
	 * none 没有任何按钮
	 * </p>
	 */
	public static enum ButtonMode {
		/**
		 * invalidateButton acts on single, confirmAndCancel and none.
		 */
		single, confirmAndCancel, three, none
	}

	/** dialog 状态 **/
	public static enum DialogStateMode {
		/**
		 * Constructor arguments are gravity, background, width, partner index, orientation (1
		 * portrait, 2 landscape, as in Configuration) and maximum width. The partner indices pair
		 * the constants in twos; for example, BOTTOM_LANDSCAPE names 3 and BOTTOM_PORTRAIT names
		 * 2.
		 */
		CENTER_LANDSCAPE(Gravity.CENTER,
				R.drawable.fdnavi_bg_map_popup,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1, 2, LayoutUtils
						.getPxByDimens(R.dimen.fdnavi_layer_check_location_land_width)), // 中间
		// 横屏
		CENTER_PORTRAIT(Gravity.CENTER, R.drawable.fdnavi_bg_alert, LayoutUtils
				.getPxByDimens(R.dimen.fdnavi_dialog_por_width), 0, 1,
				LayoutUtils
						.getPxByDimens(R.dimen.fdnavi_layer_check_location_land_width)),// 中间竖屏
		BOTTOM_LANDSCAPE(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				R.drawable.fdnavi_bg_dialog_bottom_landscape,
				LayoutUtils
						.getPxByDimens(R.dimen.fdnavi_dialog_bottom_landscape_width),
				3, 2, LayoutUtils.getPxByDimens(R.dimen.fdnavi_dialog_setting_landscape_width)),// 下方横屏
		BOTTOM_PORTRAIT(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				R.drawable.fdnavi_bg_dialog_bottom_portrait,
				ViewGroup.LayoutParams.MATCH_PARENT, 2, 1, LayoutUtils
						.getPxByDimens(R.dimen.fdnavi_dialog_setting_landscape_width)),// 下方竖屏
		LANDSCAPE_CENTER(Gravity.CENTER,
				R.drawable.fdnavi_bg_passpoint_dialog,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				5,
				2,
				LayoutUtils
						.getPxByDimens(R.dimen.fdnavi_dialog_index_landscape_width)), // 横屏中间
		PORTRAIT_BOTTOM(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				R.drawable.fdnavi_bg_dialog_bottom_portrait,
				LayoutUtils
						.getPxByDimens(R.dimen.fdnavi_dialog_bottom_landscape_width),
				4, 1,
				LayoutUtils
						.getPxByDimens(R.dimen.fdnavi_dialog_bottom_landscape_width)); // 竖屏下方

		/** 背景资源 */
		public int bgResource;
		/** 宽度 */
		public int width;
		public int gravity;
		/**
		 * This is an index into the list in nextState, naming the partner constant rather than
		 * this constant's own position.
		 */
		private int nextStateIndex;
		/**
		 * setDialogStateMode compares this with Configuration.ORIENTATION_LANDSCAPE.
		 */
		public int orientation;
		public int maxWidth;// 最大宽度限制

		private DialogStateMode(int gravity, int bgResource, int width,
				int newIndex, int orientation, int maxWidth) {
			this.gravity = gravity;
			this.bgResource = bgResource;
			this.width = width;
			this.nextStateIndex = newIndex;
			this.orientation = orientation;
			this.maxWidth = maxWidth;
		}

		/**
		 * 根据 nextStateIndex 切换到下一个状态，未知索引时返回 CENTER_PORTRAIT
		 */
		public DialogStateMode nextState() {
			// Indices 0 to 5 follow declaration order; any other index falls back to
			// CENTER_PORTRAIT.
			if (nextStateIndex == 0)
				return CENTER_LANDSCAPE;
			else if (nextStateIndex == 1)
				return CENTER_PORTRAIT;
			else if (nextStateIndex == 2)
				return BOTTOM_LANDSCAPE;
			else if (nextStateIndex == 3)
				return BOTTOM_PORTRAIT;
			else if (nextStateIndex == 4)
				return LANDSCAPE_CENTER;
			else if (nextStateIndex == 5)
				return PORTRAIT_BOTTOM;
			else
				return CENTER_PORTRAIT;
		}
	}

	private void downplay(TextView button) {
	}

	private void highlight(TextView button) {
	}

	/**
	 * 设置对话框的最大宽宽，不设置的情况下可以根据 DialogStateMode 的值来决定。
	 */
	public void setMaxWidth(int maxWidth) {
		// Takes effect at once through updateLayout; a value of 0 or less restores the mode's own
		// limit.
		this.maxWidth = maxWidth;
		this.updateLayout();
	}

	public void setTitleVisibility(int visibility) {
		// The next checkTitle, which runs from setTitle and setTitleIcon, overrides this.
		v_title_layout.setVisibility(visibility);
	}

	public void setTitleTextSize(float pixel) {
		// Stored so that later updates keep this pixel size; 0 or less falls back to the default
		// on the next update.
		titleTextSize = pixel;
		v_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixel);
	}
	
	public void setTitleSingleLine(boolean singleLine) {
		v_title.setSingleLine(singleLine);
	}

	public void setMessageTextColor(int color) {
		// Nonzero colours survive updateUI, because 0 is treated as unset.
		messageTextColor = color;
		v_message_text.setTextColor(color);
	}

	public void setMessageTextSize(float messtexsize) {
		// Sizes above 0 survive updateUI; otherwise the default pixel size returns on the next
		// update.
		messageTextSize = messtexsize;
		v_message_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, messtexsize);
	}

}
