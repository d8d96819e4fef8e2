/*
 * Builds GET requests to the suggest service from annotated fields for apiKey, keywords, city,
 * page size and country-wide search. With day-night support on, getServiceUrl leaves apiKey out of
 * the URL. If a listener is also set, the listener signs the URL with a timestamp, and the
 * signature, the timestamp and the x-apikey, x-v and x-cid values are sent as headers. Its
 * getQueryParams skips null or failing fields instead of throwing.
 */
package com.ellaza.android.query.bean.request;

import android.content.Context;

import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.query.bean.response.SuggestQueryResponse;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SuggestRequest extends QueryRequest<SuggestQueryResponse> {

	// KEY (string类型)
	@QueryRequestParam("apiKey")
	private String apiKey;
	// 关键词 (string类型)
	@QueryRequestParam(value = "keywords", allowNull = false, needEncode = true)
	private String keywords;
	// 城市名称 (string类型)
	@QueryRequestParam(value = "city", needEncode = true)
	private String city;
	// 每页数量（int类型）
	@QueryRequestParam("page_size")
	private int pageSize;
	// 是否进行全国范围内的关键字搜索，true：进行全国范围内的关键字搜索，false：进行本城市内的关键字搜索，
	// （bool类型）
	@QueryRequestParam("is_country_search")
	private boolean is_country_search;
	/**
	 * Not annotated, so these never reach the query string; they are sent only as headers in the
	 * signed day-night case.
	 */
	private String x_apikey;
	/** 版本号 */
	private String x_v;
	private String x_cid;
	private String accountkey;
	private boolean isSupportDayNight;
	private OnGenUrlListener onGenUrlListener;

	public SuggestRequest(Context context) {
		super(context);
		setServiceName("suggest");
		setHttpRequestType(HttpHandler.HttpRequestType.GET);
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPage_size(int pageSize) {
		this.pageSize = pageSize;
	}

	public boolean isCountrySearch() {
		return is_country_search;
	}

	public void setIsCountrySearch(boolean is_country_search) {
		this.is_country_search = is_country_search;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getX_apikey() {
		return x_apikey;
	}

	public void setX_apikey(String x_apikey) {
		this.x_apikey = x_apikey;
	}

	public String getX_v() {
		return x_v;
	}

	public void setX_v(String x_v) {
		this.x_v = x_v;
	}

	public String getX_cid() {
		return x_cid;
	}

	public void setX_cid(String x_cid) {
		this.x_cid = x_cid;
	}

	public String getAccountkey() {
		return accountkey;
	}

	public void setAccountkey(String accountkey) {
		this.accountkey = accountkey;
	}

	@Override
	public String getServiceUrl() {
		StringBuilder url = new StringBuilder(MessageFormat.format(
				"{0}/{1}", baseUrl, getServiceName()));
		Map<String, Object> queryParams = getQueryParams();
		if (null == queryParams || queryParams.size() == 0) {
			return url.toString();
		}
		url.append("?");
		for (Map.Entry<String, Object> entry : queryParams.entrySet()) {
			String key = entry.getKey();
			// With day-night support on, apiKey is left out of the URL whatever its value.
			if (isSupportDayNight && key.equals("apiKey")) {// 如果是夜间模式，去掉apikey参数，给对方一个不含有apikey的url
				continue;
			}
			url.append(entry.getKey());
			url.append("=");
			url.append(entry.getValue());
			url.append("&");
		}
		// The string handed to onGenerate still ends with the loop's trailing '&', which is
		// removed only afterwards. Each call stores a fresh local-time timestamp and signature as
		// headers, and execute copies headers after calling this method, so they travel with the
		// same request.
		if (null != onGenUrlListener && isSupportDayNight) {
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
			String now = df.format(new Date());// new Date()为获取当前系统时间 当地
			String signUrl = onGenUrlListener.onGenerate(url.toString(), now);
			setHeader("x-apikey", x_apikey);
			setHeader("x-v", x_v);
			setHeader("x-cid", x_cid);
			setHeader("x-ts", now);
			setHeader("x-sign", signUrl);
		}
		// Removes the trailing '&', or the '?' when every entry was skipped.
		url.deleteCharAt(url.length() - 1);
		return url.toString();
	}

	/**
	 * 设置请求是否支持夜间模式
	 * 
	 * @param isSupportDayNight
	 */
	public void setSupportDayNight(boolean isSupportDayNight) {
		this.isSupportDayNight = isSupportDayNight;
	}

	/**
	 * 设置生成Url的监听，返回的签名放入请求头x-sign
	 */
	public void setOnGenUrlListener(OnGenUrlListener onGenUrlListener) {
		this.onGenUrlListener = onGenUrlListener;
	}

	/** 生成url的监听器 */
	public interface OnGenUrlListener {
		/**
		 * 返回url
		 * 
		 * @param url
		 * @param now
		 *            时间（yyyyMMddHHmmss）：例:20150509183900
		 * @return 返回签名后的url
		 */
		public String onGenerate(String url, String now);
	}

	@SuppressWarnings("unused")
	@Override
	public Map<String, Object> getQueryParams() {
		if (null == queryParams) {
			queryParams = new HashMap<String, Object>();
		}
		queryParams.clear();
		if (null != applayParams && applayParams.size() != 0) {
			queryParams.putAll(applayParams);
		}
		// Unlike the base version, allowNull is not checked here: null fields are simply left out,
		// and an exception drops that field without failing the request.
		Field[] declaredFields = getClass().getDeclaredFields();
		if (null != declaredFields && declaredFields.length > 0) {
			for (Field field : declaredFields) {
				QueryRequestParam param = field
						.getAnnotation(QueryRequestParam.class);
				if (null == param) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object object = field.get(this);
					if (null != object) {
						String paramValue = MessageFormat.format(
								param.paramFormat(), object);
						// MD5 and unencoded parameters keep their formatted value; the others are
						// replaced with the UTF-8 URL-encoded form before the put below.
						if (param.isMd5() || !param.needEncode()) {
							queryParams.put(param.value(), paramValue);
						} else {
							paramValue = URLEncoder.encode(paramValue, "utf-8");
						}
						queryParams.put(param.value(), paramValue);
					}
				} catch (Exception e) {
				}
			}
		}
		return queryParams;
	}

}
