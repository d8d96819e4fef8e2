/*
 * Runs a client for the ECar backend over HTTP POST: registration, location upload, destination
 * fetch, product listing and order creation. Each call reports its outcome to a caller-supplied
 * listener as an ECarInfo holding an ECarStatus. Every request method builds a handler, adds
 * entries from getCommonHeader plus call-specific fields through addPostParamete, installs a
 * response callback and then executes. A non-200 response reports RESULT_NET_ERROR in all five
 * callbacks. Results that later calls need are saved to the private preferences file ECAR_SP
 * (client id, phone, service number, destination) or kept on the singleton (product list, order
 * number). Upload, download and order creation read the CID that registration saved, so without it
 * they send an empty client id.
 */
package com.ellaza.android.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.Gson;
import com.ellaza.android.bean.Ecar.EcarOrderInfo;
import com.ellaza.android.bean.Ecar.EcarProductItem;
import com.ellaza.android.bean.Ecar.OrderItem;
import com.ellaza.android.bean.Ecar.OrderJson;
import com.ellaza.android.bean.Ecar.ProductInfo;
import com.ellaza.android.bean.Ecar.ProductJson;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.MapHttpHandlerUtil;
import com.ellaza.android.util.user.PhoneInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Singleton class; its instance fields carry results between calls, so a second request of the
 * same kind overwrites what the first one stored.
 */
public class ECarManager {
/**
 * Name of the private preferences file that every saveParaToSP and getParaFromSP call opens.
 */
public  static String ECAR_SP = "ecar_sp";
/**
 * Preference key for the client id returned by registration; the upload, download and order
 * requests read it back.
 */
public static String ECAR_CID = "ecar_cid";
public static String ECAR_PHONE="ecar_phone";
public static String ECAR_IMSI="ecar_imsi";
public static String ECAR_IMEI="ecar_imei";
public  static String ECAR_PRODUCT_TYPE = "ecar_product_type";
public  static String ECAR_SERVICE_PHONE = "ecar_service_phone";
public  static String ECAR_NUM = "ecar_num";
/**
 * Keys for the product name and price of the first order item, written when createOrder succeeds.
 */
public static String ECAR_PRODUCT = "ecar_product";
public static String ECAR_PRICE = "ecar_price";
/**
 * Preference key for the destination name that downloadEnd saves.
 */
public static String POI_NAME = "poiName";
/**
 * POST parameter key that carries the saved client id in upload and download requests.
 */
public static String CID = "CID";
/**
 * Preference keys for the destination coordinates, stored as degrees times 100000 cut to int; the
 * strings equal the LATITUDE and LONGITUDE parameter keys.
 */
public static String  ECAR_LATITUDE = "latitude";
public static String  ECAR_LONGITUDE = "longitude";

/**
 * Request parameter keys for position. getCommonHeader fills them with raw Poi values, and
 * setHeadersUpload replaces them with scaled degree strings.
 */
public static String LONGITUDE = "longitude";
public static String LATITUDE = "latitude";

/**
 * Phone number from the latest registEcar call; it is set before setHeadersRegist reads it.
 */
private String phoneNo="";
/**
 * Destination from the last successful downloadEnd response, in degrees as the server sent them.
 */
private String poiName;
private double latitude;
private double longitude;

private Context context=GlobalUtil.getContext();
/**
 * Handler of the most recent registration request; the other requests use local variables.
 */
private HttpHandler eCarHttp;
/**
 * Filled by productList and read through getProductList; it stays null until a product query
 * succeeds.
 */
private List<EcarProductItem> productList;
    /**
     * Order number of the first order from the last createOrder response that had one, read
     * through getOrderNo.
     */
    private String orderNo;
    private List<OrderItem> orderItem;

    /**
     * Billing type codes checked by isNumValidate: "1" means restNum is an expiry date, and "2"
     * means restNum is a remaining count.
     */
    private static String BILLINTTYPETIME ="1";
    private static String BILLINTTYPETIMES ="2";

