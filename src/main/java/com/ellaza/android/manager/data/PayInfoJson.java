/*
 * Parses a JSON array of payment entries into two static lists shared by all callers. An entry
 * whose ename is "price_table" has its params string split into PriceTable records; every other
 * entry becomes a PayType. A successful parse replaces the contents of both lists. The getters
 * return the lists themselves.
 */
package com.ellaza.android.manager.data;

import android.text.TextUtils;

import com.ellaza.android.bean.datastore.PayType;
import com.ellaza.android.bean.datastore.PriceTable;
import com.ellaza.android.bean.datastore.PriceTableType;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 * @see - 支付相关信息的json文件
 * 
 */
public class PayInfoJson {
	/* 参数链表 */
	private static List<PriceTable> priceTables = new ArrayList<PriceTable>();
	/**
	 * These lists are static, so every caller and every parse share them.
	 */
	private static List<PayType> payTypes = new ArrayList<PayType>();

	private PayInfoJson() {
	}
	
	private static final class InstanceHolder {
		private static final PayInfoJson INSTANCE = new PayInfoJson();
	}

	public static PayInfoJson getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * 
	 * 方法名称: parseString2Json 
	 * 功能描述: 解析支付信息json，设定到参数链表中
	 * @param data
	 * 返回类型: static void
	 */
	public static void parseString2Json(String data) {
		// Empty or null input is ignored and the previous lists are kept.
		if(!TextUtils.isEmpty(data)){
			try {
				JSONArray jsonArray = new JSONArray(data);
				// Cleared only after the text parses as a JSON array, so malformed input keeps the
				// previous lists.
				payTypes.clear();
				priceTables.clear();
				// 循环遍历
				for (int i = 0; i < jsonArray.length(); i++) {
					// 获取每个元素
					JSONObject jsonObj = (JSONObject) jsonArray.getJSONObject(i);
					if (null != jsonObj) {
						String ename = "";
						String cname = "";
						if(jsonObj.has("ename")){
							ename = jsonObj.getString("ename");
						}
						if(jsonObj.has("cname")){
							cname = jsonObj.getString("cname");
						}
						if (Log.isLoggable(LogTag.DATA, 2)) {
							Log.d(LogTag.DATA, " -->> , ename = " + ename + ", cname = " + cname);
						}
	
						// ename is matched case-insensitively. A price_table entry without
						// "params" throws, and that ends the loop: the entries parsed so far stay
						// in the lists.
						if (ename.equalsIgnoreCase("price_table")) {
							pasePriceTable(jsonObj.getString("params"));
	
						} else {
							PayType type = new PayType();
							type.setEname(ename);
							// Each optional key is copied only when present; absent keys leave the
							// PayType defaults.
							if (jsonObj.has("cname")) {
								type.setCname(cname);
							}
							if (jsonObj.has("notify_url")) {
								type.setNotify_url(jsonObj.getString("notify_url"));
							}
							if (jsonObj.has("submit_url")) {
								type.setSubmit_url(jsonObj.getString("submit_url"));
							}
							if (jsonObj.has("merId")) {
								type.setMerId(jsonObj.getString("merId"));
							}
							if (jsonObj.has("goodsId")) {
								type.setGoodsId(jsonObj.getString("goodsId"));
							}
							if (jsonObj.has("price")) {
								type.setPrice(jsonObj.getString("price"));
							}
							if (jsonObj.has("code")) {
								type.setCode(jsonObj.getString("code"));
							}
							if (jsonObj.has("to")) {
								type.setCode(jsonObj.getString("to"));
							}
							
							if (ename.equalsIgnoreCase("yeepay_client")) {
	
							} else if (ename.equalsIgnoreCase("uupay_client")) {
	
								
							} else if (ename.equalsIgnoreCase("unpay_client")) {
	
							}
							payTypes.add(type);
							if (Log.isLoggable(LogTag.DATA, 2)) {
								String typeCname = type.getCname();
								int size = payTypes.size();
								Log.d(LogTag.DATA, " -->> ," + "type.getCname()  = " + typeCname + "," + "payTypes.size()  = "
										+ size);
							}
						}
					}
				}
			} catch (Exception e) {
				// Any failure is printed and swallowed, so the lists may be left partly filled.
				e.printStackTrace();
			}
		}
	}

	
	/** 
	 * 方法名称: pasePriceTable 
	 * 功能描述: 价格表的处理
	 * @param pricetable
	 */ 
	public static void  pasePriceTable(String pricetable) {
		// Records are separated by '&'. Each record holds five comma-separated key:value fields in
		// the order start, end, chinamobile, unicom, telecom, and only the position of a field
		// counts, not its key. For example, "s:0,e:10,a:1,b:2,c:3" yields start 0, end 10,
		// chinamobile 1, unicom 2 and telecom 3.
		if (pricetable == null) {
			return;
		}
		String[] price = pricetable.split("\\&");
		for (int i = 0; i < price.length; i++) {
			String[] str = price[i].split(",");
			// Records without exactly five fields are skipped.
			if (str.length != 5) {
				continue;
			}
			String[] str1 = str[0].split(":");
			PriceTable table = new PriceTable();
			PriceTableType type = new PriceTableType();
			// A field that does not split into exactly two parts is left unset. A non-numeric
			// value throws NumberFormatException, which stops the loop.
			if (str1.length == 2) {
				table.setStart(Integer.parseInt(str1[1]));
			}
			String[] str2 = str[1].split(":");
			if (str2.length == 2) {
				table.setEnd(Integer.parseInt(str2[1]));
			}
			String[] str3 = str[2].split(":");
			if (str3.length == 2) {
				type.setChinamobile(Integer.parseInt(str3[1]));
			}
			String[] str4 = str[3].split(":");
			if (str4.length == 2) {
				type.setUnicom(Integer.parseInt(str4[1]));
			}
			String[] str5 = str[4].split(":");
			if (str5.length == 2) {
				type.setTelecom(Integer.parseInt(str5[1]));
			}
			table.setType(type);
			// Records are appended rather than replaced, so calling this directly adds to the
			// existing tables.
			priceTables.add(table.copy());
		}
	}


	/**
	 * Returns the shared live list, not a copy.
	 */
	public static List<PriceTable> getPriceTables() {
		return priceTables;
	}

	/** 
	 * 方法名称: getPayTypes
	 * 功能描述: 返回一个支付类型的列表
	 * @return 
	 * 返回类型: List<PayType>
	 */ 
	public static List<PayType> getPayTypes() {
		return payTypes;
	}

}
