/*
 * Makes keywords in a TextView clickable by attaching each keyword's ClickableSpan to its first
 * match in the text. It also turns on link movement so that taps reach the spans.
 */
package com.ellaza.android.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

public class TextViewUtils {

	/**
	 * 把 text 显示在 textView 上，并让 keys[i] 在文字中的第一次出现可点击(spans[i])。
	 * 文字中找不到的关键字不设点击。
	 */
	public static void batchAddClickForTextView(String text, String[] keys, ClickableSpan[] spans, TextView textView) {
		SpannableString spannable = new SpannableString(text);
		// Keys and spans are paired by index. Extra entries in the longer array are ignored, and
		// null or empty keys are skipped.
		for (int i = 0; i < keys.length && i < spans.length; i++) {
			if (keys[i] == null || keys[i].length() == 0) {
				continue;
			}
			int start = text.indexOf(keys[i]);
			if (start >= 0) {
				spannable.setSpan(spans[i], start, start + keys[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		textView.setText(spannable);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
