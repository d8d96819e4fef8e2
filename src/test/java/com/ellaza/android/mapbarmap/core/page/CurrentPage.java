package com.ellaza.android.mapbarmap.core.page;

/** Lets a test of another package put a page on top of the back stack. */
public final class CurrentPage {

	private CurrentPage() {
	}

	public static void set(BasePage page) {
		BackStackManager.getInstance().setCurrent(page);
	}
}
