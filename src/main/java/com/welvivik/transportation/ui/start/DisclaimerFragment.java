/*
 * Shows the agreement text under a title bar and, when opened as the first fragment, a button that
 * leads to the main screen. onCreateView inflates the layout. initView then wires the views, picks
 * between the back control and the button by whether an earlier fragment exists, and fills the
 * title and body. The body is styled by finding each section heading in the string resource and
 * marking that range bold and larger. Tapping the button starts MainActivity and finishes the host
 * activity; the title bar callback with type 1 pops this fragment.
 */
package com.welvivik.transportation.ui.start;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.activity.MainActivity;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.modules.login.LoginMainFragment;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHLayoutUtils;
import com.welvivik.transportation.view.TitleBar;

/**
 * 免责声明
 */

public class DisclaimerFragment extends ZHBaseFragment implements View.OnClickListener, TitleBar.OnTitleBarListener {
    private TitleBar titleBar;
    private Button btn_go;

    private TextView text_content_title;
    private TextView text_content;

    public static DisclaimerFragment newInstance() {
        Bundle args = new Bundle();
        DisclaimerFragment fragment = new DisclaimerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_disclaimer, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.titleBar);
        btn_go = (Button) view.findViewById(R.id.btn_go);

        text_content_title = (TextView) view.findViewById(R.id.text_content_title);
        text_content = (TextView) view.findViewById(R.id.text_content);

        btn_go.setOnClickListener(this);

        // With no earlier fragment this is the start of the flow, so there is nothing to go back
        // to: the back control is hidden and the continue button is shown. When opened from
        // another screen, the reverse applies.
        if (getPreFragment() == null) {
            titleBar.setBackHidden(true);
            btn_go.setVisibility(View.VISIBLE);
        } else {
            titleBar.setBackHidden(false);
            btn_go.setVisibility(View.GONE);
        }

        titleBar.setTitle(ZHGlobalUtil.getString(R.string.txt_agreement_title));
        titleBar.setTitleBarStyle(2);
        titleBar.setListener(this);

        setTitleTxt();
        setContentTxt();
    }

    private void setTitleTxt() {
        String title = ZHGlobalUtil.getString(R.string.txt_agreement_title);
        text_content_title.setText(title);
        // Fake bold is drawn by the paint, so it covers the whole title without needing a span.
        text_content_title.getPaint().setFakeBoldText(true);
    }

    private void setContentTxt() {
        String content = ZHGlobalUtil.getString(R.string.txt_agreement_detail);
        SpannableString spannableContent = new SpannableString(content);

        // Each heading must appear word for word in the agreement detail string, and only its
        // first occurrence is styled.
        String titles[] = {"一、总则", "二、注册信息和隐私保护", "三、使用规则", "四、服务内容", "五、知识产权和其他合法权益（包括但不限于名誉权、商誉权）", "六、未成年人使用条款", "七、其他"};

        int start;
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            // For example, a six-character heading found at index 120 gets both spans over 120 to
            // 126, with the end excluded.
            start = content.indexOf(title);
            spannableContent.setSpan(new AbsoluteSizeSpan(ZHLayoutUtils.getPxByDimens(R.dimen.txt_sp_16)), start, start + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan blodSpan = new StyleSpan(Typeface.BOLD);
            spannableContent.setSpan(blodSpan, start, start + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text_content.setText(spannableContent);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_go) {
            btnGo();
        }
    }

    @Override
    public void onTitleBarClicked(View view, int type) {
        if (type == 1) {
            pop();
        }
    }

    private void btnGo() {
        btnGoMain();
    }

    private void btnGoMain() {
        Intent intent = new Intent(_mActivity, MainActivity.class);
        startActivity(intent);
        // Finishing the host activity removes this screen from the back stack, so Back from
        // MainActivity does not return here.
        _mActivity.finish();
    }

    private void btnGoLogin() {
        start(LoginMainFragment.newInstance());
    }
}
