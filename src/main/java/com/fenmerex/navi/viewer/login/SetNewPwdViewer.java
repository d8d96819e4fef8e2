/*
 * Lets the user change the account password by entering the old password and the new one twice.
 * appear binds the views and creates a RetrievePwdPresenter. Three text watchers keep the commit
 * button enabled only while all three fields hold text. The two eye buttons switch each
 * new-password field between masked and plain text. On commit, if both new passwords match, a
 * cancellable loading dialog is shown and the presenter's updatePassword is called with that
 * dialog's id. onDestroy cancels any pending presenter call and unbinds the presenter.
 */
package com.fenmerex.navi.viewer.login;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.page.login.RetrievePwdPage;
import com.fenmerex.navi.presenter.login.RetrievePwdPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;

/**
 * 修改密码页
 *
 */
public class SetNewPwdViewer extends MapBaseViewer implements View.OnClickListener {

	private RelativeLayout btn_back;

	private LinearLayout btn_eye;

	private ImageView img_eye;

	private LinearLayout btn_eye2;

	private ImageView img_eye2;

	private EditText edt_old_pwd;

	private EditText edt_new_pwd;

	private EditText edt_new_pwd2;

	private TextView tv_forget;

	private Button btn_commit;

	/**
	 * Read from the page bundle under the keys "phone" and "code" each time the view is rebuilt.
	 */
	private String phone, code;

	/**
	 * Created and bound in appear; onDestroy cancels its pending call and unbinds it.
	 */
	private RetrievePwdPresenter retrievePwdPresenter;

	@Override
	protected void setMyViewerParam() {
		// Both branches inflate the same layout. When landscape is supported, that layout is also
		// registered as the landscape layout and layoutCount becomes 2, so both orientations
		// resolve to it.
		if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdlogin_set_new_pwd_pro;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdlogin_set_new_pwd_pro;
			myViewerParam.layoutCount = 2;
		} else {
            myViewerParam.value = R.layout.fdnavi_fdlogin_set_new_pwd_pro;
			myViewerParam.layoutCount = 1;
		}
	}

	@Override
	public void appear() {
		// View lookups, listeners and the presenter are set up only when isViewChange reports a
		// new content view. A repeat appear on the same view keeps the existing field state and
		// presenter.
		if (isViewChange()) {
			View contentView = getContentView();
			phone = getPageData().getBundle().getString("phone");
			code = getPageData().getBundle().getString("code");
			btn_back = (RelativeLayout) contentView.findViewById(R.id.btn_back);
			btn_eye = (LinearLayout) contentView.findViewById(R.id.btn_eye);
			img_eye = (ImageView) contentView.findViewById(R.id.img_eye);
			btn_eye2 = (LinearLayout) contentView.findViewById(R.id.btn_eye2);
			img_eye2 = (ImageView) contentView.findViewById(R.id.img_eye2);
			edt_old_pwd = (EditText) contentView.findViewById(R.id.edt_old_pwd);
			edt_new_pwd = (EditText) contentView.findViewById(R.id.edt_new_pwd);
			edt_new_pwd2 = (EditText) contentView
					.findViewById(R.id.edt_new_pwd2);
			btn_commit = (Button) contentView.findViewById(R.id.btn_commit);
			tv_forget = (TextView) contentView.findViewById(R.id.tv_forget);
			btn_back.setOnClickListener(this);
			btn_eye.setOnClickListener(this);
			btn_eye2.setOnClickListener(this);
			btn_commit.setOnClickListener(this);
			// Starts disabled; only the text watchers below enable it, once all three fields hold
			// text.
			btn_commit.setEnabled(false);
			tv_forget.setOnClickListener(this);
			edt_old_pwd.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
					// onTextChanged runs after the edit is applied, so getText already returns the
					// new text. All three watchers run this same check. For example, with old
					// "abc", new "x" and confirm "", clearing any one field disables the button
					// again.
					if (!edt_old_pwd.getText().toString().equals("")
							&& !edt_new_pwd.getText().toString().equals("")
							&& !edt_new_pwd2.getText().toString().equals("")) {
						btn_commit.setEnabled(true);
					} else {
						btn_commit.setEnabled(false);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			edt_new_pwd.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
					if (!edt_old_pwd.getText().toString().equals("")
							&& !edt_new_pwd.getText().toString().equals("")
							&& !edt_new_pwd2.getText().toString().equals("")) {
						btn_commit.setEnabled(true);
					} else {
						btn_commit.setEnabled(false);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			edt_new_pwd2.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
					if (!edt_old_pwd.getText().toString().equals("")
							&& !edt_new_pwd.getText().toString().equals("")
							&& !edt_new_pwd2.getText().toString().equals("")) {
						btn_commit.setEnabled(true);
					} else {
						btn_commit.setEnabled(false);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			retrievePwdPresenter = new RetrievePwdPresenter();
			retrievePwdPresenter.bindView(this, null);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		retrievePwdPresenter.cancelCall();
		retrievePwdPresenter.unBindView();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			PageManager.back();
		} else if (v.getId() == R.id.btn_eye) {
			// An exact match against class text plus the password variation means the field is
			// masked, so it switches to plain text and the icon to eye2. Any other input type,
			// including one with extra flags, falls to the else branch and is set back to masked.
			if (edt_new_pwd.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
				edt_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
				img_eye.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye2);
			} else {
				edt_new_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
				img_eye.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye1);
			}
		} else if (v.getId() == R.id.btn_eye2) {
			// Same toggle as btn_eye, applied to the confirmation field and its icon.
			if (edt_new_pwd2.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
				edt_new_pwd2.setInputType(InputType.TYPE_CLASS_TEXT);
				img_eye2.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye2);
			} else {
				edt_new_pwd2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
				img_eye2.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye1);
			}
		} else if (v.getId() == R.id.btn_commit) {
			// Only the two new-password fields are compared, by exact string equality. "abc" and
			// "abc " differ, so that case shows the error toast and no request is sent.
			if (edt_new_pwd.getText().toString().equals(edt_new_pwd2.getText().toString())) {
				// The loading dialog's id is passed to updatePassword along with the old and new
				// passwords. Cancelling the dialog cancels the presenter call.
				int loadingId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                    @Override
                    public void onCancel() {
                        retrievePwdPresenter
                                .cancelCall();
                    }
                }, R.string.fdnavi_fd_common_upload);
				retrievePwdPresenter.updatePassword(edt_old_pwd.getText().toString(), edt_new_pwd.getText().toString(), loadingId);

			} else {
				ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_login_pwd_error));
			}
		} else if (v.getId() == R.id.tv_forget) {
			PageManager.go(new RetrievePwdPage());
		}

	}

}
