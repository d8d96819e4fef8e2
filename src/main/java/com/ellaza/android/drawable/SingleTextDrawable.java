/*
 * Draws one line of text through the parent's TextArtist setup; setText() replaces all earlier
 * text and spans with the new string.
 */
package com.ellaza.android.drawable;

import com.ellaza.android.util.TextArtist;

public class SingleTextDrawable extends TextArtistDrawable {

	private String text;
	/**
	 * Field initializers run after the parent constructor, so this is the parent's already-built
	 * setting object.
	 */
	private TextArtist.TextArtistSetting textArtistSetting = this.getTextArtistSetting();

	@Override
	protected void initTextArtistSetting(TextArtist.TextArtistSetting textArtistSetting) {
		textArtistSetting.setAlign(2);
		textArtistSetting.setMaxLineCount(1);
	}

	public void setText(String text) {
		textArtistSetting.clearTextAndSpan();
		textArtistSetting.append(text);
	}

}
