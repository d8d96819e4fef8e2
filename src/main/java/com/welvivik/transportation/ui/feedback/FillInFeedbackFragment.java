/*
 * Collects a feedback title, a content text and a feedback type, and submits them as a
 * CreateFeedbackRequestModel through ZHFeedbackManager. The two text watchers and the type dialog
 * each call btnSubmitIsEnable after a change, so the submit button is enabled only once all three
 * inputs are filled. Submitting shows a loading dialog and hands the model to the manager. The
 * result comes back as a ZHFeedbackMessageEvent of type 6001, handled on the main thread: it
 * closes the dialog and, on success, posts a 6004 refresh event and pops this screen.
 */
package com.welvivik.transportation.ui.feedback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.dialog.ZHFeedbackTypeChooseDialog;
import com.welvivik.transportation.event.ZHFeedbackMessageEvent;
import com.welvivik.transportation.utils.Manager.ZHFeedbackManager;
import com.welvivik.transportation.utils.Manager.ZHLoginManager;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.utils.model.feedback.CreateFeedbackRequestModel;
import com.welvivik.transportation.utils.model.feedback.FeedbackTypeDictItemModel;
import com.welvivik.transportation.view.TitleBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FillInFeedbackFragment extends ZHBaseFragment implements View.OnClickListener, TitleBar.OnTitleBarListener {

    private TitleBar titleBar;
    private Button btn_feedback_submit;
    private EditText et_input_title;
    private EditText et_input_content;

    private ViewGroup lay_feedback_type;
    private ViewGroup lay_expend;
    private TextView txt_feedback_type;
    /**
     * Names shown in the type dialog. The list is cleared and refilled each time the dialog opens,
     * so entries from earlier opens don't pile up.
     */
    private ArrayList<String> typeItemList = new ArrayList<>();
    /**
     * Numeric value of the chosen type sent with the request. It stays 0 until a dialog selection
     * matches a name in the manager's list.
     */
    private int selectedType = 0;

    private TextView txt_num;



    private ViewGroup lay_clear;
    private ImageView btn_clear;

    public static FillInFeedbackFragment newInstance() {
        // The arguments bundle is empty; this fragment reads no arguments.
        Bundle args = new Bundle();
        FillInFeedbackFragment fragment = new FillInFeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStatusBarColorStyle(1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onEvent depends on this registration to receive the result of a submission.
        EventBusRegister();

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fill_in_feedback, container, false);
        initView(view);
        return view;
    }

    /**
     * Binds the views, styles the title bar with this fragment as its listener, and routes the
     * submit, type, expand and clear taps to onClick. initEditText must run before initStatus: the
     * watchers are then already attached when initStatus clears the fields, so the clear icon, the
     * keyboard and the counter are set through them.
     */
    private void initView(View view) {

        titleBar = (TitleBar) view.findViewById(R.id.titleBar);
        btn_feedback_submit = (Button) view.findViewById(R.id.btn_feedback_submit);

        et_input_title = (EditText) view.findViewById(R.id.et_input_title);
        et_input_content = (EditText) view.findViewById(R.id.et_input_content);

        lay_feedback_type = (ViewGroup) view.findViewById(R.id.lay_feedback_type);
        lay_expend = (ViewGroup) view.findViewById(R.id.lay_expend);
        txt_feedback_type = (TextView) view.findViewById(R.id.txt_feedback_type);

        txt_num = (TextView) view.findViewById(R.id.txt_num);

        lay_clear = (ViewGroup) view.findViewById(R.id.lay_clear);
        btn_clear = (ImageView) view.findViewById(R.id.btn_clear);

        titleBar.setTitleBarStyle(2);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.txt_feedback_fill_in));
        titleBar.setListener(this);

        btn_feedback_submit.setOnClickListener(this);
        lay_feedback_type.setOnClickListener(this);
        lay_expend.setOnClickListener(this);
        lay_clear.setOnClickListener(this);

        initEditText();
        initStatus();
    }

    /**
     * Resets the form to empty. The setText calls fire the watchers, so the counter reads "0/200".
     * The explicit btnSubmitIsEnable call then disables submit because both fields are empty.
     */
    private void initStatus() {
        et_input_title.setText("");
        btn_clear.setVisibility(View.INVISIBLE);
        et_input_content.setText("");
        btnSubmitIsEnable();
    }

    private void initEditText(){
        et_input_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty title hides the clear icon and the soft keyboard, and any text shows
                // the icon. Either way the submit state is rechecked.
                if(ZHStringHelper.isNullOrEmpty(s.toString())){
                    btn_clear.setVisibility(View.INVISIBLE);
                    hideSoftInput();
                }else{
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
                // Shows the current length against 200; for example, 57 characters gives "57/200".
                // The counter only displays the length.
                String string = s.toString();
                txt_num.setText(string.length() + "/200");
                btnSubmitIsEnable();
            }
        });

    }


    /**
     * Submit is enabled only when the title and the content are non-empty and the type label no
     * longer reads the txt_feedback_choose text. The type check compares display text, so the
     * label has to start out holding exactly that string for submit to stay disabled before a type
     * is picked. After a pick, the label shows a type name instead.
     */
    private void btnSubmitIsEnable() {
        if(ZHStringHelper.isNullOrEmpty(et_input_title.getText().toString())
                || txt_feedback_type.getText().toString().equals(ZHGlobalUtil.getString(R.string.txt_feedback_choose))
                || ZHStringHelper.isNullOrEmpty(et_input_content.getText().toString())){
            btn_feedback_submit.setEnabled(false);
        }else{
            btn_feedback_submit.setEnabled(true);
        }

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.lay_clear){
            // Clearing the title runs the title watcher, which hides the clear icon and rechecks
            // submit.
            et_input_title.setText("");
        }else if(v.getId() == R.id.lay_feedback_type || v.getId() == R.id.lay_expend){
            hideSoftInput();
            typeItemList.clear();
            // The manager's current list is captured here and reused by the listener below to map
            // the picked name back to its value.
            final ArrayList<FeedbackTypeDictItemModel> list = ZHFeedbackManager.getInstance().getFeedbackTypeItemList();
            for (int i=0;i<list.size();i++){
                typeItemList.add(list.get(i).getName());
            }

            ZHFeedbackTypeChooseDialog dialog = new ZHFeedbackTypeChooseDialog(_mActivity, typeItemList, 0);
            dialog.show();
            dialog.setSelectedListener(new ZHFeedbackTypeChooseDialog.OnTypeParameterDialogListener() {
                @Override
                public void onSelected(int index, String content) {
                    txt_feedback_type.setText(content);
                    txt_feedback_type.setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_black));
                    // Maps the picked name to its value by comparing names. If several items share
                    // a name, the last one wins; with no match, selectedType keeps its earlier
                    // value.
                    for(int i=0;i<list.size();i++){
                        if(content.equals(list.get(i).getName())){
                            selectedType = list.get(i).getValue();
                        }
                    }
                    btnSubmitIsEnable();
                }
            });

        }else if(v.getId() == R.id.btn_feedback_submit){

            // The loading dialog stays up until onEvent receives the 6001 reply. The request
            // carries the numeric type and its displayed name, plus the logged-in user's id, name
            // and platform id. The creation time is the current time in epoch milliseconds.
            String tipMessage = ZHGlobalUtil.getString(R.string.txt_tip_submission);
            ZHFeedbackManager.getInstance().showLoadingDialog(_mActivity,tipMessage);

            CreateFeedbackRequestModel model = new CreateFeedbackRequestModel();
            model.setContent(et_input_content.getText().toString());
            model.setTitle(et_input_title.getText().toString());
            model.setType(selectedType);
            model.setTypeName(txt_feedback_type.getText().toString());
            model.setCreateId(ZHLoginManager.getInstance().getUserId());
            model.setCreateName(ZHLoginManager.getInstance().getUserName());
            model.setCreateTime(System.currentTimeMillis());
            model.setPlatformId(ZHLoginManager.getInstance().getPlatformId());

            ZHFeedbackManager.getInstance().createPlatformFeedback(model);
        }
    }

    @Override
    public void onTitleBarClicked(View v, int buttonViewID) {
        // 1: left (back) button
        if(buttonViewID == 1){
            // The keyboard is hidden before the fragment is popped.
            hideSoftInput();
            pop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZHFeedbackMessageEvent event) {
        // 6001: feedback created, 6004: feedback list refresh
        if(event.getType() == 6001){
            // The dialog is dismissed for both outcomes. On failure the form keeps its contents,
            // so the user can submit again after the event's message is shown.
            ZHFeedbackManager.getInstance().dismissLoadingDialog();
            if(event.isSuccess()){
                ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_tip_submit_success));
                // Posted with success set to true before this screen pops, so other subscribers to
                // 6004 are told to refresh.
                ZHFeedbackMessageEvent refreshEvent = new ZHFeedbackMessageEvent();
                refreshEvent.setType(6004);
                refreshEvent.setSuccess(true);
                EventBus.getDefault().post(refreshEvent);
                pop();
            }else{
                ZHToastUtils.show(event.getMessage());
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