    /**
 * 私有构造方法，不允许外部调用
 */
private ECarManager(){
}

/**
 * Holder idiom: the JVM creates the instance once, when getInstance first touches this class.
 */
public static final class InstanceHolder {
	public static final ECarManager eCarManager = new ECarManager();
}

/**
 * Returns the same instance every time, so productList and orderNo are shared by all callers.
 */
public static ECarManager getInstance(){
	return InstanceHolder.eCarManager;
}

/**
 * 保存ECAR参数入SharedPreferences
 * @param key
 * @param value
 */
private static void saveParaToSP(String key,String value){
	// Each call builds a new wrapper over the ECAR_SP file and commits a single string.
	SharedPreferencesWrapper mPref 	= new SharedPreferencesWrapper(GlobalUtil.getContext(),ECAR_SP,Context.MODE_PRIVATE);
	mPref.edit().putString(key, value).commit();
}

/**
 * 从SharedPreferences中取出ECAR参数
 * @param key
 * @param defaultStr
 * @return
 */
public static String getParaFromSP(String key,String defaultStr){
	// Returns defaultStr when the key was never saved.
	SharedPreferencesWrapper mPref 	= new SharedPreferencesWrapper(GlobalUtil.getContext(),ECAR_SP,Context.MODE_PRIVATE);
	return mPref.getString(key, defaultStr);
}
/**
 * Integer overload, used for the scaled destination coordinates.
 */
private static void saveParaToSP(String key,int value){
	SharedPreferencesWrapper mPref 	= new SharedPreferencesWrapper(GlobalUtil.getContext(),ECAR_SP,Context.MODE_PRIVATE);
	mPref.edit().putInt(key, value).commit();
}

/**
 * 从SharedPreferences中取出ECAR参数
 * @param key
 * @param defaultInt
 * @return
 */
public static int getParaFromSP(String key,int defaultInt){
	// Returns defaultInt when the key is absent; it pairs with the int saveParaToSP.
	SharedPreferencesWrapper mPref 	= new SharedPreferencesWrapper(GlobalUtil.getContext(),ECAR_SP,Context.MODE_PRIVATE);
	return mPref.getInt(key, defaultInt);
}


    /**
 *
 * 服务端event事件：用户点击注册按钮触发，服务端返回结果（注册成功,注册失败,服务端器异常）
 *
 * @param listener
 * @param phoneNo
 */
public void registEcar(final Listener.GenericListener<ECarInfo> listener,final String phoneNo,Poi poi){
	// Stored before the parameters are built, because setHeadersRegist takes the mobile value from
	// this field.
	this.phoneNo = phoneNo;
	eCarHttp = MapHttpHandlerUtil.getMapHttpHandlerInstance();
	// No cache, so every registration goes to the server.
	eCarHttp.setCache(HttpHandler.CacheType.NOCACHE);
	//注册接口
	eCarHttp.setRequest("http://203.0.113.10:9090/ecar/tsp/register",HttpHandler.HttpRequestType.POST);
    eCarHttp.setGzip(true);

	// Parameters are attached before the listener is set and execute runs, so the request carries
	// them when it is sent.
	setHeadersRegist(eCarHttp,poi);

	//私有的接口回调
	eCarHttp.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {

		@SuppressWarnings("static-access")
		@Override
		public void onResponse(int responseCode, String statusLine, byte[] data) {
            if (Log.isLoggable(LogTag.ECAR, 2 )) {
                String fenmerex = new String(data) ;
				Log.d(LogTag.ECAR, " -->>ECarManager:用户点击注册按钮触发，访问翼卡服务器注册接口返回结果 ," + "responseCode  = "+responseCode + "," + "responseStatusLine  = "+statusLine + "," + "data.length  = "+data.length + "," + "data  = "+fenmerex);
			}
			// Only HTTP 200 is parsed; any other code reports RESULT_NET_ERROR below.
			if( responseCode == 200 ){
				try {
					String json = new String(data, "UTF-8");
					JSONObject osn = new  JSONObject(json) ;
					// optInt gives 0 when success is missing, so a missing flag counts as failure
					// instead of throwing.
					boolean success = osn.optInt("success") == 1 ;
					if ( success) {
                        // getJSONObject throws when data is absent, and the catch turns that into
                        // RESULT_FAIL.
                        JSONObject object1 = osn.getJSONObject("data");
						String cId = object1.optString("CID");
						// The phone, the IMSI from getIMSI and an empty IMEI are saved together
						// with the CID even when the CID is empty; the check below then chooses
						// between RESULT_OK and RESULT_FAIL.
						saveParaToSP(ECAR_CID,cId);
						saveParaToSP(ECAR_PHONE,phoneNo);
						saveParaToSP(ECAR_IMSI,getIMSI());
						saveParaToSP(ECAR_IMEI,"");
                        if (Log.isLoggable(LogTag.ECAR, 2)){
                            Log.d(LogTag.ECAR," -->> 注册接口返回结果中的数据：注册用户ID"+ cId+" -->> 传递过来的参数：注册用户电话"+ phoneNo);
                        }
                        if (!StringUtil.isNull(cId)) {
                            listener.onEvent(new ECarInfo(ECarStatus.RESULT_OK));
                        } else {
                            listener.onEvent(new ECarInfo(ECarStatus.RESULT_FAIL));
                        }
					} else {//注册失败
						listener.onEvent(new ECarInfo(ECarStatus.RESULT_FAIL));
					}
				} catch (Exception e) {
                    e.printStackTrace();
					if (Log.isLoggable(LogTag.ECAR, 2)) {
                        Log.d(LogTag.ECAR, " -->> ECarManager:注册失败" + e);
                    }
					listener.onEvent(new ECarInfo(ECarStatus.RESULT_FAIL));
				}
			}else{//网络错误
				listener.onEvent(new ECarInfo(ECarStatus.RESULT_NET_ERROR));
                if (Log.isLoggable(LogTag.ECAR, 2)){
                    Log.d(LogTag.ECAR, " -->> ECarManager:："+"注册失败，网络错误，错误码："+responseCode+",错误原因："+statusLine );
				}
			}
		}
	});	
	
