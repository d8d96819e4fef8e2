package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.fenmerex.navi.util.truckpolicy.TruckPolicy;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.dialog.VehicleEnergyTypeDialogHelper;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.R;

/**
 * <b>功能：</b>设置界面 <br/>
 */
public class SettingVehicleAddViewer extends MyBaseViewer implements View.OnClickListener {

	/**
	 * Every watcher reads strings and colours through this, so it has to be set before the first
	 * text change.
	 */
	private Context context;
	private TextView length_tip;
	private TextView width_tip;
	private TextView height_tip;
	private TextView empty_weight_tip;
	private TextView load_weight_tip;
	private TextView total_weight_tip;
	private TextView current_total_weight_tip;
	private EditText edit_input_number;
	private EditText edit_input_vehicle_total_weight;
	private EditText edit_input_vehicle_empty_weight;
	private EditText edit_input_vehicle_load_weight;
	private EditText edit_input_vehicle_current_total_weight;
	private EditText edit_input_vehicle_axle_weight;
	private EditText edit_input_vehicle_oil_consumption;
	private EditText edit_input_vehicle_length;
	private EditText edit_input_vehicle_width;
	private EditText edit_input_vehicle_height;
	private TextView txt_select_veh_axle_number;
	private TextView oil_tip;
	private TextView alex_weight_tip;
	private ViewGroup lay_vehicle_oil_prompt;
	private ViewGroup lay_vehicle_axle_weight_prompt;
	private ViewGroup lay_vehicle_current_total_weight_prompt2;
	private ViewGroup lay_vehicle_current_total_weight_prompt;
	private ViewGroup lay_vehicle_total_weight_prompt;
	private ViewGroup lay_vehicle_load_weight_prompt;
	private ViewGroup lay_vehicle_empty_weight_prompt;
	private ViewGroup lay_vehicle_length_prompt;
	private ViewGroup lay_vehicle_width_prompt;
	private ViewGroup lay_vehicle_height_prompt;
	private ImageView line1;
	private ImageView line2;
	private ImageView line3;
	private ImageView line4;
	private ImageView line5;
	private ImageView line6;
	private ImageView line7;
	private ImageView line8;
	private ImageView line9;

	/**
	 * Every watcher writes into this model and compares its vehicleStatus on each change, so it
	 * has to be set before input starts.
	 */
	public Information information;
	private TextView unit_meter1;
	private TextView unit_meter2;
	private TextView unit_meter3;
	private TextView unit_ton4;
	private TextView unit_ton5;
	private TextView unit_ton6;
	private TextView unit_ton7;
	private TextView unit_ton8;
	private TextView unit_l;
	private TextView height_vehicle_detailed_regulations;
	private TextView width_vehicle_detailed_regulations;
	private VehicleEnergyTypeDialogHelper vehicleEnergyTypeDialogHelper = new VehicleEnergyTypeDialogHelper();
	private ImageView img_required_12;
	/**
	 * Focus flags for the load and empty fields. Each is set on every change to its field and read
	 * in the same watcher to decide whether the total weight is recomputed.
	 */
	private boolean isFirst = true;
	private boolean isEmptyFirst = true;
	/**
	 * Last licence text per vehicle type, kept apart by information.vechileType.
	 */
	private String truckLicence = "";
	private String carLicence = "";
	/**
	 * True while the licence text is longer than six characters.
	 */
	private boolean isNewEnergy = false;

