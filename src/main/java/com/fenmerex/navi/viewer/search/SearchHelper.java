/*
 * Keeps the pages of NormalQueryResponse for one search together with the request that produced
 * them, so a result list page and a later page can share, store and re-run the same query. The
 * constructor seeds the list with the first response and takes its request. It then registers its
 * own listener, which appends each new response, and gives the request a query listener that posts
 * every NormalQueryResponse to the main thread and passes it to all registered listeners. Each
 * re-search method clears the stored responses and resets currentPage to 0, then runs the request
 * from page 1, so the next delivered response becomes index 0. Being Serializable lets it be held
 * in page data.
 */
package com.fenmerex.navi.viewer.search;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.android.query.QueryListener;
import com.ellaza.android.query.bean.NetMode;
import com.ellaza.android.query.bean.SimpleCity;
import com.ellaza.android.query.bean.SortOrFilterOption;
import com.ellaza.android.query.bean.request.NormalQueryRequest;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.bean.response.QueryResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索帮助类，帮助搜索结果列表页与搜索二次页搜索更多数据<br>
 * 这个类需要保存在搜索二次页PageData中，用于在回退的时候将搜索结果中的数据一并保存;<br>
 *
 * 同时，这个类中还包含重新搜索数据的功能。可以用于返回的时候对数据进行添加
 *
 */
public class SearchHelper implements Serializable {
	// 持有响应对象，结果列表对象
	private ArrayList<NormalQueryResponse> responses = new ArrayList<NormalQueryResponse>();
	// 辅助类持有弱引用的监听器对象
	private WeakGenericListeners<SearchEventInfo> weakGenericListeners = new WeakGenericListeners<SearchEventInfo>();
	// 持有请求对象
	private NormalQueryRequest request;

	/**
	 * Index into responses used by getCurrentResponse; clear() resets it to 0.
	 */
	private int currentPage = 0;

	/**
	 * 返回页面查询需要数据的初始化工作
	 *
	 * @param normalQueryResponse
	 */
	public SearchHelper(NormalQueryResponse normalQueryResponse) {
		// 将NormalQueryResponse对象添加到当前辅助对象中
		responses.add(normalQueryResponse);
		// 赋值给私有属性，方便调用的时候直接访问
		request = normalQueryResponse.getCurrentRequest();
		// 给自身绑定查询成功的事件监听器，用于存储返回的数据
		addSearchSuccessListener(listener);

		// The request is taken from the first response, so that response must carry a request.
		// Results of types other than NormalQueryResponse reach no listener.
		request.setQueryListener(new QueryListener() {

			@Override
			public void onResult(QueryResponse obj) {
				if (Log.isLoggable(LogTag.QUERY, 2)) {
					Log.d(LogTag.QUERY, " -->> 准备通知监听器");
				}
				QueryResponse queryResponse = obj;
				if (queryResponse instanceof NormalQueryResponse) {
					if (Log.isLoggable(LogTag.QUERY, 2)) {
						Log.d(LogTag.QUERY, " -->> 开始通知监听器");
					}
					final NormalQueryResponse response = (NormalQueryResponse) queryResponse;

					// 一定要在主线程执行通知
					GlobalUtil.getHandler().post(new Runnable() {

						@Override
						public void run() {
							// 创建事件消息对象
							SearchEventInfo eventInfo = new SearchEventInfo(response);
							// 通知给监听器
							weakGenericListeners.conveyEvent(eventInfo);

						}
					});

				}

			}

		});
	}

