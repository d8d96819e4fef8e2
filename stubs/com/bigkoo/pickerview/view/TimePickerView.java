// Stand-in for Android-PickerView (com.bigkoo.pickerview, not on Maven Central).
// A time picker: one NumberPicker wheel per shown field (year, month, day, hour, minute, second),
// held inside the start/end range, with "取消" and "确定" buttons. It shows at the bottom of the
// activity's content, or in a dialog when built with isDialog(true). Confirming hands the chosen
// time to the OnTimeSelectListener and closes the picker.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * All state lives in the one selected Calendar. Each wheel change goes through set(), which writes
 * the field, clamps the whole time to start..end, and then re-bounds every wheel. A field is
 * narrowed to the range's own bound only while every earlier field equals that bound. Calendar
 * months run 0-11 but the month wheel shows 1-12, so that wheel's values are shifted by one.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder config;
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final LinearLayout container;
    private final Dialog dialog;
    private View clickView;

    public TimePickerView(TimePickerBuilder builder) {
        config = builder;
        start = builder.startDate != null ? builder.startDate : calendar(1900, 0, 1, 0, 0, 0);
        end = builder.endDate != null ? builder.endDate : calendar(2100, 11, 31, 23, 59, 59);

        container = new LinearLayout(builder.context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        container.setClickable(true);
        LinearLayout bar = new LinearLayout(builder.context);
        Button cancel = new Button(builder.context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config.cancelListener != null) {
                    config.cancelListener.onClick(v);
                }
                dismiss();
            }
        });
        Button submit = new Button(builder.context);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config.timeSelectListener != null) {
                    config.timeSelectListener.onTimeSelect(selected.getTime(), clickView);
                }
                dismiss();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        container.addView(bar);

        LinearLayout row = new LinearLayout(builder.context);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= builder.type.length || !builder.type[i]) {
                continue;
            }
            final int field = FIELDS[i];
            NumberPicker wheel = new NumberPicker(builder.context);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    set(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                    if (config.timeSelectChangeListener != null) {
                        config.timeSelectChangeListener.onTimeSelectChanged(selected.getTime());
                    }
                }
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        container.addView(row);
        setDate(Calendar.getInstance());

        if (builder.isDialog) {
            dialog = new Dialog(builder.context);
            FrameLayout frame = new FrameLayout(builder.context);
            frame.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            dialog.setContentView(frame);
        } else {
            dialog = null;
        }
    }

    private static Calendar calendar(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day, hour, minute, second);
        return c;
    }

    /** Selects the given time, held inside the range. */
    public void setDate(Calendar date) {
        selected.setTimeInMillis(date.getTimeInMillis());
        set(Calendar.YEAR, selected.get(Calendar.YEAR));
    }

    /** Sets one field (the day kept inside the month), holds the time in range and updates the wheels. */
    private void set(int field, int value) {
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(field, value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(field, value);
        }
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int f = FIELDS[i];
            int min = atStart ? start.get(f) : selected.getActualMinimum(f);
            int max = atEnd ? end.get(f) : selected.getActualMaximum(f);
            int current = selected.get(f);
            if (wheels[i] != null) {
                int shift = f == Calendar.MONTH ? 1 : 0;
                if (min + shift > wheels[i].getMaxValue()) {
                    wheels[i].setMaxValue(max + shift);
                    wheels[i].setMinValue(min + shift);
                } else {
                    wheels[i].setMinValue(min + shift);
                    wheels[i].setMaxValue(max + shift);
                }
                wheels[i].setValue(current + shift);
            }
            atStart = atStart && current == start.get(f);
            atEnd = atEnd && current == end.get(f);
        }
    }

    public void show(View v) {
        clickView = v;
        if (dialog != null) {
            dialog.show();
        } else if (container.getParent() == null) {
            ViewGroup content = ((Activity) config.context).findViewById(android.R.id.content);
            content.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : container.getParent() != null;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    /** The dialog the picker shows in, or null when it shows in the activity. */
    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }
}
