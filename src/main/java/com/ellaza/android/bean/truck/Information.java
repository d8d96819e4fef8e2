/*
 * Holds one vehicle profile, either a truck (main vehicle or trailer) or a car, with plate,
 * dimensions and weights kept as text, plus a few integer codes and timestamps. Completeness
 * checks pick a set of fields by vehicle type and, for trucks, by vehicle status.
 * transform2VehicleInfo then converts the chosen field set into a navigation VehicleInfo, parsing
 * the text and mapping option labels to integer codes through the fixed string arrays. The object
 * travels between components as a Parcelable. writeToParcel and the Parcel constructor must
 * process the same fields in the same order.
 */
package com.ellaza.android.bean.truck;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.navi.VehicleInfo;

public class Information implements Parcelable, Cloneable {
	// 车型是否本地输入，0=有后台管理信息，1=本地输入信息
	public int localStatus;
	/** 车档案唯一性标识 */
	public int id;
	/** 车档案唯一性标识 */
	public int hash;
	/**
	 * addTime doubles as the profile key: truckKey stamps it on first use, and it is carried
	 * through the parcel.
	 */
	public long addTime;
	public long updateTime;
	public int energy;// 能源类型
	public int plateColor;// 牌照颜色

	/**
	 * Returns addTime as a decimal string. If addTime is still 0, it first stamps the current time
	 * into both addTime and updateTime, so the key stays fixed for the object's life after the
	 * first call. Example: addTime 42 returns "42" and nothing is changed.
	 */
	public String truckKey() {
		if (addTime == 0) {
			addTime = System.currentTimeMillis();
			updateTime = addTime;
			if (Log.isLoggable(LogTag.TRUCK, 3)) {
				Log.i(LogTag.TRUCK, " -->> , this = " + this + ", addTime = "
						+ addTime);
			}
		}
		if (Log.isLoggable(LogTag.TRUCK, 3)) {
			Log.i(LogTag.TRUCK, " -->> , this = " + this + ", addTime = "
					+ addTime);
		}
		return "" + addTime;
	}

	
	public float fuelCost;// 燃油费用
	
