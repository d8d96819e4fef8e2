/*
 * Builds a dialog anchored at the bottom of the screen, where the user toggles reason chips in a
 * floating layout and up to two buttons act on the result. Builder collects the button texts and
 * listeners. createCauseBottom then inflates the layout, binds the buttons, adds one chip per
 * reason and sizes the window to full width at the bottom. Each chip tap flips that chip's
 * selected state, updates causeMap and sends the selected texts, joined with semicolons, to the
 * OnCauseSelectListener. The button setters must be called before createCauseBottom, because
 * bindView reads those fields only at that point.
 */
package com.welvivik.transportation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 异常类型选择Dialog
 */
public class ZHCauseSelectBottomDialog extends Dialog {


    public ZHCauseSelectBottomDialog(Context context) {
        super(context);
    }

    public ZHCauseSelectBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private Button dialog_btn1;
        private String buttonText1;
        private DialogInterface.OnClickListener buttonClickListener1;

        private Button dialog_btn2;
        private String buttonText2;
        private DialogInterface.OnClickListener buttonClickListener2;

        private OnCauseSelectListener listener;
        //子视图集合
        private QMUIFloatLayout group_cause_layout;
        private ArrayList<TextView> causeButtonList = new ArrayList<>();
        /**
         * Semicolon-joined text of the selected chips, rebuilt after each tap.
         */
        private String sb = new String();
        /**
         * Selected chips, keyed by their position in causeButtonList with the chip text as the
         * value; unselecting a chip removes its key.
         */
        private HashMap<Integer, String> causeMap = new HashMap<>();


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * maxNumber sets both how many chips are added and the float layout's maximum, so strings
         * must hold at least maxNumber entries or the loop in initCauseText throws
         * IndexOutOfBoundsException.
         */
        public ZHCauseSelectBottomDialog createCauseBottom(int maxNumber, ArrayList<String> strings) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final ZHCauseSelectBottomDialog dialog = new ZHCauseSelectBottomDialog(context, R.style.waybill_commonDialog);

            View view = inflater.inflate(R.layout.dialog_abnormal_chargeback, null);

            //bindView
            bindView(view, dialog);
            //initCauseText
            initCauseText(maxNumber, strings);


            // Resets the joined text and the selections, since the new chips start unselected.
            sb = new String();
            causeMap.clear();

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            dialog.setContentView(view, layoutParams);
            // Touches outside the dialog do not close it, so it closes only through the back key
            // or through code run by the button listeners.
            dialog.setCanceledOnTouchOutside(false);

