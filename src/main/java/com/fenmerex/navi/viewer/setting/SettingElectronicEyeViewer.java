/*
 * Drives the electronic-eye location setting screen, where the user picks a place by map point,
 * current location, keyword search or a tapped history or suggestion row. On appear it binds views
 * and loads saved history into a list that the adapter shares. It clears the input and resolves
 * the city at the map center, which later searches and suggestion requests use. Typing empties the
 * list and fetches suggestions; clearing the text reloads history. Chosen places and search
 * results open other setting pages through PageManager, mostly with goForResult and fixed request
 * codes.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.page.search.SearchCityDistributionListPage;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.page.setting.ElectronicEyeManagementPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyeMyLocationPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyePage;
import com.fenmerex.navi.page.setting.SettingElectronicEyePoiSelectedPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.SuggestionUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.electroniceyelistwidget.EleEyeHistoryAdapter;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.bean.search.SearchInfoBean;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.SearchController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.db.SuggestionProviderUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.PreQueryListener;
import com.ellaza.android.query.QueryListener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.bean.Suggest;
import com.ellaza.android.query.bean.request.NormalQueryRequest;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.bean.response.QueryResponse;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.umeng.social.UMengAnalysis;

import java.util.ArrayList;
import java.util.List;

public class SettingElectronicEyeViewer extends MyBaseViewer implements View.OnClickListener, View.OnTouchListener {

	private ViewGroup btn_back;
	private ViewGroup lay_my_location;
	private ViewGroup lay_map_choose;
	/**
	 * Page type, read from SettingElectronicEyePage on every appear; the value 1001 makes the back
	 * button open the management page instead of popping.
	 */
	private int type;
	private EditText et_ele_eye_inputText;
	private Button btn_ele_eye_search;
	private RecyclerView historyRecyclerView;
	private ImageView btn_clear;
	private Context m_context;
	/**
	 * 当前城市
	 */
	private String searchCity = null;
	/**
	 * 输入的关键字
	 */
	private String searchKeyWord = null;
	/**
	 * The adapter is built around this same list object, so every clear or add must be followed by
	 * a notify or an adapter reset for the rows to change.
	 */
	private ArrayList<Object> historyArrayList = new ArrayList<Object>();
	private EleEyeHistoryAdapter historyAdapter = new EleEyeHistoryAdapter(historyArrayList);
	/**
	 * Set to true when a suggestion request is made with an empty key, so that suggestion replies
	 * arriving later are ignored.
	 */
	private boolean isKeyNull;
	private String searchKey;

	@Override
	protected void setMyViewerParam() {
		// Both branches use the same portrait layout; only the landscape-capable case also sets
		// the landscape content id and a layout count of 2.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdsetting_electronic_eye_por;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_electronic_eye_por;
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdsetting_electronic_eye_por;
			myViewerParam.layoutCount = 1;
		}
	}

	@Override
	public void appear() {
		// Views are rebound, history is reloaded and a text watcher is attached only when
		// isViewChange() is true; the type and the adapter listeners below are refreshed on every
		// appear.
		if (isViewChange()) {
			m_context = GlobalUtil.getContext();
			bindView();
			initHistoryDate();
			// Runs before the watcher is attached, so clearing the box here does not trigger a
			// second history reload.
			initInputText();
			// Resolves searchCity before any typing, because setSuggest and normalSearch read it.
			getCenterPoiObj();
			et_ele_eye_inputText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					String key = s.toString();
					// Each edit empties the shared list first; for example, typing "ab" after "a"
					// drops the "a" suggestions before the "ab" reply is added.
					historyArrayList.clear();
					historyAdapter.notifyDataSetChanged();
					if (key.length() > 0) {
						btn_clear.setVisibility(View.VISIBLE);
						btn_ele_eye_search.setEnabled(true);
						// Whitespace-only text also lands here; setSuggest trims it and then sends
						// a null key.
						setSuggest(key);
					} else {
						btn_clear.setVisibility(View.GONE);
						btn_ele_eye_search.setEnabled(false);
						// An empty box brings back the saved history rows in place of suggestions.
						initHistoryDate();
					}
				}
			});
		}
		type = ((SettingElectronicEyePage) getPage()).getPageData().getType();
		// A child view tap opens the my-location page with request code 1, while a whole-row tap
		// below opens the point-selection page with request code 1003.
		historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				addListItem(adapter, position);
			}
		});
		historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				clickListItem(adapter, position);
			}
		});
	}

	private void bindView() {
		View view = getContentView();
		btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
		lay_map_choose = (ViewGroup) view.findViewById(R.id.lay_map_choose);
		lay_my_location = (ViewGroup) view.findViewById(R.id.lay_my_location);
		et_ele_eye_inputText = (EditText) view.findViewById(R.id.et_ele_eye_inputText);
		btn_ele_eye_search = (Button) view.findViewById(R.id.btn_ele_eye_search);
		historyRecyclerView = (RecyclerView) view.findViewById(R.id.historyRecyclerView);
		btn_clear = (ImageView) view.findViewById(R.id.btn_clear);
		btn_back.setOnClickListener(this);
		lay_map_choose.setOnClickListener(this);
		lay_my_location.setOnClickListener(this);
		btn_ele_eye_search.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
		// A touch on the list hides the soft keyboard, and onTouch returns false so the list still
		// scrolls.
		historyRecyclerView.setOnTouchListener(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Drops the suggestion listeners held by the shared SearchController when this viewer
		// stops.
		SearchController.InstanceHolder.searchController.clearSuggestListener();
	}

	private void initInputText() {
		et_ele_eye_inputText.setText("");
	}

	@Override
	public void onClick(View v) {
		// 返回
		if (v.getId() == R.id.btn_back) {
			// A type of 1001 goes forward to the management page; any other type returns to the
			// previous page.
			if (type == 1001) {
				PageManager.go(new ElectronicEyeManagementPage());
			} else {
				PageManager.back();
			}
		}
		// 地图选点
		else if (v.getId() == R.id.lay_map_choose) {
			SettingElectronicEyePoiSelectedPage poiSelectedPage = new SettingElectronicEyePoiSelectedPage();
			// Map picking opens the selection page with type 2 and waits for its result under
			// request code 2.
			poiSelectedPage.getPageData().setType(2);
			PageManager.goForResult(poiSelectedPage, 2);
		}
		// 我的位置
		else if (v.getId() == R.id.lay_my_location) {
			LocationController.InstanceHolder.locationController.getLastLocation(new LocationController.ReverseBack() {
				@Override
				public void onEvent(Poi poi) {
					// When isNeedUse() returns true, the location reply is ignored and no page
					// opens.
					if (isNeedUse()) {
						return;
					}
					SettingElectronicEyeMyLocationPage settingElectronicEyeMyLocationPage = new SettingElectronicEyeMyLocationPage();
					settingElectronicEyeMyLocationPage.getPageData().setPoi(poi);
					settingElectronicEyeMyLocationPage.getPageData().setType(0);
					PageManager.goForResult(settingElectronicEyeMyLocationPage, 0);
				}
			});
		}
		// 搜索
		else if (v.getId() == R.id.btn_ele_eye_search) {
			// The search button always passes true, so the result handler may store the keyword in
			// history.
			normalSearch(et_ele_eye_inputText.getText().toString(), true);
		}
		// 删除输入的文字
		else if (v.getId() == R.id.btn_clear) {
			clearInputText();
		}
	}

	private void clearInputText() {
		// Through the text watcher this also hides the clear button, disables search and reloads
		// history.
		et_ele_eye_inputText.setText("");
	}

	/***
	 * 搜索时关键字为必须属性
	 */
	public void normalSearch(final String key, boolean isHistory) {
		searchKey = key;
		// The analytics event is sent before the empty check, so it also fires for blank keys.
		UMengAnalysis.sendEvent("FD_EVENT_ID_SEARCH", "一框搜关键字搜");
		// A blank or whitespace-only key shows a toast and sends no request.
		if (StringUtil.isEmpty(key.trim())) {
			ToastUtil.showToastInWorkThread("请输入要搜索的关键字");
			return;
		}
		searchKeyWord = key;
		SearchInfoBean searchInfoBean = new SearchInfoBean();
		searchInfoBean.setHistory(isHistory);
		// The nearby flag is always the opposite of isHistory.
		searchInfoBean.setUserNearby(!isHistory);
		searchInfoBean.setVisitorSrc("1010");
		if (!isHistory) {
			searchInfoBean.setVisitorSrc("1030");
		} else {
			searchInfoBean.setVisitorSrc("1010");
		}
		searchInfoBean.setKeyWords(searchKeyWord);
		/**
		 * 城市信息，有则拿到，无则默认北京
		 */
		if (searchCity != null) {
			searchInfoBean.setCity(searchCity);
			/**
			 * 搜索中心点,地图中心点
			 */
			searchInfoBean.setSearchPoint(MapController.InstanceHolder.mapController.getMapCenter());
		} else {
			searchInfoBean.setCity("北京市");
			searchInfoBean.setSearchPoint(null);
		}
		// A new listener is created for each search, so each search keeps its own loading id.
		SearchController.InstanceHolder.searchController.doSearch(searchInfoBean, new SettingElectronicSearchListener());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		GlobalUtil.hideKeyboard();
		return false;
	}

	/**
	 * Receives one search's callbacks: start shows a cancellable loading dialog and stores its id,
	 * and both onResult and a nonzero onEvent close it.
	 */
	class SettingElectronicSearchListener implements QueryListener, PreQueryListener, Listener.GenericIntListener {
		private int loadId;

		@Override
		public void onResult(final QueryResponse responseObj) {
			// Dismissed first, so every return path below leaves no loading dialog open.
			Loading.dismiss(loadId);
			if (responseObj == null) {
				ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
				return;
			}
			if (responseObj instanceof NormalQueryResponse) {
				final NormalQueryResponse result = (NormalQueryResponse) responseObj;
				if (result.getCurrentDistrict() != null) {
					result.getCurrentRequest().putCallerParam("key_for_search_put_city", true);
				}
				/**
				 * 返回结果正常
				 */
				if (result.getStatusCode() == 0) {

					NormalQueryRequest request = result.getCurrentRequest();
					SearchController search = SearchController.InstanceHolder.searchController;
					/**
					 * 是否从历史中进入
					 */
					boolean isNearby = false;
					// History is saved only when the request carries the caller param "isHistory"
					// as a Boolean true; any other value or a missing value skips saving.
					Object isNearbyobj = request.getCallerParam("isHistory");
					if (isNearbyobj != null && (isNearbyobj instanceof Boolean)) {
						isNearby = (Boolean) isNearbyobj;
					}
					if (isNearby) {
						SearchHistoryBean poi = new SearchHistoryBean();
						poi.setKeyword(result.getKeyWord());
						poi.setLocation(result.getCity());
						// 添加至历史记录
						SuggestionUtils.getInstance().addSuggestionToHttp(poi);
					}
					// Page changes run on the global handler rather than in the query callback.
					GlobalUtil.getHandler().post(new Runnable() {
						@Override
						public void run() {
							// A reply split by city opens the city distribution page, which
							// receives the current city and page type 4.
							if (result.hasCityDistributions()) {
								SearchCityDistributionListPage distributionListPage = new SearchCityDistributionListPage();
								distributionListPage.getPageData().setResponseObj(result, true);
								distributionListPage.getPageData().setCurrentOldCity(searchCity);
								distributionListPage.getPageData().setPageType(4);
								PageManager.go(distributionListPage);
							} else {
								// Zero hits shows a toast, exactly one hit opens the selection
								// page with that point, and two or more open the result list; both
								// pages use request code 1001.
								int poiCount = result.getPageNumInfo().getTotleCount();
								if (poiCount == 0) {
									ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
								} else if (poiCount == 1) {
									SettingElectronicEyePoiSelectedPage poiSelectedPage = new SettingElectronicEyePoiSelectedPage();
									poiSelectedPage.getPageData().setPoi(result.getPois().get(0));
									PageManager.goForResult(poiSelectedPage, 1001);
								}
								// 搜到的结果是多个poi
								else {
									SearchResultListPage resultListPage = new SearchResultListPage();
									resultListPage.getPageData().setResponseObj(result, true);
									resultListPage.getPageData().setChange(true);
									resultListPage.getPageData().setIsNearby(false);
									resultListPage.getPageData().setPageType(4);
									PageManager.goForResult(resultListPage, 1001);
								}
							}
						}
					});
				}
				/**
				 * 反问消息
				 */
				if (!StringUtil.isNull(result.getToastStr())) {
					ToastUtil.showToastInWorkThread(result.getToastStr());
				}
			} else {
				// Any response that is not a NormalQueryResponse is treated as a failure.
				ToastUtil.showToastInWorkThread("搜索失败，请重试!");
			}
		}

		@Override
		public void start(final NormalQueryRequest request) {
			loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
				@Override
				public void onCancel() {
					// Cancelling the loading dialog cancels the request that started it.
					request.cancel();
				}
			}, R.string.fdnavi_fd_search_loading);
		}

		@Override
		public void onEvent(int code) {
			// A code of 0 is ignored here; any other code closes the loading dialog and reports no
			// results.
			if (code != 0) {
				Loading.dismiss(loadId);
				ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
			}
		}
	}

	/**
	 * Turns the tapped Poi, history entry or suggestion into a Poi. If that Poi has a point, it
	 * opens the my-location page as type 1 with request code 1; otherwise it runs a keyword search
	 * with the entry's keyword.
	 */
	private void addListItem(BaseQuickAdapter adapter, int position) {
		SettingElectronicEyeMyLocationPage settingElectronicEyeMyLocationPage = new SettingElectronicEyeMyLocationPage();
		Poi poi = new Poi();
		String keyword = "";
		Object object = adapter.getData().get(position);
		if (object instanceof Poi) {
			poi = (Poi) object;
		} else if (object instanceof SearchHistoryBean) {
			SearchHistoryBean searchHistoryBean = (SearchHistoryBean) object;
			// A history entry may carry no Poi, in which case the keyword search below is used.
			poi = searchHistoryBean.getPoi();
			keyword = searchHistoryBean.getKeyword();
		} else if (object instanceof Suggest) {
			Suggest suggest = (Suggest) object;
			keyword = suggest.getName();
			poi = Poi.suggest2Poi(suggest);
		}
		if (poi != null && poi.getPoint() != null) {
			settingElectronicEyeMyLocationPage.getPageData().setPoi(poi);
			settingElectronicEyeMyLocationPage.getPageData().setType(1);
			PageManager.goForResult(settingElectronicEyeMyLocationPage, 1);
		} else {
			normalSearch(keyword, true);
		}
	}

	/**
	 * Resolves the row in the same way as addListItem, but a located Poi opens the point-selection
	 * page with request code 1003.
	 */
	private void clickListItem(BaseQuickAdapter adapter, int position) {
		SettingElectronicEyePoiSelectedPage poiSelectedPage = new SettingElectronicEyePoiSelectedPage();
		Poi poi = new Poi();
		String keyword = "";
		Object object = adapter.getData().get(position);
		if (object instanceof Poi) {
			poi = (Poi) object;
		} else if (object instanceof SearchHistoryBean) {
			SearchHistoryBean searchHistoryBean = (SearchHistoryBean) object;
			poi = searchHistoryBean.getPoi();
			keyword = searchHistoryBean.getKeyword();
		} else if (object instanceof Suggest) {
			Suggest suggest = (Suggest) object;
			keyword = suggest.getName();
			poi = Poi.suggest2Poi(suggest);
		}
		if (poi != null && poi.getPoint() != null) {
			poiSelectedPage.getPageData().setPoi(poi);
			PageManager.goForResult(poiSelectedPage, 1003);
		} else {
			normalSearch(keyword, true);
		}
	}

	/**
	 * 输入框获取焦点并弹出软键盘
	 */
	public void setFocus() {
		et_ele_eye_inputText.requestFocus();
		InputMethodManager imm = (InputMethodManager) GlobalUtil.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput toggles the keyboard, so this shows it only if it is currently hidden.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 初始化历史记录
	 */
	private void initHistoryDate() {
		// Refills the shared list from saved search history and adds only entries that carry a
		// Poi; keyword-only entries are skipped.
		historyArrayList.clear();
		List<SearchHistoryBean> searchHistoryList = SuggestionProviderUtil.getAllKeywords(GlobalUtil.getContext(), 5);
		int sizeCount = searchHistoryList.size();
		for (int i = 0; i < sizeCount; i++) {
			SearchHistoryBean keyword2 = searchHistoryList.get(i);
			if (i < 50) {
				if (keyword2.getPoi() != null) {
					historyArrayList.add(keyword2.getPoi());
				}
			}
			if (i >= 50) {
				SuggestionUtils.getInstance().deleteSuggestionTpHttp(searchHistoryList.get(i));
			}
		}
		historyAdapter.notifyDataSetChanged();
		// Sets the adapter and a fresh layout manager on every call.
		historyRecyclerView.setAdapter(historyAdapter);
		MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(m_context);
		historyRecyclerView.setLayoutManager(linearLayoutManager);
	}

	/***
	 * 建议词服务获取
	 * 
	 * @param key
	 */
	private void setSuggest(final String key) {
		String tmpKey = key.trim();
		// A whitespace-only key goes down the null path, which sets isKeyNull and so silences any
		// pending suggestion reply.
		if (TextUtils.isEmpty(tmpKey)) {
			setSuggestKey(null, null);
		} else {
			// Stores the trimmed key; the suggestion reply is later compared against this value.
			searchKeyWord = tmpKey;
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.ds(LogTag.QUERY, " -->> , searchCity = " + searchCity);
			}
			setSuggestKey(tmpKey, searchCity);
		}
	}

	/**
	 * 通过建议词取匹配关键词
	 * 
	 * @param key
	 * @param city
	 */
	public void setSuggestKey(final String key, String city) {
		SearchInfoBean mSuggestInfo = new SearchInfoBean();
		// A null city falls back to a fixed default city name.
		if (StringUtil.isNull(city)) {
			city = "北京";
		}
		// 关键词为空时 建议词置空
		if (StringUtil.isNull(key)) {
			isKeyNull = true;
		}
		/**
		 * 把关键词与city汇入准备请求的对象中
		 */
		else {
			isKeyNull = false;
			mSuggestInfo.setCity(city);
			mSuggestInfo.setKeyWords(key);
			// Any matching history entry is added before the request is sent, so it sits above the
			// suggestions.
			getHistory(key, city);
			SearchController.InstanceHolder.searchController.getSuggests(SearchController.SuggestType.TYPE_KEYWORD, mSuggestInfo,
					new Listener.GenericListener<SearchController.SuggestInfo>() {
						@Override
						public void onEvent(final SearchController.SuggestInfo event) {
							// If the box was emptied after this request was sent, the reply is
							// dropped.
							if (isKeyNull) {
								return;
							}

							SearchController.SuggestStatus mEvent = event.getEvent();
							if (mEvent == SearchController.SuggestStatus.RESULT_NULL) {
								// 返回结果空
							}
							// 返回结果正常
							else if (mEvent == SearchController.SuggestStatus.RESULT_OK) {
								// 设置显示
								final ArrayList<Suggest> list = (ArrayList<Suggest>) event.getResultList();
								// The list is appended to on the handler, while the reply's key is
								// still the typed one, then the adapter and a new layout manager
								// are set to show it.
								final String high = event.getHighText();
								// 处理获取到的建议词
								GlobalUtil.getHandler().post(new Runnable() {
									@Override
									public void run() {
										// For example, a reply highlighted "ab" that arrives after
										// the user has typed "abc" fails this check and is not
										// shown.
										if (!TextUtils.equals(high, searchKeyWord)) {
											return;
										}
										/*
										 * 历史信息与建议词拼接
										 */
										historyArrayList.addAll(list);
										historyAdapter.setHighText(high);
										historyRecyclerView.setAdapter(historyAdapter);
										MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(m_context);
										historyRecyclerView.setLayoutManager(linearLayoutManager);
									}
								});
							}
							// 网络异常
							else if (mEvent == SearchController.SuggestStatus.RESULT_NET_ERROR) {
								if (Log.isLoggable(LogTag.QUERY, 2)) {
									Log.d(LogTag.QUERY, "网络异常");
								}
								// A network error only logs and shows a toast; the list keeps
								// whatever it already holds.
								ToastUtil.showToastInWorkThread("网络异常");
							}
						}
					});
		}
	}

	/**
	 * 建议词历史记录展示
	 * 
	 * @param key
	 */
	private void getHistory(String key, String city) {
		// Finds at most one history entry for the key and appends it to the shared list when
		// present.
		SearchHistoryBean keyword = SuggestionProviderUtil.findSearchHistoryBean(m_context, key, 5);
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->>suggest  history: " + ((keyword == null) ? "null" : keyword.toString()));
		}
		if (keyword != null) {
			historyArrayList.add(keyword);
		}
	}

	private void getCenterPoiObj() {
		Point mapCenter = MapController.InstanceHolder.mapController.getMapCenter();
		PoiCity city = null;
		try {
			// A city found at the map center is also saved as the controller's last city; if the
			// lookup throws CityNoExistException, the previously saved last city is used.
			city = CityManager.getInstance().getCityObjByPoint(mapCenter);
			SearchController.InstanceHolder.searchController.setLastCity(city);
		} catch (CityManager.CityNoExistException e) {
			e.printStackTrace();
			city = SearchController.InstanceHolder.searchController.getLastCity();
		}
		// With no city from either source, searchCity keeps its earlier value, which is null on
		// the first call.
		if (city != null) {
			searchCity = city.getName();
		}
	}
}
