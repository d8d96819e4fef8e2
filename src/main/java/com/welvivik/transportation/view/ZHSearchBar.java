/*
 * Wires an edit text and a clear button to one listener. The editor action handler reacts only to
 * the keyboard's search action: it hides the keyboard and reports the trimmed text. A text watcher
 * shows the clear button whenever the field is non-empty. Tapping it empties the field, which
 * through the watcher hides the button again, and then reports onClear.
 */
package com.welvivik.transportation.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivik.transportation.R;

/**
 * Search box: the search key of the keyboard reports the typed text through onSearch; the clear
 * button, shown while there is text, empties it and reports onClear.
 */
public class ZHSearchBar extends LinearLayout {

    private final EditText edit_search;
    private final ImageView btn_clear;
    private ZHSearchBarListener mListener;

    public ZHSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_search_bar, this, true);
        edit_search = findViewById(R.id.edit_search_bar);
        btn_clear = findViewById(R.id.btn_search_bar_clear);

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other actions return false so the edit text keeps its default handling for them.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                hideKeyboard();
                if (mListener != null) {
                    // Trimmed, so "  abc " is reported as "abc", and spaces alone as an empty key.
                    mListener.onSearch(edit_search.getText().toString().trim());
                }
                return true;
            }
        });
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the button's visibility reacts to text changes; no search runs while
                // typing.
                btn_clear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
        btn_clear.setOnClickListener(v -> {
            // setText("") runs the watcher first, hiding the button before onClear is called.
            edit_search.setText("");
            if (mListener != null) {
                mListener.onClear();
            }
        });
    }

    public void setSearchBarListener(ZHSearchBarListener listener) {
        mListener = listener;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, in which case the keyboard is left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
        }
    }

    public interface ZHSearchBarListener {
        void onSearch(String key);

        void onClear();
    }
}
