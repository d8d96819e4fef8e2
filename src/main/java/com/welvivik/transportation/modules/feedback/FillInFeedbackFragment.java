/*
 * Runs the form for writing a new feedback ticket, with a title, a type picked from a dialog and a
 * body. Text watchers and the type dialog all call btnSubmitIsEnable after every change, so the
 * submit button stays enabled only while all three inputs are filled in. Submitting shows a
 * loading dialog and hands a request model to ZHFeedbackManager. The result comes back later as a
 * ZHFeedbackMessageEvent through EventBus, which closes the dialog and either leaves the screen or
 * shows the error.
 */
package com.welvivik.transportation.modules.feedback;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.dialog.ZHFeedbackTypeChooseDialog;
import com.welvivik.transportation.event.ZHFeedbackMessageEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.modules.feedback.manager.ZHFeedbackManager;
import com.welvivik.transportation.modules.feedback.model.CreateFeedbackRequestModel;
import com.welvivik.transportation.modules.feedback.model.FeedbackTypeDictItemModel;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.TitleBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工单反馈填写界面
 */

public class FillInFeedbackFragment extends ZHBaseFragment implements View.OnClickListener, TitleBar.OnTitleBarListener {
    private TitleBar titleBar;
    private Button btn_feedback_submit;
    private EditText et_input_title, et_input_content;
    private ViewGroup lay_feedback_type, lay_expend, lay_clear;
    private TextView txt_feedback_type, txt_num;
    private ImageView btn_clear;
    /**
     * Holds the type names shown in the dialog and is rebuilt from the manager's list on each
     * opening, so it never carries names from an earlier opening.
     */
    private ArrayList<String> typeItemList = new ArrayList<>();
    /**
     * Numeric value of the chosen type that is sent with the request; it stays 0 until a dialog
     * selection matches a name in the manager's list.
     */
    private int selectedType = 0;

