/*
 * Registers a viewer interceptor factory with ViewerManager. The factory gives a
 * MapRestoreViewerInterceptor to page viewers whose page is transparent and null to every other
 * viewer, then the task calls complate().
 */
package com.ellaza.android.task;

import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.CommonViewerInterceptor;
import com.ellaza.android.mapbarmap.core.page.ViewerInterceptorFactory;
import com.ellaza.android.mapbarmap.core.page.ViewerManager;

public class FrameworkConfigTask extends BaseTask {

	@Override
	public void excute() {
		ViewerManager.InstanceHolder.viewerManager.registerViewerInterceptorFactory(
				new ViewerInterceptorFactory() {
					@Override
					public CommonViewerInterceptor getInstance(BaseViewer viewer) {
						// isPageViewer() is checked first, before getPage() is called.
						if (viewer.isPageViewer() && viewer.getPage().isTransparent()) {
							return new MapRestoreViewerInterceptor(viewer);
						}
						return null;
					}
				});
		complate();
	}

}
