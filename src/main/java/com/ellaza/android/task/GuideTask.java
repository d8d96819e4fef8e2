/*
 * Initializes Utils with the app context, queries the orientation, checks whether the app was
 * updated, then calls complate().
 */
package com.ellaza.android.task;

import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.Utils;

public class GuideTask extends BaseTask {

	@Override
	public void excute() {
		Utils.init(GlobalUtil.getContext());
		LayoutUtils.isLandscape();
		Utils.isAppUpdate(GlobalUtil.getContext());
		complate();
	}

}
