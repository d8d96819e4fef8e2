/*
 * Shows a confirmation dialog whose title and tip text come from the caller and whose two buttons
 * stay hidden until configured. The constructor inflates the layout and binds the views.
 * setButtonText1 and setButtonText2 then show or hide each button and wire a click that runs the
 * caller's listener before dismissing.
 */
package com.welvivik.transportation.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.dialog.base.ZHBaseDialog;

public class ZHCreateContractDialog extends ZHBaseDialog {

    private TextView txt_title;
    private TextView txt_tip;

    private Button dialog_btn1;
    private OnCreateContractDialogListener listener1;
    private String buttonText1;

    private Button dialog_btn2;
    private OnCreateContractDialogListener listener2;
    private String buttonText2;

    public ZHCreateContractDialog(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_create_contract, null);
        setContentView(view);
        bindView(view);
    }

    private void bindView(View view) {
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_tip = (TextView) view.findViewById(R.id.txt_tip);

        dialog_btn1 = (Button) view.findViewById(R.id.dialog_btn1);
        dialog_btn2 = (Button) view.findViewById(R.id.dialog_btn2);

        // Both buttons start GONE, so a dialog with no button configured shows none.
        dialog_btn1.setVisibility(View.GONE);
        dialog_btn2.setVisibility(View.GONE);
    }

    /**
     * Overrides Dialog.setTitle so the text goes into the layout's own title view instead of the
     * window title.
     */
    @Override
    public void setTitle(CharSequence titleText) {
        txt_title.setText(titleText);
    }


    public void setTip(CharSequence tipText) {
        txt_tip.setText(tipText);
    }


    /**
     * Null text hides the button, so a second call with null removes a button shown before; a null
     * listener gives a button that only dismisses.
     */
    public void setButtonText1(String text, OnCreateContractDialogListener l) {
        this.buttonText1 = text;
        this.listener1 = l;

        if (buttonText1 != null) {
            dialog_btn1.setVisibility(View.VISIBLE);
            dialog_btn1.setText(buttonText1);
            dialog_btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read when the click happens, so the listener from the latest
                    // call is the one that runs.
                    if (listener1 != null) {
                        listener1.onClicked();
                    }
                    dismiss();
                }
            });
        } else {
            dialog_btn1.setVisibility(View.GONE);
        }
    }


    /**
     * Works like setButtonText1, but for the second button and with its own fields.
     */
    public void setButtonText2(String text, OnCreateContractDialogListener l) {
        this.buttonText2 = text;
        this.listener2 = l;

        if (buttonText2 != null) {
            dialog_btn2.setVisibility(View.VISIBLE);
            dialog_btn2.setText(buttonText2);
            dialog_btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener2 != null) {
                        listener2.onClicked();
                    }
                    dismiss();
                }
            });
        } else {
            dialog_btn2.setVisibility(View.GONE);
        }
    }

    public interface OnCreateContractDialogListener {
        void onClicked();
    }
}
