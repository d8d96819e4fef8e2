package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.utils.VehicleUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.task.CheckTruckInformationTask;
import com.ellaza.android.task.TaskManager;
import com.ellaza.android.util.ToastUtil;

/**
 * Viewer for adding or editing a vehicle: validates the entered vehicle
 * information and saves it.
 */
public class SettingVehicleAddViewer extends MyBaseViewer implements View.OnClickListener {
	/** 保存当前的车辆信息 */
	public Information information;

	/**
	 * Selected means the full set of truck fields is validated on save.
	 */
	private Button btn_truck_options;

	/**
	 * Exactly which of these two is selected decides whether the main car or train car fields are
	 * validated.
	 */
	private Button btn_main_car;
	private Button btn_train_car;

	private Context context;

	/**
	 * Null when adding a new vehicle. When editing, it holds the vehicle as it was, and it is used
	 * to allow saving over the same truck.
	 */
	public Information preInfo = null;

	private EditText edit_input_number;

	private ViewGroup lay_vehicle_empty_weight_prompt;// 空车重量提示层
	private TextView empty_weight_tip;// 空车重量提示文字

	private ViewGroup lay_vehicle_load_weight_prompt;// 载货重量提示层
	private TextView load_weight_tip;// 载货重量提示文字

	private ViewGroup lay_vehicle_current_total_weight_prompt;// 当前总重提示层
	private TextView current_total_weight_tip;// 当前总量提示文字

	private ViewGroup lay_vehicle_axle_weight_prompt;// 轴载提示层
	private TextView alex_weight_tip;// 轴载重提示文字

	/**
	 * line5 to line8 are the dividers hidden when the empty weight, load weight, axle weight and
	 * current total weight prompts are shown, respectively.
	 */
	private ImageView line5;
	private ImageView line6;
	private ImageView line7;
	private ImageView line8;


	private EditText edit_input_vehicle_length;// 车长

	private EditText edit_input_vehicle_width;// 车宽

	private EditText edit_input_vehicle_height;// 车高

	private EditText edit_input_vehicle_empty_weight;// 空车重量

	private EditText edit_input_vehicle_load_weight;// 载货重量

	private EditText edit_input_vehicle_total_weight;// 总重量（自动计算）

	private EditText edit_input_vehicle_current_total_weight;// 当前总重

	private EditText edit_input_vehicle_axle_weight;// 设定轴载

