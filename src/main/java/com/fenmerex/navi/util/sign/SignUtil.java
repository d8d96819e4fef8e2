/*
 * Signs a request URL with a whitebox key. initSign installs the key under an alias. getSignRlt
 * merges the URL's query with four fixed x- parameters and joins them, sorted by key, into a
 * key=value&... string. It digests that string natively, turns the digest into a string and
 * digests it again, then signs it with RSAAPI and returns the signature as Base64. Each instance
 * holds only its alias, so initSign must run before getSignRlt.
 */
package com.fenmerex.navi.util.sign;

import android.text.TextUtils;

import com.quatetix.engine.whiteboxsdk.NativeInterface;
import com.quatetix.engine.whiteboxsdk.RSAAPI;
import com.quatetix.engine.whiteboxsdk.StringInstallUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SignUtil {

    /**
     * The alias this instance was set up with by initSign; SignManager keeps one instance per
     * alias, so each signs with its own whitebox key.
     */
    private String SIGN_ALIAS = "";

    /**
     * 签名库初始化操作在使用前调用
     *
     * @return 返回true  初始化成功
     */
    public boolean initSign(String deviceKey, String path, String signData, String signAlias) {
        // Stored first so the check below and later sign calls use this alias.
        SIGN_ALIAS =signAlias;
        // When the whitebox already holds a key for this alias, setup is skipped and neither the
        // directory nor signData is touched.
        if (new RSAAPI(SIGN_ALIAS, deviceKey.getBytes()).checkWhitebox()) {
            return true;
        }

        File mdir = new File(path);
        // The path must be a directory or creatable as one; an existing plain file there fails the
        // setup.
        if (mdir.exists() && !mdir.isDirectory()) {
            return false;
        } else if (!mdir.exists()) {
            boolean crflag = mdir.mkdirs();
            if (!crflag) {
                return false;
            }
        }
        NativeInterface NOJNI = new NativeInterface();
        // The native side is pointed at this directory before the key string is installed.
        NOJNI.setPath(path);

        StringInstallUtil sstallutil = new StringInstallUtil(SIGN_ALIAS, deviceKey.getBytes());
        try {
            sstallutil.setupWhiteboxString(signData, "");
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public String getSignRlt(String BaseUrl, String apiKey, String v, String cid, String ts)  {
        // The whole URL is lowercased, so query keys and values are signed in lowercase;
        // everything after the first '?' is taken as the query.
        String s = BaseUrl.toLowerCase();
        int index = s.indexOf("?");
        String parameter = "";
        parameter = s.substring(index + 1);
        // 系统参数
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("x-apikey", apiKey);
        params.put("x-v", v);
        params.put("x-cid", cid);
        params.put("x-ts", ts);
        Map<String, Object> paramMap = paramsToMap(parameter);
        // A query key equal to an x- key overrides its value; insertion order does not matter
        // because the entries are sorted next.
        params.putAll(paramMap);

        String mTreeStr = sortTreeMapToQueryString(params);

        byte[] resultHex = sha256Hex(mTreeStr);
        String signData = "";
        try {
            // A failed signature leaves signData empty, so the caller gets an empty string.
            signData = sign(resultHex, "deviceKey");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return signData;
    }


    private static Map<String, Object> paramsToMap(String paramsStr) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(paramsStr)) {
            String[] tempsParam = paramsStr.split("&");
            for (String tempParams : tempsParam) {
                // A bare '=' piece is dropped; a key-only piece such as 'a' or 'a=' maps to null,
                // which is later written as the text null, e.g. 'a&b=2' gives a=null and b=2.
                if(!"=".equals(tempParams.trim())){
                    String[] temps = tempParams.split("=");
                    // 只有key
                    if(temps.length == 1) {
                        params.put(decode(temps[0]), null);
                    }else {
                        params.put(decode(temps[0]), decode(temps[1]));
                    }

                }

            }
        }

        return params;
    }



    private static String decode(String value) {
        String enCode = "";
        try {
            // Percent escapes are decoded as UTF-8 and '+' becomes a space; on failure the value
            // becomes an empty string.
            enCode = URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return enCode;
    }

    private static String sortTreeMapToQueryString(Map<String, Object> treeMap) {

        List<Map.Entry<String, Object>> list = new ArrayList<Map.Entry<String, Object>>(treeMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, Object>>() {
            //排序
            @Override
            public int compare(Map.Entry<String, Object> o1,
                               Map.Entry<String, Object> o2) {
                // Plain String.compareTo, so ordering is case-sensitive by UTF-16 code unit.
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        String sb = "";
        for (Map.Entry<String, Object> mapping : list) {
            if (mapping.getKey() == null && mapping.getKey() == "")
                continue;
            String key = mapping.getKey();
            Object value = mapping.getValue();
            sb += key;
            sb += "=";
            sb += value;
            sb += "&";
        }
        // Drops the final '&'; the map always holds the four x- entries, so the string is never
        // empty here, e.g. {x-v=1, a=2} becomes 'a=2&x-v=1'.
        return sb.substring(0, sb.length() - 1);

    }

    /**
     * 杉德摘要算法示例
     */
    private byte[] sha256Hex(String mTreeStr) {

        NativeInterface NOJNI = new NativeInterface();
        byte[] o3 = new byte[32];
        byte[] mystring = mTreeStr.getBytes();
        NOJNI.digest(mystring, o3);
        return o3;
    }

    /**
     * 杉德签名算法示例
     */
    private String sign(byte[] resultHex, String deviceKey) throws IOException {


        byte[] deviceinfo_byte = deviceKey.getBytes();

        NativeInterface NOJNI = new NativeInterface();
        RSAAPI whiteBoxSdkAPI = new RSAAPI(SIGN_ALIAS, deviceinfo_byte);

        byte[] o3 = new byte[32];

        // The 32-byte digest is turned into a string and that string's bytes are digested again;
        // only this second digest is signed.
        String source = Hex.encodeHexStr(resultHex);
        byte[] mystring = source.getBytes();
        NOJNI.digest(mystring, o3);

        byte[] loStr = whiteBoxSdkAPI.WSS_Sign(o3);
        return NOJNI.Base64_encode(loStr);

    }

}
