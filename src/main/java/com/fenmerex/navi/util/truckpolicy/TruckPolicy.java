/*
 * Lazily created singleton that caches the config parsed by PolicyWriter.policyRead and answers
 * limit lookups from it. refresh re-reads the file after PolicyWriter stores a newer version, and
 * getNew starts that server fetch. String getters format a limit without ".0" when whole; boolean
 * checks report whether an entered value exceeds a configured dimension.
 */
package com.fenmerex.navi.util.truckpolicy;

public class TruckPolicy {
	static TruckPolicy g_instance;
	
	private SPolicy sPolicy;
	public static TruckPolicy getInstance() {
		if (g_instance == null) {
			g_instance = new TruckPolicy();
		}
		return g_instance;
	}
	TruckPolicy() {
		sPolicy = PolicyWriter.policyRead();
	}
	public String getVersion(){
		return sPolicy.ver;
	}
	public void refresh(){
		sPolicy = PolicyWriter.policyRead();
	}
	/**
	 * 根据轴 获取限重
	 * @param aleNumber 轴数
	 * @return 限重，未找到时返回-1
	 */
	public int getLimit(int aleNumber){
		// The first row with a matching axle count wins.
		int limitValue = -1;
		if(sPolicy!=null&&sPolicy.weightLimt!=null){
			for(int i = 0; i < sPolicy.weightLimt.length;i++){
				if(aleNumber==sPolicy.weightLimt[i][0]){
					limitValue = sPolicy.weightLimt[i][1];
					break;
				}
			}
		}
		return limitValue;
	}
	
	public boolean getLimitLength(String value) {
		// A limit of 0 counts as unset and never flags; with limit 18.0, "18.5" returns true and
		// "18" false. Non-numeric input throws NumberFormatException, null throws
		// NullPointerException.
		if (value.equals("")) {
			return false;
		}
		if(sPolicy.length==0){
			return false;
		}
		Double dvalue = Double.parseDouble(value);
		if (dvalue > sPolicy.length) {
			return true;
		} else {
			return false;
		}
	}
	
	public String getLimitHeight() {
		// Whole values print without a decimal: 4.0 gives "4", 4.2 gives "4.2".
		int H1 = (int) sPolicy.height;
		if (H1 == sPolicy.height) {
			return H1 + "";
		} else {
			return sPolicy.height + "";
		}
	}

	public String getLimitWidth() {
		int width1 = (int) sPolicy.width;
		if (width1 == sPolicy.width) {
			return width1 + "";
		} else {
			return sPolicy.width + "";
		}
	}
	public String getLimitLength() {
		int length1 = (int) sPolicy.length;
		if (length1 == sPolicy.length) {
			return length1 + "";
		} else {
			return sPolicy.length + "";
		}
	}
	public boolean getLimitWidth(String value) {
		if (value.equals("")) {
			return false;
		}
		if(sPolicy.width==0){
			return false;
		}
		Double dvalue = Double.parseDouble(value);
		if (dvalue > sPolicy.width) {
			return true;
		} else {
			return false;
		}
	}
	public boolean getLimitHeigth(String value) {
		if (value.equals("")) {
			return false;
		}
		if(sPolicy.height==0){
			return false;
		}
		Double dvalue = Double.parseDouble(value);
		if (dvalue > sPolicy.height) {
			return true;
		} else {
			return false;
		}
	}
	 public boolean getLimitChange(int aleNumber){
	 
		 boolean isUpdate = false;
	 if(sPolicy!=null&&sPolicy.weightLimt!=null){
		  SPolicy spolicy = PolicyWriter.policyLocalRead();
		  for(int i = 0; i < sPolicy.weightLimt.length;i++){ 
		  if(aleNumber==sPolicy.weightLimt[i][0]){ 
		     // Compares with the asset's row at the same index without checking that row's axle
		     // count; e.g. local {3,25} against asset row {3,27} returns true.
		     if(spolicy.weightLimt!=null&&i<spolicy.weightLimt.length&&sPolicy.weightLimt[i][1]!=spolicy.weightLimt[i][1]){ 
		             isUpdate = true;
		              }
		     break;
		         } 
		    }
	 }
	  return isUpdate;
	}
	 
	 public void getNew(){
		 PolicyWriter.policyGetter();
	 }
}
