/*
 * Repair shop report that holds a service code, a shop name and a contact number in addition to
 * the ReportInfoBase fields. Only the service code has a label getter.
 */
package com.ellaza.android.report;

public class ReportInfoRepairPoint extends ReportInfoBase {

	public static final int TYPE_USUAL = 0; //常规维修保养
	public static final int TYPE_TYRE = 1; //轮胎服务
	public static final int TYPE_OTHER = 2; //其他
	
	
	private int ServerContent; 
	private String ShopName;
	private String ContactNumber; 
	
	public ReportInfoRepairPoint() {
		super();
		// The defaults are routine maintenance (code 0) and empty strings for the shop name and
		// number, so the getters return non-null values until a setter or the full constructor
		// stores null.
		this.ServerContent = TYPE_USUAL;
		this.ShopName = "";
		this.ContactNumber = "";
	}

	/**
	 * The full constructor takes the contact number before the shop name, the opposite of the
	 * field order, so callers must pass the arguments in this order to avoid swapping them.
	 */
	public ReportInfoRepairPoint(int lon, int lat, int desLon, int desLat,
			int type, int direction, String imagePath, String audioPath,
			String labelTxt, int serverContent, String contactNumber, String shopName) {
		super(lon, lat, desLon, desLat, type, direction, imagePath, audioPath,
				labelTxt);
		ServerContent = serverContent;
		ShopName = shopName;
		ContactNumber = contactNumber;
	}

	public int getServerContent() {
		return ServerContent;
	}

	public void setServerContent(int serverContent) {
		ServerContent = serverContent;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public String getContactNumber() {
		return ContactNumber;
	}

	public void setContactNumber(String contactNumber) {
		ContactNumber = contactNumber;
	}
	
	public String getServerContentString() {
		String str = "";
		
		// Codes other than 0, 1 and 2 leave str empty, so an empty string is returned.
		switch (ServerContent) {
		case TYPE_USUAL:
			str = "常规维修保养";
			break;
		case TYPE_TYRE:
			str = "轮胎服务";
			break;
		case TYPE_OTHER:
			str = "其他";
			break;
		default:
			break;
		}
		return str;
	}
	
	
}