	// Sends the request; the result arrives only through the listener set above.
	eCarHttp.execute();
}

/**
 * The entries are sent as POST form parameters through addPostParamete, not as HTTP headers.
 */
private void setHeadersRegist(HttpHandler eCarHttp, Poi poi) {
	HashMap<String,String> headers = new HashMap<String, String>();
	try {
		// Common entries go in first, so the later MANUID put replaces the fixed common value.
		headers.putAll(getCommonHeader(poi));
        if (Log.isLoggable(LogTag.ECAR,2)){
		    Log.d(LogTag.ECAR," -->> ECarManager:注册Headers中数据poi："+poi);
        }
		
		// If phoneNo is null, trim throws here. The catch logs it and skips the loop, so the
		// request carries no parameters.
		headers.put(MOBILE, phoneNo.trim());
		headers.put(DEVICE_ID,""+PhoneInfo.getIMEI(GlobalUtil.getContext()));
		headers.put(IMSI,getIMSI());

        	// Builds an 8-digit version field. Longer codes keep their last 8 digits, and shorter
        	// ones are left-padded with zeros. For example, versionCode 42 gives "00000042" and
        	// manuId "2000000000420", which is 13 characters.
        	String version = getVersion()+"" ;
			if (version.length() > 8) {
				version = version.substring(version.length()-8, version.length()) ;
			} 
			//版本号不足8位时左侧补0
			if (version.length() < 8) {
				version = String.format("%08d", Integer.parseInt(version)) ;
			}
		
		headers.put(MANUID,"2000"+version+"0");

		for (Map.Entry<String,String> entry : headers.entrySet()) {
			eCarHttp.addPostParamete(entry.getKey(),entry.getValue());
		}
	} catch (Exception e) {
		e.printStackTrace();
        if (Log.isLoggable(LogTag.ECAR,2)){
		    Log.d(LogTag.ECAR," -->>ECarManager: 注册Headers异常"+e);
        }
	}
}

/**
 * 服务端event事件：用户点击“马上体验”按钮触发，服务端返回结果（一键上传失败,当前翼卡服务过期不可用,电话号码服务端异常,服务正常）
 * @param listener
 * @param poi ，poi主体为当前位置
 */
