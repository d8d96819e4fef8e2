/*
 * Builds a dialog with a title, a text field and up to two buttons, configured through a Builder
 * and assembled in create(). A TextWatcher on the field enables or disables the second button by
 * input length, with the rule chosen by comparing the title against two string resources. The
 * watcher also shows a clear icon while the field has text. The Builder keeps references to the
 * field, the second button and the clear icon, so setEditTextName and getEditTextName only work
 * after create() has run.
 */
package com.fenmerex.navi.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.util.customview.MyEditText;
import com.ellaza.android.mapbarmap.R;

/**
 * @ClassName: CommonEditDialog
 * @Description: 常用的DialogView(具有编辑框)
 */

public class CommonEditDialog extends Dialog {

    public CommonEditDialog(Context context) {
        super(context);
    }

    public CommonEditDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String hintText;
        private Drawable deleteImg;
        private String buttonText1;
        private String buttonText2;
        private DialogInterface.OnClickListener buttonClickListener1;
        private DialogInterface.OnClickListener buttonClickListener2;
        private View contentView;
        /**
         * btn_close, editText and dialog_btn2 are filled in by create() and stay null before it
         * runs.
         */
        private ImageView btn_close;
        private MyEditText editText;
        private Button dialog_btn2;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * Each call inflates a new layout and replaces the stored view references, so the
         * Builder's field accessors then refer to the newest dialog.
         */
        public CommonEditDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CommonEditDialog dialog = new CommonEditDialog(context, R.style.fdnavi_CommonDialog);
            View layout = inflater.inflate(R.layout.fdnavi_fddialog_common_edit, null);
            // The layout is added here and set again as the content view at the end of create(),
            // which leaves it as the dialog's only content.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.title))
                    .setText(title);
            ((MyEditText) layout.findViewById(R.id.edt_name)).setHint(hintText);
            ((ImageView) layout.findViewById(R.id.btn_close)).setImageDrawable(deleteImg);
            ((ImageView) layout.findViewById(R.id.btn_close)).setVisibility(View.GONE);

            // With no text a button is hidden. With text but no listener it is shown, but no click
            // handler is attached here. Button clicks never dismiss the dialog on their own.
            if (buttonText1 != null) {
                ((Button) layout.findViewById(R.id.dialog_btn1))
                        .setText(buttonText1);
                if (buttonClickListener1 != null) {
                    ((Button) layout.findViewById(R.id.dialog_btn1))
                            .setOnClickListener(new View.OnClickListener() {
                                // Button one reports BUTTON_POSITIVE to its listener and button
                                // two reports BUTTON_NEGATIVE.
                                public void onClick(View v) {
                                    // 执行按钮的点击事件
                                    buttonClickListener1.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.dialog_btn1).setVisibility(View.GONE);
            }
            // set the cancel button
            if (buttonText2 != null) {
                ((Button) layout.findViewById(R.id.dialog_btn2))
                        .setText(buttonText2);
                if (buttonClickListener2 != null) {
                    ((Button) layout.findViewById(R.id.dialog_btn2))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // 执行按钮二的点击事件
                                    buttonClickListener2.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // 没有按钮文字则将按钮隐藏
                layout.findViewById(R.id.dialog_btn2).setVisibility(View.GONE);
            }
            // Kept on the Builder so the watcher, setEditTextName and getEditTextName can reach
            // them after create() returns.
            editText = (MyEditText) layout.findViewById(R.id.edt_name);
            dialog_btn2 = (Button) layout.findViewById(R.id.dialog_btn2);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 按标题区分改昵称与车队命名时的最短长度
                    String string = s.toString();
                    // The nickname title needs at least two characters: "A" leaves button two
                    // disabled and "AB" enables it. The team-name title needs at least one
                    // character. Any other title leaves the button's enabled state untouched.
                    if (getTitle().equals(context.getResources().getString(R.string.fdnavi_fd_teams_change_my_nickname))) {
                        if (string.length() < 2) {
                            dialog_btn2.setEnabled(false);
                        } else {
                            dialog_btn2.setEnabled(true);
                        }
                    } else if (getTitle().equals(context.getResources().getString(R.string.fdnavi_fd_teams_name_setting))) {
                        if (string.length() == 0) {
                            dialog_btn2.setEnabled(false);
                        } else {
                            dialog_btn2.setEnabled(true);
                        }
                    }
                    if (string.length() > 0) {
                        btn_close.setVisibility(View.VISIBLE);
                    } else {
                        btn_close.setVisibility(View.GONE);
                    }
                }
            });

            // Assigned after the watcher is registered. The watcher reads btn_close only when the
            // text changes, which does not happen before create() returns.
            btn_close = (ImageView) layout.findViewById(R.id.btn_close);
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text fires the watcher, which hides this icon and, for the two
                    // known titles, disables button two.
                    editText.setText("");
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * create()'s watcher compares this title with the string resources, so the exact resource
         * text must be used for the length rules to apply.
         */
        public String getTitle() {
            return title;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setHint(String hintText) {
            this.hintText = hintText;
            return this;
        }

        public String getHint() {
            return hintText;
        }

        public Builder setDeleteImg(Drawable deleteImg) {
            this.deleteImg = deleteImg;
            return this;
        }

        public Drawable getDeleteImg() {
            return deleteImg;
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

        /**
         * Needs create() first, since editText is only set there; null is written as an empty
         * string. Setting the text fires the watcher, so the button state and the clear icon
         * follow the new value.
         */
        public Builder setEditTextName(String editTextName) {
            if (editTextName == null) {
                editText.setText("");
            } else {
                editText.setText(editTextName);
            }
            return this;
        }

        /**
         * Reads the field's current text; this also needs create() first.
         */
        public String getEditTextName() {
            return editText.getEditableText().toString();
        }
    }
}