    public static FillInFeedbackFragment newInstance() {
        Bundle args = new Bundle();
        FillInFeedbackFragment fragment = new FillInFeedbackFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStatusBarColorStyle(StatusBarColorStyle_Black);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusRegister();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fill_in_feedback, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        btn_feedback_submit = view.findViewById(R.id.btn_feedback_submit);
        et_input_title = view.findViewById(R.id.et_input_title);
        et_input_content = view.findViewById(R.id.et_input_content);
        lay_feedback_type = view.findViewById(R.id.lay_feedback_type);
        lay_expend = view.findViewById(R.id.lay_expend);
        txt_feedback_type = view.findViewById(R.id.txt_feedback_type);
        txt_num = view.findViewById(R.id.txt_num);
        lay_clear = view.findViewById(R.id.lay_clear);
        btn_clear = view.findViewById(R.id.btn_clear);
        // 初始化title
        titleBar.setTitleBarStyle(3);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.txt_feedback_fill_in));
        titleBar.setListener(this);
        btn_feedback_submit.setOnClickListener(this);
        lay_feedback_type.setOnClickListener(this);
        lay_expend.setOnClickListener(this);
        lay_clear.setOnClickListener(this);
        // The watchers must be attached before initStatus, so that the setText("") calls there run
        // the same visibility and enable logic as user edits.
        initEditText();
        initStatus();
    }

    /**
     * 初始化状态
     */
    private void initStatus() {
        et_input_title.setText("");
        btn_clear.setVisibility(View.INVISIBLE);
        et_input_content.setText("");
        // Makes sure the submit button starts disabled, since title and content are now empty.
        btnSubmitIsEnable();
    }

    /**
     * 初始化edittext
     */
    private void initEditText() {
        et_input_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied title hides the clear icon and the soft keyboard, and a non-empty one
                // shows the icon that lay_clear acts on.
                if (ZHStringHelper.isNullOrEmpty(s.toString())) {
                    btn_clear.setVisibility(View.INVISIBLE);
                    hideSoftInput();
                } else {
                    btn_clear.setVisibility(View.VISIBLE);
                }
                btnSubmitIsEnable();
            }
        });
        et_input_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Shows the current length against 200, e.g. 15 characters gives "15/200"; the
                // count is only displayed here and not enforced.
                txt_num.setText(content.length() + "/200");
                btnSubmitIsEnable();
            }
        });
    }

    /**
     * 检查提交按钮是否enable
     */
    private void btnSubmitIsEnable() {
        String title = et_input_title.getText().toString();
        String feedbackType = txt_feedback_type.getText().toString();
        String content = et_input_content.getText().toString();
        // The type counts as unset while its label still equals the txt_feedback_choose string.
        // The label only changes in the dialog callback, so a type must have been picked before
        // submit is enabled.
        if (ZHStringHelper.isNullOrEmpty(title) || feedbackType.equals(ZHGlobalUtil.getString(R.string.txt_feedback_choose)) || ZHStringHelper.isNullOrEmpty(content)) {
            btn_feedback_submit.setEnabled(false);
        } else {
            btn_feedback_submit.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lay_clear) {
            // Clearing the text fires the title watcher, which hides the icon and updates the
            // button.
            et_input_title.setText("");
        } else if (view.getId() == R.id.lay_feedback_type || view.getId() == R.id.lay_expend) {
            hideSoftInput();
            typeItemList.clear();
            final ArrayList<FeedbackTypeDictItemModel> list = ZHFeedbackManager.getInstance().getFeedbackTypeItemList();
            for (int i = 0; i < list.size(); i++) {
                typeItemList.add(list.get(i).getName());
            }
            // The dialog gets the names in the manager's order, so a position in the dialog lines
            // up with the same index in list.
            ZHFeedbackTypeChooseDialog parameterDialog = new ZHFeedbackTypeChooseDialog(_mActivity, typeItemList, 0);
            parameterDialog.show();
            parameterDialog.setSelectedListener(new ZHFeedbackTypeChooseDialog.OnTypeParameterDialogListener() {
                @Override
                public void onSelected(int position, String str) {
                    txt_feedback_type.setText(str);
                    txt_feedback_type.setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_black));
                    // The type value is found by comparing names rather than by position. If two
                    // items share a name, the last one wins; if none matches, the previous value
                    // stays.
                    for (int i = 0; i < list.size(); i++) {
                        if (str.equals(list.get(i).getName())) {
                            selectedType = list.get(i).getValue();
                        }
                    }
                    btnSubmitIsEnable();
                }
            });
        } else if (view.getId() == R.id.btn_feedback_submit) {
            // 显示加载提示
            String loadingString = ZHGlobalUtil.getString(R.string.txt_tip_submission);
            ZHFeedbackManager.getInstance().showLoadingDialog(_mActivity, loadingString);
            // 封装提交model
            CreateFeedbackRequestModel createFeedbackRequestModel = new CreateFeedbackRequestModel();
            createFeedbackRequestModel.setContent(et_input_content.getText().toString());
            createFeedbackRequestModel.setTitle(et_input_title.getText().toString());
            createFeedbackRequestModel.setType(selectedType);
            createFeedbackRequestModel.setTypeName(txt_feedback_type.getText().toString());
            createFeedbackRequestModel.setCreateId(ZHLoginManager.getInstance().getUserId());
            createFeedbackRequestModel.setCreateName(ZHLoginManager.getInstance().getUserName());
            // Creation time is set on the device in epoch milliseconds.
            createFeedbackRequestModel.setCreateTime(System.currentTimeMillis());
            createFeedbackRequestModel.setPlatformId(ZHLoginManager.getInstance().getPlatformId());
            // 发起提交请求
            ZHFeedbackManager.getInstance().createPlatformFeedback(createFeedbackRequestModel);
        }
    }

    @Override
    public void onTitleBarClicked(View view, int type) {
        // Only title-bar action 1 is handled; it hides the keyboard before leaving the fragment,
        // and other action types are ignored.
        if (type == 1) {
            hideSoftInput();
            pop();
        }
    }

    /**
     * Runs on the main thread because it touches dialogs, toasts and fragment navigation. Events
     * of other types on the same bus are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZHFeedbackMessageEvent event) {
        if (event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_FEEDBACK_CREATE) {
            // 关闭提交对话框
            ZHFeedbackManager.getInstance().dismissLoadingDialog();
            if (event.isSuccess() == true) {
                ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_tip_submit_success));
                ZHFeedbackMessageEvent feedbackMessageEvent = new ZHFeedbackMessageEvent();
                // Tells other subscribers, such as a feedback list, to reload now that a new
                // ticket exists, before this form closes.
                feedbackMessageEvent.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_FEEDBACK_LIST_REFRESH);
                feedbackMessageEvent.setSuccess(true);
                EventBus.getDefault().post(feedbackMessageEvent);
                pop();
            } else {
                // On failure the form stays open with its input kept, so the user can submit
                // again.
                ZHToastUtils.show(event.getMessage());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
