/*
 * Gathers static helpers for an Android app: reading the device id and package metadata, caching
 * small strings under the app cache directory, formatting times, speeds and distances, checking
 * phone numbers and links, hashing, and zipping or unzipping files. Most helpers are independent
 * and stateless. The device id is read once through the context from GlobalUtil and held in static
 * fields. init compares the current version tag with the one saved in the cache file
 * store/version.txt and sets the flag that isAppUpdate returns. Many methods catch their own
 * exceptions and return an empty string, 0 or null instead of throwing.
 */
package com.ellaza.android.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;

import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.datastore.RestartService;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class AndroidUtil {
	

    //公共数据统计点打入
    private static final int BUFF_SIZE = 1024 * 1024;
   	// 统计开始点
   	public static final int NAVI_START = 1;
   	// 统计结束点
   	public static final int NAVI_END = 11;
   	public static final int ROUTE_START = 2;
   	// 统计结束点
   	public static final int ROUTE_END = 22;
   	public static final int KEYWORD_START = 3;
   	// 统计结束点
   	public static final int KEYWORD_END = 33;
   	public static final int NEARBY_START = 4;
   	// 统计结束点
   	public static final int NEARBY_END = 44;
   	public static final int POI_START = 5;
   	// 统计结束点
   	public static final int POI_END = 55;
   	public static final int ONLINESEARCH_START = 6;
   	// 统计结束点
   	public static final int ONLINESEARCH_END = 66;
   	
   	public static final int COMMON_TIME_START = -1;
   	// 统计结束点
   	public static final int COMMON_TIME_END = -2;
   	public static long startTime = 0;
   	public static long commonTime = 0;
   	
   	public final static int getMapMenuIcon(int index){
   		return 0;
   	}
   	
   	public final static int getNaviMenuIcon(int index){
   		return 0;
   	}
   	
   	public final static void writeLog(int startOrEnd, String memo){
   	}
   	
   	public final static void writeEcarLog(int startOrEnd, String ecarType){ 
	}
   	
	/**
	 * Lowercase hex digits indexed by a 4-bit value from 0 to 15; toHexString looks each nibble up
	 * here.
	 */
	public static char[] hexChar = { 
        '0', '1', '2', '3', '4', '5', '6', '7', 
        '8', '9', 'a', 'b', 'c', 'd', 'e','f'
    };

	//是否允许使用Mac地址
	private static boolean allowMac = true;

	/**
	 * Device id after StringUtil.splitSpecialString has processed it; getIMEI returns this value.
	 */
	private static String mIMEI;
	private static String oIMEI;
	
	private static String mMAC;

	private static int IDENTIFY_LEN = 12;
	
	/**
	 * Set once a read of the device id has been tried, even if that read threw, so later getIMEI
	 * calls return the cached value without asking TelephonyManager again.
	 */
	private static boolean mInitIMEI = false;
	private static boolean mReaderCache = false;

	private static boolean isAppUpdate = true;


	/**
	 * Any exception from getDeviceId, such as a missing phone-state permission, is swallowed, so
	 * mIMEI stays null and the flag below is still set.
	 */
	private static void initIMEI() {
		TelephonyManager telephonyManager = (TelephonyManager)GlobalUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		
		try
		{
			oIMEI = telephonyManager.getDeviceId();
			mIMEI = StringUtil.splitSpecialString(oIMEI);
		}
		catch (final Exception e) {}
		mInitIMEI = true;
	}
	/**
	 * Lazy accessor: the first call does the TelephonyManager lookup and each later call returns
	 * the same cached result.
	 */
	private static String getIMEI(){
		if (mInitIMEI)
			return mIMEI;
		initIMEI();
		return mIMEI; 
	}
	
	/**
	 * 判断 IMEI 是否初始化完成
	 * @return
	 */
	public static boolean isInitCompeleted() {
		// True only when getIMEI yields a value that StringUtil.isNull does not reject; this also
		// triggers the lazy device-id read.
		return !StringUtil.isNull(getIMEI());
	}
	
	/**
	 * Returns the cached device id, or null when none could be read.
	 */
	public static String getIdentifyId() {
		if(!isInitCompeleted()){
			return null;
		}
		String id = null;
		if (!StringUtil.isNull(getIMEI())) {
			id = getIMEI();
		}
		return id;
	}
	
	//判断是否存在GPS权限
	public static boolean checkGpsPermission() {
		return checkPermission("android.permission.ACCESS_FINE_LOCATION");
	}
	
	//判断是否存在指定的权限
	public static boolean checkPermission(String permission) {
		// Asks PackageManager about this app's own package, so the result reflects the
		// install-time grant state of the permission for this app.
		PackageManager pm = GlobalUtil.getContext().getPackageManager(); 
		boolean per=false;
		per=(pm.checkPermission(permission, 
				GlobalUtil.getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED);
		return per;
	}


	/**
	 * IDENTIFY_LEN=12 :
	 * 将识别码规范为12位字符，如不足12位，在右侧补0，如超过12位，截取前12位
	 * @param identify
	 * @return
	 */
	private static String formatIdentify(String identify){
		if (StringUtil.isNull(identify)) {
			return identify;
		}
		identify = identify.trim();
		int len = identify.length();
		if (len == IDENTIFY_LEN) {
			return identify;
		}
		String ret = identify;
		if (len > IDENTIFY_LEN) {
			ret = identify.substring(0, IDENTIFY_LEN);
			return ret;
		} else {
			for (int i = len; i < IDENTIFY_LEN; i++) {
				ret = ret + "0";
			}
		}
		return ret;
	}
	
	/**
	 * 获取版本名称
	 * @param context
	 * @return 成功返回版本名称，失败返回“”空字符串
	 */
	public static String getAppVersionName(Context context){
		// Starts as the empty string so that both a failed package lookup and a missing or empty
		// versionName give "".
		String ver = "";
		try{
			PackageManager manager = context.getPackageManager();  
			
		    PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);  
		    ver = info.versionName;
		    if(ver == null || ver.length() <= 0){
		    	return "";
		    }
		}
		catch(Exception e){}
		return ver;
	}
	
	
	/**
	 * 获取app的名称
	 * @return
	 */
	public static String getAppName(Context context){
		try {
			PackageManager pm = context.getPackageManager(); 
			// loadLabel returns a CharSequence, so toString gives the visible app label; any
			// lookup failure falls through to "".
			return pm.getPackageInfo(context.getPackageName(), 0).applicationInfo.loadLabel(pm).toString();
		}
		catch (Exception e) {}
		return "";
	}
	
	
	/**
	 * 获取app包名
	 * @param context
	 * @return appPackageName 包名
	 */
	public static String getAppPackageName(Context context){
		return context.getPackageName();
	}
	
	/**
	 * 获取版本号
	 * @param context
	 * @return 成功返回版本号，失败返回“”空字符串
	 */
	public static String getAppVersionCode2String(Context context){
		String ver = "";
		try{
			PackageManager manager = context.getPackageManager();  
			
		    PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);  
		    // Prefixing "" turns the int versionCode into its decimal text, for example 42 becomes
		    // "42"; a failed lookup leaves "".
		    ver = ""+info.versionCode;
		    return ver;
		}
		catch(Exception e){}
		return ver;
	}
	
	/**
	 * Same lookup as getAppVersionCode2String, but returns 0 instead of "" when the package info
	 * cannot be read.
	 */
	public static int getAppVersionCode2Int(Context context){
		int ver = 0;
		try{
			PackageManager manager = context.getPackageManager();  
			
		    PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);  
		    ver = info.versionCode;
		}
		catch(Exception e){}
		return ver;
	}
	
	/*
	 * 获得手机分辨率的方法
	 */
	public static String getScreenResolution(){
		try {
			final DisplayMetrics dm = GlobalUtil.getResources().getDisplayMetrics();
			int screenWidth = dm.heightPixels;
			int screenHeight = dm.widthPixels ;
			
			String screenResolution = String.valueOf(screenWidth) + 'x' + String.valueOf(screenHeight);
			
			return screenResolution;
			
		} catch (Exception e) {
		}
		return "";
	}
	
	/**
	 * 获取文件后缀名
	 * 
	 * @param fileName
	 * @return
	 */
	public static String getExtensionName(String fileName) {
		// Returns the text after the last dot when that dot is not the final character: "map.txt"
		// gives "txt". "map." and "map" come back unchanged, and null or "" is returned as given.
		if ((fileName != null) && (fileName.length() > 0)) {
			int dot = fileName.lastIndexOf('.');
			if ((dot >-1) && (dot < (fileName.length() - 1))) {
				return fileName.substring(dot + 1);
			}
		}
		return fileName;
	}
	
	//生成View的提示标识key
	public static String generateViewTipKey(View oView, Context context){ 
		// int plus String concatenates, so a view id of 123 and version "1.2" give the key
		// "1231.2"; the key changes whenever the version name changes.
		return oView.getId() + getAppVersionName(context);
	}
	
	
	/**
	 * The context is not used; the result is the flag computed by init and is true if init has not
	 * run.
	 */
	public static boolean isAppUpdate (Context context) {
		return isAppUpdate;
	}
	
	public static void init(Context context) {
		// When getMetaIntValue returns null, concatenation adds the text "null" to the tag rather
		// than failing.
		String tagValue = getAppVersionName(context) +  getMetaIntValue(context, "SVN_VERSION") ;

		String cacheValue = getDataFromCache(context, "store", "version.txt");
		// A missing cache file leaves isAppUpdate at its default of true, so the first run counts
		// as an update and writes the tag.
		if (cacheValue != null) {
			isAppUpdate = !tagValue.equals(cacheValue);
		}
		
		// The tag is rewritten only when it differs from the saved one, so the next launch of the
		// same build compares equal and gets false.
		if (isAppUpdate) {
			saveData2Cache(context, "store", "version.txt", tagValue) ;
		}
	}

	 /**
     * 把文件从data目录中读取出来
     * 
     * @param context
     * @param node
     * @param fileName
     * 
     * @return 返回字符串
     */
    public static String getDataFromCache(Context context, String node,
            String fileName) {
        // Returns null when the node directory or the file is missing, or when opening or reading
        // fails.
        String str = null;
        FileInputStream fis = null;
        File fileDir = new File(context.getCacheDir(),node);
        if (!fileDir.exists()) {
            return str;
        }
        File file = new File(fileDir,fileName);
        if (!file.exists()) {
            return str;
        }
        try {
            fis = new FileInputStream(file);
            // Sizes the buffer from available() and fills it with a single read, then decodes the
            // bytes as UTF-8.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            str = new String(buffer, "UTF-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return str;
    }
    
    /**
     * 把文件保存到data目录中
     * 
     * @param context
     * @param node
     * @param fileName
     * @param fileContent
     */
    public static void saveData2Cache(Context context, String node,
            String fileName, String fileContent) {
    	// Creates the node directory and the file as needed, then opens with append set to false
    	// so the new content replaces any old content.
    	FileOutputStream fos = null;
        try {
            File fileDir = new File(context.getCacheDir(),node);
            // 如果该目录不存在就创建一个
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File file = new File(fileDir,fileName);
            
            // 如果该文件不存在就创建一个
            if (!file.exists()) {
                file.createNewFile();
            }
            // 开启一个文件打开模式：只写并且不追加（覆盖原来文件的内容）
            fos = new FileOutputStream(file, false);
            // 把内容写入到文件中
            fos.write(fileContent.getBytes());
            // 刷新一下，把数据写到文件中
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
    }
    
  //删除文件
    public static void deleteCacheFile(Context context, String node, String fileName) {
    	// The node and file name are joined with "/" under the cache directory; a missing file is
    	// ignored.
    	File file = new File(context.getCacheDir(), node + "/" + fileName);
    	if (file.exists()) {
    		file.delete();
    	}
    }
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	public static long parse2Long(String str){
		long time = 0;
		try{
			// Drops every non-digit first, so "12:30" becomes 1230. Null, text with no digits, or
			// a number too large for a long all end in a caught exception and give 0.
			time = Long.parseLong(str.replaceAll("[^0-9]", ""));
		}
		catch(Exception e){}
		return time;
	}
	//手机号合法性验证
	public static final boolean validateMoblie(String moblie) {
		
		boolean ret = false;
		// Only lengths 11 and 7 are tested; any other length returns false, and a null argument
		// throws NullPointerException here.
		int length = moblie.length();
		switch (length) {
		case 11: {
			// Three prefix digits plus \d{4,8} over 11 characters means exactly 8 more digits; the
			// 7-character case needs exactly 4.
			ret = matchingText("^(13[0-9]|15[0-9]|18[7|8|9|6|5])\\d{4,8}$", moblie);// 正则表达式
			break;
		}
		case 7: {
			ret = matchingText("^(13[0-9]|15[0-9]|18[7|8|9|6|5])\\d{4}$", moblie);// 正则表达式
			break;
		}
		}

		return ret;

	}
	/**
	 * 检查电话号码是否合法
	 * @param phoneNum
	 * @return 空串返回 null,否则返回其中的有效字符
	 */
	public static String availPhoneNum(String phoneNum){
		// Null or blank input gives null; otherwise only digits and '+' are kept, so "(010)
		// 123-45" gives "01012345", and "abc" gives "".
		if(phoneNum == null || "".equals(phoneNum.trim())){
			return null;
		}
		phoneNum = phoneNum.toLowerCase().trim();
		StringBuffer tempPhone = new StringBuffer();
		for(int i = 0;i < phoneNum.length();i++){
			char cnum = phoneNum.charAt(i);
			if("0123456789+".indexOf(cnum) != -1){
				tempPhone.append(cnum);
			}
		}
		return tempPhone.toString();
	}
	/**
	 * 检查多个电话号码是否合法
	 * @param phoneNum
	 * @return
	 */
	public static boolean availMulPhoneNum(String phoneNum){
		// The trimmed text must be 4 to 16 characters long and contain only digits, commas and
		// '+'; a space between numbers, for example, makes it fail.
		if(phoneNum == null || "".equals(phoneNum.trim()) || phoneNum.trim().length() > 16 || phoneNum.trim().length() < 4){
			return false;
		}
		phoneNum = phoneNum.toLowerCase().trim();
		for(int i = 0;i < phoneNum.length();i++){
			char cnum = phoneNum.charAt(i);
			if("0123456789,+".indexOf(cnum) == -1){
				return false;
			}
		}
		return true;
	}
	/**
	 * 检查成组的电话号码是否合法
	 * @param phoneNum
	 * @return
	 */
	public static boolean availWholePhoneNum(String phoneNum){
		// Same character rule as availMulPhoneNum but with no length bounds, so any non-blank run
		// of digits, commas and '+' passes.
		if(phoneNum == null || "".equals(phoneNum.trim())){
			return false;
		}
		phoneNum = phoneNum.toLowerCase().trim();
		for(int i = 0;i < phoneNum.length();i++){
			char cnum = phoneNum.charAt(i);
			if("0123456789,+".indexOf(cnum) == -1){
				return false;
			}
		}
		return true;
	}
	

	
	/**
	 * 将字符串中的null换成空字符串 
	 * @param str
	 * @return
	 */
	public static String formatStr(String str){
		// Treats both a null reference and the literal text "null" as empty.
		if (str == null || "null".equals(str)) {
			return "";
		} else {
			return str;
		}
	}
	/**
	 * 检查字符串是否可用
	 * @param str
	 * @return 有数据 true
	 */
	public static boolean isStrAvail(String str){
		if (str == null ) {
			return false;
		}
		if("".equals(str.trim())){
			return false;
		}
		return true;
	}
	/**
	 * 将时间转换为时分秒的格式 HH:mm:ss
	 * @param dateNum
	 * @return
	 */
	public static String formatTime(int dateNum){
		int minutes = 00;
		int send = 00;
		// The sign is dropped, so -3725 and 3725 format the same way.
		dateNum = Math.abs(dateNum);
		StringBuffer date = new StringBuffer();
		// Hours are not limited to two digits: 3725 gives "01:02:05" (1 hour, 125 / 60 = 2
		// minutes, 5 seconds), and 360000 gives "100:00:00".
		if (dateNum/3600 == 0) {
			date.append("00:");
		}
		if (dateNum/3600>0) {
			date.append(formatTime1(dateNum/3600)+":");
		}
		minutes = (dateNum%3600)/60;
		date.append(formatTime1(minutes));
		send = (dateNum%3600)%60;
		date.append(":"+formatTime1(send));
		return date.toString();
	}
	/**
	 * 将时间转换为分钟的格式
	 * @param dateNum
	 * @return
	 */
	public static String formatTime2(int dateNum){
		// Seconds become hours and minutes, and leftover seconds are dropped: 3725 gives "1小时2分钟",
		// and 59 gives "0分钟".
		int minutes = 0;
		dateNum = Math.abs(dateNum);
		StringBuffer date = new StringBuffer();
		if (dateNum/3600 == 0) {
			date.append("");
		}
		if (dateNum/3600>0) {
			date.append(dateNum/3600+"小时");
		}
		minutes = (dateNum%3600)/60;
		date.append(minutes+"分钟");
		return date.toString();
	}
	
	/**
	 * 将dateNum 补零为两位，如02
	 * @param dateNum
	 * @return
	 */
	public static String formatTime1(int dateNum){
		// Pads only values below 10 with one leading zero: 5 gives "05", 12 gives "12".
		if (dateNum < 10) {
			return "0"+dateNum;
		} else {
			return dateNum+"";
		}
	}
	
	/**
	 * 将米/秒转换为公里/小时
	 * @param spd
	 * @return
	 */
	public static String formatKMH(float spd){
		String speed = null;
		// Multiplying by 3600 / 1000 is a factor of 3.6, then rounding: 10 m/s gives 36km/h, and
		// 2.5 m/s gives 9km/h.
		int sp = Math.round(spd * 3600 / 1000);
		speed = sp + "km/h";
		return speed;
	}
	/**
	 * 将米/秒转换为公里/小时
	 * @param length 速度（米/秒）
	 * @return
	 */
	public static String formatSpeed(int length){
		String speed = null;
		// Integer variant of formatKMH computed in double: 15 gives 54.0, which rounds to 54km/h.
		int sp = (int) Math.round(length * 3600.0 / 1000.0);
		speed = sp + "km/h";
		return speed;
	}
	
	/**
	 * 将日期装换为系统日期
	 * @param date
	 * @return
	 */
	public static Calendar formatDateDefault(long date){
		// Wraps epoch milliseconds in a Calendar set to the device's default time zone, so its
		// fields read as local time.
		Calendar c = Calendar.getInstance(TimeZone.getDefault());
		c.setTime(new Date(date));
		return c;
	}
	
	/**
	 *	将日期转换为UTC时间
	 * @param date
	 * @return
	 */
	public static Calendar formatDate(long date){
		// Same instant as formatDateDefault, but its fields read in UTC.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.setTime(new Date(date));
		return c;
	}
	
	/**
	 * 将date转换成本地时间
	 * @param date
	 * @return
	 */
	public static String getTime(long date){
		// Builds "HH:mm" in local time with both fields padded to two digits: 9:05 gives "09:05".
		StringBuffer mTime = new StringBuffer();
		Calendar c = AndroidUtil.formatDateDefault(date);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		if (hour < 10) {
			mTime.append("0");
			mTime.append(hour);
		} else {
			mTime.append(hour);
		}
		mTime.append(":");
		int minute = c.get(Calendar.MINUTE);
		if (minute < 10) {
			mTime.append("0");
			mTime.append(minute);
		} else {
			mTime.append(minute);
		}
		return mTime.toString();
	}
	
	/**
	 * 读取assets目录下的文件内容
	 * 
	 * @param fileName
	 * @return
	 */
	public static String getDataFromLoacl(Context context, String fileName) {
		// Reads the whole asset in one read sized by available() and decodes it as UTF-8; an
		// IOException leaves "".
		String data="";
		// 读取assets资源目录下的文件
		try {
			InputStream in = context.getResources().getAssets()
					.open(fileName);
			// 获取文件的字节数
			int lenght = in.available();
			// 创建byte数组
			byte[] buffer = new byte[lenght];
			// 将文件中的数据读到byte数组中
			in.read(buffer);
			in.close();
			data = new String(buffer,"UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return data;
	}
	/**
	 * Maps ten letters to the digits 0 to 9 for getLocationNum.
	 */
	private static Hashtable<String, String> locationKey = new Hashtable<String, String>();
	
	/**
	 * 编码字母与数字的对应表
	 */
	static {
		locationKey.put("a", "0");
		locationKey.put("b", "1");
		locationKey.put("e", "2");
		locationKey.put("f", "3");
		locationKey.put("n", "4");
		locationKey.put("m", "5");
		locationKey.put("k", "6");
		locationKey.put("l", "7");
		locationKey.put("g", "8");
		locationKey.put("h", "9");
	}
	/**
	 * 将编码字符串转换为数字
	 * @param s
	 * @return
	 */
	public static int getLocationNum(String s){
		// Each character is mapped to a digit and the digits are parsed as one int: "bae" gives
		// "102", which is 102. A leading "a" is lost, so "ab" gives 1. A character not in the
		// table appends "null", and parseInt then throws NumberFormatException.
		StringBuffer value = new StringBuffer();
		for(int i =0 ; i < s.length(); i++){
			value.append(locationKey.get(String.valueOf(s.charAt(i))));
		}
		return Integer.parseInt(value.toString());
	}
	
	private static Hashtable<String, String> decryptionKey = new Hashtable<String, String>();
	
	/**
	 * 数字与编码字母的对应表
	 */
	static {
		decryptionKey.put("0", "a");
		decryptionKey.put("1", "b");
		decryptionKey.put("2", "e");
		decryptionKey.put("3", "f");
		decryptionKey.put("4", "n");
		decryptionKey.put("5", "m");
		decryptionKey.put("6", "k");
		decryptionKey.put("7", "l");
		decryptionKey.put("8", "g");
		decryptionKey.put("9", "h");
	}
	
	/**
	 * Folds the angle into 0 to 359 (one correction each way, so inputs from -360 to 719) and
	 * rounds to the nearest 10 degrees, giving an index from 0 to 35. For example, 355 rounds to
	 * 36, which wraps to 0.
	 */
	public static int angle2ImageID2(int angle) {

		if (angle < 0)
			angle = angle + 360;
		angle = angle >= 360 ? angle - 360 : angle;
		int ret = (int) Math.round(angle / 10.0);
		ret = ret == 36 ? 0 : ret;
		return ret;
	}
	
	public static int angle2ImageID1(int angle) 
	{
		// Adds 90 degrees before indexing: 30 gives 120, which is index 12.
		int angleValue = (90 + angle);
		return angle2ImageID2(angleValue);
	}
	
	public static int angle2ImageID(int angle)
	{
		// Subtracts the angle from 90 before indexing: 30 gives 60, which is index 6, and 180
		// gives -90, which folds to 270 and index 27.
		int angleValue = (90 - angle);		
		return angle2ImageID2(angleValue);
	}
	
	// 需要对二进制进行加密的是MD5
    public static String getMD5(byte[] sourceData) {
        // Returns 32 lowercase hex characters for the 16-byte MD5 digest, or null if the digest
        // cannot be created.
        String resultString = null;
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f' };
        try {            
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(sourceData);
            byte tmp[] = md.digest();
            char str[] = new char[16 * 2]; // 每个字节用 16 进制表示的话，使用两个字符，
                                            // 所以表示成 16 进制需要 32 个字符
            int k = 0; // 表示转换结果中对应的字符位置
            
            for (int i = 0; i < 16; i++) { // 从第一个字节开始，对 MD5 的每一个字节转换成 16
                                            // 进制字符的转换
                byte byte0 = tmp[i]; // 取第 i 个字节
                // Masking with 0xf after the shift keeps bits 4 to 7 whatever the sign extension
                // added: the byte 0xAB gives 'a' and then 'b'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf]; // 取字节中高 4 位的数字转换,>>>
                                                            // 为逻辑右移，将符号位一起右移
                str[k++] = hexDigits[byte0 & 0xf]; // 取字节中低 4 位的数字转换
            }
            resultString = new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }
    
    /***
	 * 得到文件的HASH（仅取文件开头一次读取的内容）
	 * 
	 * @param file
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public static String getHash(File file, String type) throws Exception {
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(file);
			// Only the first read, at most 100 bytes, is hashed; a file that is empty gives the
			// digest of no input, and an unknown algorithm name throws.
			byte[] buffer = new byte[100];
			MessageDigest messageDigest = MessageDigest.getInstance(type);
			int len = inputStream.read(buffer);
			if (len > 0) {
				messageDigest.update(buffer, 0, len);
			}
			return toHexString(messageDigest.digest());
		} finally {
			if (null != inputStream) {
				inputStream.close();
			}
		}

	}
	
	/**
	 * 16进制字符换
	 * 
	 * @param bytes
	 * @return
	 */
	public static String toHexString(byte[] bytes) {
		// Writes two lowercase characters per byte, high nibble first: {0x0F, 0xA0} gives "0fa0".
		StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			stringBuilder.append(hexChar[(bytes[i] & 0xf0) >>> 4]);
			stringBuilder.append(hexChar[bytes[i] & 0xf]);
		}
		return stringBuilder.toString();
	}

	/**
	 * 压缩文件 将下列文件件压缩成一个ZIP文件
	 * 
	 * @param file
	 * @param zipFile
	 * @throws IOException
	 */
	public static void zipFiles(Collection<File> file, File zipFile)
			throws IOException {
		// Each file in the collection becomes a top-level entry; a directory contributes its
		// contents under its own name, and the stream is closed even if a file fails.
		ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(
				new FileOutputStream(zipFile), BUFF_SIZE));
		try {
			for (File file2 : file) {
				zipFile(file2, zos, "");
			}
		} finally {
			zos.close();
		}
	}
	
	/**
	 * 压缩文件并设置ZIP注释
	 */
	public static void zipFiles(Collection<File> file, File zipFile, String comment)
			throws IOException {
		ZipOutputStream zos = null;
		try {
			zos = new ZipOutputStream(new BufferedOutputStream(
					new FileOutputStream(zipFile), BUFF_SIZE));
			for (File file2 : file) {
				zipFile(file2, zos, "");
			}
			// The archive comment is set after all entries and before close, because close writes
			// the central directory that holds it.
			zos.setComment(comment);
			
		} finally {
			if (zos != null)
				zos.close();
		}
	}

	/**
	 * 解压文件
	 * 
	 * @param file
	 *            压缩文件
	 * @param path
	 *            目录
	 * @throws IOException
	 */
	public static void upZipFile(File file, String path) throws IOException {
		// Entries are extracted in archive order; each target path is checked by resolveZipEntry
		// before anything is created or written.
		ZipFile files = new ZipFile(file);
		try {
			Enumeration<?> e = files.entries();
			while (e.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) e.nextElement();
				File target = resolveZipEntry(path, entry.getName());
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// Parent directories are created here because archives may list a file without a
				// separate entry for its directory.
				File parent = target.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				InputStream in = files.getInputStream(entry);
				OutputStream outputStream = null;
				try {
					outputStream = new FileOutputStream(target);
					byte[] b = new byte[BUFF_SIZE];
					int read = 0;
					// Copies in chunks of up to BUFF_SIZE bytes until read reports end of stream.
					while ((read = in.read(b)) > 0) {
						outputStream.write(b, 0, read);
					}
				} finally {
					// The nested finally closes the entry stream first, then the output file, even
					// if the first close throws.
					try {
						in.close();
					} finally {
						if (outputStream != null)
							outputStream.close();
					}
				}
			}
		} finally {
			files.close();
		}
		
	}

	/**
	 * 计算解压条目的目标文件，并确认其位于解压目录之内
	 */
	private static File resolveZipEntry(String path, String entryName) throws IOException {
		// Canonical paths resolve ".." and symbolic links. A trailing separator is forced so that
		// a base of /data/out does not accept /data/out2/x.
		String basePath = new File(path + File.separator).getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		File target = new File(path + File.separator + entryName);
		String targetPath = target.getCanonicalPath();
		// An entry such as "../x" resolves outside the base directory and stops the whole
		// extraction with an IOException.
		if (!targetPath.startsWith(basePath)) {
			throw new IOException("Zip entry outside target directory: " + entryName);
		}
		return target;
	}

	/**
	 * 压缩文件的
	 * @param file
	 * @param zos
	 * @param basepath
	 * @throws IOException
	 */
	private static void zipFile(File file, ZipOutputStream zos, String basepath)
			throws IOException {
		// The top-level call passes "", so a top-level file keeps its bare name; a file a.txt
		// inside dir becomes "dir" + File.separator + "a.txt".
		String entryname = basepath + (basepath.trim().length() == 0 ? "" : File.separator) + file.getName();
		if (!file.isDirectory()) {
			byte[] bs = new byte[BUFF_SIZE];
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(
					file), BUFF_SIZE);
			try {
				ZipEntry ze = new ZipEntry(entryname);
				// Only regular files get entries, so a directory with no files adds nothing to the
				// archive.
				zos.putNextEntry(ze);
				while (true){
					int sss = in.read(bs);
					if(sss == -1)
						break;
					zos.write(bs, 0, sss);
				}
			} finally {
				in.close();
			}
			// Flushes the stream before closeEntry, which finishes the entry's compressed data.
			zos.flush();
			zos.closeEntry();
		} else {
			File[] files = file.listFiles();
			for (File file2 : files) {
				zipFile(file2, zos, entryname);
			}
		}
		
	}

	// 将配置文件的内容读取为字符串
	public static String getStringFromTXTFile(File file) {
		// Lines are joined with no separator, so "a\nb" gives "ab"; any I/O failure gives null
		// instead of a partial result.
		StringBuffer data = new StringBuffer();
		String inputLine = null;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(file)));
			while ((inputLine = reader.readLine()) != null) {
				data.append(inputLine);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return data.toString();
	}

	
	/**
	 * Upper-cases only the first character: "name" gives "Name", and null or "" gives "".
	 */
	private static final String transform(final String oName) {
		if (oName == null || oName.length() < 1) {
			return "";
		}
		return oName.substring(0, 1).toUpperCase() + oName.substring(1);
	}

	
	public static String checkDistance(Double diff) {
		
		// Values below 1 are read as kilometres and returned as truncated metres: 0.4567 gives
		// "456". A null Double throws NullPointerException on unboxing.
		if (diff < 1) {
			return (int) (diff*1000) + "";
		}
	    BigDecimal l_big = new BigDecimal(String.valueOf(diff));
	    // Larger values are formatted with one decimal and ".0" is removed: 2.34 gives "2.3", and
	    // 5.0 gives "5".
	    return new DecimalFormat("0.0").format(diff).replace(".0", "");
	    
	}
	
	public static String checkDistance(float diff) {
		double diff_double = (double)diff;
		if (diff_double < 1) {
			// The metre value is computed in float arithmetic before truncation, so it can differ
			// slightly from the Double overload for the same input.
			return (int) (diff*1000) + "";
		}
	    BigDecimal l_big = new BigDecimal(String.valueOf(diff));
	    return new DecimalFormat("0.0").format(diff_double).replace(".0", "");
	    
	}
	/**
	 * 正则匹配
	 * @param reg
	 * @param text
	 * @return
	 */
	private static final boolean matchingText(String reg, String text) {
		// matches() must cover the whole text, not a substring, and the pattern is compiled anew
		// on each call.
		return Pattern.compile(reg).matcher(text).matches();
	}
	
	/*** 获取当前日期 **/
	public static String getCurrTime() {
		// Uses the default time zone and a 24-hour clock, for example "2020-01-02 13:04:05".
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = formatter.format(new Date(System.currentTimeMillis()));
		return time;
	}
	
	/**
	 * 从收藏条的链接中取出q参数的值
	 * @param linkUrl:点击的收藏条的URL
	 * @return nidStr:q参数的值
	 */
	public static final String checkNidFromLink(String linkUrl) {
		if (linkUrl == null || linkUrl.length() == 0) {
			return null;
		}
		// A link with no '&' at all gives null, even when it contains "q=".
		if (linkUrl.indexOf("&") == -1) {
			return null;
		}
		String nidStr = null;
		// The value runs from the first "q=" to the next '&'. If no '&' follows it, the value
		// runs to the end of the link.
		if (linkUrl != null && linkUrl.contains("q=")) {
			nidStr = linkUrl
					.substring(linkUrl.indexOf("q=") + "q=".length());
			int end = nidStr.indexOf('&');
			if (end != -1) {
				nidStr = nidStr.substring(0, end);
			}
			
		}
		return nidStr;
	}
	
	/**
	 * 获取poi链接的city
	 * @param linkUrl
	 * @return
	 */
	public static final String getCityFromPoiLink(String linkUrl) {
		if (linkUrl == null || linkUrl.length() == 0) {
			return null;
		}
		// Takes the text after the first '=' in the last '&' segment: "x=1&city=bj" gives "bj". A
		// last segment with no '=' gives indexOf -1, plus 1 is 0, so the whole segment is
		// returned.
		String[] split = linkUrl.split("&");
		if (split == null || split.length == 0) {
			return null;
		}
		String string = split[split.length - 1];
		return string.substring(string.indexOf('=') + 1);
	}
	
	public static boolean isIntentAvailable(Context context, String action) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(action);
		// MATCH_DEFAULT_ONLY counts only activities that can handle the action as an implicit
		// intent with the default category.
		List<ResolveInfo> list = packageManager.
				queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}
	
    //判斷日期是否在指定範圍
	public static boolean isInValidity(String sDate, String eDate){    
		// Both bounds are exclusive, and text that cannot be parsed gives false rather than an
		// exception.
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    
		try {
			Date startDate = bartDateFormat.parse(sDate);
			Date endDate = bartDateFormat.parse(eDate);    
			Date nowDate = new Date();    
			if(nowDate.getTime() > startDate.getTime() && nowDate.getTime() < endDate.getTime())    
				return true;    
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	//判断当前时间是否小于指定时间
	public static boolean isInValidity(String eDate){
		// True only while the current time is strictly before the given end time.
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    
		try {
			Date endDate = bartDateFormat.parse(eDate);    
			Date nowDate = new Date();    
			if(nowDate.getTime() < endDate.getTime())    
				return true;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * 获取meta-data中的字符串值
	 * @param metaKey
	 * @return
	 */
	public static String getMetaValue(Context context, String metaKey){
		Bundle metaData = null;  
		String metaValue = null;  
		// Returns null for a null context or key, a missing package, an app with no meta-data, or
		// a key that holds no string.
		if(context == null || metaKey == null){  
			return null;  
		}  
		try {  
			ApplicationInfo ai = context.getPackageManager()  
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);  
			if (null != ai) {  
				metaData = ai.metaData;  
			}  
			if (null != metaData) {  
				metaValue = metaData.getString(metaKey);  
			}  
		} catch (PackageManager.NameNotFoundException e) {  
			
		}  
		return metaValue;  
	}
	
	public static String getMetaIntValue(Context context, String metaKey){
		Bundle metaData = null;  
		String metaValue = null;  
		if(context == null || metaKey == null){  
			return null;  
		}  
		try {  
			ApplicationInfo ai = context.getPackageManager()  
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);  
			if (null != ai) {  
				metaData = ai.metaData;  
			}  
			if (null != metaData) {  
				// Bundle.getInt returns 0 for a missing key, so this gives "0" whenever a
				// meta-data bundle exists but lacks the key, and null only when there is no
				// bundle.
				metaValue = String.valueOf(metaData.getInt(metaKey));  
			}  
		} catch (PackageManager.NameNotFoundException e) {  
			
		}  
		return metaValue;  
	}
	
	/**删除字符从结尾开始的换行/空格**/
	//将字符串str结尾处连续的myChar删除
	public static String removeTheEndNewLine(String str, String myChar){
		if(!str.endsWith(myChar)){
			return str;
		}
		// Strips one copy per recursive call until the text no longer ends with myChar: "ab\n\n"
		// with "\n" gives "ab".
		return removeTheEndNewLine(str.substring(0, str.length()-myChar.length()), myChar);
	}
	
	/**
	 * 获取设备名称
	 * @return
	 */
	public static String getDeviceName() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		String name = null;
		if (adapter != null) {
			name = adapter.getName();
		}
		// Falls back to the hardware model name when there is no Bluetooth adapter or its name is
		// one that StringUtil rejects.
		if (StringUtil.isNullOrEmptyOrSpace(name)) {
			name = Build.MODEL;
		}
		return name;
	}
	
	public static void restartApplication() {
		MainActivity activity = MainActivity.getInstance();
		Intent intent = new Intent(activity,RestartService.class);
		// The service start is requested before System.exit ends the process.
		activity.startService(intent);
		System.exit(0);
		
	}
}
