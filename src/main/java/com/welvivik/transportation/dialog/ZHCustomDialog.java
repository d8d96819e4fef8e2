/*
 * Builds modal dialogs from a Builder that collects texts, flags and click listeners; nothing is
 * read until a create call inflates a layout. createCenter inflates a confirmation layout with a
 * title, message, tip, pickup/shipping address block and up to two buttons. createUploadTip
 * inflates a tip layout with one message and a third button. The Builder also keeps the views it
 * looked up in fields, so a second create call on the same Builder overwrites them. Both create
 * paths size the content to the zh_dp_280 dimension and ignore touches outside the dialog.
 */
package com.welvivik.transportation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.utils.ZHLayoutUtils;

/**
 * Adds no behaviour of its own; all content and button wiring is done by Builder.
 */
public class ZHCustomDialog extends Dialog {


    public ZHCustomDialog(Context context) {
        super(context);
    }

    public ZHCustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Setters only store values and return the Builder for chaining, so every setter call must
     * come before createCenter or createUploadTip to take effect.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private boolean titleCenter = true;
        private boolean messageCenter = true;
        private TextView txt_title;
        private TextView txt_message;
        private TextView txt_area_message;
        private TextView txt_tip;
        private TextView txt_pickup_addr;
        private TextView txt_shipping_addr;
        private ViewGroup lay_confirm;
        private String pickupAddr;
        private String shippingAddr;
        /**
         * Chooses the optional block in createCenter: 1 shows the tip and hides the confirm block,
         * 2 shows the confirm block and hides the tip, and any other value, including the default
         * 0, hides both.
         */
        private int visibleContent = 0;
        private String hint;
        private String buttonText1;
        private Button dialog_btn1;
        private Button dialog_btn2;
        private Button dialog_btn3;
        private OnClickListener buttonClickListener1;
        private String buttonText2;
        private OnClickListener buttonClickListener2;
        private OnClickListener buttonClickListener3;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Inflates the layout, wires the buttons, then fills title, message, tip and addresses,
         * hiding the title, message and tip views whose text is null or empty, and finally applies
         * visibleContent.
         */
        public ZHCustomDialog createCenter() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ZHCustomDialog dialog = new ZHCustomDialog(context, R.style.waybill_commonDialog);
            // Inflated without a parent, so the root's XML layout params are not applied;
            // contentParams at setContentView supplies the width instead.
            View layout = inflater.inflate(R.layout.dialog_canecl_waybill, null);
            bindView(layout, dialog);
            txt_title = (TextView) layout.findViewById(R.id.txt_title);
            if (!TextUtils.isEmpty(title)) {
                txt_title.setText(title);
                txt_title.setVisibility(View.VISIBLE);
            } else {
                txt_title.setVisibility(View.GONE);
            }
            // The cast requires the title's parent in this layout to be a LinearLayout; gravity
            // CENTER or LEFT positions the view within that parent.
            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) txt_title.getLayoutParams();
            titleParams.gravity = titleCenter ? Gravity.CENTER : Gravity.LEFT;
            txt_title.setLayoutParams(titleParams);
            txt_message = (TextView) layout.findViewById(R.id.txt_message);
            if (!TextUtils.isEmpty(message)) {
                txt_message.setText(message);
                txt_message.setVisibility(View.VISIBLE);
            } else {
                txt_message.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) txt_message.getLayoutParams();
            messageParams.gravity = messageCenter ? Gravity.CENTER : Gravity.LEFT;
            txt_message.setLayoutParams(messageParams);
            txt_tip = (TextView) layout.findViewById(R.id.txt_tip);
            if (!TextUtils.isEmpty(hint)) {
                txt_tip.setText(hint);
                txt_tip.setVisibility(View.VISIBLE);
            } else {
                txt_tip.setVisibility(View.GONE);
            }
            lay_confirm = (ViewGroup) layout.findViewById(R.id.lay_confirm);
            txt_pickup_addr = (TextView) layout.findViewById(R.id.txt_pickup_addr);
            // Both addresses are written even when the confirm block later ends up hidden.
            txt_pickup_addr.setText(pickupAddr);
            txt_shipping_addr = (TextView) layout.findViewById(R.id.txt_shipping_addr);
            txt_shipping_addr.setText(shippingAddr);

            // This overrides the hint check above: with hint "Wait" but visibleContent 0, the tip
            // was made visible and is hidden again here.
            if (visibleContent == 1) {//提示
                txt_tip.setVisibility(View.VISIBLE);
                lay_confirm.setVisibility(View.GONE);
            } else if (visibleContent == 2) {//确认
                txt_tip.setVisibility(View.GONE);
                lay_confirm.setVisibility(View.VISIBLE);
            } else {
                txt_tip.setVisibility(View.GONE);
                lay_confirm.setVisibility(View.GONE);
            }

            // The MATCH_PARENT width is replaced on the next line by the pixel size of the
            // dimension resource.
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentParams.width = ZHLayoutUtils.getPxByDimens(R.dimen.zh_dp_280);
            dialog.setContentView(layout, contentParams);
            // Only outside touches are blocked; setCancelable is not called here, so the back key
            // can still cancel this dialog, unlike the upload tip.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;

        }

        /**
         * A button is shown only when its text is non-null, even an empty string; a listener set
         * without text has no effect because the button is gone. Clicking does not dismiss the
         * dialog by itself, so the listener has to call dismiss if the dialog should close.
         */
        private void bindView(View layout, final ZHCustomDialog dialog) {
            dialog_btn1 = (Button) layout.findViewById(R.id.dialog_btn1);
            dialog_btn2 = (Button) layout.findViewById(R.id.dialog_btn2);
            if (buttonText1 != null) {
                dialog_btn1.setText(buttonText1);
                if (buttonClickListener1 != null) {
                    dialog_btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the dialog and BUTTON_POSITIVE so the listener can close it
                            // and tell it apart from the second button, which reports
                            // BUTTON_NEGATIVE.
                            buttonClickListener1.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                dialog_btn1.setVisibility(View.GONE);
            }
            if (buttonText2 != null) {
                dialog_btn2.setText(buttonText2);
                if (buttonClickListener2 != null) {
                    dialog_btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            buttonClickListener2.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                dialog_btn2.setVisibility(View.GONE);
            }


        }


        /**
         * Uses only message and buttonClickListener3; title, hint, addresses and the first two
         * buttons are ignored. With both cancel paths turned off, nothing in this method dismisses
         * the dialog, so the third button's listener or the code holding the dialog has to.
         */
        public ZHCustomDialog createUploadTip() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ZHCustomDialog dialog = new ZHCustomDialog(context, R.style.waybill_commonDialog);
            View layout = inflater.inflate(R.layout.dialog_upload_tip, null);
            bindViewTip(layout, dialog);
            txt_area_message = (TextView) layout.findViewById(R.id.txt_area_message);
            // Unlike createCenter, the message view is not hidden when the message is null or
            // empty.
            txt_area_message.setText(message);
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentParams.width = ZHLayoutUtils.getPxByDimens(R.dimen.zh_dp_280);
            dialog.setContentView(layout, contentParams);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * The third button is never hidden and keeps the text from the layout; without a listener
         * it does nothing when clicked.
         */
        private void bindViewTip(View layout, final ZHCustomDialog dialog) {
            dialog_btn3 = (Button) layout.findViewById(R.id.dialog_btn3);
            if (buttonClickListener3 != null) {
                dialog_btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buttonClickListener3.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
        }


        public String getTitle() {
            return title;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getMessage() {
            return message;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }


        public Builder setTitleCenter(boolean titleCenter) {
            this.titleCenter = titleCenter;
            return this;
        }

        public Builder setMessageCenter(boolean messageCenter) {
            this.messageCenter = messageCenter;
            return this;
        }

        /**
         * Expects 1 or 2 as described on the field; other values hide both optional blocks.
         */
        public Builder setVisibleContent(int visibleContent) {
            this.visibleContent = visibleContent;
            return this;
        }

        public String getHint() {
            return hint;
        }

        /**
         * The hint text only stays visible when visibleContent is 1.
         */
        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public String getPickupAddr() {
            return pickupAddr;
        }

        public Builder setPickupAddr(String pickupAddr) {
            this.pickupAddr = pickupAddr;
            return this;
        }

        public String getShippingAddr() {
            return shippingAddr;
        }

        public Builder setShippingAddr(String shippingAddr) {
            this.shippingAddr = shippingAddr;
            return this;
        }


        public String getButtonText1() {
            return buttonText1;
        }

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

        public OnClickListener getButtonClickListener1() {
            return buttonClickListener1;
        }

        /**
         * Called only if setButtonText1 was given a non-null text; it receives BUTTON_POSITIVE.
         */
        public Builder setButtonClickListener1(OnClickListener buttonClickListener) {
            this.buttonClickListener1 = buttonClickListener;
            return this;
        }

        public OnClickListener getButtonClickListener2() {
            return buttonClickListener2;
        }

        public Builder setButtonClickListener2(OnClickListener buttonClickListener2) {
            this.buttonClickListener2 = buttonClickListener2;
            return this;
        }

        /**
         * Used only by createUploadTip, which passes BUTTON_NEGATIVE to it.
         */
        public Builder setButtonClickListener3(OnClickListener buttonClickListener3) {
            this.buttonClickListener3 = buttonClickListener3;
            return this;
        }
    }

}
