/*
 * A form row made of a title, an input field, a required marker and an accessory area, inflated
 * from list_item_authenticate. The constructor reads the title and hint from XML: an empty title
 * hides the title and an empty hint hides the field. The field starts disabled, and the accessory
 * and required marker start hidden. Clicks on the accessory, and clicks on the whole row when
 * setClickEnable(true) is set, reach OnAuthenticateItemViewListener. A TextWatcher can cut input
 * to a byte limit and reports each change to OnAuthenticateItemViewInputListener.
 */
package com.welvivik.transportation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHToastUtils;

/**
 * 认证信息item
 */
public class AuthenticateItemView extends RelativeLayout implements View.OnClickListener {

    private TextView txt_title;
    private ImageView image_accessory, image_required;
    private EditText edit_content;
    private RelativeLayout rl_accessory;

    /**
     * The limit is only enforced while this is true, and it counts bytes rather than characters.
     */
    private boolean mEditInputMaxLengthEnable = false;
    private int mTextMaxLength;
    private OnAuthenticateItemViewListener mListener;
    private OnAuthenticateItemViewInputListener mInputListener;
    /**
     * When true, the row takes every touch from its children and a tap anywhere counts as an
     * accessory click.
     */
    private boolean mClickEnable = false;

    public AuthenticateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.list_item_authenticate, this);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.AuthenticateItemView);
        // Indices 1 and 0 are positions in the AuthenticateItemView styleable array and must match
        // the attribute order declared there.
        final CharSequence title = arr.getText(1);
        final CharSequence hint = arr.getText(0);
        arr.recycle();

        txt_title = (TextView) findViewById(R.id.txt_title);
        image_accessory = (ImageView) findViewById(R.id.image_accessory);
        image_required = (ImageView) findViewById(R.id.image_required);
        edit_content = (EditText) findViewById(R.id.edit_input);
        rl_accessory = (RelativeLayout) findViewById(R.id.rl_accessory);
        edit_content.addTextChangedListener(editTextChange);
        rl_accessory.setOnClickListener(this);
        image_accessory.setOnClickListener(this);

        //默认隐藏辅助图标、必填标识
        rl_accessory.setVisibility(GONE);
        image_required.setVisibility(GONE);

        if (title != null && title.length() > 0) {
            txt_title.setText(title);
        } else {
            txt_title.setVisibility(GONE);
        }

        if (hint != null && hint.length() > 0) {
            edit_content.setHint(hint);
        } else {
            edit_content.setVisibility(GONE);
        }

        // This fires the TextWatcher, but no input listener can be set yet, so nothing is
        // reported.
        edit_content.setText(null);

        // Input stays read-only until a caller enables it.
        setEditInputEnable(false);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickEnable) {
                    respondAccessoryClicked();
                }
            }
        });
    }

    public void setTitle(String title) {
        if (ZHStringHelper.isNullOrEmpty(title)) {
            txt_title.setVisibility(View.GONE);
        } else {
            txt_title.setText(title);
            txt_title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes every touch to this row's own handling, so the EditText and
        // accessory receive none and the row click listener fires instead.
        if (mClickEnable) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public void setClickEnable(boolean clickEnable) {
        this.mClickEnable = clickEnable;
    }

    public void setContent(String content, int color) {
        setContent(content);
        setContentColor(color);
    }

    public void setContentLeft(int marginLeft) {
        LayoutParams lp = (LayoutParams) edit_content.getLayoutParams();
        lp.leftMargin = marginLeft;
        edit_content.setLayoutParams(lp);
    }

    public void setContent(String content) {
        // Setting content makes the field visible again even if the constructor hid it for an
        // empty hint.
        setEditInputHidden(false);
        edit_content.setText(content);
    }

    public void setContentColor(int color) {
        edit_content.setTextColor(color);
    }

    public String getTitle() {
        return txt_title.getText().toString();
    }

    public void setAccessoryHidden(boolean hidden) {
        rl_accessory.setVisibility(hidden ? GONE : VISIBLE);
        image_accessory.setVisibility(hidden ? GONE : VISIBLE);
    }

    public void setRequiredHidden(boolean hidden) {
        // INVISIBLE keeps the marker's space in the layout, unlike the accessory, which uses GONE.
        image_required.setVisibility(hidden ? INVISIBLE : VISIBLE);
    }

    public void setEditInputHidden(boolean hidden) {
        edit_content.setVisibility(hidden ? INVISIBLE : VISIBLE);
    }

    public void setEditInputHint(String hint) {
        setEditInputHidden(false);
        edit_content.setHint(hint);
    }

    public void setEditInputEnable(boolean enable) {
        edit_content.setEnabled(enable);
    }

    public void setEditInputMaxLengthEnable(boolean enable, int maxLength) {
        mEditInputMaxLengthEnable = enable;
        mTextMaxLength = maxLength;
    }

    public void setEditInputKeyboardType(int type) {
        edit_content.setInputType(type);
    }

    public ImageView getAccessory() {
        return image_accessory;
    }

    public void setAccessoryOpenStatus(boolean isOpen) {
        if (isOpen) {
            image_accessory.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_extend_p));
        } else {
            image_accessory.setImageDrawable(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_extend_n));
        }
    }

    public EditText getEditInput() {
        return edit_content;
    }

    @Override
    public void onClick(View v) {
        // Accessory taps are ignored until a listener is set.
        if (mListener == null) {
            return;
        }

        if (v.getId() == R.id.rl_accessory || v.getId() == R.id.image_accessory) {
            respondAccessoryClicked();
        }
    }

    private void respondAccessoryClicked() {
        if (mListener != null) {
            mListener.onAccessoryClicked(this);
        }
    }

    public void setOnVehicleAuthenticateItemListener(OnAuthenticateItemViewListener listener) {
        mListener = listener;
    }

    public void setOnAuthenticateItemViewInputListener(OnAuthenticateItemViewInputListener listener) {
        mInputListener = listener;
    }

    private TextWatcher editTextChange = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!mEditInputMaxLengthEnable) {
                return;
            }
            // The loop adds the byte length of each character in the default charset and stops at
            // the first character that goes past the limit; for example, with a limit of 4 and
            // text "ab中" in UTF-8, the counts are 1, 2 and then 5, so last is 2 and the text
            // becomes "ab".
            String textSub = edit_content.getText().toString();
            int inputLength = 0;
            int last = 0;
            for (int i = 0; i < textSub.length(); i++) {
                String word = textSub.substring(i, i + 1);
                inputLength += word.getBytes().length;
                if (inputLength > mTextMaxLength) {
                    last = i;
                    break;
                }
            }
            if (inputLength > mTextMaxLength) {
                // Calling setText here runs the watcher again, but the shorter text fits the
                // limit, so it is not cut a second time.
                edit_content.setText(s.subSequence(0, last));
                // The cursor is moved to the end, because replacing the text would otherwise
                // misplace it.
                edit_content.setSelection(edit_content.getText().toString().length());
                // Limits of 18 and 15 get their own fixed messages, and any other limit puts the
                // number into the message.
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
        public void afterTextChanged(Editable s) {
            // This runs after every change, including setContent and truncation, and reports the
            // text as it is after the change.
            String input = edit_content.getText().toString();
            if (mInputListener != null) {
                mInputListener.onInput(input);
            }
        }
    };

    public interface OnAuthenticateItemViewListener {
        void onAccessoryClicked(View view);
    }

    public interface OnAuthenticateItemViewInputListener {
        void onInput(String input);
    }
}