            Window dialogWindow = dialog.getWindow();
            //设置底部显示
            dialogWindow.setGravity(Gravity.BOTTOM);
            //设置宽高
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;

        }

        /**
         * 初始化Cause
         *
         * @param maxNum 子视图展现的个数
         * @param reason 异常类型
         */
        private void initCauseText(int maxNum, ArrayList<String> reason) {
            // Clearing the list lets a second createCauseBottom call number the chip positions
            // from 0 again.
            causeButtonList.clear();
            //最多展示的个数
            group_cause_layout.setMaxNumber(maxNum);
            //控件间的左右间隔
            group_cause_layout.setChildHorizontalSpacing(QMUIDisplayHelper.dpToPx(10));
            //控件间的上下间隔
            group_cause_layout.setChildVerticalSpacing(QMUIDisplayHelper.dpToPx(10));

            //视图的padding
            int padding = QMUIDisplayHelper.dpToPx(15);
            // The top padding is 0, while left, right and bottom each get 15dp; the chip width
            // formula subtracts this side padding.
            group_cause_layout.setPadding(padding, 0, padding, padding);

            //子视图
            for (int i = 0; i < maxNum; i++) {
                addItemToFloatLayout(group_cause_layout, reason.get(i));
            }
        }


        /**
         * Each chip is a third of the screen width, after removing the 15dp side padding and two
         * 10dp gaps. For example, a 1080px screen at 3px per dp gives (1080 - 90 - 60) / 3 =
         * 310px, so three chips fit per row.
         */
        private void addItemToFloatLayout(QMUIFloatLayout layout, String reason) {
            // The child count before adding becomes the chip's tag. The tag matches the chip's
            // position in causeButtonList as long as the layout held no children when
            // initCauseText started.
            int index = layout.getChildCount();
            final TextView textView = new TextView(context);

            textView.setBackground(ZHGlobalUtil.getDrawable(R.drawable.zh_waybill_btn_shape_corners_cause));//根据选中状态动态变换背景

            textView.setText(reason);
            textView.setSingleLine(true);

            //以文字方式显示，超出不换行，末尾显示固定...
            textView.setEllipsize(TextUtils.TruncateAt.END);
            //固定子视图的字体大小为 14sp
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            //设置字体颜色
            textView.setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_gray));//根据选中状态来决定子视图内的文字color
            textView.setTag(index);
            //设置居中，由于TextView的gravity默认是居左的，如果象居中显示就必须设置
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonCauseClicked((Integer) v.getTag());
                }
            });

            //子视图的宽度
            int width = (QMUIDisplayHelper.getScreenWidth(context) - QMUIDisplayHelper.dpToPx(15) * 2 - QMUIDisplayHelper.dpToPx(10) * 2) / 3;
            //子视图的高度
            int height = (int) ZHGlobalUtil.getResources().getDimension(R.dimen.zh_dp_36);
            //view添加到viewgroup上
            layout.addView(textView, new ViewGroup.LayoutParams(width, height));
            //添加点击事件的view集合，用于选中状态的改变
            causeButtonList.add(textView);
        }

        /**
         * 按钮点击选中事件
         */
        private void onButtonCauseClicked(int index) {

            //循环遍历，判断是点击的view
            for (int i = 0; i < causeButtonList.size(); i++) {
                // Only the tapped chip is toggled and the others are left as they are, so several
                // chips can be selected at once; an index outside the list changes nothing.
                if (index == i) {
                    boolean isSelect = !causeButtonList.get(i).isSelected();
                    //如果之前没有选中，是false，那么就变成true，选中，那么则根据xml内定义的点击btn的颜色变化。去掉selected则可以不根据点击改变颜色
                    causeButtonList.get(i).setSelected(isSelect);

                    //如果点击选中
                    if (isSelect) {
                        //放入map集合(选中的cause)
                        causeMap.put(i, causeButtonList.get(i).getText().toString());
                        //改变文字颜色
                        causeButtonList.get(i).setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_blue));
                    } else { //如果取消选中，
                        //从map集合中移除
                        causeMap.remove(i);
                        //改变文字颜色
                        causeButtonList.get(i).setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_gray));
                    }
                }
            }

            //选中的view集合转为String类型。去掉最后一个 ;
            sb = new String();
            // The string is rebuilt from the whole map after each tap, in the HashMap's iteration
            // order rather than tap order; for example, selected texts A and B give A;B; here.
            for (Map.Entry<Integer, String> entry : causeMap.entrySet()) {
                sb += entry.getValue() + ";";
            }

            // Without a listener, the selection is still tracked in causeMap and sb but is not
            // reported. With a listener, a non-empty selection has its trailing semicolon dropped,
            // so A;B; is sent as A;B, and an empty selection sends an empty string.
            if (listener == null) {
                return;
            }

            //如果设置了点击选中的任意一个，则传过去的String去掉 ;
            if (causeMap.size() != 0)
                listener.onCauseSelect(sb.substring(0, sb.length() - 1));
            else listener.onCauseSelect(sb);


        }

        /**
         * A button appears only when its text is set; text without a listener gives a button that
         * does nothing when tapped. The dialog is passed in so that each listener receives it as
         * its DialogInterface.
         */
        private void bindView(View view, final ZHCauseSelectBottomDialog dialog) {
            dialog_btn1 = view.findViewById(R.id.dialog_btn1);
            dialog_btn2 = view.findViewById(R.id.dialog_btn2);
            group_cause_layout = view.findViewById(R.id.group_cause_layout);

            if (buttonText1 != null) {
                dialog_btn1.setText(buttonText1);
                if (this.buttonClickListener1 != null) {
                    dialog_btn1.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The buttons report DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
                            // The dialog is not dismissed here, so the listener has to do it.
                            buttonClickListener1.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {

                dialog_btn1.setVisibility(View.GONE);
            }

            if (buttonText2 != null) {
                dialog_btn2.setText(buttonText2);
                if (this.buttonClickListener2 != null) {
                    dialog_btn2.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            buttonClickListener2.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {

                dialog_btn2.setVisibility(View.GONE);
            }
        }

        public String getButtonText1() {
            return buttonText1;
        }

        /**
         * Returns the builder so calls can be chained; the value only takes effect in a later
         * createCauseBottom call.
         */
        public Builder setButtonText1(String buttonText1) {
            this.buttonText1 = buttonText1;
            return this;
        }

        public String getButtonText2() {
            return buttonText2;
        }

        public Builder setButtonText2(String buttonText2) {
            this.buttonText2 = buttonText2;
            return this;
        }

        public DialogInterface.OnClickListener getButtonClickListener1() {
            return buttonClickListener1;
        }

        public Builder setButtonClickListener1(DialogInterface.OnClickListener buttonClickListener1) {
            this.buttonClickListener1 = buttonClickListener1;
            return this;
        }

        public DialogInterface.OnClickListener getButtonClickListener2() {
            return buttonClickListener2;
        }

        public Builder setButtonClickListener2(DialogInterface.OnClickListener buttonClickListener2) {
            this.buttonClickListener2 = buttonClickListener2;
            return this;
        }

        public interface OnCauseSelectListener {
            void onCauseSelect(String cause);
        }

        /**
         * Unlike the button setters, this returns nothing. The listener is read at each tap, so it
         * may be set after createCauseBottom.
         */
        public void setOnCauseSelectListener(OnCauseSelectListener l) {
            this.listener = l;
        }

    }
}