public void uploadStartTask(final Listener.GenericListener<ECarInfo> listener,Poi poi){
	HttpHandler eCarHttpNavi = MapHttpHandlerUtil.getMapHttpHandlerInstance();
    eCarHttpNavi.setCache(HttpHandler.CacheType.NOCACHE);
    eCarHttpNavi.setRequest("http://203.0.113.10:9090/ecar/tsp/uploadLocation",HttpHandler.HttpRequestType.POST);
    eCarHttpNavi.setGzip(true);

    // Adds the saved CID, the saved IMSI and the scaled coordinates on top of the common entries.
    setHeadersUpload(eCarHttpNavi,poi);

    eCarHttpNavi.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {

        @Override
        public void onResponse(int responseCode, String statusLine, byte[] data) {
            if (Log.isLoggable(LogTag.ECAR,2)){
                String fenmerex = new String(data) ;
                Log.d(LogTag.ECAR," -->>ECarManager:"+"注册结果画面用户点击“马上体验”按钮触发，访问翼卡服务器一键上传接口返回结果,"+"responseCode  = "+responseCode+","+"responseStatusLine  = "+statusLine+","+"data.length  = "+data.length+","+"data  = "+fenmerex);
            }
            if(responseCode == 200){
                try {
                    String json = new String(data,"UTF-8");
                    JSONObject osn = new JSONObject(json);
                    // getInt throws when success is missing, and the catch reports
                    // PHONE_SERVER_ERROR; any value other than 1 reports the same status.
                    boolean success = osn.getInt("success") == 1;
                    if (!success) {
                        listener.onEvent(new ECarInfo(ECarStatus.PHONE_SERVER_ERROR));
                        return;
                    }
                    JSONObject osn1= osn.getJSONObject("data");
                    String phoneServiceNo = osn1.optString("callCenterNum");
                    String productType = osn1.optString("billingType");
                    String num = osn1.optString("restNum");
                    // serverSysDate is parsed as yyyy-MM-dd HH:mm:ss. If it is empty or fails to
                    // parse, compareDate keeps the device clock.
                    String callOut = osn1.optString("serverSysDate");
                    if (Log.isLoggable(LogTag.ECAR,2)){
                        Log.d(LogTag.ECAR," -->> 一键上传接口返回结果中字段：判断翼卡服务有效期为"+num);
                    }
                    long compareDate = System.currentTimeMillis();
                    try {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = formatter.parse(callOut);
                        compareDate=date.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                        if (Log.isLoggable(LogTag.ECAR,2)){
                            Log.d(LogTag.ECAR," -->> ECarManager:一键上传捕获异常"+e);
                        }
                    }
                    // Validity is checked before the phone number, so an expired service gives
                    // SHOW_PRODUCT_LIST even when callCenterNum is also empty.
                    if(!isNumValidate(productType,num,compareDate)){
                        listener.onEvent(new ECarInfo(ECarStatus.SHOW_PRODUCT_LIST));
                        return;
                    }
                    if (StringUtil.isNull(phoneServiceNo)) {
                        listener.onEvent(new ECarInfo(ECarStatus.PHONE_NULL));
                        return;
                    }
                    // Values are saved only for a valid service that has a call-center number; the
                    // earlier return branches leave the previous saved values in place.
                    saveParaToSP(ECAR_PRODUCT_TYPE,productType);
                    saveParaToSP(ECAR_NUM,num);
                    saveParaToSP(ECAR_SERVICE_PHONE,phoneServiceNo);
                    //通知通话界面
                    Loading.dismiss();
                    // No other branch in this class calls Loading.dismiss.
                    listener.onEvent(new ECarInfo(ECarStatus.CALL_SERVICE));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (Log.isLoggable(LogTag.ECAR,2)){
                        Log.d(LogTag.ECAR," -->> ECarManager:一键上传捕获异常"+e);
                    }
                    listener.onEvent(new ECarInfo(ECarStatus.PHONE_SERVER_ERROR));
                }
            } else {
                listener.onEvent(new ECarInfo(ECarStatus.RESULT_NET_ERROR));
                if (Log.isLoggable(LogTag.ECAR,2)){
                    Log.d(LogTag.ECAR," -->> ECarManager:"+"一键上传失败，网络错误，错误码："+responseCode+",错误原因："+statusLine);
                }
            }
        }
    });
    eCarHttpNavi.execute();

}

    /**
     * For billing type "1", compares days as yyyyMMdd integers: the server date is formatted, and
     * restNum loses its dashes and is cut to 8 digits. The service is valid only if restNum's day
     * is strictly later, so expiry on the server's current day already counts as expired. For type
     * "2", restNum is a count that must be above 0, so "3" passes and "0" fails. Any other type
     * returns false.
     */
    private boolean isNumValidate(String billingType, String num,long compareDate) {
        boolean isTrue = false;
        if(BILLINTTYPETIME.equals(billingType.trim())){
            int calUtilDate = Integer.parseInt(new SimpleDateFormat("yyyy-MM-dd").format(new Date(compareDate)).replace("-", "").substring(0, 8));
            // A restNum that is not numeric, or shorter than 8 characters after the dashes are
            // removed, throws here; uploadStartTask's catch turns that into PHONE_SERVER_ERROR.
            int numUtilDate = Integer.parseInt(num.replace("-","").substring(0,8));
            int TimeNum = numUtilDate-calUtilDate;
            isTrue =  TimeNum > 0;
        }else if(BILLINTTYPETIMES.equals(billingType.trim())){
            // A non-numeric count throws NumberFormatException, which also ends as
            // PHONE_SERVER_ERROR in the caller.
            isTrue = (Integer.parseInt(num) > 0);
        }
        if (Log.isLoggable(LogTag.ECAR,2)){
            Log.d(LogTag.ECAR," -->> ECarManager：判断翼卡服务有效期标识："+isTrue);
        }
        return isTrue;
    }

    /**
     * Returns the installed package's versionCode, or 0 when the lookup fails; setHeadersRegist
     * pads 0 to "00000000".
     */
    private int getVersion() {
		String packageName = GlobalUtil.getContext().getPackageName();
		int versionCode = 0;
		try {
			versionCode = GlobalUtil.getContext().getPackageManager().getPackageInfo(packageName,0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
            if (Log.isLoggable(LogTag.ECAR,2)){
                Log.d(LogTag.ECAR," -->> 获取版本号捕获异常"+e);
            }
		}
		return versionCode;
	}

	private void setHeadersUpload(HttpHandler eCarHttpNavi, Poi poi) {
	HashMap<String,String> headers = new HashMap<String, String>();
	try {
		String cID = "";
		// The variable holds the saved client id, not an IMSI; if it is empty, an empty CID is
		// sent.
		String getIMSI = getParaFromSP(ECAR_CID, "");
		cID = StringUtil.isNull(getIMSI)?"":getIMSI;
		
		headers.putAll(getCommonHeader(poi));
        if (Log.isLoggable(LogTag.ECAR,2)){
            Log.d(LogTag.ECAR," -->> ECarManager:一键上传headers中poi字段"+poi);
        }
		headers.put(CID, cID+"");
		headers.put(SERVICETYPE, "1");
		headers.put(IMSI, getParaFromSP(ECAR_IMSI, ""));
		
		
		// Altitude, heading and speed are always sent as zero.
		headers.put(ALTITUDE, "0");
		headers.put(HEADING, "0");
		headers.put(SEEPDING, "0");
        // Poi coordinates are divided by 100000 and a "0" is appended to the decimal text. For
        // example, latitude 3990000 becomes 39.9 and is sent as "39.90". A missing poi or a
        // non-positive value sends "0". The matching keys replace the raw values from
        // getCommonHeader.
        String latitudeText = "0";
        if(poi != null && poi.getLat() > 0){
            latitudeText = poi.getLat()/100000.0 + "0";
        }
        headers.put(LATITUDE,latitudeText);

        String longitudeText = "0";
        if(poi != null && poi.getLon()>0){
            longitudeText = poi.getLon()/100000.0 + "0";
        }
		headers.put(LONGITUDE,longitudeText);

		for (Map.Entry<String,String> entry : headers.entrySet()) {
			eCarHttpNavi.addPostParamete(entry.getKey(),entry.getValue());
		}
	} catch (Exception e) {
		e.printStackTrace();
        if (Log.isLoggable(LogTag.ECAR,2)){
            Log.d(LogTag.ECAR," -->> ECarManager:一键上传Headers捕获异常"+e);
        }
	}
}

/**
 * 服务端event事件：用户点击“马上体验”按钮，服务端返回结果
 * @param listener
 */
public void downloadEnd(final Listener.GenericListener<ECarInfo> listener,Poi poi){
	HttpHandler eCarHttpNavi = MapHttpHandlerUtil.getMapHttpHandlerInstance();
    eCarHttpNavi.setCache(HttpHandler.CacheType.NOCACHE);
    eCarHttpNavi.setRequest("http://203.0.113.10:9090/ecar/tsp/fetchDest",HttpHandler.HttpRequestType.POST);
    eCarHttpNavi.setGzip(true);

	setHeadersDownload(eCarHttpNavi,poi);
	eCarHttpNavi.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {

		@Override
		public void onResponse(int responseCode, String statusLine, byte[] data) {
            if (Log.isLoggable(LogTag.ECAR,2)){
                String fenmerex = new String(data);
				Log.d(LogTag.ECAR," -->> ECarManager:访问翼卡服务器一键下载接口返回结果,"+"responseCode  = "+responseCode+","+"responseStatusLine  = "+statusLine+","+"data.length  = "+data.length+","+"data  = "+fenmerex);
			}
			if(responseCode == 200){
				try {
					String json = new String(data,"UTF-8");
					JSONObject osn = new JSONObject(json);
					// getInt throws on a missing flag, and the catch reports NAVI_FAIL.
					boolean success = osn.getInt("success") == 1;
					if (success) {
						JSONObject	dataParam = osn.getJSONObject("data");
                        // The destination is kept on the singleton and saved to preferences.
                        // getDouble throws when latitude or longitude is missing; that ends as
                        // NAVI_FAIL before anything is written to preferences.
                        poiName = dataParam.optString("poiName");
						latitude = dataParam.getDouble("latitude");
						longitude = dataParam.getDouble("longitude");
                        if (Log.isLoggable(LogTag.ECAR,2)){
                            Log.d(LogTag.ECAR," -->> 一键下载接口返回结果信息，目的名称：" + poiName + "目的地所在经度："+ latitude +"目的地所在纬度："+ longitude);
                        }
						saveParaToSP(POI_NAME, poiName);
						// Coordinates are saved as int degrees times 100000, cut toward zero, so
						// 39.912345 becomes 3991234.
						saveParaToSP(ECAR_LATITUDE, (int) (latitude*100000));
						saveParaToSP(ECAR_LONGITUDE, (int) (longitude*100000));
						//通知开始导航
						listener.onEvent(new ECarInfo(ECarStatus.NAVI_START));
					}else{
						listener.onEvent(new ECarInfo(ECarStatus.NAVI_FAIL));
					}
				} catch (Exception e) {
					e.printStackTrace();
                    if (Log.isLoggable(LogTag.ECAR,2)){
                        Log.d(LogTag.ECAR," -->> ECarManager:一键下载捕获异常:"+e);
                    }
					listener.onEvent(new ECarInfo(ECarStatus.NAVI_FAIL));
				}
			}else{
				listener.onEvent(new ECarInfo(ECarStatus.RESULT_NET_ERROR));
                if (Log.isLoggable(LogTag.ECAR,2)){
                    Log.d(LogTag.ECAR," -->> ECarManager:"+"一键下载失败，网络错误，错误码："+responseCode+",错误原因："+statusLine );
				}
			}
		}
	});	
	eCarHttpNavi.execute();
}


