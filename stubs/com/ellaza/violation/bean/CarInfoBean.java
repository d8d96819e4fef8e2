// Stand-in for CarInfoBean of the maker's traffic-violation SDK (not obtainable): a car whose
// violations are queried. A plate such as "京A12345" splits into its place prefix (the first two
// characters, "京A") and the number after it ("12345").
package com.ellaza.violation.bean;

import java.io.Serializable;

public class CarInfoBean implements Serializable {
	private String carNum;
	private String allopatry;
	private String classno;
	private String engineno;
	private String change;
	private boolean localCar;
	private CityAuthorityBean cityAuthorityBean;

	public static String getAdds(String plate) {
		return plate == null ? null : plate.substring(0, Math.min(2, plate.length()));
	}

	public static String getCarNo(String plate) {
		return plate == null ? null : plate.substring(Math.min(2, plate.length()));
	}

	/** The whole plate: prefix and number. */
	public String getCarLicenceNum() {
		return (allopatry == null ? "" : allopatry) + (carNum == null ? "" : carNum);
	}

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public void setAllopatry(String allopatry) {
		this.allopatry = allopatry;
	}

	public String getClassno() {
		return classno;
	}

	public void setClassno(String classno) {
		this.classno = classno;
	}

	public String getEngineno() {
		return engineno;
	}

	public void setEngineno(String engineno) {
		this.engineno = engineno;
	}

	public String getChange() {
		return change;
	}

	public void setChange(String change) {
		this.change = change;
	}

	public void setLocalCar(boolean localCar) {
		this.localCar = localCar;
	}

	public CityAuthorityBean getCityAuthorityBean() {
		return cityAuthorityBean;
	}

	public void setCityAuthorityBean(CityAuthorityBean bean) {
		cityAuthorityBean = bean;
	}
}
