/*
 * Toll gate report that holds a gate category code and a gate name beside the ReportInfoBase
 * fields. getTollGateTypeString gives the category's Chinese label. The no-argument constructor
 * starts with category 0 and an empty name.
 */
package com.ellaza.android.report;

public class ReportInfoTollGate extends ReportInfoBase {

	/**
	 * Category codes: provincial road, national road and expressway toll gates.
	 */
	public static final int TYPE_PROVINCE = 0;
	public static final int TYPE_COUNTRY = 1;
	public static final int TYPE_HGIHWAY = 2;
	
	private int TollGateType; 
	private String TollGateName; 
	
	public ReportInfoTollGate() {
		super();
		this.TollGateType = TYPE_PROVINCE;
		this.TollGateName = "";
	}

	public ReportInfoTollGate(int lon, int lat, int desLon, int desLat,
			int type, int direction, String imagePath, String audioPath,
			String labelTxt, int tollGateType, String tollGateName) {
		super(lon, lat, desLon, desLat, type, direction, imagePath, audioPath,
				labelTxt);
		TollGateType = tollGateType;
		TollGateName = tollGateName;
	}
	
	public int getTollGateType() {
		return TollGateType;
	}

	public void setTollGateType(int tollGateType) {
		TollGateType = tollGateType;
	}

	public String getTollGateName() {
		return TollGateName;
	}

	public void setTollGateName(String tollGateName) {
		TollGateName = tollGateName;
	}

	public String getTollGateTypeString() {
		String str = "";
		
		// Codes other than 0, 1 and 2 leave str unchanged, so an unknown category returns an empty
		// string.
		switch (TollGateType) {
		case TYPE_PROVINCE:
			str = "省道收费站";
			break;
		case TYPE_COUNTRY:
			str = "国道收费站";
			break;
		case TYPE_HGIHWAY:
			str = "高速收费站";
			break;
		default:
			break;
		}
		return str;
	}

	
}