private void setHeadersDownload(HttpHandler eCarHttpNavi, Poi poi) {
	HashMap<String,String> headers = new HashMap<String, String>();
	// The client id is read before the try; an empty value goes out as an empty CID.
	String getIMSI = getParaFromSP(ECAR_CID, "");
	try {
		String cID = "";
		cID = StringUtil.isNull(getIMSI)?"":getIMSI;
		
		headers.putAll(getCommonHeader(poi));
        if (Log.isLoggable(LogTag.ECAR,2)){
            Log.d(LogTag.ECAR," -->> 一键下载Headers中poi"+poi);
        }
		// Unlike setHeadersUpload, the IMSI comes straight from getIMSI, and the raw common
		// coordinates are not rescaled.
		headers.put(IMSI, getIMSI());
		headers.put(CID, cID+"");
		headers.put(SERVICETYPE, "1");

		for (Map.Entry<String,String> entry : headers.entrySet()) {
			eCarHttpNavi.addPostParamete(entry.getKey(),entry.getValue());
		}
	} catch (Exception e) {
		e.printStackTrace();
        if (Log.isLoggable(LogTag.ECAR,2)){
            Log.d(LogTag.ECAR," -->> ECarManager:一键下载Headers捕获异常"+e);
        }
	}
}

/**
 * 服务端event事件：获取翼卡产品列表，服务端返回结果
 * @param listener
 * @param poi
 */
