/*
 * Requests project authorization using the device IMEI and the project's API key and secret. Any
 * exception is swallowed, so complate() is always reached and startup continues.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.utils.FDNaviApiUtils;
import com.fenmerex.sdk.FDNaviDataManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**云服务鉴权*/

public class GetAuthTask extends BaseTask {

	@Override
	public void excute() {
		//鉴权服务的请求接口
		try {
			String imei = FDNaviApiUtils.getIMEI(GlobalUtil.getContext());
			String api_key = FDNaviDataManager.getInstance().getFdProjectParameter().getApiKey();
			String apisecret = FDNaviDataManager.getInstance().getFdProjectParameter().getApiSecret();
			// The secret is passed before the key.
			FDNaviApiUtils.getInstance().getProjectAuthSdk(imei,apisecret,api_key,"T306_1.5.1.0.0","");
		} catch (Exception e) {
			// 鉴权异常时忽略，继续启动流程
		}

		complate();
	}

}
