/*
 * Helpers for account forms. registerEditTextMonitor keeps a button disabled while any watched
 * field is empty. switchVerifyStatus and UserCountDownTimer together drive the verification-code
 * TextView: the countdown shows the seconds left, and when it finishes the view is re-enabled or
 * disabled according to the account check. Further static and instance helpers toggle password
 * visibility and vertically scale a decoded image.
 */
package com.ellaza.android.viewer.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.SimpleTextWatcher;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.util.user.UserFormChecker;

public class UserAccountUtils {

    private EditText[] editTexts;
    /**
     * One flag per watched EditText, where true means that field is currently empty.
     */
    private boolean[] editTextStatus;
    private Button button;


    /**
     * EditText注册到这个类进行监控
     *
     * @param target    需要更改状态的target，这里为组件
     * @param editTexts 需要监控的EditText
     */
    public void registerEditTextMonitor(@NonNull Button target, @NonNull EditText... editTexts) {
        // Calling this again replaces the fields, the button and the status array, but listeners
        // added on earlier calls stay attached.
        this.editTexts = editTexts;
        this.button = target;
        // Starts disabled, and the initial flags below then reflect any text already present.
        target.setEnabled(false);

        editTextStatus = new boolean[editTexts.length];
        for (int i = 0; i < editTextStatus.length; i++) {
            editTextStatus[i] = StringUtil.isEmpty(editTexts[i].getText().toString());
        }

        // Each listener captures the array of its own registration, which later lets it tell
        // whether it is still the current one.
        final boolean[] status = editTextStatus;
        for (int i = 0; i < editTexts.length; i++) {
            final int finalI = i;
            editTexts[i].addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    status[finalI] = s == null || StringUtil.isEmpty(s.toString());
                    // Only listeners from the latest registration update the button; stale ones
                    // just write to their own old array.
                    if (status == editTextStatus) {
                        changeTargetStatus();
                    }
                }
            });
        }
    }

    /**
     * ORs the empty flags together, so the button is enabled only when every field has text. For
     * example, flags {false, true} give true, and the button is disabled.
     */
    private void changeTargetStatus() {
        boolean enable = false;

        for (boolean status : editTextStatus) {
            enable |= status;
        }

        if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
            Log.d(LogTag.USER_CENTER, " -->> " + ", !enable = " + !enable);
        }

        button.setEnabled(!enable);
    }

    /**
     * @param countDownTimer 计时器
     * @param target         需要监控的组件，这里为TextView
     * @param account        确保获取验证码的前提是输入的是手机号
     * @param isSending      标识用户是否已经获取了验证码
     */
    public static void switchVerifyStatus(@NonNull UserCountDownTimer countDownTimer,
                                          @NonNull TextView target,
                                          String account,
                                          boolean isSending) {
        if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
            Log.d(LogTag.USER_CENTER, " -->> " + ", isSending = " + isSending);
        }
        // While a code is being sent, the view is disabled and handed to the timer, whose ticks
        // then overwrite its text.
        if (isSending) {
            target.setEnabled(!isSending);
            target.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FC1));
            countDownTimer.setTextView(target);
        } else {
            // Only a checker result of 0 enables the view; any other result leaves it disabled
            // with the other colour.
            int result = UserFormChecker.checkAccount(account);
            if (result == 0) {
                target.setEnabled(!isSending);
                target.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FC5));
                target.setText("获取验证码");
            } else {
                target.setEnabled(isSending);
                target.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FC1));
                target.setText("获取验证码");
            }
        }
    }


    public void switchPasswordStatus(@NonNull EditText target, boolean status) {
        if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
            Log.d(LogTag.USER_CENTER, " -->> " + ", isShow = " + status);
        }
        // true shows the password as visible text, and false masks it.
        if (status) {
            target.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            target.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the cursor back at the end of the text after the input type changes.
        target.setSelection(target.getText().length());
    }

    // 计时器
    public static class UserCountDownTimer extends CountDownTimer {

        /**
         * Countdown for the verification-code view. onTick marks it as sending, and onFinish
         * clears the flag and restores the view through switchVerifyStatus, using the account
         * given at construction.
         */
        private TextView textView;
        private boolean isSending;
        private String account;

        public UserCountDownTimer(long millisInFuture, long countDownInterval, View target, String account) {
            super(millisInFuture, countDownInterval);
            // The target must be a TextView, or this cast throws ClassCastException.
            this.textView = (TextView) target;
            this.account = account;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time; for example, 59500 ms shows 重新获取(59).
            textView.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            isSending = true;
        }

        @Override
        public void onFinish() {
            if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
                Log.d(LogTag.USER_CENTER, " -->> " + ", onFinish = "
                        + "onFinish方法执行！");
            }
            isSending = false;
            switchVerifyStatus(this, textView, account, isSending);
        }

        public boolean isSending() {
            return isSending;
        }

        public void setSending(boolean sending) {
            isSending = sending;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }

    }

    // 将byte[]转化为bitmap并按目标高度纵向压缩，参数为图片目标高度
    public static Bitmap compressBitmap(byte[] bytes, int height) {
        // 转化为bitmap
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // 获取图片高度、宽度
        int originHeight = bitmap.getHeight();
        int originWidth = bitmap.getWidth();
        // 设置后续步骤需要用到的参数
        Matrix matrix = new Matrix();
        // 压缩比
        float ratioScale = 1f;
        // Only the height scales: a target of 100 with an original of 400 gives 0.25, and the
        // width stays unchanged.
        ratioScale = (float) height / originHeight;
        matrix.postScale(1f, ratioScale);
        // 新建一个bitmap
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, originWidth,
                originHeight, matrix, true);
        // 方法内部回收Bitmap，减少内存占用
        if (bitmap != null && bitmap != newBitmap && !bitmap.isRecycled()) {
            // The decoded original is recycled unless it is itself the returned bitmap.
            bitmap.recycle();
        }
        // 返回压缩后的bitmap
        return newBitmap;
    }
}