	/**
	 * Equality covers vechileType, energy, plateColor, fuelCost, hash, localStatus and every text
	 * attribute. id, addTime, updateTime, brandModelImg and icon are ignored, so two profiles that
	 * differ only in timestamps or image compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		Information that = (Information) o;
		if(that.vechileType != vechileType )
			return false;
		if(energy != that.energy )
			return false;
		if(plateColor != that.plateColor )
			return false;
		// fuelCost is compared with !=, so a NaN value makes the object unequal to any other
		// instance, even one that also holds NaN.
		if(fuelCost !=  that.fuelCost)
			return false;
		if(that.hash != hash )
			return false;
		if(that.localStatus != localStatus )
			return false;
		// Each text field uses the same null-aware pattern: two nulls match, and a null never
		// matches a non-null value.
		if (city != null ? !city.equals(that.city) : that.city != null)
			return false;
		if (licence != null ? !licence.equals(that.licence)
				: that.licence != null)
			return false;
		if (typeWeight != null ? !typeWeight.equals(that.typeWeight)
				: that.typeWeight != null)
			return false;
		if (height != null ? !height.equals(that.height) : that.height != null)
			return false;
		if (trainHeight != null ? !trainHeight.equals(that.trainHeight)
				: that.trainHeight != null)
			return false;
		if (width != null ? !width.equals(that.width) : that.width != null)
			return false;
		if (trainWidth != null ? !trainWidth.equals(that.trainWidth)
				: that.trainWidth != null)
			return false;
		if (weight != null ? !weight.equals(that.weight) : that.weight != null)
			return false;
		if (trainWeight != null ? !trainWeight.equals(that.trainWeight)
				: that.trainWeight != null)
			return false;
		if (axleNumber != null ? !axleNumber.equals(that.axleNumber)
				: that.axleNumber != null)
			return false;
		if (trainAxleNumber != null ? !trainAxleNumber
				.equals(that.trainAxleNumber) : that.trainAxleNumber != null)
			return false;
		if (axleWeight != null ? !axleWeight.equals(that.axleWeight)
				: that.axleWeight != null)
			return false;
		if (trainAxleWeight != null ? !trainAxleWeight
				.equals(that.trainAxleWeight) : that.trainAxleWeight != null)
			return false;
		if (length != null ? !length.equals(that.length) : that.length != null)
			return false;
		if (trainLength != null ? !trainLength.equals(that.trainLength)
				: that.trainLength != null)
			return false;
		if (brandModelTxt != null ? !brandModelTxt.equals(that.brandModelTxt) : that.brandModelTxt != null)
			return false;
		if (vehicleStatus != null ? !vehicleStatus
				.equals(that.vehicleStatus) : that.vehicleStatus != null)
			return false;
		if (emptyWeight != null ? !emptyWeight.equals(that.emptyWeight)
				: that.emptyWeight != null)
			return false;
		if (trainEmptyWeight != null ? !trainEmptyWeight
				.equals(that.trainEmptyWeight) : that.trainEmptyWeight != null)
			return false;
		if (loadWeight != null ? !loadWeight.equals(that.loadWeight)
				: that.loadWeight != null)
			return false;
		if (trainLoadWeight != null ? !trainLoadWeight
				.equals(that.trainLoadWeight) : that.trainLoadWeight != null)
			return false;
		if (nationalStandard != null ? !nationalStandard
				.equals(that.nationalStandard) : that.nationalStandard != null)
			return false;
		if (commonTyre != null ? !commonTyre.equals(that.commonTyre)
				: that.commonTyre != null)
			return false;
		if (currentWeight != null ? !currentWeight.equals(that.currentWeight)
				: that.currentWeight != null)
			return false;
		if (trainCurrentWeight != null ? !trainCurrentWeight
				.equals(that.trainCurrentWeight) : that.trainCurrentWeight != null)
			return false;
		if (commonOil != null ? !commonOil.equals(that.commonOil)
				: that.commonOil != null)
			return false;

		return true;
	}

	/**
	 * 判断对象是否为空
	 * 
	 * @return true/空 false/非空
	 */
	public boolean isEmpty() {
		// Returns true only when every listed text field is null or "". vehicleStatus, icon and
		// the int and float fields are not checked, so a profile holding only those still counts
		// as empty.
		if (TextUtils.isEmpty(city) && TextUtils.isEmpty(licence)
				&& TextUtils.isEmpty(typeWeight) && TextUtils.isEmpty(height)
				&& TextUtils.isEmpty(trainHeight) && TextUtils.isEmpty(width)
				&& TextUtils.isEmpty(trainWidth) && TextUtils.isEmpty(weight)
				&& TextUtils.isEmpty(trainWeight) && TextUtils.isEmpty(axleNumber)
				&& TextUtils.isEmpty(trainAxleNumber)
				&& TextUtils.isEmpty(axleWeight)
				&& TextUtils.isEmpty(trainAxleWeight) 
				&& TextUtils.isEmpty(currentWeight)
				&& TextUtils.isEmpty(trainCurrentWeight ) 
				&& TextUtils.isEmpty(length)
				&& TextUtils.isEmpty(trainLength)
				&& TextUtils.isEmpty(brandModelTxt) 
				&& TextUtils.isEmpty(emptyWeight)
				&& TextUtils.isEmpty(trainEmptyWeight) 
				&& TextUtils.isEmpty(loadWeight)
				&& TextUtils.isEmpty(trainLoadWeight)
				&& TextUtils.isEmpty(nationalStandard)
				&& TextUtils.isEmpty(commonTyre) 
				&& TextUtils.isEmpty(commonOil)
				) {

			return true;
		} else {
			return false;
		}
	}
	/**
	 * 判断挂车档案是否完整
	 * 不包含|energy能源类型|
	 * @return true/准确 false/不准确
	 */
	public boolean isAvailable() {
		// This is the trailer check: city, licence, typeWeight, vehicleStatus and the
		// train-prefixed measurements must all be non-empty. A single null or "" among them yields
		// false.
		if (!TextUtils.isEmpty(city)
				&& !TextUtils.isEmpty(licence)
				&& !TextUtils.isEmpty(typeWeight)
				&& !TextUtils.isEmpty(trainCurrentWeight)
				&& !TextUtils.isEmpty(trainHeight)
				&& !TextUtils.isEmpty(trainWidth)
				&& !TextUtils.isEmpty(trainWeight)
				&& !TextUtils.isEmpty(trainLength)
				&& !TextUtils.isEmpty(vehicleStatus)
				&& !TextUtils.isEmpty(trainEmptyWeight)
				&& !TextUtils.isEmpty(trainLoadWeight)
				&& !TextUtils.isEmpty(trainAxleNumber)
				&& !TextUtils.isEmpty(trainAxleWeight)
				) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断主车档案是否完整
	 * 不包含|energy能源类型|
	 * @return true/准确 false/不准确
	 */
	public boolean isAvailable1() {
		// This is the main-vehicle check: it needs the same plate, typeWeight and vehicleStatus
		// fields as isAvailable, but uses the unprefixed measurements in place of the
		// train-prefixed ones.
		if (!TextUtils.isEmpty(city)
				&& !TextUtils.isEmpty(licence)
				&& !TextUtils.isEmpty(typeWeight)
				&& !TextUtils.isEmpty(currentWeight)
				&& !TextUtils.isEmpty(height)
				&& !TextUtils.isEmpty(width)
				&& !TextUtils.isEmpty(weight)
				&& !TextUtils.isEmpty(length)
				&& !TextUtils.isEmpty(vehicleStatus)
				&& !TextUtils.isEmpty(emptyWeight)
				&& !TextUtils.isEmpty(loadWeight)
				&& !TextUtils.isEmpty(axleNumber)
				&& !TextUtils.isEmpty(axleWeight)
				) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 判断对象是否号牌是否可用
	 * 需要满足|城市|和|车牌|两项
	 * @return true/准确 false/不准确
	 */
	public boolean isAvailableCar() {
		// For cars, only the two plate parts are required; no measurement is checked.
		if (!TextUtils.isEmpty(city)
				&& !TextUtils.isEmpty(licence)
				) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 按车型判断车辆档案是否完整
	 * @return true/准确 false/不准确
	 */
	public boolean isAvailableAll() {
		//判断货车是否准确
		if(vechileType == 0){
			// For a truck, a missing status fails at once, because the status alone decides which
			// field set to validate.
			if(TextUtils.isEmpty(vehicleStatus)){
				return false;//如果车货状态为空,直接判断为车辆档案不准确
			}else{//是否是主车
				// A status equal to the app's main-vehicle resource string selects the
				// main-vehicle check. Any other non-empty status is validated as a trailer.
				if(vehicleStatus.equals(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_main_car))){
					return isAvailable1();
				}else{
					return isAvailable();
				}
			}
		} 
		//判断轿车是否准确
		else if(vechileType == 1){
			// Type 1 needs only the plate. Any vechileType other than 0 or 1 falls through to
			// false.
			return isAvailableCar();
		}
		return false;
	}

	/**
	 * Matches on the plate (city plus licence) only and ignores every other attribute. If
	 * newTruck, or its city or licence, is null, the resulting exception is caught and false is
	 * returned. A null city or licence on this side simply fails the equals call.
	 */
	public boolean isTheSameTruck(Information newTruck) {
		boolean bTheSame = false;
		try {
			if (newTruck.city.equals(city) && newTruck.licence.equals(licence)) {
				bTheSame = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bTheSame;
	}

	@Override
	public String toString() {
		return "Information{" + "vechileType='" + vechileType + '\''
				+ "vechileType='" + energy + '\'' + "vechileType='" + plateColor
				+ '\'' + "vechileType='" + fuelCost
				+ '\'' + ", city='" + city + '\'' + ", licence='"
				+ licence + '\'' + ", typeWeight='"
				+ typeWeight + '\'' + ", height='" + height + '\''
				+ ", trainHeight=" + trainHeight + '\'' + ", width='"
				+ width + '\'' + ", trainWidth='" + trainWidth + '\''
				+ ", weight='" + weight + '\'' + ", trainWeight='"
				+ trainWeight + '\'' + ", axleNumber='" + axleNumber + '\''
				+ ", trainAxleNumber='" + trainAxleNumber + '\''
				+ ", axleWeight='" + axleWeight + '\''
				+ ", trainAxleWeight='" + trainAxleWeight + '\''
				+ ", addTime=" + addTime+ ", updateTime=" + updateTime
				+ ", length='" + length + '\'' 
				+ ", trainLength='" + trainLength + '\''
				+ ", brandModel='" + brandModelTxt + '\'' 
				+ ", vehicleStatus='"+ vehicleStatus + '\''
				+ ", emptyWeight='" + emptyWeight + '\'' 
				+ ", trainEmptyWeight='" + trainEmptyWeight + '\''
				+ ", loadWeight='" + loadWeight + '\'' 
				+ ", trainLoadWeight='"	+ trainLoadWeight + '\''
				+ ", nationalStandard='" + nationalStandard + '\'' 
				+ ", commonTyre='" + commonTyre + '\'' 
				+ ", commonOil='"+ commonOil + '\'' 
				+ ", currentWeight='" + currentWeight + '\''
				+ ", trainCurrentWeight='" + trainCurrentWeight + '\'' 
				 + '}';
	}

	
	/**=========================================================================
	 * 车辆档案转换成导航参数
	 ==========================================================================*/
	/**
	 * vehicleStatus
	 * 车辆档案转换成导航参数
	 * @return  VehicleInfo
	 */
	public VehicleInfo transform2VehicleInfo(){
		//如果是轿车
		if(vechileType == 1){
			// For a car, every dimension and weight argument is a constant; only the plate number
			// comes from the profile.
			VehicleInfo vehicleInfo = new VehicleInfo(0, 0, 0, 0, 0, 0, 0, 0, false, 5, 0, 0, 0, 0, 1 << 5,getPlateNumber(),0,false);
			return vehicleInfo;
		}else{
			//是否是主车
			if(vehicleStatus.equals(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_main_car))){
				// Main vehicle: height, width and length are passed as parsed floats. The weights
				// are passed multiplied by 1000 as ints, for example currentWeight "12.5" becomes
				// 12500. The axle count comes from convertToIntegerByAlex, and the codes from
				// typeWeight and nationalStandard follow, along with energy, the plate number and
				// plateColor.
				VehicleInfo vehicleInfo = new VehicleInfo(convertToFloat(height), convertToFloat(width),
						 convertToFloat(length), convertToIntegerX1000(currentWeight), convertToIntegerX1000(loadWeight),
		                 convertToIntegerX1000(axleWeight), convertToIntegerByAlex(axleNumber), 1, false, 0,
		                 convert2TruckLoadType(typeWeight), 0, 0, energy, 
		                 getGuoJi(nationalStandard),getPlateNumber(),plateColor,false); 
				                  
				return vehicleInfo;
			}else{//否则是挂车
				// Trailer: same argument layout as the main vehicle, but with the train-prefixed
				// measurements. typeWeight, energy, nationalStandard, the plate and plateColor are
				// shared with the main-vehicle branch.
				VehicleInfo vehicleInfo = new VehicleInfo(convertToFloat(trainHeight), convertToFloat(trainWidth),
									            	convertToFloat(trainLength), convertToIntegerX1000(trainCurrentWeight), convertToIntegerX1000(trainLoadWeight),
									                convertToIntegerX1000(trainAxleWeight), convertToIntegerByAlex(trainAxleNumber), 1, false, 0,
									                 convert2TruckLoadType(typeWeight), 0, 0, energy, 
									              getGuoJi(nationalStandard),getPlateNumber(),plateColor,false); 
				return vehicleInfo;
			}
		}
	}		
	
	/**
	 * getGuoJi maps the entry at index i to the code 1 << i, so the array order fixes the codes:
	 * index 0 gives 1, index 2 gives 4, index 5 gives 32.
	 */
	static final String[] NATION_STANDAND = {"国1","国2","国3","国4","国5","国6"};
	/**
	 * 车辆档案转换成导航参数
	 * @param nationalStandard
	 * @return
	 */
	private int getGuoJi(String nationalStandard) {
		// A null, empty or unmatched standard yields 0.
		if(TextUtils.isEmpty(nationalStandard))
			return 0;
		if(nationalStandard.equals(NATION_STANDAND[0])){
			return 1;
		}else if(nationalStandard.equals(NATION_STANDAND[1])){
			return 2;
		}else if(nationalStandard.equals(NATION_STANDAND[2])){
			return 1<<2;
		}else if(nationalStandard.equals(NATION_STANDAND[3])){
			return 1<<3;
		}else if(nationalStandard.equals(NATION_STANDAND[4])){
			return 1<<4;
		}else if(nationalStandard.equals(NATION_STANDAND[5])){
			return 1<<5;
		}
		return 0;
	}

	/**
	 * 将String类型转换成float
	 * 
	 * @param str
	 *        String类型
	 * @return float类型
	 */
	private float convertToFloat(String str) {
		// Parses the text as a float. Null, "" or unparsable text gives 0, for example "4.2" gives
		// 4.2f and "abc" gives 0.
		if (TextUtils.isEmpty(str))
			return 0;
		float value = 0.0f;
		try {
			value = Float.parseFloat(str);
		} catch (Exception e) {
		}
		return value;
	}
	
	/**
	 * 将String类型转换成float
	 * 
	 * @param str
	 *        String类型
	 * @return float类型X1000
	 */
	private float convertToFloatX1000(String str) {
		if (TextUtils.isEmpty(str))
			return 0;
		float value = 0;
		try {
			value = Float.parseFloat(str);
			value*=1000;
		} catch (Exception e) {
		}
		return value;
	}	

	/**
	 * 将String类型转换成int
	 * @param str String类型
	 * @return int类型
	 */
	private int convertToInteger(String str) {
		if (TextUtils.isEmpty(str))
			return 0;
		int value = 0;
		try {
			value = Integer.parseInt(str);
		} catch (Exception e) {
		}
		return value;
	}
	
	/**
	 * 将String类型1转换成int
	 * 
	 * @param str
	 *        String类型
	 * @return int类型,6轴以上特殊处理
	 */
	private int convertToIntegerByAlex(String str) {
		// The one special label returns 7 directly. Otherwise every "轴" character is removed and
		// the rest is parsed as an int, so "3轴" gives 3. Text that still isn't an integer gives 0.
		if (TextUtils.isEmpty(str))
			return 0;
		if(str.equals("6轴以上")){
			return 7;
		}
		str = str.replace("轴", "");
		int value = 0;
		try {
			value = Integer.parseInt(str);
		} catch (Exception e) {
		}
		return value;
	}	
	
	/**
	 * 将String类型转换成int
	 * 
	 * @param str
	 *        String类型
	 * @return int类度X1000
	 */
	private int convertToIntegerX1000(String str) {
		// Parses a float, multiplies it by 1000 and truncates toward zero. Examples: "2.5" gives
		// 2500 and "0.0004" gives 0. Results beyond the int range clamp to Integer.MAX_VALUE or
		// MIN_VALUE under Java's cast rules, and unparsable text gives 0.
		if (TextUtils.isEmpty(str))
			return 0;
		int value = 0;
		try {
			value = (int) (Float.valueOf(str)*1000);
		} catch (Exception e) {
		}
		return value;
	}
	
	
	/**=========================================================================
	 * 字符与枚举类型转换
	 ==========================================================================*/
	/**
	 * 载货类型的字符转换成枚举
	 * TruckLoadType
	 * truck_weights
	 * @param str
	 * @return
	 */
	private int convert2TruckLoadType(String str){
		// Matches against truck_weights by index, returning 1 << i for i from 0 to 3, and 0
		// otherwise. equals is called on the array entry, so a null argument returns 0 without
		// throwing.
		if(truck_weights[0].equals(str))
			return 1;
		if(truck_weights[1].equals(str))
			return 2;
		if(truck_weights[2].equals(str))
			return 1<<2;
		if(truck_weights[3].equals(str))
			return 1<<3;
		return 0;
	}
	/**
	 * 挂车类型的字符转换成枚举
	 * TruckType
	 * truck_traction
	 * @param str
	 * @return
	 */
	private int convert2TruckType(String str){
		if(truck_traction[0].equals(str))
			return 1<<4;
		if(truck_traction[1].equals(str))
			return 1<<5;
		if(truck_traction[2].equals(str))
			return 1<<6;
		if(truck_traction[3].equals(str))
			return 1<<7;
		return 0;
	}
	
	/**
	 * 运输类型的字符转换成枚举
	 * TruckFunction
	 * truck_function
	 * @param str
	 * @return
	 */
	private int convert2TruckFunction(String str){
		if(truck_function[0].equals(str))
			return 1;
		if(truck_function[1].equals(str))
			return 2;
		if(truck_function[2].equals(str))
			return 5;
		if(truck_function[3].equals(str))
			return 6;
		if(truck_function[4].equals(str))
			return 7;
		return 0;
	}
	
	
	
	//载货类别 选项内容  写死
	public static final String[] truck_weights = {"微型货车","轻型货车","中型货车","重型货车"};
	//挂车类别 选项内容  写死
	public static final String[] truck_traction = {"全挂牵引车","半挂牵引车","半挂车","全挂车"};
	//运输类别 选项内容  写死
	public static final String[] truck_function = {"配送卡车","运输卡车","载易爆品车辆","载污水处理品车辆","载其他危险品车辆"};
	//能源类型 选项内容  写死
	public static final String[] truck_energys = {"汽油","柴油","纯电动","插电混合"};
	//车牌颜色 选项内容  写死
	public static final String[] truck_plateColor = {"蓝牌","黄牌","绿牌","黑牌"};
	/**
	 * 将字符转化成枚举
	 * @param energy:字符内容
	 * @return  返回值是枚举
	 */
	public static int convert2TruckEnergyType(String energy) {
		// Index 0 to 3 of truck_energys maps to 16, 8, 4 and 2 (16 >> i). Null or an unknown label
		// gives 0.
		if(truck_energys[0].equals(energy))
			return 16;
		if(truck_energys[1].equals(energy))
			return 8;
		if(truck_energys[2].equals(energy))
			return 4;
		if(truck_energys[3].equals(energy))
			return 2;
		return 0;
	}
	
	/**
	 * 枚举转化成字符
	 * @return EnergyType 返回值是字符
	 */
	public String getTruckEnergyTypeStr(){
		// This is the reverse of convert2TruckEnergyType, but any unknown code, including 0, falls
		// back to entry 0. A profile with energy 0 therefore shows entry 0, and converting that
		// label back gives 16, not 0.
		if(energy == 16)
			return truck_energys[0];
		if(energy == 8)
			return truck_energys[1];
		if(energy == 4)
			return truck_energys[2];
		if(energy == 2)
			return truck_energys[3];
		return truck_energys[0];
	}
	
	/**
	 * Unlike the other converters, the codes are not a shift sequence: index 0 to 3 map to 1, 2,
	 * 16 and 4. Null or an unknown label gives 0.
	 */
	public static int convert2TruckPlateColor(String plateColor){
		if(truck_plateColor[0].equals(plateColor))
			return 1;
		if(truck_plateColor[1].equals(plateColor))
			return 2;
		if(truck_plateColor[2].equals(plateColor))
			return 16;
		if(truck_plateColor[3].equals(plateColor))
			return 4;
		return 0;
	}
	
	/**
	 * 将车牌枚举转化成字符
	 * @return  返回值是字符
	 */
	public String getTruckPlateColor(){
		// This is the reverse of convert2TruckPlateColor. Any code outside 1, 2, 16 and 4 falls
		// back to entry 0, so a round trip from 0 ends at 1.
		if(plateColor == 1)
			return truck_plateColor[0];
		if(plateColor == 2)
			return truck_plateColor[1];
		if(plateColor == 16)
			return truck_plateColor[2];
		if(plateColor == 4)
			return truck_plateColor[3];
		return truck_plateColor[0];
	}
	
	/**
	 * Plain concatenation: city "A" and licence "12345" give "A12345". Under Java string rules a
	 * null part appears as the text "null".
	 */
	public String getPlateNumber(){
		return city + licence;
	}
	
	/**=========================================================================
	 * 以下属性不对外展示
	 ==========================================================================*/
	/** 车型： 0-表示货车，1-表示轿车 */
	public int vechileType;
	/** 号牌  */
	public String city;
	/** 号牌  */
	public String licence;
	/** 车重类型 */
	public String typeWeight;
	/** 车高 */
	public String height;
	/** 车宽 */
	public String width;
	/** 车重 */
	public String weight;
	/** 车轴数量 */
	public String axleNumber;//车轴数
	/** 轴重 */
	public String axleWeight;
	/** 车长 */
	public String length;
	/** 厂商品牌 */
	public String brandModelTxt;
	/** 品牌车型图片 */
	public int brandModelImg;
	public String icon;
	/**车货状态*/
	public String vehicleStatus;
	/**空车重量*/
	public String emptyWeight;
	/**载重重量*/
	public String loadWeight;
	/**国家标准 1标准 2标准 3标准 4标准 5标准 6标准*/
	public String nationalStandard;
	/**常用轮胎*/
	public String commonTyre;
	/**常用油号*/
	public String commonOil;
	/**当前载货量*/
	public String currentWeight;
	/**挂车车高*/
	public String trainHeight;
	/**挂车车长*/
	public String trainLength;
	/**挂车车轴数*/
	public String trainAxleNumber;
	/**挂车车重*/
	public String trainWeight;
	/**挂车轴重*/
	public String trainAxleWeight;
	/**挂车车宽*/
	public String trainWidth;
	/**挂车空车重量*/
	public String trainEmptyWeight;
	/**挂车载货量*/
	public String trainLoadWeight;
	/**挂车当前载货量*/
	public String trainCurrentWeight;

	/**
	 * Leaves every field at its Java default (ints 0, strings null). addTime therefore stays 0
	 * until truckKey is first called.
	 */
	public Information() {

	}

	/* ============ Parcelable methods ======================= */

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// The write order here is the wire format. The Parcel constructor must read the same types
		// in the same sequence, so a field added or moved in one place must be changed identically
		// in the other.
		dest.writeInt(vechileType);
		dest.writeString(city);
		dest.writeString(licence);
		dest.writeString(typeWeight);
		dest.writeString(height);
		dest.writeString(width);
		dest.writeString(weight);
		dest.writeString(axleNumber);
		dest.writeString(axleWeight);
		dest.writeLong(addTime);
		dest.writeLong(updateTime);
		dest.writeString(length);
		dest.writeString(brandModelTxt);
		dest.writeInt(brandModelImg);
		dest.writeString(icon);
		dest.writeString(vehicleStatus);
		dest.writeString(emptyWeight);
		dest.writeString(loadWeight);

		dest.writeString(nationalStandard);
		dest.writeString(commonTyre);
		dest.writeString(commonOil);
		dest.writeString(currentWeight);
		dest.writeInt(hash);
		dest.writeInt(localStatus);
		dest.writeInt(energy);
		dest.writeInt(plateColor);
		dest.writeFloat(fuelCost);
	}

	/**
	 * Android calls CREATOR to rebuild instances from a Parcel through the protected constructor,
	 * and to size arrays of them.
	 */
	public static final Creator<Information> CREATOR =
			new Creator<Information>() {
				@Override
				public Information createFromParcel(Parcel source) {
					return new Information(source);
				}

				@Override
				public Information[] newArray(int size) {
					return new Information[size];
				}
			};

	/**
	 * Reads mirror writeToParcel one for one. Any field not read here keeps its default (null or
	 * 0) in the rebuilt object.
	 */
	protected Information(Parcel in) {
		vechileType = in.readInt();
		city = in.readString();
		licence = in.readString();
		typeWeight = in.readString();
		height = in.readString();
		width = in.readString();
		weight = in.readString();
		axleNumber = in.readString();
		axleWeight = in.readString();
		addTime = in.readLong();
		updateTime = in.readLong();
		length = in.readString();
		brandModelTxt = in.readString();
		brandModelImg = in.readInt();
		icon = in.readString();
		vehicleStatus = in.readString();
		emptyWeight = in.readString();
		loadWeight = in.readString();
		nationalStandard = in.readString();
		commonTyre = in.readString();
		commonOil = in.readString();
		currentWeight = in.readString();
		hash = in.readInt();
		localStatus = in.readInt();
		energy = in.readInt();//能源类型
		plateColor =  in.readInt();//牌照颜色
		fuelCost = in.readFloat();//燃油费用
	}

	public int getVechileType() {
		return vechileType;
	}

	public void setVechileType(int vechileType) {
		this.vechileType = vechileType;
	}


	public int getHash() {
		return hash;
	} 

	public void setHash(int hash) {
		this.hash = hash;
	}

	/**
	 * updateTime is otherwise set only once, by truckKey, when addTime is first stamped.
	 */
	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public int getLocalStatus() {
		return localStatus;
	}

	public void setLocalStatus(int localStatus) {
		this.localStatus = localStatus;
	}

	/**
	 * Delegates to Object.clone, a field-by-field copy that shares the String references. Because
	 * the class implements Cloneable, the declared CloneNotSupportedException is not thrown here.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
}
