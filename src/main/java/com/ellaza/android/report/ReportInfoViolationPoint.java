/*
 * Traffic violation hotspot report that adds one reason code to the ReportInfoBase fields.
 * getViolationReasonString labels the code.
 */
package com.ellaza.android.report;

public class ReportInfoViolationPoint extends ReportInfoBase {

	public static final int TYPE_PARK = 0;
	public static final int TYPE_SPEED = 1;
	public static final int TYPE_HEAVY = 2;
	public static final int TYPE_OTHER = 3;
	
	private int ViolationReason;

	public ReportInfoViolationPoint() {
		super();
		// The reason defaults to 0, illegal parking.
		this.ViolationReason = TYPE_PARK;
	}

	public ReportInfoViolationPoint(int lon, int lat, int desLon, int desLat,
			int type, int direction, String imagePath, String audioPath,
			String labelTxt, int violationReason) {
		super(lon, lat, desLon, desLat, type, direction, imagePath, audioPath,
				labelTxt);
		ViolationReason = violationReason;
	}

	public int getViolationReason() {
		return ViolationReason;
	}

	public void setViolationReason(int violationReason) {
		ViolationReason = violationReason;
	}

	public String getViolationReasonString() {
		String str = "";
		
		// Codes 0 to 3 map to parking, speeding, overloading and other. Any other code returns an
		// empty string, not the "other" label.
		switch (ViolationReason) {
		case TYPE_PARK:
			str = "违章停车";
			break;
		case TYPE_SPEED:
			str = "超速";
			break;
		case TYPE_HEAVY:
			str = "超载";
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
