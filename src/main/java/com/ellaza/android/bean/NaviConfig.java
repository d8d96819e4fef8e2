/*
 * Contract only. A caller that starts route planning answers both queries, and no default
 * behaviour is given.
 */
package com.ellaza.android.bean;

import com.ellaza.android.mapbarmap.core.page.BasePage;

/**
 * 发起导航的一方给路线规划带上的配置：规划完成后要去的页面，以及是否用它自己的规划参数
 */
public interface NaviConfig {

	BasePage getTargetPage();

	boolean useMineConfig();
}
