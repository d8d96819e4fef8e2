/*
 * Holds the URLs of outside services as mutable static strings, some with ${...} placeholders that
 * other code fills in. Two of them, SERVICE_URL and MILEAGE_INTEGRAL_EXCHANGE_STORE, are built
 * while the class initializes. For those, the header and base URL are not read directly: each is
 * read through getServiceHeader or getMileageIntegralBaseUrl. Each helper hands an AspectJ join
 * point and a closure to UrlAspect's around advice, so the advice's return value becomes the
 * prefix. The join-point descriptors must exist before either helper runs, which fixes the order
 * of the static members.
 */
package com.ellaza.android.util;

import com.ellaza.android.Configs;
import com.ellaza.android.intermediate.aop.UrlAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * 与第三方相关的url配置数据
 */
public class ThirdPartyUrlConfigs {

	/**
	 * Static descriptors of the two field reads that are routed through UrlAspect, set once by
	 * initJoinPoints and reused on each call.
	 */
	private static JoinPoint.StaticPart serviceHeaderPart;
	private static JoinPoint.StaticPart mileageBaseUrlPart;

	static {
		// This block must stay above SERVICE_URL and MILEAGE_INTEGRAL_EXCHANGE_STORE, because
		// static initializers run in text order. Moved below them, the helpers would build join
		// points from null descriptors. Likewise, SERVICE_HEADER and MILEAGE_INTEGRAL_BASE_URL are
		// declared before the strings that use them, so they are already assigned when the
		// closures read them.
		initJoinPoints();
	}
	
	public static String TM_STORE_URL = "http://store.shop.example";
	
	/**配置消息中心Url*/
	public static String MESSAGE_URL = "http://life.navi.example/w/3in1/list.html" +
			"?channel=${channelName}" +
			"&version=${versionCode}" +
			"&city=${cityName}"+
			"&useProduct="+Configs.MAPBAR_TRINITY;
	/**配置许可Url*/
	public static String NSERVER_LICENSE_URL = "http://ds.navi.example/datastore/rest/services/authority/getAuthority";
	public static String TAKE_CASHVIEW_URL = "http://m.partner.example/index.html";
	
	public static String SERVICE_HEADER = "http://w.navi.example/navbar";

	/** 服务URL*/
	public static String SERVICE_URL =
			getServiceHeader() +
			"/frontpages/?channel=${channelName}"
			+"&city=${cityNameService}"
			+"&guid=${guid}"
			+"&imei=${imei}"
			+"&imsi=${imsi}"
			+"&longitude_latitude=${longitude}"
			+"&mac=${mac}"
			+"&pcode="+Configs.MAPBAR_TRINITY
			+"&user_account=${user_account}"
			+"&user_id=${user_id}"
			+"&user_token=${user_token}"
			+"&ver=${ver}"
			+"&ver_name=${ver_name}"
			;

	/** 里程积分基础Url*/
	public static String MILEAGE_INTEGRAL_BASE_URL = "http://w.navi.example/";
	/**里程兑换商城*/
	public static String MILEAGE_INTEGRAL_EXCHANGE_STORE = getMileageIntegralBaseUrl()+"integralWeb/rest/services/autologinNewAccount?";
	/**彩虹公交应用下载地址*/
	public static String CAIHONG_BUS_DOWN_URL = "http://bus.partner.example/apk/bus-app.apk";
	/**个人信息收集政策*/
	public static String PROVISION_URL = "http://uc.navi.example/privacy/public/index.html";
	/**用户服务协议*/
	public static String SERVICE_TERM = "http://uc.navi.example/privacy/ServiceTerms/index.html";
	/**隐私权政策*/
	public static String PRIVATE_POLICY = "http://uc.navi.example/privacy/PrivatePolicy/index.html";

	/** 为读取SERVICE_HEADER与MILEAGE_INTEGRAL_BASE_URL建立切点 */
	private static void initJoinPoints() {
		// Each static part describes a "field-get" of one public static String field in this
		// class, and UrlAspect sees that description.
		Factory factory = new Factory("ThirdPartyUrlConfigs.java", ThirdPartyUrlConfigs.class);
		serviceHeaderPart = factory.makeSJP("field-get",
				factory.makeFieldSig("9", "SERVICE_HEADER", "com.ellaza.android.util.ThirdPartyUrlConfigs",
				"java.lang.String"), 31);
		mileageBaseUrlPart = factory.makeSJP("field-get",
				factory.makeFieldSig("9", "MILEAGE_INTEGRAL_BASE_URL", "com.ellaza.android.util.ThirdPartyUrlConfigs",
				"java.lang.String"), 34);
	}

	/** 经UrlAspect读取SERVICE_HEADER */
	private static String getServiceHeader() {
		try {
			// Both this and target are null because the field being read is static.
			JoinPoint point = Factory.makeJP(serviceHeaderPart, null, null);
			UrlAspect aspect = UrlAspect.aspectOf();
			Object[] args = {point};
			// The around advice receives a closure whose state holds the join point. Whatever
			// weaveJoinPoint returns is cast to String and used as the header, so a non-String
			// result would fail here with ClassCastException.
			return (String) aspect.weaveJoinPoint(new AjcClosure1(args)
					.linkClosureAndJoinPoint(0));
		} catch (Throwable thrown) {
			// Any Throwable from the advice, checked or not, leaves unwrapped through rethrow.
			// During class initialization this surfaces as an initialization error for the class.
			throw rethrow(thrown);
		}
	}

	/** 经UrlAspect读取MILEAGE_INTEGRAL_BASE_URL */
	private static String getMileageIntegralBaseUrl() {
		try {
			JoinPoint point = Factory.makeJP(mileageBaseUrlPart, null, null);
			UrlAspect aspect = UrlAspect.aspectOf();
			Object[] args = {point};
			return (String) aspect.weaveJoinPoint(new AjcClosure3(args)
					.linkClosureAndJoinPoint(0));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Performs the real read of SERVICE_HEADER when the advice proceeds; the join point argument
	 * is not used.
	 */
	static final String SERVICE_HEADER_aroundBody0(JoinPoint joinPoint) {
		return SERVICE_HEADER;
	}

	static final String MILEAGE_INTEGRAL_BASE_URL_aroundBody2(JoinPoint joinPoint) {
		return MILEAGE_INTEGRAL_BASE_URL;
	}

	/** 原样抛出任意异常 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Throwing through the generic type lets a checked Throwable pass without a throws clause.
		// The method never returns normally, so callers write "throw rethrow(x)" only to satisfy
		// flow analysis.
		throw (T) thrown;
	}

	private static final class AjcClosure1 extends AroundClosure {
		public AjcClosure1(Object[] args) {
			super(args);
		}

		@Override
		public Object run(Object[] args) {
			// The closure ignores run's argument and takes the join point stored in state[0] by
			// the array passed to the constructor.
			Object[] state =  this.state;
			JoinPoint point = (JoinPoint)state[0];

			return ThirdPartyUrlConfigs.SERVICE_HEADER_aroundBody0(point);
		}
	}

	private static final class AjcClosure3 extends AroundClosure {
		public AjcClosure3(Object[] args) {
			super(args);
		}

		@Override
		public Object run(Object[] args) {
			// Same as AjcClosure1, but it proceeds to the MILEAGE_INTEGRAL_BASE_URL read.
			Object[] state =  this.state;
			JoinPoint point = (JoinPoint)state[0];

			return ThirdPartyUrlConfigs.MILEAGE_INTEGRAL_BASE_URL_aroundBody2(point);
		}
	}
}