	/**
	 * 设置当前加载的页数 的位置
	 *
	 * @param currentPage
	 */
	public void setCurrentPage(int currentPage) {
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> 设置currentPage = " + currentPage);
		}
		this.currentPage = currentPage;
	}

	/**
	 * 返回当前页面数的 位置
	 *
	 * @return
	 */
	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Returns null when currentPage is at or past the number of stored responses, for example
	 * currentPage 1 with only one response stored.
	 */
	public NormalQueryResponse getCurrentResponse() {
		//保证当前数据 是一致的
		NormalQueryResponse res = getResponse(currentPage);
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> 获取数据,currentPage = " + currentPage + ",response.length = "
					+ responses.size() + ",response.length = "
					+ (res == null || res.getPois() == null ? 0 : res.getPois().size()));
		}
		return res;
	}

	public NormalQueryResponse getResponse(int index) {
		// Only the upper bound is checked; a negative index reaches ArrayList.get and throws
		// IndexOutOfBoundsException.
		if (index >= responses.size()) {
			return null;
		}
		return responses.get(index);
	}

	public NormalQueryResponse getLastResponse() {
		// With no stored responses this returns null.
		if (responses.isEmpty()) {
			return null;
		}
		return getResponse(responses.size() - 1);
	}

	/**
	 * 查询成功监听器
	 *
	 * @param listener
	 */
	public void addSearchSuccessListener(Listener.GenericListener<SearchEventInfo> listener) {
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.ds(LogTag.QUERY, " -->> 添加了监听器");
		}
		// 添加监听器
		weakGenericListeners.add(listener);
	}

	/**
	 * 更新City
	 *
	 * @param city
	 */
	public void updateCity(String city) {
		// 设置城市
		request.setCity(city);
	}

	/**
	 * 下一页数据
	 */
	public void nextPage() {
		// Only advances the request; stored responses are kept, so the next delivered page is
		// appended after them.
		request.nextPage();
	}

	/**
	 * 区域细分
	 *
	 * @param distribution
	 */
	public void searchForNewDistribution(SimpleCity distribution) {
		clear();
		// Same flow as the index overload below, but selects the distribution by a SimpleCity.
		request.setDistribution(distribution);
		request.setPageNum(1);
		request.execute();
	}

	public void searchForNewCorrection(String keyWord) {
		clear();
		request.setCorrection(keyWord);
		request.setPageNum(1);
		request.execute();
	}

	/**
	 * 重新搜索老城市
	 *
	 * @param oldName
	 * @param oldId
	 */
	public void searchForOldCity(String oldName, int oldId) {
		clear();
		request.setBackCity(oldName, oldId);
		request.setPageNum(1);
		request.execute();
	}

	/**
	 * 区域细分
	 *
	 * @param index
	 */
	public void searchForNewDistribution(int index) {
		clear();
		request.setDistribution(index);
		request.setPageNum(1);
		request.execute();
	}

	/**
	 * 修改在线状态
	 *
	 * @param isOnline
	 */
	public void changeNetMode(boolean isOnline) {
		// If the requested mode is already set, for example isOnline true while the mode is
		// ONLINE_FIRST, nothing is cleared or re-run.
		if (request.getNetMode() == (isOnline ? NetMode.ONLINE_FIRST : NetMode.OFFLINE_FIRST)) {
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> 切换前后状态一致，无需切换");
			}
			return;
		}
		clear();
		request.setNetMode(isOnline ? NetMode.ONLINE_FIRST : NetMode.OFFLINE_FIRST);
		request.setPageNum(1);
		request.execute();
	}

	/**
	 * 筛选，当使用单条的筛选方式时使用
	 */

	public void searchForFilter(SortOrFilterOption option) {
		clear();
		request.setPageNum(1);
		setCurrentPage(0);// 设置为第一页
		request.selectSortOrFilterOption(option);
		request.setLoadMore(false);//设置是否是加载更多
		request.execute();// 执行查询
	}

	/**
	 * 筛选列表，当使用列表的筛选方式时使用
	 *
	 * @param optionList
	 */
	public void searchForFilterList(List<SortOrFilterOption> optionList) {
		clear();
		request.setPageNum(1);
		setCurrentPage(0);// 设置为第一页
		// A null or empty list still clears the stored pages and re-runs the request with whatever
		// options it already holds.
		if (optionList != null && optionList.size() > 0) {
			for (int i = 0; i < optionList.size(); i++) {
				request.selectSortOrFilterOption(optionList.get(i));
			}

		}
		request.setLoadMore(false);
		request.execute(); // 执行查询
	}

	/**
	 * 取消筛选的功能
	 *
	 */
	public void removeSortOrFilterOption(SortOrFilterOption option) {
		if (option == null)
			return;
		// Only changes the request; nothing is run until one of the search methods executes it.
		request.removeSortOrFilterOption(option);
	}

	/**
	 * 清理本地查询的ListView 空间 将上一页的空间全部移除掉，准备下一页的数据空间的存储
	 */
	public void clear() {
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> 清空currentPage");
		}
		// 移除上一页的数据空间
		responses.clear();
		// 将当前页数标位 改变
		currentPage = 0;
	}

	/**
	 * currentPage is reset to 0 by clear(), so index 0 of the given list becomes the current
	 * response.
	 */
	public void replaceAllResponse(ArrayList<NormalQueryResponse> listResponse) {
		clear();
		responses.addAll(listResponse);
	}

	public void addResponse(NormalQueryResponse response) {
		// 直接添加到数据中
		responses.add(response);
	}

	public ArrayList<NormalQueryResponse> getAllResponses() {
		// A shallow copy: callers can change the returned list without touching responses, but the
		// response objects are shared.
		return (ArrayList<NormalQueryResponse>) responses.clone();
	}

	/**
	 * 搜索成功监听器
	 */
	private Listener.GenericListener<SearchEventInfo> listener = new Listener.GenericListener<SearchEventInfo>() {
		// Field initializers run before the constructor body, so this listener already exists when
		// the constructor registers it.
		@Override
		public void onEvent(SearchEventInfo eventInfo) {
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> 监听器调用了");
			}
			// 执行存储
			responses.add(eventInfo.getResponse());
		}
	};

	/**
	 * 搜索成功事件消息传递对象
	 */
	public class SearchEventInfo extends BaseEventInfo<SearchEventEnum> {
		/**
		 * An inner, non-static class, so each event also holds a reference to the helper that
		 * created it.
		 */
		private NormalQueryResponse response;

		public SearchEventInfo(NormalQueryResponse normalQueryResponse) {
			response = normalQueryResponse;
		}

		public NormalQueryResponse getResponse() {
			return response;
		}
	}

	/**
	 * 事件枚举
	 */
	public enum SearchEventEnum {
		SUCCESS, FAIL;
	}

}
