/*
 * Base for HTTP query requests. A subclass declares fields marked with QueryRequestParam,
 * getQueryParams reads them by reflection into a parameter map, and getServiceUrl appends that map
 * to baseUrl/serviceName. execute sends the URL and any custom headers through a QueryHttpHandler.
 * On an HTTP 200 body it parses the JSON into response class T and passes the result to the query
 * listener. The constructor takes T from the subclass's generic type argument.
 */
package com.ellaza.android.query.bean.request;

import android.content.Context;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.query.QueryListener;
import com.ellaza.android.query.bean.JsonParser;
import com.ellaza.android.query.bean.response.QueryResponse;
import com.ellaza.android.query.net.QueryHttpHandler;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class QueryRequest<T extends QueryResponse> {
    protected Context context;
    /**
     * 自定义请求参数
     **/
    protected Map<String, Object> applayParams;
    /**
     * 请求URI：BASE_URL/{serviceName}
     **/
    private String serviceName;
    private QueryListener queryListener;
    private HttpHandler.HttpRequestType httpRequestType;
    /**
     * A shared map that every getQueryParams call rebuilds, so any reference already returned is
     * cleared by the next call.
     */
    protected Map<String, Object> queryParams;

    /**
     * BASE_URL
     **/
    protected String baseUrl = "http://query.example/search2015";
    /**
     * HTTP组名称
     **/
    private String httpGroupName = null;

    /**
     * Held for the caller only; nothing in this class reads it except getCallerParam.
     */
    private HashMap<String, Object> callerParam = new HashMap<String, Object>();
    /**
     * Created lazily by setHeader; execute copies each entry onto the HTTP handler.
     */
    protected Map<String, String> m_header;
    private Class<T> clazz ;
    
    @SuppressWarnings("unchecked")
    public QueryRequest(Context context){
        this.context = context;
        // Reads T from the direct superclass's type argument: SuggestRequest extends
        // QueryRequest<SuggestQueryResponse>, which gives SuggestQueryResponse.class. A class
        // whose generic superclass is not parameterized fails this cast with ClassCastException.
        clazz = (Class<T>) ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
    
    
    public void setHttpRequestType(HttpHandler.HttpRequestType httpRequestType) {
		this.httpRequestType = httpRequestType;
	}

	public String getServiceName() {
        return serviceName;
    }

    /**
     * 设置服务名
     *
     * @param serviceName
     */
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public QueryListener getQueryListener() {
        return queryListener;
    }

    public void setQueryListener(QueryListener queryListener) {
        this.queryListener = queryListener;
    }

    protected Context getContext() {
        return context;
    }

    /**
     * 获取传入的请求URL
     */
    public String getServiceUrl() {
        // Joins key=value pairs with '&' and removes the final one, so baseUrl B, service suggest
        // and one pair k=v give B/suggest?k=v. Values are appended as stored, so any encoding must
        // already be done by getQueryParams, and pair order follows HashMap iteration.
        StringBuilder url = new StringBuilder(MessageFormat.format("{0}/{1}", baseUrl, getServiceName()));
        Map<String, Object> params = getQueryParams();
        if (null == params || params.size() == 0) {
            return url.toString();
        }
        url.append("?");
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            url.append(entry.getKey());
            url.append("=");
            url.append(entry.getValue());
            url.append("&");
        }
        url.deleteCharAt(url.length() - 1);
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, " -->> ");
        }
        return url.toString();
    }

    public Map<String, Object> getQueryParams() {
        if (null == queryParams) {
            queryParams = new HashMap<String, Object>();
        }
        // Clearing first keeps dropped custom parameters from lingering. Annotated fields are put
        // after applayParams, so they replace custom entries that use the same key.
        queryParams.clear();
        if (null != applayParams && applayParams.size() != 0) {
            queryParams.putAll(applayParams);
        }
        // getDeclaredFields sees only fields declared on the runtime class itself, not inherited
        // ones.
        Field[] declaredFields = getClass().getDeclaredFields();
        if (null != declaredFields && declaredFields.length > 0) {
            for (Field field : declaredFields) {
                QueryRequestParam param = field.getAnnotation(QueryRequestParam.class);
                if (null == param) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object object = field.get(this);
                    // A null field is skipped when allowNull permits it and raises an error
                    // otherwise; because that throw sits inside the try, it reaches the caller
                    // wrapped in a second RuntimeException. Primitive fields are boxed and never
                    // null.
                    if (null == object) {
                        if (null != param && !param.allowNull()) {
                            throw new RuntimeException("请求参数" + field.getName() + "不可以为空");
                        } else {
                            continue;
                        }
                    }
                    String paramValue = MessageFormat.format(param.paramFormat(), object);
                    // MD5 values and fields that do not ask for encoding are sent as formatted;
                    // the rest are URL-encoded as UTF-8.
                    if (!param.isMd5() && param.needEncode()) {
                        paramValue = URLEncoder.encode(paramValue, "utf-8");
                    }
                    queryParams.put(param.value(), paramValue);
                } catch (Exception e) {
                    if (Log.isLoggable(LogTag.QUERY, 3)) {
                        Log.i(LogTag.QUERY, "参数解析异常");
                    }
                    throw new RuntimeException(e);
                }
            }
        }
        return queryParams;
    }

    /**
     * 执行请求
     */
    public void execute() {
        QueryHttpHandler httpHandler = new QueryHttpHandler(getContext());
        // 设置URL及请求方式
        HttpHandler.HttpRequestType requestType = this.httpRequestType;
        // Defaults to POST when no request type was set.
        if(requestType == null){
        	requestType = HttpHandler.HttpRequestType.POST;
        }
        // getServiceUrl is called before the headers are copied, so headers a subclass sets while
        // building the URL are still sent.
        httpHandler.setRequest(getServiceUrl(), requestType);
        // 添加自定义HEADER
        if(m_header!=null && m_header.size()>0){
        	  Set keySet = m_header.keySet();
              for (Object keyObject : keySet) {
                  String value = m_header.get(keyObject);
                  httpHandler.setHeader((String)keyObject, value);
              }
        }
        // Gzip压缩
        httpHandler.setGzip(true);
        // HTTP组名称
        if (null != httpGroupName) {
            httpHandler.setGroup(httpGroupName);
        }
        // HTTP返回响应处理
        httpHandler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
            public void onResponse(int responseCode, String responseMessage, byte[] buffer) {
                // Only a 200 with a body is parsed, and other responses produce no listener call;
                // queryListener must be set by this point.
                if (responseCode == 200 && null != buffer) {
                    String content = null;
                    try {
                        content = new String(buffer, "utf-8");
                        QueryResponse datacontent = JsonParser.Parse(content,clazz,QueryRequest.this);
                        if (Log.isLoggable(LogTag.QUERY, 2)) {
                            Log.d(LogTag.QUERY, " -->> 获取专题数据 ");
                        }
                        queryListener.onResult(datacontent);
                    } catch (UnsupportedEncodingException e) {
                        if (Log.isLoggable(LogTag.QUERY, 3)) {
                            Log.i(LogTag.QUERY, "result字符串转换异常");
                        }
                        e.printStackTrace();
                    }
                }
            }
        });
        httpHandler.execute();
    }
    /** 调用方自定义参数，方便传递调用方携带的信息，框架方不做处理**/
    public void putCallerParam(String key,Object value){
    	callerParam.put(key, value);
    }
    public void putCallerParam(HashMap<String, Object> map){
    	callerParam.putAll(map);
    }
    public Object getCallerParam(String key){
    	return callerParam.get(key);
    }

    /**
     * 设置同种请求事务的组名称
     **/
    public void setHttpGroupName(String httpGroupName){
        this.httpGroupName = httpGroupName;
    }

    /**
     * 设置服务器接口地址
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
    /**
     *  设置请求头
     */
	public void setHeader(String key,String value){
    	// A repeated key replaces the earlier value.
    	if(m_header==null){
    		m_header = new HashMap<String, String>();
    	}
    	m_header.put(key, value);
    }
}
