/*
 * Turns free text from a restriction search into a city suggestion, and answers whether a city has
 * restriction data. getSuggestion strips whitespace, looks for a phrase from XIANXING, and matches
 * the leftover fragments, or the whole text, against CityManager's provinces and cities through
 * isExistCity. checkExistRestrict compares exact names against RegulationRestrictionController's
 * lists, which the constructor refreshes and the network listener refreshes again while they are
 * still null.
 */
package com.fenmerex.navi.util.restrictsearch;

import android.text.TextUtils;

import com.ellaza.android.controller.RegulationRestrictionController;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RestrictSearchHelper {
	static RestrictSearchHelper g_instance;
	/**
	 * First phrase found wins; longer phrases come first, so "限行信息查询" splits on the whole phrase
	 * and no query word is left attached.
	 */
	static final String[] XIANXING = {"限行信息查询","限行信息","限行区域查询","限行区查询","限行查询","限行"};
	 /**
	  * Creates the shared helper on the first call; creating it registers the network listener and
	  * starts a restriction data refresh.
	  */
	 public static RestrictSearchHelper getInstance() {
		 if(g_instance==null){
			 g_instance =new  RestrictSearchHelper();
		 }
		 return g_instance;
	    }
	 public RestrictSearchHelper(){
		 // The listener field is initialized before the constructor body runs, so a non-null
		 // listener is registered.
		 NetStatusManager.getInstance().addListener(netstateChangedListener);
		 RegulationRestrictionController.getInstance().refresh();
	 }
	public SRestrictSuggest getSuggestion(String prefix){
		SRestrictSuggest sug = new SRestrictSuggest();
		String clearStr =replaceSpecialStr(prefix);
		// Input of zero or one character after whitespace removal gets an empty suggestion with
		// every field at its default.
		if(clearStr!=null&&clearStr.length()>1){
		String[] existRestri  = getExistXX(clearStr,sug);
		if(existRestri!=null){
			// Fragments are tried in order without the unit-at-end check. For 北京限行查询, the phrase
			// 限行查询 splits off and leaves just 北京.
			for(String str:existRestri){
				  PoiCity poiCity = isExistCity(str,false);
				  if(poiCity!=null&&!TextUtils.isEmpty(poiCity.getName())){
						sug.cityCode =poiCity.getAdminCode();
						sug.city =poiCity.getName();
						sug.isProvince =poiCity.isProvince();
						sug.isSpecial=poiCity.isSpecialAdmin();
				
						break;
				  }
			}
		}
		// Without a phrase, the whole text must end on its unit, so 北京市 can match but 北京市朝阳区
		// cannot. With a phrase, maybeRestriction is set even if no city matched.
		if(!sug.isExistRestrion){
		    PoiCity poiCity = isExistCity(clearStr,true);
		    if(poiCity!=null&&!TextUtils.isEmpty(poiCity.getName())){
				sug.cityCode =poiCity.getAdminCode();
				sug.city =poiCity.getName();
				sug.isProvince =poiCity.isProvince();
				sug.isSpecial=poiCity.isSpecialAdmin();
				sug.maybeRestriction=true;
		    }
		}else{
			sug.maybeRestriction=true;
		}
		return sug;
		}else{
		return sug;
		}
	}
	/**
	 * 
	 * @param input 地址
	 * @return 查询限行的数组
	 */
	private String[] getExistXX(String input,SRestrictSuggest sug){
		if(input!=null&&input.length()>0){
			for(String xx:XIANXING){
				if(input.contains(xx)){
					  sug.isExistRestrion=true;
					// split drops trailing empty strings but keeps a leading one. So 限行北京 gives an
					// empty first element, which isExistCity rejects as too short.
					return input.split(xx);
				}
			}
			return null;
		}else{
		return null;
		}
	}
	public static String replaceSpecialStr(String str) {
        String repl="";
        if(str!=null){
            // Removes all whitespace; null input returns the empty string.
            Pattern p=Pattern.compile("\\s*|\t|\r|\n");
            Matcher m=p.matcher(str);
            repl=m.replaceAll("");
        }
        return repl;
    }
	/**
	 * 判断地址中是否包含所传城市
	 * @param input 输入地址
	 * @param checkend2XX 是否要求省市等单位位于结尾
	 * @return 匹配到的省份或城市，未匹配返回 null
	 */
	private PoiCity isExistCity(String input,boolean checkend2XX){
		if (input != null && input.length() > 1) {
			int cityFlag=-1; //匹配省市的位置
			int xianCityFlag=-1;//匹配限行城市的位置
			// Markers are tried in this fixed order, so 市 wins even when a 省 appears earlier in
			// the text.
			cityFlag= input.indexOf("市");
			if(cityFlag==-1){
				cityFlag= input.indexOf("省");
			}
			if(cityFlag==-1){
				cityFlag= input.indexOf("特别行政");
			}
			if(cityFlag==-1){
				cityFlag= input.indexOf("特別行政");
			}
			if(cityFlag==-1){
				cityFlag= input.indexOf("自治");
			}
			if(cityFlag==-1){
				cityFlag= input.indexOf("盟");
			}
			if(cityFlag==-1){
				cityFlag= input.indexOf("地区");
			}
			if(cityFlag!=-1&&checkend2XX){  //包含市、省等单位，并且以这些单位结尾（包含限行查询字眼前的）

				// unitLen spans the unit word, e.g. 5 for 特别行政区. For 北京市, cityFlag is 2 and 2+1 is
				// not below 3, so the text passes.
				int unitLen = (input.startsWith("特别行政", cityFlag) || input.startsWith("特別行政", cityFlag)) ? 5
						: input.startsWith("自治", cityFlag) ? 3 : input.startsWith("地区", cityFlag) ? 2 : 1;
				if(cityFlag+unitLen<input.length()){  //结尾是XX市XX乡XX镇等地址
					return null;
				}
			}
			// With at least two characters before the unit, only the name before it is kept,
			// starting after any 查询. If 查询 lies after the unit, substring throws and the text
			// stays unchanged.
			if(cityFlag>=2){
				try{
					xianCityFlag=input.indexOf("查询");
					if(xianCityFlag!=-1){
						input=input.substring(xianCityFlag+2, cityFlag);
					}else{
						input=input.substring(0, cityFlag);
					}
				}catch(Exception e){

				}
				
			}
			
			// Matching is by containment, so a short name matches any longer name containing it.
			// Each province is checked before its cities, and 澳门 also matches the traditional 澳門.
			for(PoiCity p:CityManager.getInstance().getProvinceList()){
				if(p.getName().contains(input)||(input.contains("澳门")&&p.getName().contains("澳門"))){
					return p;
				}else{
					List<PoiCity> citys=CityManager.getInstance().getCityMap().get(p);
					for(PoiCity c:citys){
						if(c.getName().contains(input)){
							return c;
						}
					}
				}
			}
		}
		return null;
	}
	
	public  boolean checkExistRestrict(String cityName){

		List<PoiCity>  provinceData =RegulationRestrictionController.getInstance().getProvinceList();
		HashMap<PoiCity, List<PoiCity>> cityData = RegulationRestrictionController.getInstance().getCityList();
		// Null lists make every name report false.
		if(provinceData==null||cityData==null){
		return false;
	    }
		for (PoiCity pro:provinceData) {
			if(pro.getName().equals(cityName)){
				return true;
			}
			List<PoiCity> citysList =cityData.get(pro);
			if(citysList==null){
				continue;
			}
			for(PoiCity ci:citysList){
				if(ci.getName().equals(cityName)){
					return true;
				}
			}
			
		}
		return false;
	
	}
	private 	Listener.GenericListener<NetStatusManager.NetEventInfo> netstateChangedListener =new Listener.GenericListener<NetStatusManager.NetEventInfo>() {
		@Override
		public void onEvent(NetStatusManager.NetEventInfo object) {
			// Refreshes only when connected and no province list has loaded yet, not on every
			// network event.
			if(NetStatusManager.getInstance().isConnected()){
				if(RegulationRestrictionController.getInstance().getProvinceList()==null){
					RegulationRestrictionController.getInstance().refresh();
				}
			}


		}
	};
}