public void productList(final Listener.GenericListener<ECarInfo> listener,Poi poi){

	HttpHandler ecarUploadHttp = MapHttpHandlerUtil.getMapHttpHandlerInstance();
	ecarUploadHttp.setCache(HttpHandler.CacheType.NOCACHE);

    ecarUploadHttp.setRequest("http://203.0.113.10:9090/ecar/tsp/queryProduct", HttpHandler.HttpRequestType.POST);
    ecarUploadHttp.setGzip(true);
	setHeadersProductList(ecarUploadHttp,poi);
	ecarUploadHttp.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
		
		@Override
		public void onResponse(int responseCode, String statusLine, byte[] data) {
            if (Log.isLoggable(LogTag.ECAR,2)){
                String fenmerex = new String(data);
				Log.d(LogTag.ECAR, " -->> ECarManager:"+"翼卡服务过期，访问翼卡服务器产品列表接口返回结果,"+"responseCode  = "+responseCode+","+"responseStatusLine  = "+statusLine+","+"data.length  = "+data.length+","+"data  = "+fenmerex);
			}
			if(responseCode==200) {
				try {
					String json = new String(data, "UTF-8");
					Gson gson = new Gson();
					// Gson maps the body to ProductJson. A false success flag reports
					// PHONE_SERVER_ERROR before the data is used. A successful response without
					// data throws on getProductItem, and the catch reports the same status.
					ProductJson productJson = gson.fromJson(json, ProductJson.class);
					boolean success = productJson.isSuccess();
					ProductInfo productInfo = productJson.getData();
					if (!success) {
						listener.onEvent(new ECarInfo(ECarStatus.PHONE_SERVER_ERROR));
						return;
					}
					// Replaces the cached list that getProductList returns, then signals
					// SHOW_PRODUCT_LIST.
					productList = productInfo.getProductItem();
                    if (Log.isLoggable(LogTag.ECAR,2)){
						Log.d(LogTag.ECAR," -->> 订单列表"+String.valueOf(productList));
					}
					listener.onEvent(new ECarInfo(ECarStatus.SHOW_PRODUCT_LIST));
				} catch (Exception e) {
					e.printStackTrace();
                    if (Log.isLoggable(LogTag.ECAR,2)){
                        Log.d(LogTag.ECAR," -->> ECarManager:翼卡产品列表捕获异常"+e);
                    }
					listener.onEvent(new ECarInfo(ECarStatus.PHONE_SERVER_ERROR));
				}
			}else{//网络错误
				listener.onEvent(new ECarInfo(ECarStatus.RESULT_NET_ERROR));
                if (Log.isLoggable(LogTag.ECAR,2)){
                    Log.d(LogTag.ECAR," -->>ECarManager: 获取翼卡产品列表失败，网络错误，错误码："+responseCode+",错误原因："+statusLine);
				}
			}
		}
	});	
	
	ecarUploadHttp.execute();
}