	/**
	 * Wires validation to every input of the vehicle form. Each numeric watcher keeps the same
	 * order: it shows or hides the unit label, checks the range, then sets the prompt, divider and
	 * text colour. After that it stores the text into information and runs the cross-field weight
	 * checks. Editor next actions chain focus through oil, length, width, height, empty, load,
	 * total, current total and axle.
	 */
	private void initInput() {
			edit_input_number.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i,
				                              int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i,
				                          int i1, int i2) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					// The stored licence is upper-cased, while the field keeps the text as typed.
					// vechileType 0 keeps the text in truckLicence, and any other value keeps it
					// in carLicence, so each type holds its own last entry.
					String txt = editable.toString().toUpperCase();
					if (information.vechileType == 0) {
						truckLicence = txt;
					} else {
						carLicence = txt;
					}
					// A licence text longer than six characters switches the form to new energy
					// and hides the required marker img_required_12. Six or fewer switches it back
					// and shows the marker. Only the first branch refreshes the energy text
					// through updateTextEnergy.
					if (txt.length()>6){
						isNewEnergy = true;
						vehicleEnergyTypeDialogHelper.setNewEnergy(true);
						updateTextEnergy();
						img_required_12.setVisibility(View.GONE);
					}else {
						isNewEnergy = false;
						vehicleEnergyTypeDialogHelper.setNewEnergy(false);
						img_required_12.setVisibility(View.VISIBLE);
					}
					information.licence = txt;
				}
			});
			edit_input_vehicle_oil_consumption
					.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence charSequence,
						                              int i, int i1, int i2) {

						}

						@Override
						public void onTextChanged(CharSequence charSequence, int i,
						                          int i1, int i2) {
							// checkDot runs on every change, before afterTextChanged reads the
							// text. Each numeric field below does the same.
							checkDot(charSequence, edit_input_vehicle_oil_consumption);
						}

						@Override
						public void afterTextChanged(Editable editable) {
							String txt = editable.toString();
							// The unit label is shown only while the field holds text. The other
							// numeric fields use the same rule.
							if (txt.length() > 0) {
								unit_l.setVisibility(View.VISIBLE);
							} else {
								unit_l.setVisibility(View.GONE);
							}
							// checkRange1 yields 0, 1 or 2. Flags 0 and 1 show different prompt
							// strings and mark the field red with its divider hidden, and only 2
							// is treated as valid. Every numeric field below follows this scheme.
							int flag = checkRange1(txt, 0, 150);
							if (flag == 0) {
								lay_vehicle_oil_prompt.setVisibility(View.VISIBLE);
								oil_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_oil_0), context.getResources().getString(R.string.fdnavi_fd_vehicle_set_oil_consumption)));
								line9.setVisibility(View.GONE);
								edit_input_vehicle_oil_consumption.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
							} else if (flag == 1) {
								lay_vehicle_oil_prompt.setVisibility(View.VISIBLE);
								oil_tip.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_oil_prompt));
								line9.setVisibility(View.GONE);
								edit_input_vehicle_oil_consumption.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
							} else {
								lay_vehicle_oil_prompt.setVisibility(View.GONE);
								line9.setVisibility(View.VISIBLE);
								edit_input_vehicle_oil_consumption.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
							}
							// Parse errors are swallowed, so empty or non-numeric text leaves
							// fuelCost at its previous value. The prompt above has already
							// reported the problem.
							try {
								information.fuelCost = Float.parseFloat(edit_input_vehicle_oil_consumption.getEditableText().toString());
							} catch (Exception e) {
							}
						}
					});

			edit_input_vehicle_oil_consumption
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
						                              KeyEvent event) {
							// 5 is EditorInfo.IME_ACTION_NEXT. Focus jumps to the length field
							// only if it already holds text. Returning false lets the default IME
							// handling move focus in every case.
							if (actionId == 5) {
								if (edit_input_vehicle_length.length() != 0) {
									focusEditText(edit_input_vehicle_length);
								}
							}
							return false;
						}
					});

			edit_input_vehicle_length.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i,
				                              int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i,
				                          int i1, int i2) {
					checkDot(charSequence, edit_input_vehicle_length);
				}

				@Override
				public void afterTextChanged(Editable editable) {
					String txt = edit_input_vehicle_length.getText().toString();
					if (txt.length() > 0) {
						unit_meter1.setVisibility(View.VISIBLE);
					} else {
						unit_meter1.setVisibility(View.GONE);
					}
					int flag = checkRange1(txt, 0, 25);
					if (flag == 0) {
						lay_vehicle_length_prompt.setVisibility(View.VISIBLE);
						length_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_prompt_0), context.getResources().getString(R.string.fdnavi_fd_vehicle_set_length)));

						line1.setVisibility(View.GONE);
						edit_input_vehicle_length.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
					} else if (flag == 1) {
						lay_vehicle_length_prompt.setVisibility(View.VISIBLE);
						length_tip.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_length_prompt));

						line1.setVisibility(View.GONE);
						edit_input_vehicle_length.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
					}else if (TruckPolicy.getInstance().getLimitLength(txt)) {
						lay_vehicle_length_prompt.setVisibility(View.VISIBLE);
						length_tip.setText("车长大于"+TruckPolicy.getInstance().getLimitLength()+"米，可能无法上高速行驶，请调整");

						line1.setVisibility(View.GONE);
						edit_input_vehicle_length.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
					}else{
						lay_vehicle_length_prompt.setVisibility(View.GONE);
						line1.setVisibility(View.VISIBLE);
						edit_input_vehicle_length.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
					}
					// Values go to length when vehicleStatus equals the main-car string and to
					// trainLength otherwise. The same split applies to every dimension and weight
					// field below.
					if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
						information.length = txt;
					} else {
						information.trainLength = txt;
					}

				}
			});

			edit_input_vehicle_length
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
						                              KeyEvent event) {
							// Next moves to the width field under the same rule: only when it
							// already holds text.
							if (actionId == 5) {
								if (edit_input_vehicle_width.length() != 0) {
									focusEditText(edit_input_vehicle_width);
								}

							}
							return false;

						}
					});

			edit_input_vehicle_width.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i,
				                              int i1, int i2) {
				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i,
				                          int i1, int i2) {
					checkDot(charSequence, edit_input_vehicle_width);
				}

				@Override
				public void afterTextChanged(Editable editable) {
					String txt = edit_input_vehicle_width.getText().toString();
					if (txt.length() > 0) {
						unit_meter2.setVisibility(View.VISIBLE);
					} else {
						unit_meter2.setVisibility(View.GONE);
					}
					// Width uses checkRange6 with 0 to 5 instead of checkRange1, so there is only
					// one error message. The detailed-regulations view shows only for that range
					// error and is hidden for the policy warning.
					boolean isOK = checkRange6(txt, 0, 5);
					if (!isOK) {
						lay_vehicle_width_prompt.setVisibility(View.VISIBLE);
						width_vehicle_detailed_regulations.setVisibility(View.VISIBLE);
						width_tip.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_width_prompt));

						line2.setVisibility(View.GONE);
						edit_input_vehicle_width.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
					}else if (TruckPolicy.getInstance().getLimitWidth(txt)){
						lay_vehicle_width_prompt.setVisibility(View.VISIBLE);
						width_vehicle_detailed_regulations.setVisibility(View.GONE);
						width_tip.setText("车宽大于"+TruckPolicy.getInstance().getLimitWidth()+"米，可能无法上高速行驶，请调整");

						line2.setVisibility(View.GONE);
						edit_input_vehicle_width.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
					} else {
						lay_vehicle_width_prompt.setVisibility(View.GONE);
						line2.setVisibility(View.VISIBLE);
						edit_input_vehicle_width.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
					}

					if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
						information.width = txt;
					} else {
						information.trainWidth = txt;
					}

				}
			});
			edit_input_vehicle_width
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {

						@Override
						public boolean onEditorAction(TextView v, int actionId,
						                              KeyEvent event) {
							// Next moves to the height field when it already holds text.
							if (actionId == 5) {
								if (edit_input_vehicle_height.length() != 0) {
									focusEditText(edit_input_vehicle_height);
								}
							}
							return false;
						}
					});
			edit_input_vehicle_height.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i,
				                              int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i,
				                          int i1, int i2) {
					checkDot(charSequence, edit_input_vehicle_height);
				}

				@Override
				public void afterTextChanged(Editable editable) {
					String txt = edit_input_vehicle_height.getText().toString();
					if (txt.length() > 0) {
						unit_meter3.setVisibility(View.VISIBLE);
					} else {
						unit_meter3.setVisibility(View.GONE);
					}
					// Same pattern as width, with the range 0 to 10 and the policy height limit.
					boolean isOK = checkRange6(txt, 0, 10);
					if (!isOK) {
						lay_vehicle_height_prompt.setVisibility(View.VISIBLE);
						height_vehicle_detailed_regulations.setVisibility(View.VISIBLE);
						height_tip.setText(context.getResources().getString(R.string.fdnavi_fd_vehicle_height_prompt));
						line3.setVisibility(View.GONE);
						edit_input_vehicle_height.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
					}else if (TruckPolicy.getInstance().getLimitHeigth(txt)){
						lay_vehicle_height_prompt.setVisibility(View.VISIBLE);
						height_vehicle_detailed_regulations.setVisibility(View.GONE);
						height_tip.setText("车高大于"+TruckPolicy.getInstance().getLimitHeight()+"米，可能无法上高速行驶，请调整");
						line3.setVisibility(View.GONE);
						edit_input_vehicle_height.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
					} else {
						lay_vehicle_height_prompt.setVisibility(View.GONE);
						line3.setVisibility(View.VISIBLE);
						edit_input_vehicle_height.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
					}
					if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
						information.height = txt;
					} else {
						information.trainHeight = txt;
					}
				}
			});
			edit_input_vehicle_height
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
						                              KeyEvent event) {
							// Next moves to the empty-weight field when it already holds text.
							if (actionId == 5) {
								if (edit_input_vehicle_empty_weight.length() != 0) {
									focusEditText(edit_input_vehicle_empty_weight);
								}
							}
							return false;
						}
					});

			edit_input_vehicle_empty_weight
					.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence charSequence,
						                              int i, int i1, int i2) {
						}

						@Override
						public void onTextChanged(CharSequence charSequence, int i,
						                          int i1, int i2) {
							checkDot(charSequence, edit_input_vehicle_empty_weight);
						}

						@Override
						public void afterTextChanged(Editable editable) {
							// Focus decides whether this change may recompute the total weight.
							// Only while this field has focus does it sum empty plus load into the
							// total field, so text set into it while another field holds focus
							// leaves the total alone.
							if (edit_input_vehicle_empty_weight.hasFocus()) {
								isEmptyFirst = true;
							} else {
								isEmptyFirst = false;
							}

							String txt = edit_input_vehicle_empty_weight.getText()
									.toString();
							if (txt.length() > 0) {
								unit_ton5.setVisibility(View.VISIBLE);
							} else {
								unit_ton5.setVisibility(View.GONE);
							}
							// Empty weight shares the 0 to 99 range with the other weights. Only a
							// valid value is copied inside this branch and used for the automatic
							// total.
							int flag = checkRange1(txt, 0, 99);
							if (flag == 0) {
								lay_vehicle_empty_weight_prompt
										.setVisibility(View.VISIBLE);
								empty_weight_tip.setText(String.format(context
										.getResources().getString(
												R.string.fdnavi_fd_vehicle_prompt_0),
										context.getResources()
												.getString(
														R.string.fdnavi_fd_vehicle_empty_weight)));
								line5.setVisibility(View.GONE);
								edit_input_vehicle_empty_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_color_red));
							} else if (flag == 1) {
								lay_vehicle_empty_weight_prompt
										.setVisibility(View.VISIBLE);
								empty_weight_tip.setText(String.format(context
										.getResources().getString(
												R.string.fdnavi_fd_vehicle_weight_prompt),
										context.getResources()
												.getString(
														R.string.fdnavi_fd_vehicle_empty_weight)));
								line5.setVisibility(View.GONE);
								edit_input_vehicle_empty_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_color_red));
							} else {
								lay_vehicle_empty_weight_prompt
										.setVisibility(View.GONE);
								line5.setVisibility(View.VISIBLE);
								edit_input_vehicle_empty_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_black));
								if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
									information.emptyWeight = txt;
								} else {
									information.trainEmptyWeight = txt;
								}
								if (isEmptyFirst) {
									// Runs only when both fields are non-empty and both pass
									// checkRange1 with flag 2. For example, empty "10" and load
									// "20" write "30" into the total field. That fires the
									// total-weight watcher and its cross-checks.
									if (!edit_input_vehicle_empty_weight.getText().toString().equals("") && !edit_input_vehicle_load_weight.getText().toString().equals("")) {
										if (checkRange1(edit_input_vehicle_empty_weight.getText().toString(), 0, 99) == 2) {
											if (checkRange1(edit_input_vehicle_load_weight.getText().toString(), 0, 99) == 2) {
												int emptyValue = Integer.valueOf(edit_input_vehicle_empty_weight.getText().toString());
												int loadValue = Integer.valueOf(edit_input_vehicle_load_weight.getText().toString());
												edit_input_vehicle_total_weight.setText("" + (emptyValue + loadValue));
											}
										}
									}
								}
							}
							// The model always receives the raw text, valid or not, and this
							// overwrites the copy stored in the valid branch above. The
							// empty-to-total check runs only when this field is valid. The
							// current-to-empty check depends only on the stored current weight
							// being valid.
							if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
								information.emptyWeight = txt;
								if (flag == 2) {
									judgeEmptyAndTotal(information.weight, txt);
								}
								if (checkRange1(information.currentWeight, 0, 99) == 2) {
									judgeCurrentAndEmpty(txt, information.currentWeight);
								}
							} else {
								information.trainEmptyWeight = txt;
								if (flag == 2) {
									judgeEmptyAndTotal(information.trainWeight, txt);
								}
								if (checkRange1(information.trainCurrentWeight, 0, 99) == 2) {
									judgeCurrentAndEmpty(txt, information.trainCurrentWeight);
								}
							}
							// The cross-checks above may change the current-total prompts. So the
							// current-total field's divider and colour are derived again from both
							// prompt layouts: red with no divider whenever either prompt shows,
							// black with the divider otherwise.
							if (lay_vehicle_current_total_weight_prompt
									.getVisibility() == View.VISIBLE
									|| lay_vehicle_current_total_weight_prompt2
									.getVisibility() == View.VISIBLE) {
								line8.setVisibility(View.GONE);
								edit_input_vehicle_current_total_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_color_red));
							} else {
								line8.setVisibility(View.VISIBLE);
								edit_input_vehicle_current_total_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_black));
							}
						}
					});
			edit_input_vehicle_empty_weight
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
						                              KeyEvent event) {
							// Next moves to the load-weight field when it already holds text.
							if (actionId == 5) {
								if (edit_input_vehicle_load_weight.length() != 0) {
									focusEditText(edit_input_vehicle_load_weight);
								}
							}
							return false;
						}
					});

			edit_input_vehicle_load_weight
					.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence charSequence,
						                              int i, int i1, int i2) {

						}

						@Override
						public void onTextChanged(CharSequence charSequence, int i,
						                          int i1, int i2) {
							checkDot(charSequence, edit_input_vehicle_load_weight);
						}

						@Override
						public void afterTextChanged(Editable editable) {
							// Same focus rule as the empty-weight field: the load field recomputes
							// the total only while it has focus.
							if (edit_input_vehicle_load_weight.hasFocus()) {
								isFirst = true;
							} else {
								isFirst = false;
							}

							String txt = edit_input_vehicle_load_weight.getText()
									.toString();
							if (txt.length() > 0) {
								unit_ton6.setVisibility(View.VISIBLE);
							} else {
								unit_ton6.setVisibility(View.GONE);
							}
							int flag = checkRange1(txt, 0, 99);
							if (flag == 0) {
								lay_vehicle_load_weight_prompt
										.setVisibility(View.VISIBLE);
								load_weight_tip.setText(String.format(context
										.getResources().getString(
												R.string.fdnavi_fd_vehicle_prompt_0),
										context.getResources()
												.getString(
														R.string.fdnavi_fd_vehicle_load_weight)));
								line6.setVisibility(View.GONE);
								edit_input_vehicle_load_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_color_red));
							} else if (flag == 1) {
								lay_vehicle_load_weight_prompt
										.setVisibility(View.VISIBLE);
								load_weight_tip.setText(String.format(context
										.getResources().getString(
												R.string.fdnavi_fd_vehicle_weight_prompt),
										context.getResources()
												.getString(
														R.string.fdnavi_fd_vehicle_load_weight)));
								line6.setVisibility(View.GONE);
								edit_input_vehicle_load_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_color_red));
							} else {
								lay_vehicle_load_weight_prompt
										.setVisibility(View.GONE);
								line6.setVisibility(View.VISIBLE);
								edit_input_vehicle_load_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_black));
								if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
									information.loadWeight = txt;
								} else {
									information.trainLoadWeight = txt;
								}
								if (isFirst) {
									// Same sum as in the empty-weight watcher. Setting the total
									// text re-enters the total-weight watcher, which rechecks
									// every stored weight.
									if (!edit_input_vehicle_empty_weight.getText().toString().equals("") && !edit_input_vehicle_load_weight.getText().toString().equals("")) {
										if (checkRange1(edit_input_vehicle_empty_weight.getText().toString(), 0, 99) == 2) {
											if (checkRange1(edit_input_vehicle_load_weight.getText().toString(), 0, 99) == 2) {
												int emptyValue = Integer.valueOf(edit_input_vehicle_empty_weight.getText().toString());
												int loadValue = Integer.valueOf(edit_input_vehicle_load_weight.getText().toString());
												edit_input_vehicle_total_weight.setText("" + (emptyValue + loadValue));
											}
										}
									}
								}
							}
							// Load weight is checked only against the total weight, and only when
							// the load value itself is valid.
							if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
								information.loadWeight = txt;
								if (flag == 2) {
									judgeLoadAndTotal(information.weight, txt);
								}
							} else {
								information.trainLoadWeight = txt;
								if (flag == 2) {
									judgeLoadAndTotal(information.trainWeight, txt);
								}
							}

							if (lay_vehicle_current_total_weight_prompt
									.getVisibility() == View.VISIBLE
									|| lay_vehicle_current_total_weight_prompt2
									.getVisibility() == View.VISIBLE) {
								line8.setVisibility(View.GONE);
								edit_input_vehicle_current_total_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_color_red));
							} else {
								line8.setVisibility(View.VISIBLE);
								edit_input_vehicle_current_total_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_black));
							}
						}
					});
			edit_input_vehicle_load_weight
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
						                              KeyEvent event) {
							// Next moves to the total-weight field when it already holds text.
							if (actionId == 5) {
								if (edit_input_vehicle_total_weight.length() != 0) {
									focusEditText(edit_input_vehicle_total_weight);
								}
							}
							return false;
						}
					});

			edit_input_vehicle_total_weight
					.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence charSequence,
						                              int i, int i1, int i2) {
						}

						@Override
						public void onTextChanged(CharSequence charSequence, int i,
						                          int i1, int i2) {
							checkDot(charSequence, edit_input_vehicle_total_weight);
						}

						@Override
						public void afterTextChanged(Editable editable) {
							String txt = edit_input_vehicle_total_weight.getText()
									.toString();
							if (txt.length() > 0) {
								unit_ton4.setVisibility(View.VISIBLE);
							} else {
								unit_ton4.setVisibility(View.GONE);
							}
							int flag = checkRange1(txt, 0, 99);
							if (flag == 0) {
								lay_vehicle_total_weight_prompt.setVisibility(View.VISIBLE);
								total_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_prompt_0),
										context.getResources().getString(R.string.fdnavi_fd_vehicle_total_weight)));
								line4.setVisibility(View.GONE);
								edit_input_vehicle_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
							} else if (flag == 1) {
								lay_vehicle_total_weight_prompt.setVisibility(View.VISIBLE);
								total_weight_tip.setText(String.format(context.getResources().getString(R.string.fdnavi_fd_vehicle_weight_prompt),
										context.getResources().getString(R.string.fdnavi_fd_vehicle_total_weight)));
								line4.setVisibility(View.GONE);
								edit_input_vehicle_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
							} else {
								lay_vehicle_total_weight_prompt.setVisibility(View.GONE);
								line4.setVisibility(View.VISIBLE);
								edit_input_vehicle_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
							}

							// Total weight is the hub. Once stored, every other weight already
							// saved in the model that checkRange1 accepts with flag 2 is rechecked
							// against it, even when the total itself failed its own range check.
							// The values compared come from the model, not from the other edit
							// boxes.
							if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
								information.weight = txt;
								if (checkRange1(information.emptyWeight, 0, 99) == 2) {
									judgeEmptyAndTotal(txt, information.emptyWeight);
								}
								if (checkRange1(information.loadWeight, 0, 99) == 2) {
									judgeLoadAndTotal(txt, information.loadWeight);
								}
								if (checkRange1(information.currentWeight, 0, 99) == 2) {
									judgeCurrentAndTotal(txt, information.currentWeight);
								}
								if (checkRange1(information.axleWeight, 0, 99) == 2) {
									judgeAxleAndTotal(txt, information.axleWeight);
								}
							} else {
								information.trainWeight = txt;
								if (checkRange1(information.trainEmptyWeight, 0, 99) == 2) {
									judgeEmptyAndTotal(txt, information.trainEmptyWeight);
								}
								if (checkRange1(information.trainLoadWeight, 0, 99) == 2) {
									judgeLoadAndTotal(txt, information.trainLoadWeight);
								}
								if (checkRange1(information.trainCurrentWeight, 0, 99) == 2) {
									judgeCurrentAndTotal(txt, information.trainCurrentWeight);
								}
								if (checkRange1(information.trainAxleWeight, 0, 99) == 2) {
									judgeAxleAndTotal(txt, information.trainAxleWeight);
								}
							}

							if (lay_vehicle_current_total_weight_prompt.getVisibility() == View.VISIBLE || lay_vehicle_current_total_weight_prompt2
									.getVisibility() == View.VISIBLE) {
								line8.setVisibility(View.GONE);
								edit_input_vehicle_current_total_weight.setTextColor(context.getResources().getColor(R.color.fdnavi_color_red));
							} else {
								line8.setVisibility(View.VISIBLE);
								edit_input_vehicle_current_total_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_black));
							}

						}
					});
			edit_input_vehicle_total_weight
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
						                              KeyEvent event) {
							// Next moves to the current-total field when it already holds text.
							if (actionId == 5) {
								if (edit_input_vehicle_current_total_weight.length() != 0) {
									focusEditText(edit_input_vehicle_current_total_weight);
								}
							}
							return false;
						}
					});

			edit_input_vehicle_current_total_weight
					.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence charSequence,
						                              int i, int i1, int i2) {
						}

						@Override
						public void onTextChanged(CharSequence charSequence, int i,
						                          int i1, int i2) {
							checkDot(charSequence, edit_input_vehicle_current_total_weight);
						}

						@Override
						public void afterTextChanged(Editable editable) {
							String txt = edit_input_vehicle_current_total_weight
									.getText().toString();
							if (txt.length() > 0) {
								unit_ton8.setVisibility(View.VISIBLE);
							} else {
								unit_ton8.setVisibility(View.GONE);
							}
							int flag = checkRange1(txt, 0, 99);
							if (flag == 0) {
								lay_vehicle_current_total_weight_prompt
										.setVisibility(View.VISIBLE);
								current_total_weight_tip.setText(String.format(context
										.getResources().getString(
												R.string.fdnavi_fd_vehicle_prompt_0),
										context.getResources()
												.getString(
														R.string.fdnavi_fd_vehicle_current_total_weight)));
								line8.setVisibility(View.GONE);
								edit_input_vehicle_current_total_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_color_red));
							} else if (flag == 1) {
								lay_vehicle_current_total_weight_prompt
										.setVisibility(View.VISIBLE);
								current_total_weight_tip.setText(String.format(context
										.getResources().getString(
												R.string.fdnavi_fd_vehicle_weight_prompt),
										context.getResources()
												.getString(
														R.string.fdnavi_fd_vehicle_current_total_weight)));
								line8.setVisibility(View.GONE);
								edit_input_vehicle_current_total_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_color_red));
							} else {
								lay_vehicle_current_total_weight_prompt
										.setVisibility(View.GONE);
								line8.setVisibility(View.VISIBLE);
								edit_input_vehicle_current_total_weight
										.setTextColor(context.getResources()
												.getColor(R.color.fdnavi_black));
							}
							// The three results are combined into one tip. The checks run only
							// when this field itself is valid, but the raw text is stored either
							// way.
							if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
								information.currentWeight = txt;
								if (flag == 2) {
									boolean sign1 = judgeCurrentAndEmpty2(information.emptyWeight, txt);
									boolean sign2 = judgeCurrentAndTotal2(information.weight, txt);
									boolean sign3 = judgeCurrentAndLimitWeight(txt);
									showCurrentTips(sign1, sign2, sign3);
								}
							} else {
								information.trainCurrentWeight = txt;
								if (flag == 2) {
									boolean sign1 = judgeCurrentAndEmpty2(information.trainEmptyWeight, txt);
									boolean sign2 = judgeCurrentAndTotal2(information.trainWeight, txt);
									boolean sign3 = judgeCurrentAndLimitWeight(txt);
									showCurrentTips(sign1, sign2, sign3);
								}
							}

							// The hint depends on the axle-number label and is refreshed after
							// every change, valid or not.
							initEditCurrentTextHint(txt_select_veh_axle_number.getText
									().toString());



						}
					});
			edit_input_vehicle_current_total_weight
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId,
						                              KeyEvent event) {
							// Next moves to the axle-weight field when it already holds text. This
							// ends the chain.
							if (actionId == 5) {
								if (edit_input_vehicle_axle_weight.length() != 0) {
									focusEditText(edit_input_vehicle_axle_weight);
								}
							}
							return false;
						}
					});

			edit_input_vehicle_axle_weight
					.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence charSequence,
						                              int i, int i1, int i2) {
						}

						@Override
						public void onTextChanged(CharSequence charSequence, int i,
						                          int i1, int i2) {
							checkDot(charSequence, edit_input_vehicle_axle_weight);
						}

						@Override
						public void afterTextChanged(Editable editable) {
							String txt = edit_input_vehicle_axle_weight.getText()
									.toString();
							if (txt.length() > 0) {
								unit_ton7.setVisibility(View.VISIBLE);
							} else {
								unit_ton7.setVisibility(View.GONE);
							}
							int flag = checkRange1(txt, 0, 99);
							if (flag == 0) {
								lay_vehicle_axle_weight_prompt.setVisibility(View.VISIBLE);
								alex_weight_tip.setText(String.format(context.getResources()
										.getString(R.string.fdnavi_fd_vehicle_prompt_0),
										context.getResources().getString(R.string.fdnavi_fd_truck_axle_load)));
								line7.setVisibility(View.GONE);
								edit_input_vehicle_axle_weight.setTextColor(context.getResources()
										.getColor(R.color.fdnavi_color_red));
							} else if (flag == 1) {
								lay_vehicle_axle_weight_prompt.setVisibility(View.VISIBLE);
								alex_weight_tip.setText(String.format(context
										.getResources()
										.getString(R.string.fdnavi_fd_vehicle_weight_prompt),
										context.getResources().getString(R.string.fdnavi_fd_truck_axle_load)));
								line7.setVisibility(View.GONE);
								edit_input_vehicle_axle_weight.setTextColor(context
										.getResources().getColor(
												R.color.fdnavi_color_red));
							} else {
								lay_vehicle_axle_weight_prompt
										.setVisibility(View.GONE);
								line7.setVisibility(View.VISIBLE);
								edit_input_vehicle_axle_weight.setTextColor(context
										.getResources().getColor(
												R.color.fdnavi_black));
							}
							// Axle weight is checked only against the total. The main or train
							// total is chosen by vehicleStatus, and the check runs only when the
							// axle value is valid.
							if (information.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
								information.axleWeight = txt;
								if (flag == 2) {
									judgeAxleAndTotal(information.weight, txt);
								}
							} else {
								information.trainAxleWeight = txt;
								if (flag == 2) {
									judgeAxleAndTotal(information.trainWeight, txt);
								}
							}
						}
					});
		}
}
