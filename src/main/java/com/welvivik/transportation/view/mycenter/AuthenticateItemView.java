/*
 * A form row that inflates a layout holding a title, an input field, a required marker and a
 * tappable accessory icon, with every part hidden until a setter reveals it. Content and hint
 * setters make the field visible again. When a byte limit is switched on, the text watcher
 * re-measures the whole field on each change and cuts it back. Accessory taps go to one listener
 * and the field's text after each change goes to the other.
 */
package com.welvivik.transportation.view.mycenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHToastUtils;

/**
 * 认证item
 */
public class AuthenticateItemView extends RelativeLayout implements View.OnClickListener {

    private TextView txt_title;
    private ImageView image_accessory;
    private ImageView image_required;
    private EditText edit_content;
    private RelativeLayout rl_accessory;

    /**
     * Off by default, so no limit applies until setEditInputMaxLengthEnable turns it on; the limit
     * is counted in bytes, not characters.
     */
    private boolean mEditInputMaxLengthEnable = false;
    private int mTextMaxLength;

    private OnAuthenticateItemViewListener mListener;
    private OnAuthenticateItemViewInputListener mInputListener;

    public AuthenticateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The casts below require the inflated layout to contain these ids with these widget
        // types; a mismatch fails here at construction.
        LayoutInflater.from(context).inflate(R.layout.list_item_authenticate, this);
        txt_title = (TextView) findViewById(R.id.txt_title);
        image_accessory = (ImageView) findViewById(R.id.image_accessory);
        image_required = (ImageView) findViewById(R.id.image_required);
        edit_content = (EditText) findViewById(R.id.edit_input);
        rl_accessory = (RelativeLayout) findViewById(R.id.rl_accessory);

        edit_content.addTextChangedListener(editTextChange);

        rl_accessory.setOnClickListener(this);
        image_accessory.setOnClickListener(this);

        txt_title.setVisibility(GONE);
        rl_accessory.setVisibility(GONE);
        image_required.setVisibility(GONE);
        edit_content.setVisibility(GONE);
        // The row starts empty and disabled, so callers must call setEditInputEnable(true) for the
        // user to type.
        edit_content.setText(null);
        setEditInputEnable(false);
    }

    public void setTitle(String title) {
        if (ZHStringHelper.isNullOrEmpty(title)) {
            txt_title.setVisibility(GONE);
        } else {
            txt_title.setText(title);
            txt_title.setVisibility(VISIBLE);
        }
    }

    public void setContent(String text, int textcolor) {
        setContent(text);
        setContentColor(textcolor);
    }
    public void setContentLeft(int left) {
        // Casting to RelativeLayout.LayoutParams only works while the field's parent in the
        // inflated layout is a RelativeLayout.
        RelativeLayout.LayoutParams params = (LayoutParams) edit_content.getLayoutParams();
        params.leftMargin = left;
        edit_content.setLayoutParams(params);
    }

    public void setContent(String text) {
        setEditInputHidden(false);
        edit_content.setText(text);
    }

    public void setContentColor(int textcolor) {
        edit_content.setTextColor(textcolor);
    }

    public String getTitle() {
        return txt_title.getText().toString();
    }

    public void setAccessoryHidden(boolean hidden) {
        rl_accessory.setVisibility(hidden ? GONE : VISIBLE);
        image_accessory.setVisibility(hidden ? GONE : VISIBLE);
    }

    public void setRequiredHidden(boolean hidden) {
        // INVISIBLE keeps the marker's space, so the row layout does not shift when it is toggled.
        image_required.setVisibility(hidden ? INVISIBLE : VISIBLE);
    }

    public void setEditInputHidden(boolean hidden) {
        // Uses INVISIBLE here, while the constructor used GONE, so once shown and then hidden the
        // field keeps its space.
        edit_content.setVisibility(hidden ? INVISIBLE : VISIBLE);
    }

    public void setEditInputHint(String hint) {
        setEditInputHidden(false);
        edit_content.setHint(hint);
    }

    public void setEditInputEnable(boolean enable) {
        edit_content.setEnabled(enable);
    }

    /**
     * Only stores the values; existing text is not trimmed until the next change reaches the
     * watcher.
     */
    public void setEditInputMaxLengthEnable(boolean enable, int length) {
        mEditInputMaxLengthEnable = enable;
        mTextMaxLength = length;
    }

    public void setEditInputKeyboardType(int type) {
        edit_content.setInputType(type);
    }

    public ImageView getAccessory() {
        return this.image_accessory;
    }

    public EditText getEditInput() {
        return this.edit_content;
    }

    private TextWatcher editTextChange = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!mEditInputMaxLengthEnable) {
                return;
            }
            // Reads the field's full text rather than the changed range, so pasted text is
            // measured along with what was already there.
            String editable = edit_content.getText().toString();
            int res = 0;
            int position = 0;
            for (int i = 0; i < editable.length(); ) {
                // Walking by code point keeps surrogate pairs together, so a cut never splits one
                // character in half.
                int next = editable.offsetByCodePoints(i, 1);
                String temp = editable.substring(i, next);
                // getBytes uses the platform default charset, which on Android is UTF-8; with a
                // limit of 18, six three-byte CJK characters total 18 and fit, while a seventh
                // reaches 21 and position becomes its index, 6.
                res += temp.getBytes().length;
                if (res > mTextMaxLength) {
                    // This is the index of the first character that does not fit, so one pass
                    // drops everything from there on.
                    position = i;
                    break;
                }
                i = next;
            }
            if (res > mTextMaxLength) {
                // setText re-enters this watcher, but the trimmed text already fits, so the
                // second pass changes nothing.
                edit_content.setText(s.subSequence(0, position));
                edit_content.setSelection(edit_content.getText().toString().length());
                // Limits of 18 and 15 get fixed messages; any other limit gets a message built
                // from the number.
                if (mTextMaxLength == 18) {
                    ZHToastUtils.show("输入字符最多十八位");
                } else if (mTextMaxLength == 15) {
                    ZHToastUtils.show("输入字符最多十五位");
                } else {
                    ZHToastUtils.show("输入字符最多" + mTextMaxLength + "位");
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Reads the field instead of the Editable argument, so after a trim the listener
            // receives the trimmed text.
            String content = edit_content.getText().toString();
            if (mInputListener != null) {
                mInputListener.onInput(content);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Clicks are dropped until a listener is set.
        if (null == mListener)
            return;
        if (v.getId() == R.id.rl_accessory || v.getId() == R.id.image_accessory) {
            if (mListener != null) {
                // Passes the whole row, not the tapped child, so callers can tell rows apart by
                // the view they registered.
                mListener.onAccessoryClicked(this);
            }
        }
    }

    public void setOnVehicleAuthenticateItemListener(OnAuthenticateItemViewListener listener) {
        mListener = listener;
    }

    public void setOnAuthenticateItemViewInputListener(OnAuthenticateItemViewInputListener listener) {
        mInputListener = listener;
    }

    public interface OnAuthenticateItemViewListener {
        void onAccessoryClicked(View cell);
    }

    public interface OnAuthenticateItemViewInputListener {
        void onInput(String inputStr);
    }
}