/**
 * Sends only the common entries, so this query carries no client id.
 */
private void setHeadersProductList(HttpHandler eCarHttp, Poi poi) {
	HashMap<String,String> headers = new HashMap<String, String>();
	try {
		headers.putAll(getCommonHeader(poi));
        if (Log.isLoggable(LogTag.ECAR,2)){
            Log.d(LogTag.ECAR," -->> ECarManager:产品列表Headers中数据poi"+poi);
        }

		for (Map.Entry<String,String> entry : headers.entrySet()) {
			eCarHttp.addPostParamete(entry.getKey(),entry.getValue());
		}
    } catch (Exception e) {
		e.printStackTrace();
        if (Log.isLoggable(LogTag.ECAR,2)){
            Log.d(LogTag.ECAR," -->>ECarManager: 产品列表Headers捕获异常"+e);
        }
	}
}

    /**
     * Returns the list from the last successful productList response, or null before one; the
     * field itself is returned, not a copy.
     */
    public List<EcarProductItem> getProductList() {
        return productList;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * setOrderHeaders also sets the request URL, so it must run before execute. On success, the
     * order number is kept for getOrderNo, and the first item's name and price are saved before
     * CREATE_ORDER is sent.
     */
    public void createOrder(final Listener.GenericListener<ECarInfo> listener,EcarProductItem item,Poi poi) {
        HttpHandler buyProductHttp = MapHttpHandlerUtil.getMapHttpHandlerInstance();
        buyProductHttp.setCache(HttpHandler.CacheType.NOCACHE);
        buyProductHttp.setGzip(true);
        setOrderHeaders(buyProductHttp,item,poi);
        buyProductHttp.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
            @Override
            public void onResponse(int responseCode, String statusLine, byte[] data) {
                if (Log.isLoggable(LogTag.ECAR,2)){
                    String fenmerex = new String(data) ;
                    Log.d(LogTag.ECAR," -->>ECarManager:点击产品列表item,访问翼卡服务器生成订单接口返回结果 ," + "responseCode  = "+responseCode + "," + "responseStatusLine  = "+statusLine + "," + "data.length  = "+data.length + "," + "data  = "+fenmerex);
                }
                if(responseCode == 200){
                    try {
                        String json  = new String(data,"utf-8");
                        Gson gson = new Gson();
                        OrderJson product = gson.fromJson(json, OrderJson.class);
                        boolean success = product.isSuccess();
                        // getData is read before the success flag is checked. A response without
                        // data throws here, and the catch reports PHONE_SERVER_ERROR, the same
                        // status as a false flag.
                        List<EcarOrderInfo> eii = product.getData().getOrder() ;
                        if (!success) {
                            listener.onEvent(new ECarInfo(ECarStatus.PHONE_SERVER_ERROR));
                            return;
                        }
                        if (eii.size() <= 0) {
                            listener.onEvent(new ECarInfo(ECarStatus.PHONE_SERVER_ERROR));
                            return;
                        }
                        // orderNo is assigned before it and the item list are checked, so a
                        // failure reported below still leaves the new value in the field.
                        orderNo = eii.get(0).getOrderNo();
						if(StringUtil.isNull(orderNo)) {
							listener.onEvent(new ECarInfo(ECarStatus.PHONE_SERVER_ERROR));
							return;
						}
						if (Log.isLoggable(LogTag.ECAR,2)){
							Log.d(LogTag.ECAR, " -->> 订单编号"+orderNo);
						}
						orderItem = eii.get(0).getOrderItem();
						if (orderItem.size() <= 0) {
							listener.onEvent(new ECarInfo(ECarStatus.PHONE_SERVER_ERROR));
							return;
						}
						// Only the first item of the first order is recorded.
						saveParaToSP(ECAR_PRODUCT,((OrderItem)orderItem.get(0)).getProductName());
						saveParaToSP(ECAR_PRICE,((OrderItem)orderItem.get(0)).getPrice());
						listener.onEvent(new ECarInfo(ECarStatus.CREATE_ORDER));
					} catch (Exception e) {
						e.printStackTrace();
                        if (Log.isLoggable(LogTag.ECAR,2)){
                            Log.d(LogTag.ECAR," -->>ECarManager: 生成订单异常"+e);
                        }
						listener.onEvent(new ECarInfo(ECarStatus.PHONE_SERVER_ERROR));
					}
				}else{
					listener.onEvent(new ECarInfo(ECarStatus.RESULT_NET_ERROR));
                    if (Log.isLoggable(LogTag.ECAR,2)){
                        Log.d(LogTag.ECAR," -->> ECarManager:"+"生成订单失败，网络错误，错误码："+responseCode+",错误原因："+statusLine );
					}
				}
			}
		});
		buyProductHttp.execute();
	}

	/**
	 * Builds the request URL: clientId is the saved CID, productIds is the chosen product, and
	 * productNums is fixed at 1. A null productItem throws while the URL is built, outside the
	 * try, so the exception reaches createOrder's caller.
	 */
	private void setOrderHeaders(HttpHandler eCarHttp, EcarProductItem productItem,Poi poi) {
		HashMap<String,String> headers = new HashMap<String, String>();

		String url = "http://203.0.113.10:9090/ecar/tsp/createOrder?clientId="+getParaFromSP(ECAR_CID, "")+"&productIds="+productItem.getProductId() +"&productNums=1";
        if (Log.isLoggable(LogTag.ECAR,2)){
            Log.d(LogTag.ECAR," -->> 生成订单的url"+url);
        }
		try {
			eCarHttp.setRequest(url,HttpHandler.HttpRequestType.POST);
			// If setRequest throws, the common entries are never added and the loop below adds
			// nothing.
			headers.putAll(getCommonHeader(poi));
		} catch (Exception e) {
			e.printStackTrace();
            if (Log.isLoggable(LogTag.ECAR,2)){
                Log.d(LogTag.ECAR," -->> 生成订单Headers捕获异常"+e);
            }
		}

		for (Map.Entry<String,String> entry : headers.entrySet()) {
			eCarHttp.addPostParamete(entry.getKey(),entry.getValue());
		}
    }

    /**
     * Event object passed to every listener; its status is set once, in the constructor.
     */
    public static class ECarInfo extends BaseEventInfo<ECarStatus>{
    public ECarInfo(ECarStatus state){
    	setEvent(state);
    }

}

