/*
 * Shows an agreement dialog with a fixed title and two buttons that stay hidden until a caller
 * gives them text. The constructor inflates the layout, binds the views and sets the title. Each
 * setButtonText method then shows or hides its button and wires a click that runs the caller's
 * listener and then dismisses the dialog.
 */
package com.welvivik.transportation.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.dialog.base.ZHBaseDialog;

public class ServiceAgreementDialog extends ZHBaseDialog {

    private TextView txt_title;

    private Button dialog_btn1;
    private OnCreateContractDialogListener listener1;
    private String buttonText1;

    private Button dialog_btn2;
    private OnCreateContractDialogListener listener2;
    private String buttonText2;

    public ServiceAgreementDialog(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_service_agreement, null);
        setContentView(view);
        bindView(view);
        initData();
    }

    /**
     * Both buttons start GONE, so a button the caller never configures takes no space in the
     * layout.
     */
    private void bindView(View view) {
        txt_title = (TextView) view.findViewById(R.id.txt_title);

        dialog_btn1 = (Button) view.findViewById(R.id.dialog_btn1);
        dialog_btn2 = (Button) view.findViewById(R.id.dialog_btn2);

        dialog_btn1.setVisibility(View.GONE);
        dialog_btn2.setVisibility(View.GONE);
    }

    private void initData() {
        txt_title.setText("服务协议和隐私政策");
    }


    /**
     * Non-null text shows button 1 and sets its click handler, while null hides it again, so a
     * later call can remove a button shown before. The handler reads listener1 when the click
     * happens, so the listener from the latest call is the one that runs.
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
                    // A null listener is allowed; the click then only dismisses the dialog.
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
     * Works like setButtonText1, but for the second button and with its own text and listener
     * fields.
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
