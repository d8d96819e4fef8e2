/*
 * Shows the weather for a map position on a single page and lets the user refresh it, choose
 * another city or start a nearby search. When the page appears, views are bound, the search title
 * is built from a POI and the weather for the last known position is fetched. updateWeatherInfo
 * then fills every section from one WeatherInfo: current conditions, air quality, travel indices,
 * sunrise and sunset, the daily list and the hourly list. The hourly list reads the sunrise and
 * sunset texts that updateWeatherInfo has just written, so those fields must be set first. A
 * monitored message calls changeWeatherInfo, which redraws the page from the stored point.
 */
package com.fenmerex.navi.viewer.map;

import android.graphics.Point;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.map.WeatherCitySelectPage;
import com.fenmerex.navi.page.map.WeatherInfoPage;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.weather.WeatherController;
import com.fenmerex.navi.util.weather.WeatherHelper;
import com.fenmerex.navi.util.weather.WeatherInfo;
import com.fenmerex.navi.util.weather.bean.EnCarWashIndex;
import com.fenmerex.navi.util.weather.bean.EnDressIndex;
import com.fenmerex.navi.util.weather.bean.EnSuitableIndex;
import com.fenmerex.navi.util.weather.bean.EnWindDirection;
import com.fenmerex.navi.util.weather.bean.EnWindPower;
import com.fenmerex.navi.util.weather.bean.SForecastD3Weather;
import com.fenmerex.navi.util.weather.bean.SForecastH24Weather;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.search.SearchShortcutCategoryViewer;
import com.fenmerex.navi.viewer.widget.LinGradientView;
import com.fenmerex.navi.viewer.widget.Weather24hListAdapter;
import com.fenmerex.navi.viewer.widget.Weather6dListAdapter;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.util.Loading;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Base viewer for the weather page and click handler for its four buttons; it also passes view
 * injection on to a nested search-shortcut viewer.
 */