/**
 * Statuses sent by the callbacks. PHONE_SERVER_ERROR covers parse and business failures for
 * upload, product list and order creation; registration uses RESULT_FAIL and download uses
 * NAVI_FAIL.
 */
public enum ECarStatus {
    SHOW_PRODUCT_LIST,//服务过期
    BUY_RESULT,//购买结果
    BUY_ERROR,
    NAVI_START,//一键上传，一键下载 成功
    CALL_SERVICE,//拨打电话
    PHONE_NULL,//电话号码为空
    PHONE_SERVER_ERROR,//服务器系统错误
    NAVI_FAIL,//导航失败，和一键下载一起出现
    RESULT_FAIL,//注册失败
    RESULT_TIME_OUT,//网络链接超时
    CREATE_ORDER,//生成订单成功
    RESULT_JSON_ERROR,
    RESULT_NET_ERROR,	
	RESULT_OK;

}

/**
 * 公共headers
 * 供注册、一键上传、一键下载、产品列表、生成订单接口
 * @return
 */
private HashMap<String,String> getCommonHeader(Poi poi){
	// Entries shared by every request: a new requestId from the current time in milliseconds, a
	// fixed manuId that setHeadersRegist replaces, an OS string from the platform release, and raw
	// Poi coordinates, or empty strings when poi is null.
	HashMap<String, String> hashMap = new HashMap<String,String>();
	hashMap.put(PROTOCOLVERSION, "1.0.0");
	hashMap.put(REQUESTID, System.currentTimeMillis()+"");
	hashMap.put(MANUID, "2023456789123");
	hashMap.put(OS, "Android"+Build.VERSION.RELEASE);
	hashMap.put(LANGUAGE, "zh_cn");
	hashMap.put(TRIGGERTYPE, "0");//触发方式
    String longitude = "";
    String latitude = "";
    if(poi != null){
        longitude = poi.getLon()+"";
        latitude = poi.getLat()+"";
    }
    hashMap.put(LATITUDE, latitude);
    hashMap.put(LONGITUDE, longitude);
	hashMap.put(TEXTFLAG, "0");//测试标志
    if (Log.isLoggable(LogTag.ECAR,2)){
		Log.d(LogTag.ECAR," -->> headers数据集合"+hashMap);
    }
	return hashMap;
}


/**
 * Every IMSI value this class sends or saves comes from here, either directly or through ECAR_IMSI
 * saved at registration.
 */
private String getIMSI() {
	return "";
}

/**
 * Parameter keys shared by getCommonHeader and the per-request builders; when a key is put twice,
 * the later value wins.
 */
private static String DEVICE_ID = "deviceId";
private static String MOBILE = "mobile";
private static String IMSI = "imsi";
public static String MANUID = "manuId";
private static String PROTOCOLVERSION = "protocolVersion";
private static String REQUESTID = "requestId";
private static String OS = "OS";
private static String LANGUAGE = "language";
private static String TRIGGERTYPE = "triggerType";
private static String TEXTFLAG = "testFlag";
private static String SERVICETYPE = "serviceType";
private static String ALTITUDE = "altitude";
private static String HEADING = "heading";
private static String SEEPDING = "speeding";
}
