/*
 * Camera page base: on creation it hides the keyboard and selects the transparent status bar
 * style, which is applied when the page becomes visible.
 */
package com.welvivik.transportation.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class ZHBaseCameraFragment extends ZHBaseFragment {
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideSoftInput();
		setStatusBarColorStyle(StatusBarColorStyle_Transparent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