	/**
	 * When true, the national standard is not required for the main car.
	 */
	private boolean isNewEnergy = false;// 是否为新能源车辆

	
	

//==========================================================================================================================
	/**
	 * 保存车辆信息
	 */
	private void saveVehicleInformation() {
		// With truck options selected, every truck field is validated. Otherwise only the licence
		// is checked before saving. Each failed check shows a toast or an inline prompt, usually
		// focuses the field, and returns without saving.
		if (btn_truck_options.isSelected()) {
			if (TextUtils.isEmpty(information.city)
					|| TextUtils.isEmpty(information.licence)) {
				// “车牌号码”不能为空
				ToastUtil.showToast(String.format(getContext().getString(
						R.string.fdnavi_fd_no_null),
						context.getResources().getString(
								R.string.fdnavi_violation_car_licence_num)));
				return;
			} else {
				// The licence format is read from the edit text itself, not from
				// information.licence.
				if (!verifyLength(edit_input_number, 6, 7)
						|| !VehicleUtils.isCarNumberNO(edit_input_number
								.getText().toString())) {
					ToastUtil.showToast(context.getResources().getString(
							R.string.fdnavi_fd_licence_error));
					focusEditText(edit_input_number);
					return;
				}
			}
			if (TextUtils.isEmpty(information.typeWeight)) {
				// 车辆类型不能为空
				ToastUtil.showToast(String.format(getContext().getString(
						R.string.fdnavi_fd_no_null),
						context.getResources().getString(
								R.string.fdnavi_fd_vehicle_type)));
				return;
			}
			// An energy or plate colour of 0 counts as not chosen.
			if (information.energy == 0) {
				// 车辆能源类型不能为空
				ToastUtil.showToast(String.format(getContext().getString(
						R.string.fdnavi_fd_no_null),
						context.getResources().getString(
								R.string.fdnavi_fd_vehicle_energy_type)));
				return;
			} else if (information.plateColor == 0) {
				// 车牌颜色不能为空
				ToastUtil.showToast(String.format(getContext().getString(
						R.string.fdnavi_fd_no_null),
						context.getResources().getString(
								R.string.fdnavi_fd_vehicle_plate_color)));
				return;
			} else if (TextUtils.isEmpty(information.vehicleStatus)) {
				// 车辆状态不能为空
				ToastUtil.showToast(String.format(getContext().getString(
						R.string.fdnavi_fd_no_null),
						context.getResources().getString(
								R.string.fdnavi_fd_vehicle_state)));
				return;
			} else {
				// The main car and train car use separate fields in information (length vs
				// trainLength, and so on) but share the same EditTexts for focus and display.
				if (btn_main_car.isSelected()) {
					selectMainTap();
					if (TextUtils.isEmpty(information.length)) {
						// “车长”不能为空
						ToastUtil.showToast(String.format(
								getContext().getString(R.string.fdnavi_fd_no_null),
								context.getResources().getString(
										R.string.fdnavi_fd_vehicle_set_length)));
						focusEditText(edit_input_vehicle_length);
						return;
					}
					// Double.parseDouble runs only after the emptiness check, but non-numeric text
					// would still throw NumberFormatException. The upper limit for length is 25.
					if (zeroCheck(information.length)
							|| Double.parseDouble(information.length) > 25) {
						// 输入数据超出允许范围
						focusEditText(edit_input_vehicle_length);
						return;
					}

					if (TextUtils.isEmpty(information.width)) {
						// “车宽”不能为空
						ToastUtil.showToast(String.format(
								getContext().getString(R.string.fdnavi_fd_no_null),
								context.getResources().getString(
										R.string.fdnavi_fd_vehicle_set_width)));
						focusEditText(edit_input_vehicle_width);
						return;
					}
					// The upper limit for width is 5.
					if (zeroCheck(information.width)
							|| Double.parseDouble(information.width) > 5) {
						// 输入数据超出允许范围
						focusEditText(edit_input_vehicle_width);
						return;
					}

					if (TextUtils.isEmpty(information.height)) {
						// “车高”不能为空
						ToastUtil.showToast(String.format(
								getContext().getString(R.string.fdnavi_fd_no_null),
								context.getResources().getString(
										R.string.fdnavi_fd_vehicle_set_height)));
						focusEditText(edit_input_vehicle_height);
						return;
					}
					// The upper limit for height is 10.
					if (zeroCheck(information.height)
							|| Double.parseDouble(information.height) > 10) {
						// 输入数据超出允许范围
						focusEditText(edit_input_vehicle_height);
						return;
					}
					// 空车重量
					if (TextUtils.isEmpty(information.emptyWeight)
							&& TextUtils.isEmpty(information.loadWeight)
							&& TextUtils.isEmpty(information.weight)) {
						// “空车重量”不能为空
						ToastUtil.showToast(String.format(
								getContext().getString(R.string.fdnavi_fd_no_null),
								context.getResources().getString(
										R.string.fdnavi_fd_vehicle_empty_weight)));
						focusEditText(edit_input_vehicle_empty_weight);
						return;
					}
					if (TextUtils.isEmpty(information.emptyWeight)
							&& TextUtils.isEmpty(information.loadWeight)
							&& !TextUtils.isEmpty(information.weight)) {
						// “空车重量”不能为空
						ToastUtil.showToast(String.format(
								getContext().getString(R.string.fdnavi_fd_no_null),
								context.getResources().getString(
										R.string.fdnavi_fd_vehicle_empty_weight)));
						focusEditText(edit_input_vehicle_empty_weight);
						return;
					}
					if (TextUtils.isEmpty(information.emptyWeight)
							&& !TextUtils.isEmpty(information.loadWeight)
							&& TextUtils.isEmpty(information.weight)) {
						// “空车重量”不能为空
						ToastUtil.showToast(String.format(
								getContext().getString(R.string.fdnavi_fd_no_null),
								context.getResources().getString(
										R.string.fdnavi_fd_vehicle_empty_weight)));
						focusEditText(edit_input_vehicle_empty_weight);
						return;
					}
					if (!TextUtils.isEmpty(information.emptyWeight)
							&& TextUtils.isEmpty(information.loadWeight)
							&& TextUtils.isEmpty(information.weight)) {
						// “载货重量”不能为空
						ToastUtil.showToast(String.format(
								getContext().getString(R.string.fdnavi_fd_no_null),
								context.getResources().getString(
										R.string.fdnavi_fd_vehicle_load_weight)));
						focusEditText(edit_input_vehicle_load_weight);
						return;
					}
					// The equation is checked before any value is derived, so a value filled in
					// below always satisfies empty + load = total by construction.
					if (!TextUtils.isEmpty(information.emptyWeight)
							&& !TextUtils.isEmpty(information.loadWeight)
							&& !TextUtils.isEmpty(information.weight)) {
						// The sum on the right is a plain int, so the Integer on the left is
						// unboxed and this compares numbers, not Integer references.
						// Integer.valueOf throws NumberFormatException on text that is not a whole
						// number, such as "12.5", so the three weights must be whole numbers here.
						if (Integer.valueOf(information.weight) != (Integer
								.valueOf(information.emptyWeight) + Integer
								.valueOf(information.loadWeight))) {
							// 等式不成立，请重新填写
							ToastUtil.showToast(getContext().getString(
									R.string.fdnavi_fd_equation_not_true));
							focusEditText(edit_input_vehicle_total_weight);
							return;
						}
					}
					// At this point at least two of the three weights are filled, because every
					// case with fewer than two was rejected above. The missing one is derived from
					// the other two. For example, empty 15 and load 20 give a total of 35. The
					// result is written to both the EditText and information so the screen matches
					// what is saved.
					if (!TextUtils.isEmpty(information.emptyWeight)
							&& !TextUtils.isEmpty(information.loadWeight)
							&& TextUtils.isEmpty(information.weight)) {
						int a = Integer.valueOf(information.emptyWeight);
						int b = Integer.valueOf(information.loadWeight);
						String sum = "" + (a + b);
						edit_input_vehicle_total_weight.setText(sum);
						information.weight = sum;
					}
					// The load is derived as total minus empty. For example, a total of 40 and an
					// empty weight of 15 give a load of 25. If the total is below the empty
					// weight, the result is zero or negative, and the range checks that follow
					// then see that value.
					if (!TextUtils.isEmpty(information.emptyWeight)
							&& TextUtils.isEmpty(information.loadWeight)
							&& !TextUtils.isEmpty(information.weight)) {
						int a = Integer.valueOf(information.emptyWeight);
						int b = Integer.valueOf(information.weight);
						String remain = "" + (b - a);
						edit_input_vehicle_load_weight.setText(remain);
						information.loadWeight = remain;
					}
					// The empty weight is derived as total minus load. For example, a total of 40
					// and a load of 25 give an empty weight of 15.
					if (TextUtils.isEmpty(information.emptyWeight)
							&& !TextUtils.isEmpty(information.loadWeight)
							&& !TextUtils.isEmpty(information.weight)) {
						int a = Integer.valueOf(information.loadWeight);
						int b = Integer.valueOf(information.weight);
						String remain = "" + (b - a);
						edit_input_vehicle_empty_weight.setText(remain);
						information.emptyWeight = remain;
					}
					// The range checks come after the derivation blocks so that derived values are
					// checked exactly like typed ones.
					if (zeroCheck(information.emptyWeight)
							|| hundredCheck(information.emptyWeight)) {
						// 输入数据超出允许范围
						focusEditText(edit_input_vehicle_empty_weight);
						return;
					}
					if (zeroCheck(information.loadWeight)
							|| hundredCheck(information.loadWeight)) {
						// 输入数据超出允许范围
						focusEditText(edit_input_vehicle_load_weight);
						return;
					}
					if (zeroCheck(information.weight)
							|| hundredCheck(information.weight)) {
						// 输入数据超出允许范围
						focusEditText(edit_input_vehicle_total_weight);
						return;
					}
					if (TextUtils.isEmpty(information.currentWeight)) {
						// “当前总重”不能为空
						ToastUtil
								.showToast(String.format(
										getContext()
										.getString(R.string.fdnavi_fd_no_null),
										context.getResources().getString(
												R.string.fdnavi_fd_vehicle_current_total_weight)));
						focusEditText(edit_input_vehicle_current_total_weight);
						return;
					} else {
						// The current total weight may not exceed 99. A failed range check focuses
						// the field without a toast.
						if (zeroCheck(information.currentWeight)
								|| Double.parseDouble(information.currentWeight) > 99) {
							// 输入数据超出允许范围
							focusEditText(edit_input_vehicle_current_total_weight);
							return;
						}
					}
					// The inline prompt layer is shown and the divider above it is hidden. This
					// method only shows these layers and never hides them again.
					if (!TextUtils.isEmpty(information.weight)
							&& !TextUtils.isEmpty(information.emptyWeight)
							&& checkRange3(information.weight,
									information.emptyWeight)) {
						lay_vehicle_empty_weight_prompt.setVisibility(View.VISIBLE);
						empty_weight_tip.setText(String.format(context
								.getResources().getString(
										R.string.fdnavi_fd_vehicle_total_weight_prompt),
										context.getResources().getString(
												R.string.fdnavi_fd_vehicle_empty_weight)));
						line5.setVisibility(View.GONE);
						focusEditText(edit_input_vehicle_empty_weight);
						return;
					}
					if (!TextUtils.isEmpty(information.weight)
							&& !TextUtils.isEmpty(information.loadWeight)
							&& checkRange3(information.weight,
									information.loadWeight)) {
						lay_vehicle_load_weight_prompt.setVisibility(View.VISIBLE);
						load_weight_tip.setText(String.format(context
								.getResources().getString(
										R.string.fdnavi_fd_vehicle_total_weight_prompt),
										context.getResources().getString(
												R.string.fdnavi_fd_vehicle_load_weight)));
						line6.setVisibility(View.GONE);
						focusEditText(edit_input_vehicle_load_weight);
						return;
					}
					// An exceeded current weight is also marked by turning the field's text red.
					if (checkRange7(information.emptyWeight,
							information.currentWeight)) {
						lay_vehicle_current_total_weight_prompt
								.setVisibility(View.VISIBLE);
						current_total_weight_tip.setText(context.getResources()
								.getString(R.string.fdnavi_fd_vehicle_current_exceed_empty));
						line8.setVisibility(View.GONE);
						edit_input_vehicle_current_total_weight
								.setTextColor(context
										.getResources()
										.getColor(
												R.color.fdnavi_color_red));
						focusEditText(edit_input_vehicle_current_total_weight);
						return;
					}

					// 轴数
					if (TextUtils.isEmpty(information.axleNumber)) {
						// “轴数”不能为空
						ToastUtil.showToast(String.format(
								getContext().getString(R.string.fdnavi_fd_no_null),
								context.getResources().getString(
										R.string.fdnavi_fd_truck_axle_number)));
						return;
					}
					// 轴载
					if (TextUtils.isEmpty(information.axleWeight)) {
						// “轴载”不能为空
						ToastUtil
								.showToast(String.format(
										getContext()
										.getString(R.string.fdnavi_fd_no_null),
										context.getResources().getString(
												R.string.fdnavi_fd_truck_axle_load)));
						focusEditText(edit_input_vehicle_axle_weight);
						return;
					}
					// The national standard is required only when isNewEnergy is false.
					if (TextUtils.isEmpty(information.nationalStandard)
							&& !isNewEnergy) {
						// “国标”不能为空
						ToastUtil.showToast(String.format(
								getContext().getString(R.string.fdnavi_fd_no_null),
								context.getResources().getString(
										R.string.fdnavi_fd_vehicle_national)));
						return;
					}
					// The axle weight may not exceed 99, and it is then compared against the total
					// weight.
					if (zeroCheck(information.axleWeight)
							|| Double.parseDouble(information.axleWeight) > 99) {
						// 输入数据超出允许范围
						focusEditText(edit_input_vehicle_axle_weight);
						return;
					}
					if (checkRange3(information.weight,
							information.axleWeight)) {
						lay_vehicle_axle_weight_prompt.setVisibility(View.VISIBLE);
						alex_weight_tip.setText(context.getResources().getString(
								R.string.fdnavi_fd_vehicle_alex_exceed_empty));
						line7.setVisibility(View.GONE);
						focusEditText(edit_input_vehicle_axle_weight);
						return;
					}

					// These fields are rewritten only after every check has passed, so the checks
					// above see the text as typed. Weights are not rewritten.
					information.length = isExistDot(information.length);
					information.width = isExistDot(information.width);
					information.height = isExistDot(information.height);
					information.currentWeight = isExistDot(information.currentWeight);

				} else {
					// With neither button selected, no further truck fields are checked, and the
					// licence check alone decides whether the vehicle can be saved.
					if (btn_train_car.isSelected()) {
						selectTrainTap();
						if (TextUtils.isEmpty(information.trainLength)) {
							// “车长”不能为空
							ToastUtil.showToast(String.format(
									getContext().getString(R.string.fdnavi_fd_no_null),
									context.getResources().getString(
											R.string.fdnavi_fd_vehicle_set_length)));
							focusEditText(edit_input_vehicle_length);
							return;
						}
						if (zeroCheck(information.trainLength)
								|| Double.parseDouble(information.trainLength) > 25) {
							// 输入数据超出允许范围
							focusEditText(edit_input_vehicle_length);
							return;
						}

						if (TextUtils.isEmpty(information.trainWidth)) {
							// “车宽”不能为空
							ToastUtil.showToast(String.format(
									getContext().getString(R.string.fdnavi_fd_no_null),
									context.getResources().getString(
											R.string.fdnavi_fd_vehicle_set_width)));
							focusEditText(edit_input_vehicle_width);
							return;
						}
						if (zeroCheck(information.trainWidth)
								|| Double.parseDouble(information.trainWidth) > 5) {
							// 输入数据超出允许范围
							focusEditText(edit_input_vehicle_width);
							return;
						}

						if (TextUtils.isEmpty(information.trainHeight)) {
							// “车高”不能为空
							ToastUtil.showToast(String.format(getContext()
									.getString(R.string.fdnavi_fd_no_null), context
									.getResources().getString(R.string.fdnavi_fd_vehicle_set_height)));
							focusEditText(edit_input_vehicle_height);
							return;
						}
						if (zeroCheck(information.trainHeight)
								|| Double.parseDouble(information.trainHeight) > 10) {
							// 输入数据超出允许范围
							focusEditText(edit_input_vehicle_height);
							return;
						}
						// 空车重量
						if (TextUtils.isEmpty(information.trainEmptyWeight)
								&& TextUtils.isEmpty(information.trainLoadWeight)
								&& TextUtils.isEmpty(information.trainWeight)) {
							// “空车重量”不能为空
							ToastUtil.showToast(String.format(
									getContext().getString(R.string.fdnavi_fd_no_null),
									context.getResources().getString(
											R.string.fdnavi_fd_vehicle_empty_weight)));
							focusEditText(edit_input_vehicle_empty_weight);
							return;
						}
						if (TextUtils.isEmpty(information.trainEmptyWeight)
								&& TextUtils.isEmpty(information.trainLoadWeight)
								&& !TextUtils.isEmpty(information.trainWeight)) {
							// “空车重量”不能为空
							ToastUtil.showToast(String.format(
									getContext().getString(R.string.fdnavi_fd_no_null),
									context.getResources().getString(
											R.string.fdnavi_fd_vehicle_empty_weight)));
							focusEditText(edit_input_vehicle_empty_weight);
							return;
						}
						if (TextUtils.isEmpty(information.trainEmptyWeight)
								&& !TextUtils.isEmpty(information.trainLoadWeight)
								&& TextUtils.isEmpty(information.trainWeight)) {
							// “空车重量”不能为空
							ToastUtil.showToast(String.format(
									getContext().getString(R.string.fdnavi_fd_no_null),
									context.getResources().getString(
											R.string.fdnavi_fd_vehicle_empty_weight)));
							focusEditText(edit_input_vehicle_empty_weight);
							return;
						}
						if (!TextUtils.isEmpty(information.trainEmptyWeight)
								&& TextUtils.isEmpty(information.trainLoadWeight)
								&& TextUtils.isEmpty(information.trainWeight)) {
							// “载货重量”不能为空
							ToastUtil.showToast(String.format(
									getContext().getString(R.string.fdnavi_fd_no_null),
									context.getResources().getString(
											R.string.fdnavi_fd_vehicle_load_weight)));
							focusEditText(edit_input_vehicle_load_weight);
							return;
						}
						if (!TextUtils.isEmpty(information.trainEmptyWeight)
								&& !TextUtils.isEmpty(information.trainLoadWeight)
								&& !TextUtils.isEmpty(information.trainWeight)) {
							// This is the same unboxed numeric comparison as on the main car.
							// Whole-number text is required.
							if (Integer.valueOf(information.trainWeight) != (Integer
									.valueOf(information.trainEmptyWeight) + Integer
									.valueOf(information.trainLoadWeight))) {
								// 等式不成立，请重新填写
								ToastUtil.showToast(getContext().getString(
										R.string.fdnavi_fd_equation_not_true));
								focusEditText(edit_input_vehicle_total_weight);
								return;
							}
						}
						// The train car fills in its missing weight the same way. For example,
						// empty 10 and load 12 give a total of 22.
						if (!TextUtils.isEmpty(information.trainEmptyWeight)
								&& !TextUtils.isEmpty(information.trainLoadWeight)
								&& TextUtils.isEmpty(information.trainWeight)) {
							int a = Integer.valueOf(information.trainEmptyWeight);
							int b = Integer.valueOf(information.trainLoadWeight);
							String sum = "" + (a + b);
							edit_input_vehicle_total_weight.setText(sum);
							information.trainWeight = sum;
						}
						// The load is derived as total minus empty. For example, a total of 30 and
						// an empty weight of 10 give a load of 20.
						if (!TextUtils.isEmpty(information.trainEmptyWeight)
								&& TextUtils.isEmpty(information.trainLoadWeight)
								&& !TextUtils.isEmpty(information.trainWeight)) {
							int a = Integer.valueOf(information.trainEmptyWeight);
							int b = Integer.valueOf(information.trainWeight);
							String remain = "" + (b - a);
							edit_input_vehicle_load_weight.setText(remain);
							information.trainLoadWeight = remain;
						}
						// The empty weight is derived as total minus load. For example, a total of
						// 30 and a load of 20 give an empty weight of 10.
						if (TextUtils.isEmpty(information.trainEmptyWeight)
								&& !TextUtils.isEmpty(information.trainLoadWeight)
								&& !TextUtils.isEmpty(information.trainWeight)) {
							int a = Integer.valueOf(information.trainLoadWeight);
							int b = Integer.valueOf(information.trainWeight);
							String remain = "" + (b - a);
							edit_input_vehicle_empty_weight.setText(remain);
							information.trainEmptyWeight = remain;
						}
						// The range checks run after derivation, as on the main car.
						if (zeroCheck(information.trainEmptyWeight)
								|| hundredCheck(information.trainEmptyWeight)) {
							// 输入数据超出允许范围
							focusEditText(edit_input_vehicle_empty_weight);
							return;
						}
						if (zeroCheck(information.trainLoadWeight)
								|| hundredCheck(information.trainLoadWeight)) {
							// 输入数据超出允许范围
							focusEditText(edit_input_vehicle_load_weight);
							return;
						}
						if (zeroCheck(information.trainWeight)
								|| hundredCheck(information.trainWeight)) {
							// 输入数据超出允许范围
							focusEditText(edit_input_vehicle_total_weight);
							return;
						}
						if (TextUtils.isEmpty(information.trainCurrentWeight)) {
							// “当前总重”不能为空
							ToastUtil
							.showToast(String.format(
									getContext()
									.getString(R.string.fdnavi_fd_no_null),
									context.getResources().getString(
											R.string.fdnavi_fd_vehicle_current_total_weight)));
							focusEditText(edit_input_vehicle_current_total_weight);
							return;
						} else {
							if (zeroCheck(information.trainCurrentWeight)
									|| Double.parseDouble(information.trainCurrentWeight) > 99) {
								// 输入数据超出允许范围
								focusEditText(edit_input_vehicle_current_total_weight);
								return;
							}
						}
						if (!TextUtils.isEmpty(information.trainWeight)
								&& !TextUtils.isEmpty(information.trainEmptyWeight)
								&& checkRange3(information.trainWeight,
										information.trainEmptyWeight)) {
							lay_vehicle_empty_weight_prompt
							.setVisibility(View.VISIBLE);
							empty_weight_tip
							.setText(String
									.format(context
											.getResources()
											.getString(
													R.string.fdnavi_fd_vehicle_total_weight_prompt),
													context.getResources()
													.getString(
															R.string.fdnavi_fd_vehicle_empty_weight)));
							line5.setVisibility(View.GONE);
							focusEditText(edit_input_vehicle_empty_weight);
							return;
						}
						if (!TextUtils.isEmpty(information.trainWeight)
								&& !TextUtils.isEmpty(information.trainLoadWeight)
								&& checkRange3(information.trainWeight,
										information.trainLoadWeight)) {
							lay_vehicle_load_weight_prompt
							.setVisibility(View.VISIBLE);
							load_weight_tip
							.setText(String
									.format(context
											.getResources()
											.getString(
													R.string.fdnavi_fd_vehicle_total_weight_prompt),
													context.getResources()
													.getString(
															R.string.fdnavi_fd_vehicle_load_weight)));
							line6.setVisibility(View.GONE);
							focusEditText(edit_input_vehicle_load_weight);
							return;
						}
						// The empty weight and current total weight are compared. On failure, the
						// current weight field turns red.
						if (checkRange7(information.trainEmptyWeight,
								information.trainCurrentWeight)) {
							lay_vehicle_current_total_weight_prompt
							.setVisibility(View.VISIBLE);
							current_total_weight_tip.setText(context
									.getResources()
									.getString(
											R.string.fdnavi_fd_vehicle_current_exceed_empty));
							line8.setVisibility(View.GONE);
							edit_input_vehicle_current_total_weight
							.setTextColor(context.getResources()
									.getColor(
											R.color.fdnavi_color_red));
							focusEditText(edit_input_vehicle_current_total_weight);
							return;
						}
						// 轴数
						if (TextUtils.isEmpty(information.trainAxleNumber)) {
							// “轴数”不能为空
							ToastUtil.showToast(String.format(
									getContext().getString(R.string.fdnavi_fd_no_null),
									context.getResources().getString(
											R.string.fdnavi_fd_truck_axle_number)));
							return;
						}
						// 轴载
						if (TextUtils.isEmpty(information.trainAxleWeight)) {
							// “轴载”不能为空
							ToastUtil
							.showToast(String.format(
									getContext()
									.getString(R.string.fdnavi_fd_no_null),
									context.getResources().getString(
											R.string.fdnavi_fd_truck_axle_load)));
							focusEditText(edit_input_vehicle_axle_weight);
							return;
						}

						if (zeroCheck(information.trainAxleWeight)
								|| Double.parseDouble(information.trainAxleWeight) > 99) {
							// 输入数据超出允许范围
							focusEditText(edit_input_vehicle_axle_weight);
							return;
						}
						if (checkRange3(information.trainWeight,
								information.trainAxleWeight)) {
							lay_vehicle_axle_weight_prompt.setVisibility(View.VISIBLE);
							alex_weight_tip.setText(context.getResources().getString(
									R.string.fdnavi_fd_vehicle_alex_exceed_empty));
							line7.setVisibility(View.GONE);
							focusEditText(edit_input_vehicle_axle_weight);
							return;
						}
						// These fields are rewritten only after all train checks have passed.
						information.trainLength = isExistDot(information.trainLength);
						information.trainWidth = isExistDot(information.trainWidth);
						information.trainHeight = isExistDot(information.trainHeight);
						information.trainCurrentWeight = isExistDot(information.trainCurrentWeight);
					}
				}
			}
		} else {
			// Without truck options, only the city and licence are required before the duplicate
			// check.
			if (TextUtils.isEmpty(information.city)
					|| TextUtils.isEmpty(information.licence)) {
				// “车牌号码”不能为空
				ToastUtil.showToast(String.format(getContext().getString(
						R.string.fdnavi_fd_no_null),
						context.getResources().getString(
								R.string.fdnavi_violation_car_licence_num)));
				return;
			} else {
				if (!verifyLength(edit_input_number, 6, 7)
						|| !VehicleUtils.isCarNumberNO(edit_input_number
								.getText().toString())) {
					ToastUtil.showToast(context.getResources().getString(
							R.string.fdnavi_fd_licence_error));
					focusEditText(edit_input_number);
					return;
				}
			}
		}
		// A null preInfo means a new vehicle, and any existing match is rejected. When editing, a
		// match is accepted only if it is the same truck as before the edit, so a vehicle can be
		// saved over itself.
		if (preInfo == null) {
			if (isExist(information)) {
				// 车辆已存在
				ToastUtil.showToast(R.string.fdnavi_truck_exist);
				return;
			}
		}else  if (preInfo != null) {
			if (isExist(information) && !preInfo.isTheSameTruck(information)) {
				// 车辆已存在
				ToastUtil.showToast(R.string.fdnavi_truck_exist);
				return;
			}
		}
		GlobalUtil.hideKeyboard();//隐藏键盘
		ToastUtil.showToast(R.string.fdnavi_fd_truck_save_success);// 车辆信息保存成功
		// When this page was opened for CheckTruckInformationTask, the page is marked to be
		// skipped and closed before the task is completed. The default truck and the controller
		// are updated first on both paths.
		if("CheckTruckInformationTask".equals(getPageData().getPageTag())){
			TruckListController.getInstance().setDefaultTruck(information);
			TruckInformationSettingController.getInstance().changeVehicleInfo();
			getPage().setSkip(true);
			PageManager.back();
			TaskManager.getInstance().getTask(CheckTruckInformationTask.class).complate();
		}else {
			TruckListController.getInstance().setDefaultTruck(information);
			TruckInformationSettingController.getInstance().changeVehicleInfo();
			// Page type 1006 also triggers a reroute with the new vehicle data after going back.
			if (getPageData().getType() == 1006) {
				PageManager.back();
				RouteUtils.getInstance().rerouteByVehicleInfo(true);
			}else {
				PageManager.back();
			}
		}
	}
}