public class WeatherInfoViewer extends MyBaseViewer implements View.OnClickListener,
		InjectViewListener {

	/**
	 * Join point shared by every instance; it describes construction of this class and is handed
	 * to the aspect from the constructor.
	 */
	private static final JoinPoint.StaticPart INIT_JOIN_POINT;

	static {
		// Builds the static join point once per class load, so the constructor does not rebuild it
		// for each instance.
		Factory factory = new Factory("WeatherInfoViewer.java", WeatherInfoViewer.class);
		INIT_JOIN_POINT = factory.makeSJP("initialization",
			factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.map.WeatherInfoViewer", "", "", ""), 73);
	}

	/**
	 * The only construction work is passing this instance's join point to the aspect's
	 * pretreatment hook.
	 */
	public WeatherInfoViewer() {
		JoinPoint point = Factory.makeJP(INIT_JOIN_POINT, this, this);
		WeatherInfoViewerAspect.aspectOf().pretreatment(point);
	}

	/**
	 * 获取PageData
	 */
	@Override
	public WeatherInfoPage.WeatherInfoPageData getPageData() {
		// The cast holds only when the owning page supplies a WeatherInfoPageData.
		return (WeatherInfoPage.WeatherInfoPageData) super.getPageData();
	}

	/**
	 * Both branches use the same layout; with landscape support it is also set as the landscape
	 * content view and layoutCount becomes 2.
	 */
	@Override
	protected void setMyViewerParam(){
		if (HmiCommondata.getG_instance().isSupportLand()){
			myViewerParam.value=R.layout.fdnavi_fdmap_weather_info;
			myViewerParam.landContentViewId=R.layout.fdnavi_fdmap_weather_info;
			myViewerParam.layoutCount=2;
		}else{
			myViewerParam.value=R.layout.fdnavi_fdmap_weather_info;
			myViewerParam.layoutCount=1;
		}
	}
	private  ViewGroup btn_back;
	private Button btn_update;
	private ViewGroup btn_city_select;
	private ImageView img_current_weather;
	private TextView txt_current_temperature;
	private TextView txt_current_temperature_day;
	private TextView txt_current_city;
	//空气质量
	private TextView txt_air;
	private TextView txt_curAQI;
	private ViewGroup ll_air;
	private TextView txt_wind;
	private TextView txt_weather;
	private ViewGroup ll_weather_forecast;
	//	6天天气预测
	private RecyclerView rv_list_forecast;
	private Weather6dListAdapter weather6dListAdapter;
	//实时天气预测
	private RecyclerView rv_list_24h;
	private Weather24hListAdapter weather24hListAdapter;
	/**
	 * Position used by getWeatherInfoForPos; set from the last location in initData or from
	 * outside through setPoint.
	 */
	private Point point;
	private ImageView img_weather_after1;
	private ImageView img_weather_after2;
	private ImageView img_weather_after3;
	private TextView txt_weather_after1;
	private TextView txt_weather_after2;
	private TextView txt_weather_after3;
	private TextView txt_temperature_after1;
	private TextView txt_temperature_after2;
	private TextView txt_temperature_after3;
	private TextView txt_wind_after1;
	private TextView txt_wind_after2;
	private TextView txt_wind_after3;
	private TextView txt_date_after1;
	private TextView txt_date_after2;
	private TextView txt_date_after3;
	private TextView txt_week_after1;
	private TextView txt_week_after2;
	private TextView txt_week_after3;
	private TextView txt_weather_air_quality;
	private ProgressBar progressBar_pm10,progressBar_pm25;
	private LinGradientView view_pm10;
	private LinGradientView view_pm25;
	//	出行指数
	private RatingBar ratingBar_car;
	private RatingBar ratingBar_travel;
	private RatingBar ratingBar_clothes;
	private RatingBar ratingBar_comfort;
	
	private TextView txt_sun_rise;
	private TextView txt_sun_set;
	private ViewGroup ll_weather_24h;
	private TextView txt_update;
	/**
	 * Most recent weather result; getWeatherInfoForPos replaces it only when the lookup returns a
	 * value, while getWeatherForCity replaces it even with null.
	 */
	private WeatherInfo weatherInfo;
	private Button btn_title;
	private TextView txt_pm10;
	private TextView txt_pm25;

	/**
	 * POI shown in the search title and passed on to the search page and the shortcut viewer.
	 */
	private Poi poi;
	private  int cityID=-1;//非法城市
	/**
	 * Empty means no override: updateWeatherInfo then shows the city name that comes with the
	 * weather data.
	 */
	private  String cityName="";

	//region 初始化视图
	@Override
	public void appear() {
		// Binding views and loading data happen only when the view has changed, so a page that
		// reappears with the same view keeps what it already shows.
		if(isViewChange()){
			init();
		}
		if(isViewChange()){
			addSearchShortcutCategory();
		}
	}

	/**
	 * bindView must run first because initData writes into the bound views.
	 */
	private void init(){
		bindView();
		initData();
	}

	private void bindView() {
		btn_back = (ViewGroup) getContentView().findViewById(R.id.btn_back);
		btn_title = (Button) getContentView().findViewById(R.id.btn_title);
		btn_update = (Button)getContentView().findViewById(R.id.btn_update);
		img_current_weather = (ImageView) getContentView().findViewById(
				R.id.img_current_weather);
		txt_current_temperature = (TextView) getContentView().findViewById(
				R.id.txt_current_temperature);
		txt_current_city = (TextView) getContentView().findViewById(
				R.id.txt_current_city);
		txt_current_temperature_day = (TextView) getContentView().findViewById(
				R.id.txt_current_temperature_day);

//		空气质量
		ll_air = (ViewGroup) getContentView().findViewById(
				R.id.ll_air);
		txt_air = (TextView) getContentView().findViewById(
				R.id.txt_air);
		txt_curAQI = (TextView) getContentView().findViewById(
				R.id.txt_AQI);
		txt_wind = (TextView)getContentView().findViewById(R.id.txt_wind);
		txt_weather = (TextView)getContentView().findViewById(R.id.txt_weather);
//		6天天气预测
		ll_weather_forecast = (ViewGroup) getContentView().findViewById(
				R.id.ll_weather_forecast);
		rv_list_forecast = (RecyclerView) getContentView().findViewById(
				R.id.rv_list_forest);
		img_weather_after1 = (ImageView) getContentView().findViewById(R.id.img_weather_after1);
		img_weather_after2 = (ImageView) getContentView().findViewById(R.id.img_weather_after2);
		img_weather_after3 = (ImageView) getContentView().findViewById(R.id.img_weather_after3);
		txt_weather_after1 = (TextView) getContentView().findViewById(R.id.txt_weather_after1);
		txt_weather_after2 = (TextView) getContentView().findViewById(R.id.txt_weather_after2);
		txt_weather_after3 = (TextView) getContentView().findViewById(R.id.txt_weather_after3);
		txt_temperature_after1 = (TextView) getContentView().findViewById(R.id.txt_temperature_after1);
		txt_temperature_after2 = (TextView) getContentView().findViewById(R.id.txt_temperature_after2);
		txt_temperature_after3 = (TextView) getContentView().findViewById(R.id.txt_temperature_after3);
		txt_wind_after1 = (TextView) getContentView().findViewById(R.id.txt_wind_after1);
		txt_wind_after2 = (TextView) getContentView().findViewById(R.id.txt_wind_after2);
		txt_wind_after3 = (TextView) getContentView().findViewById(R.id.txt_wind_after3);
		txt_date_after1 = (TextView) getContentView().findViewById(R.id.txt_date_after1);
		txt_date_after2 = (TextView) getContentView().findViewById(R.id.txt_date_after2);
		txt_date_after3 = (TextView) getContentView().findViewById(R.id.txt_date_after3);
		txt_week_after1 = (TextView) getContentView().findViewById(R.id.txt_week_after1);
		txt_week_after2 = (TextView) getContentView().findViewById(R.id.txt_week_after2);
		txt_week_after3 = (TextView) getContentView().findViewById(R.id.txt_week_after3);
//		实时天气
		ll_weather_24h = (ViewGroup) getContentView().findViewById(
				R.id.ll_weather_24h);
		rv_list_24h = (RecyclerView) getContentView().findViewById(
				R.id.rv_list_24h);
		txt_weather_air_quality = (TextView) getContentView().findViewById(
				R.id.txt_weather_air_quality);
		progressBar_pm10 = (ProgressBar) getContentView().findViewById(R.id.progress_pm10);
		progressBar_pm25 = (ProgressBar) getContentView().findViewById(R.id.progress_pm25);
		view_pm10 = (LinGradientView) getContentView().findViewById(R.id.view_pm10);
		view_pm25 = (LinGradientView) getContentView().findViewById(R.id.view_pm25);
//		出行指数
		ratingBar_car = (RatingBar) getContentView().findViewById(
				R.id.ratingBar_car);
		ratingBar_travel = (RatingBar) getContentView().findViewById(
				R.id.ratingBar_travel);
		ratingBar_clothes = (RatingBar) getContentView().findViewById(
				R.id.ratingBar_clothes);
		ratingBar_comfort = (RatingBar) getContentView().findViewById(
				R.id.ratingBar_comfort);

		txt_sun_rise = (TextView) getContentView().findViewById(
				R.id.txt_sun_rise);
		txt_sun_set = (TextView)getContentView().findViewById(R.id.txt_sun_set);
		btn_city_select = (ViewGroup) getContentView().findViewById(
				R.id.btn_city_select);
		txt_update = (TextView) getContentView().findViewById(
				R.id.txt_update);
		txt_pm10 = (TextView)getContentView().findViewById(R.id.txt_pm10);
		txt_pm25 = (TextView)getContentView().findViewById(R.id.txt_pm25);

		btn_back.setOnClickListener(this);
		btn_update.setOnClickListener(this);
		btn_title.setOnClickListener(this);
		btn_city_select.setOnClickListener(this);
	}
	//region 初始化数据
	private void initData(){
		initInputBox();
		// The point is read after the title is built, and getWeatherInfoForPos needs it to be set.
		point = LocationController.getInstance().getLastPos();
	    getWeatherInfoForPos();
	}

	/**
     * 初始化搜索框
     */
	private void initInputBox() {
		// A POI returned in the page data wins; otherwise the last located POI is used.
		poi = getPageData().getReturnPoiObj();
		if(poi==null){
			poi = LocationController.getInstance().getLastPoi();
		}
		// Only the POI name is coloured, so the title reads as plain prefix, coloured name, plain
		// suffix.
		ForegroundColorSpan span = new ForegroundColorSpan(
				GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C7));

		String str = poi.getName();

		SpannableString sp = new SpannableString(str);
		sp.setSpan(span, 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		// The button text is rebuilt in full here, and clickTitleButton later sends this whole
		// string as the search keyword.
		btn_title.setText("搜索 ");
		btn_title.append(sp);
		btn_title.append(" 周边");
	}

	/**
	 * Changes only the stored point; nothing is redrawn until getWeatherInfoForPos runs again.
	 */
	public void setPoint(Point poi) {
		this.point= poi;
	}
	public void setCityName(final String city) {
		this.cityName=city;
	}
	public String getCityName() {
		return cityName;
	}
	/**
	 * 切换天气概要
	 */
	@Monitor(MsgID.fdnavi_event_weater_info_change)
	public void changeWeatherInfo() {
		// Redraws from the stored point, not from a fresh location.
		getWeatherInfoForPos();
	}
	/***
	 * 定位信息获取
	 */
	public void getWeatherInfoForPos() {
		// 获取当前定位数据
		if(point!=null) {
			// With no point, or with a null result, the page keeps what it showed before.
			weatherInfo = WeatherHelper.getInstance().getWeatherInfoByPoint(point);
			if (weatherInfo != null) {
				updateWeatherInfo(weatherInfo);
			}
		}
	}

	/**
	 * cityID 获取天气
	 */
	public void getWeatherForCity(final int cityID) {
		// -1 is the value marked as an invalid city, so no lookup is made for it.
		if (cityID==-1)return;
		weatherInfo = WeatherHelper.getInstance().getWeatherInfoByCityID(cityID);
		updateWeatherInfo(weatherInfo);
	}

	/**
	 * 更新天气
	 */
	public void updateWeatherInfo(final WeatherInfo weatherInfo) {
		// The loading indicator is dismissed before the null check, so it closes even when there
		// is nothing to show.
		Loading.dismiss();
		if (weatherInfo == null) {
			return;
		}
//		更新天气信息
		String temperature_now;
		// The temperature is shown with a degree sign appended, for example 23 becomes "23°".
		temperature_now = weatherInfo.temperature+"°";
		txt_current_temperature.setText(temperature_now);

		// The first pattern parses a date glued to a time; the other two format today's date and
		// the update clock time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH:mm");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");

		Date dateSystem = new Date(System.currentTimeMillis());
		String date_rise,date_set;
		// date_rise holds today's date plus the sunset time, and date_set holds getAfterDate1(1)
		// plus the sunrise time; both are parsed with the first pattern, so getAfterDate1 must
		// give an eight-digit date for that parse to succeed.
		date_rise = sdf2.format(dateSystem)+weatherInfo.sunSetTime;
		date_set = WeatherController.getInstance().getAfterDate1(1)+weatherInfo.sunRiseTime;

		Date dateForecast = null,dateRise = null,dateSet = null;
		try {
			// The forecast time has its T removed before parsing, so text in the form
			// yyyyMMddTHH:mm becomes yyyyMMddHH:mm. dateRise ends up holding the next sunrise and
			// dateSet today's sunset.
			dateForecast = sdf.parse(weatherInfo.time.replace("T",""));
			dateRise = sdf.parse(date_set);
			dateSet = sdf.parse(date_rise);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// If any parse failed, the day icon is used as the default.
		if(dateForecast==null||dateRise==null||dateSet==null){
			img_current_weather.setBackgroundResource(WeatherController.getInstance().currentWeatherIconId2ActionIconResourceId(weatherInfo.weatherStatus));
		}else{
			// The night icon is used only when the forecast time lies strictly between today's
			// sunset and the next sunrise; any other time gets the day icon.
			if(dateForecast.getTime()<dateRise.getTime()&&dateForecast.getTime()>dateSet.getTime()){
				img_current_weather.setBackgroundResource(WeatherController.getInstance().currentWeatherIconId2ActionIconResourceNightId(weatherInfo.weatherStatus));
			}else{
				img_current_weather.setBackgroundResource(WeatherController.getInstance().currentWeatherIconId2ActionIconResourceId(weatherInfo.weatherStatus));
			}
		}
//	空气质量
		txt_curAQI.setText(weatherInfo.weatherAir.curAQI+"");
		txt_air.setText(WeatherController.getInstance().getWeatherAQI2String(weatherInfo.weatherAir.curAQI));
		ll_air.setBackgroundResource(WeatherController.getInstance().getWeatherAirBackground(weatherInfo.weatherAir.curAQI));
		txt_weather.setText(WeatherController.getInstance().getWeatherStatus2String(weatherInfo.weatherStatus));
//		初始化风向和风力,微风查询单独处理
		String wind_now = EnWindDirection.getDir(weatherInfo.windDir) + EnWindPower.getLevel(weatherInfo.windPower);
		// When the power level reads "微风", only that level is shown and the wind direction is left
		// out.
		if(EnWindPower.getLevel(weatherInfo.windPower).equals("微风")){
			txt_wind.setText(EnWindPower.getLevel(weatherInfo.windPower));
		}else{
			txt_wind.setText(wind_now);
		}
//		白天/夜间温度
		String night_temperature = weatherInfo.nightTemperature+"°";
		// Only the night value is coloured, so the text reads as "day / night°" with the night
		// part highlighted.
		SpannableString night_temperature_span = new SpannableString(night_temperature);
		night_temperature_span.setSpan(new ForegroundColorSpan(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_LC5)),0,night_temperature.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		// The day value has no degree sign; only the night value gets one.
		txt_current_temperature_day.setText(weatherInfo.dayTemperature+" / ");
		txt_current_temperature_day.append(night_temperature_span);

//		未来6天预测
		setForecastWeather(weatherInfo.forecastD3Weather);

		// Wash, dress and suitability indices are mapped through their enums before being shown as
		// ratings, while the tour index goes to its rating bar as it is.
		float carWashIndex = EnCarWashIndex.getCarWashIndex(weatherInfo.travelIndices.carWashIndex);
		ratingBar_car.setRating(carWashIndex);
		float tourIndex = weatherInfo.travelIndices.tourIndex;
		ratingBar_travel.setRating(tourIndex);
		float dressIndex = EnDressIndex.getDressIndex(weatherInfo.travelIndices.dressIndex);
		ratingBar_clothes.setRating(dressIndex);
		float suitableIndex = EnSuitableIndex.getSuitableIndex(weatherInfo.travelIndices.suitableIndex);
		ratingBar_comfort.setRating(suitableIndex);

		txt_weather_air_quality.setText(WeatherController.getInstance().getWeatherAQI2String(weatherInfo.weatherAir.curAQI));
		txt_weather_air_quality.setBackgroundResource(WeatherController.getInstance().getWeatherAirBackground(weatherInfo.weatherAir.curAQI));

		// Each bar value is the reading divided by 400 and scaled by 1.3, so PM2.5 at 100 gives
		// 0.325 and PM10 at 400 gives 1.3.
		int pm10 = weatherInfo.weatherAir.pm10;
		int pm25 = weatherInfo.weatherAir.pm25;
		view_pm10.setDrawValue((pm10/400f)*1.3f);
		view_pm25.setDrawValue((pm25/400f)*1.3f);
		txt_pm10.setText("" + pm10);
		txt_pm25.setText("" + pm25);

		txt_sun_rise.setText(weatherInfo.sunRiseTime);
		txt_sun_set.setText(weatherInfo.sunSetTime);

		// The name set through setCityName takes priority over the one that comes with the weather
		// data.
		String cityName = getCityName().equals("")?weatherInfo.cityname:getCityName();
		String cityName_show = CityManager.getInstance().formatCityName(cityName);
		txt_current_city.setText(cityName_show);

		txt_update.setText(sdf3.format(dateSystem)+"更新");

		// Must stay after the sunrise and sunset texts are set, because setWeather24h reads them
		// back from those views.
		setWeather24h(weatherInfo.forecastH24Weather);
	}

	//	region 控件事件监听
	//	region 点击事件监听

	@Override
	public void onClick(View v) {
		// Clicks are routed by view id; ids that match none of the four buttons are ignored.
		int id = v.getId();
		if (id == R.id.btn_back) {
			PageManager.back();
		} else if  (id == R.id.btn_update) {
			clickUpdateButton();
		}else if  (id == R.id.btn_title) {
			clickTitleButton();
		}else if  (id == R.id.btn_city_select) {
			clickCitySelectButton();
		}
	}
//	选择城市
	private void clickCitySelectButton() {
		WeatherCitySelectPage weatherCitySelectPage = new WeatherCitySelectPage();
		// The displayed city text is passed as provinceName, and the page is opened with request
		// code 1.
		weatherCitySelectPage.getPageData().provinceName = txt_current_city.getText().toString();
		PageManager.goForResult(weatherCitySelectPage,1);
	}
//跳转搜索主页
	private void clickTitleButton() {
		SearchMainPage searchMainPage = new SearchMainPage();
		// The keyword is the full title text, prefix and suffix included, and the search is marked
		// as nearby and anchored on the same POI.
		searchMainPage.getPageData().setInputKeyword(btn_title.getText().toString());
		searchMainPage.getPageData().setIsNearby(true);
		searchMainPage.getPageData().setReturnPoiObj(poi);
		PageManager.go(searchMainPage);
	}

	private void clickUpdateButton() {
		// The update time is written before the fetch starts, so it shows when the refresh was
		// asked for and not when data arrived; this method itself does not redraw the weather
		// fields.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
		txt_update.setText(simpleDateFormat.format(date)+"更新");
		WeatherHelper.getInstance().getWeatherForce(LocationController.getInstance().getLastPos());
	}

	/**
	 * 1-6 天的预测
	 * @param SForecastD3Weathers
	 */
	private void setForecastWeather(final SForecastD3Weather[] SForecastD3Weathers) {
		// A null or empty array hides the whole daily section.
		if(SForecastD3Weathers==null||SForecastD3Weathers.length==0){
			ll_weather_forecast.setVisibility(View.GONE);
			return;
		}
		ll_weather_forecast.setVisibility(View.VISIBLE);
		List<SForecastD3Weather> arrayList = new ArrayList<SForecastD3Weather>();
		int start =0;
		// Index 0, the current day, is skipped, so an array of 4 days gives 3 rows and an array of
		// 1 gives an empty list.
		for (int i=start;i<SForecastD3Weathers.length;i++){
			// 跳过第一项（当天）
			if (i==0){
				continue;
			}
			arrayList.add(SForecastD3Weathers[i]);
		}
		// A new adapter and layout manager are created on every update instead of reusing the
		// previous ones.
		weather6dListAdapter = new Weather6dListAdapter(arrayList);
		rv_list_forecast.setAdapter(weather6dListAdapter);
		LinearLayoutManager manager = new LinearLayoutManager(GlobalUtil.getContext());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		rv_list_forecast.setLayoutManager(manager);
	}

	/***
	 * 24h 天气情况
	 */
	private void setWeather24h(SForecastH24Weather[] SForecastH24Weathers) {
		// Only null hides the section; an empty array leaves it visible with an empty list.
		if(SForecastH24Weathers==null){
			ll_weather_24h.setVisibility(View.GONE);
			return;
		}
		ll_weather_24h.setVisibility(View.VISIBLE);
		List<SForecastH24Weather> arrayList = new ArrayList<SForecastH24Weather>();
		Date dateSystem = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
		String  dateS_Now =sdf.format(dateSystem);
		boolean hasDayAfter = false;
		// 从当前小时开始收集
		for (int i=0;i<SForecastH24Weathers.length;i++){
			// Collection starts at the entry whose hourTime equals the current yyyyMMddHH and
			// takes every later entry; with entries for hours 12, 13 and 14 and the clock at 14,
			// only the 14 entry and those after it are kept, and if no entry matches the list
			// stays empty.
			if (dateS_Now.equals(SForecastH24Weathers[i].hourTime)){
				hasDayAfter = true;
			}
			if (hasDayAfter){
				arrayList.add(SForecastH24Weathers[i]);
			}
		}
		SimpleDateFormat sdfsunset = new SimpleDateFormat("yyyyMMdd");
		// The sunset and sunrise strings are rebuilt from the texts already shown, as today's date
		// plus sunset and getAfterDate1(1) plus sunrise, each joined by a space, so the adapter
		// can compare them with hourly times.
		String  dateS_SunSet =sdfsunset.format(dateSystem)+ " " + txt_sun_set.getText().toString();
		String  dateS_SunRise =WeatherController.getInstance().getAfterDate1(1)+ " " + txt_sun_rise.getText().toString();
		weather24hListAdapter = new Weather24hListAdapter(arrayList);
		weather24hListAdapter.setCurrentSunSetTime(dateS_SunSet);
		weather24hListAdapter.setNextSunRiseTime(dateS_SunRise);
		rv_list_24h.setAdapter(weather24hListAdapter);
		LinearLayoutManager manager = new LinearLayoutManager(GlobalUtil.getContext());
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv_list_24h.setLayoutManager(manager);
	}


	@Override
	public void injectView() {
		// Both injection methods share one injector and create it on first use, whichever is
		// called first.
		if (injector == null) {
			injector = WeatherInfoViewerAspect.aspectOf().createInjector(this);
		}
		injector.injectView();
	}

	@Override
	public void injectViewToSubViewer() {
		if (injector == null) {
			injector = WeatherInfoViewerAspect.aspectOf().createInjector(this);
		}
		injector.injectViewToSubViewer();
	}
	/**
	 * Nested viewer filled in through the injection annotation; addSearchShortcutCategory assumes
	 * it is present.
	 */
	@ViewerInject
	SearchShortcutCategoryViewer searchShortcutCategoryViewer;

	private InjectViewListener injector;

	/**
	 * 添加Viewer
	 */
	private void addSearchShortcutCategory() {
		// The nested viewer is created only while this viewer is still initialising; on later
		// calls the existing one is reused.
		if (isInitViewer()) {
			searchShortcutCategoryViewer.useByCreate(this, null);
		}
		LinearLayout ll_shortcutCategory = (LinearLayout) getContentView().findViewById(R.id.ll_shortcutCategory);

		// An Android view can have only one parent, so it is removed from any earlier container
		// before being added here; adding it while it still has a parent throws.
		View contentView = searchShortcutCategoryViewer.getContentView();
		//Warning 注意要处理page和child的关系
		if (null != contentView.getParent()) {
			((ViewGroup) contentView.getParent()).removeView(contentView);
		}
		ll_shortcutCategory.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The shortcut viewer gets the same POI as the search title, and its home and company
		// entries are hidden.
		searchShortcutCategoryViewer.setPoi(poi);
		searchShortcutCategoryViewer.hideHomeAndCompany();
	}


}
