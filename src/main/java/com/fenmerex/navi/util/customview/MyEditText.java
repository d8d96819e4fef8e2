/*
 * EditText that blocks characters outside a fixed allow-list and can cap length. When built with
 * attributes, init reads the maxLength styleable and installs the emoji filter, followed by a
 * length filter if maxLength is nonzero; the Context-only constructor installs neither. The emoji
 * filter rebuilds each inserted run from allowed characters only, toasts once per rejected
 * character or surrogate pair, and keeps the source spans where it can.
 */
package com.fenmerex.navi.util.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.util.ToastUtil;

public class MyEditText extends EditText {
	/***
	 * 最大长度
	 */
	private int maxLength;



	public MyEditText(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init(context, attrs);
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);

	}

	public MyEditText(Context context) {
		super(context);
		init(context, null);

	}

	private void init(Context context, AttributeSet attrs) {
		if(attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.fdnavi_MyEditText );
			try{
				 // A missing attribute reads as 0, which means no length cap.
				 maxLength = typedArray.getInteger(R.styleable.fdnavi_MyEditText_maxLength, 0);
			}finally {
				// Recycled in finally so the TypedArray is released even if reading fails.
				typedArray.recycle();
			}
			
			
			// setFilters replaces the whole filter array, so filters set earlier, such as one from
			// android:maxLength, are dropped here. The emoji filter runs first, so the length cap
			// counts only characters that survived it.
			if(maxLength != 0) {
				setFilters(new InputFilter[] { getInputFilterProhibitEmoji(),
						new InputFilter.LengthFilter(maxLength) });
			}else {
				setFilters(new InputFilter[] { getInputFilterProhibitEmoji()});
			}
		}
	}

	/**
	 * 得到禁掉表情的过滤器
	 * 
	 * @return
	 */
	public InputFilter getInputFilterProhibitEmoji() {
		return new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {

				StringBuffer buffer = new StringBuffer();

				for (int i = start; i < end; i++) {

					// Each step reads one UTF-16 unit, so a character above U+FFFF arrives as two
					// surrogate halves.
					char codePoint = source.charAt(i);

					if (!getIsEmoji(codePoint)) {

						buffer.append(codePoint);
					} else {
						ToastUtil.showToast("不支持表情，请重新输入");
						// Both halves of a surrogate pair lie outside every allowed range;
						// skipping the low half here drops the pair with a single toast.
						if (Character.isHighSurrogate(codePoint) && i + 1 < end
								&& Character.isLowSurrogate(source.charAt(i + 1))) {
							i += 1;
						}
					}
				}

				// 保留原内容中的span

				if (source instanceof Spanned) {

					SpannableString sp = new SpannableString(buffer);

					try {

						// When characters were dropped, source span offsets can pass the shorter
						// text's end, so setSpan may throw; the exception is caught and the
						// filtered text is still returned.
						TextUtils.copySpansFrom((Spanned) source, start, end,
								null, sp, 0);

					} catch (IndexOutOfBoundsException e) {

						e.printStackTrace();

					}

					return sp;

				} else {

					// Returning the rebuilt text replaces the inserted run, even when nothing was
					// removed.
					return buffer;

				}

			}

		};

	}

	/**
	 * 得到特殊字符的过滤器,当前未使用
	 * 
	 * @return
	 */

	private InputFilter getInputFilterProhibitSP() {

		return new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {

				StringBuffer buffer = new StringBuffer();

				for (int i = start; i < end; i++) {

					char codePoint = source.charAt(i);

					if (!getIsSp(codePoint)) {

						buffer.append(codePoint);

					} else {

						ToastUtil.showToast("不支持特殊字符，请重新输入");
						i += 1;
					}
				}

				// 保留原内容中的span

				if (source instanceof Spanned) {

					SpannableString sp = new SpannableString(buffer);

					TextUtils.copySpansFrom((Spanned) source, start, end, null,
							sp, 0);

					return sp;

				} else {

					return buffer;

				}

			}

		};

	}

	private boolean getIsSp(char codePoint) {

		int type = Character.getType(codePoint);

		return type > Character.LETTER_NUMBER ? true : false;

	}

	// 不在以下允许范围内的字符视为表情
	private boolean getIsEmoji(char codePoint){

		// A char is kept only if it lies in one of these ranges: 'A' (0x41) falls in 0x40–0xa8 and
		// is kept, while a surrogate half such as 0xD83D lies between 0xd7ff and 0xe000 and is
		// rejected.
		return !((codePoint == 0x0) ||
				(codePoint == 0x9) ||	
				(codePoint == 0xA) ||
				(codePoint == 0xD) ||	
		 		((codePoint >= 0x20) && (codePoint <= 0x29)) ||
		 		((codePoint >= 0x2a) && (codePoint <= 0x3a)) ||
		 		((codePoint >= 0x40) && (codePoint <= 0xa8)) ||
		 		((codePoint >= 0xaf) && (codePoint <= 0x203b)) ||
		 		((codePoint >= 0x203d) && (codePoint <= 0x2048)) ||
		 		((codePoint >= 0x2050) && (codePoint <= 0x20e2)) ||
		 		((codePoint >= 0x20E4) && (codePoint <= 0x2100)) ||
		 		((codePoint >= 0x21af) && (codePoint <= 0x2300)) ||
		 		((codePoint >= 0x23ff) && (codePoint <= 0x24c1)) ||
		 		((codePoint >= 0x24c3) && (codePoint <= 0x2500)) ||
		 		((codePoint >= 0x2800) && (codePoint <= 0x2933)) ||
		 		((codePoint >= 0x2936) && (codePoint <= 0x2aff)) ||
		 		((codePoint >= 0x2c00) && (codePoint <= 0x3029)) ||
		 		((codePoint >= 0x3031) && (codePoint <= 0x303c)) ||
		 		((codePoint >= 0x303e) && (codePoint <= 0x3296)) ||
		 		((codePoint >= 0x32a0) && (codePoint <= 0xd7ff)) ||
		 		((codePoint >= 0xe000) && (codePoint <= 0xfe0e)) ||
		 		((codePoint >= 0xfe10) && (codePoint <= 0xfffd)) ||
		 		((codePoint >= 0x10000) && (codePoint <= 0x10ffff)));		
	}
}
