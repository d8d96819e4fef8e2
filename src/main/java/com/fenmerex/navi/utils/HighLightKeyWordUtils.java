/*
 * Returns a copy of the text with every case-insensitive match of the keyword coloured. A null
 * text becomes an empty string, and a null or empty keyword leaves the text unstyled.
 */
package com.fenmerex.navi.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 文字中与关键字相同的部分(不分大小写)以指定颜色显示。
 */
public class HighLightKeyWordUtils {

    public static SpannableString getHighLightKeyWord(int color, String text, String keyword) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (text == null || keyword == null || keyword.isEmpty()) {
            return spannable;
        }
        String lowerText = text.toLowerCase();
        String lowerKeyword = keyword.toLowerCase();
        int start = lowerText.indexOf(lowerKeyword);
        while (start >= 0) {
            int end = start + lowerKeyword.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts at the end of this match, so matches never overlap: "aa" in
            // "aaaa" colours 0–2 and 2–4, not 1–3.
            start = lowerText.indexOf(lowerKeyword, end);
        }
        return spannable;
    }
}
