/*
 * Static entry point for page navigation over the BackStackManager singleton, plus registries of
 * page-change listeners. go runs the page's own interception hooks and optional skip marking.
 * goWithNoInterceptor then applies the single-task or single-top flag, checks premise, lets the
 * previous page leave and makes the new page current before init and show. back asks the current
 * page whether it may leave, then either pops the stack and delivers any pending goForResult
 * result to the page now on top, or finishes the main activity when the page is the last one.
 * Listeners are held by weak reference, keyed either by change type and page class or by change
 * type alone for every page, and notifyLisener calls both groups.
 */
package com.ellaza.android.mapbarmap.core.page;

import android.app.Activity;
import android.util.SparseArray;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellaza.android.mapbarmap.core.bean.PageChangeObj;
import com.ellaza.android.mapbarmap.core.listener.IBackStackListener;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.RuntimeLog;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <b>描述:</b>管理Page类。<br>
 * <b>功能:</b>管理Page类。<br>
 * <b>用法:</b>通过静态方法调用。
 */
public class PageManager {

	/** 动作类型:页面开始。 */
	public static final int ACTION_START = 0;
	/** 动作类型:页面恢复。 */
	public static final int ACTION_RESUME = 1;
	/** 动作类型:页面暂停。 */
	public static final int ACTION_PAUSE = 2;
	/** 动作类型:页面停止。 */
	public static final int ACTION_STOP = 3;
	/** 动作类型:屏幕方向改变。 */
	public static final int ACTION_ORIENTATION_CHANGE = 4;
	
	/**
	 * 静态字段:管理页面返回/关闭栈管理类。
	 */
	private static BackStackManager backStackManager;
	
	/**
	 * 静态字段:监听列表。
	 */
	private static Map<PageChangeObj, List<WeakReference<IBackStackListener>>> pageListeners = new HashMap<PageChangeObj, List<WeakReference<IBackStackListener>>>();
	
	/**
	 * Listeners keyed only by change type, called for that type whatever page class changes.
	 */
	private static SparseArray<List<WeakReference<IBackStackListener>>> allPageListeners = new SparseArray<List<WeakReference<IBackStackListener>>>();
	
	/**
	 * 是否正在执行视图渲染
	 */
	private static boolean isPageRendering = false;
	
	
	/**
	 * <b>描述:</b>私有构造函数, 不允许实例化。
	 */
	private PageManager() {
		throw new AssertionError("此类（PageManager）不允许实例化");
	}

	static {
		backStackManager = BackStackManager.getInstance();
	}

	/**
	 * <b>描述:</b>前进到下一页Page。
	 * 
	 * @param page
	 *            Page类对象
	 */
	@MainThread
	public static void go(@NonNull BasePage page) {
		RuntimeLog.InstanceHolder.RUNTIME_LOG.println("go -->> page = " + page);
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 3)) {
			Log.i(LogTag.FRAMEWORK_PAGE, "调用 go(@NonNull BasePage page) 方法");
		}
		// A plain go neither clears history nor skips the current page.
		go(page, null, false);
	}
	
	/**
	 * @param page 当前目标页
	 * @param targetPreviousPagelazz 要返回的页面 （在返回栈中存在的页面）
	 * @param isSkipCurrentPage 是否移除当前页面
	 */
	public static void goAndClearHistory(@NonNull BasePage page,@NonNull Class<? extends BasePage> targetPreviousPagelazz, boolean isSkipCurrentPage) {
		go(page, targetPreviousPagelazz, isSkipCurrentPage);
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 3)) {
			Log.i(LogTag.FRAMEWORK_PAGE, "调用 goAndClearHistory 方法");
		}
	}
	
	/**
	 * @param page 当前目标页
	 * @param targetPreviousPagelazz 要返回的页面 （在返回栈中存在的页面）,可以为null
	 * @param isSkipCurrentPage 是否移除当前页面
	 */
	private static void go(@NonNull BasePage page,@Nullable Class<? extends BasePage> targetPreviousPagelazz, boolean isSkipCurrentPage) {
		// preGo always runs, even when canGo then vetoes and the method returns with the stack
		// untouched.
		page.preGo();
		if (!page.canGo()) {
			if (Log.isLoggable(LogTag.PAGE_STACK, 3)) {
				Log.i(LogTag.PAGE_STACK, "当前页面(%s)被拦截了 go 方法",
						page.getClass().getSimpleName());
			}
			return;
		}
		
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 3)) {
			StringBuilder builder = new StringBuilder("调用 go基础 方法");
			if (targetPreviousPagelazz != null) {
				builder.append("targetPreviousPagelazz != null");
			} else {
				builder.append("targetPreviousPagelazz == null");
			}
			builder.append("isSkipCurrentPage:").append(isSkipCurrentPage);
			Log.i(LogTag.FRAMEWORK_PAGE, builder.toString());
		}

		//Step1 清除不需要的页面
		//当前页面或是将要进栈的页面与即将退到的页面之间的栈内所有页面，均标记为"跳过"
		if (targetPreviousPagelazz != null) {
			BackStackManager.getInstance().findPageAndSkipBetweenPages(targetPreviousPagelazz);
		}
		
		// Example: going to C with target class A and isSkipCurrentPage true while B is current
		// marks B skipped; had the current page itself been an A, it would stay, since it is the
		// page to return to.
		if (isSkipCurrentPage) {
			BasePage currPage = BackStackManager.getInstance().getCurrent();
			if(targetPreviousPagelazz == null||!currPage.getClass().getName().equals(targetPreviousPagelazz.getName())){
				// 将当前页面跳过
				BackStackManager.getInstance().getCurrent().setSkip(true);
			}
		}
		//Step 2
		goWithNoInterceptor(page);
	}



	/**
	 * @param page 目标页面
	 */
	private static void goWithNoInterceptor(@NonNull BasePage page) {

		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 3)) {
			Log.is(LogTag.FRAMEWORK_PAGE, " -->> , page = " + page
					+ ", page.getPageData() = " + page.getPageData());
		}

		// Marked as going before the flag checks, so it stays marked even when a flag branch or
		// premise ends the call early.
		page.setGoing(true);
		
		switch (page.getFlag()) {
			case BasePage.FLAG_SINGLE_TASK:
				// 目标页面已在栈中时直接回退到该页面
				BasePage currPage = backStackManager.getCurrent();
				// When the same class is already on top, the new page object is dropped and only
				// its data goes to the existing page; nothing is pushed.
				if (currPage != null && currPage.getClass() == page.getClass()) {//如果是在当前
					currPage.setPageData(page.getPageData());
					return;
				} else {
					BasePage tmpPrevPage = backStackManager.findPageAndSkipBetweenPages(page.getClass());
					if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 3)) {
						Log.i(LogTag.FRAMEWORK_PAGE, " -->> , targetPage = " + tmpPrevPage);
					}
					// When the class is found deeper in the stack, its data is handed over and
					// back() pops the current page; when it is not found, the page is pushed like
					// any other.
					if (tmpPrevPage != null) {
						// 回退前先把页面数据传递给目标页面
						tmpPrevPage.setPageData(page.getPageData(tmpPrevPage));
						back();
						return;
					}
				}
				break;
			case BasePage.FLAG_SINGLE_TOP:
				// 复用栈中同类页面的视图
				BaseViewer findViewer = backStackManager
						.findViewerAndSkipTargetPage(page.getClass());
				// The stack's page of the same class gives up its viewer for reuse; the result may
				// be null when there is no such page.
				page.setSingleTopViewer(findViewer);
				break;
			default:
				break;
		}

		// premise runs after the previous page is recorded; a false premise returns without
		// changing the current page.
		BasePage prevPage = backStackManager.getCurrent();
		page.setPrev(prevPage);

		if (!page.premise()) {
			return;
		}

		// 前一页面的beforeLeave
		if (prevPage != null) {
			// beforeLeave gets true here and false in backWithNoInterceptor, which tells the page
			// whether it is left going forward or going back.
			prevPage.setGoing(true);
			prevPage.beforeLeave(true);
		}
		
		// 将目标页面设为当前页面
		backStackManager.setCurrent(page);
		page.init();
		page.show();
		BackStackManager.getInstance().logPageHistory(" pageManager 的 go 方法已经走完了");
	}
	
	


	/**
	 * <b>描述:</b>前进到下一页Page[有返回结果]。
	 * 
	 * @param page
	 *            Page类对象
	 * @param requestCode
	 *            请求码
	 */
	public static void goForResult(@NonNull BasePage page, int requestCode) {
		// Results are delivered to the page that is current after a pop, so the requesting page
		// must itself go into history.
		if (!backStackManager.getCurrent().isToHistory()) {
			throw new RuntimeException("当前Page不会入栈,不支持goForResult()");
		}
		BasePage curPage = backStackManager.getCurrent();
		// The code is stored on both sides: the caller's copy is what backWithNoInterceptor
		// checks, and the new page's data carries the same value.
		curPage.setRequestCode(requestCode);
		page.getPageData().setRequestCode(requestCode);
		go(page);
		// If the same page is still current, the go was vetoed or resolved in place, so the
		// pending code is cleared and a later back reports no stale result.
		if (backStackManager.getCurrent() == curPage) {
			curPage.setRequestCode(BasePage.NO_REQUEST);
		}
		
	}

	/**
	 * <b>描述:</b>后退到前一页Page。
	 */
	public static void back() {
		RuntimeLog.InstanceHolder.RUNTIME_LOG.println("back -->> ");
		if (Log.isLoggable(LogTag.TMCRSS, 3)) {
			Log.i(LogTag.TMCRSS, "现在执行的是 Page Manager 的 back 方法");
		}
		backWithNoInterceptor();
	}

	/**
	 * Looks up the class without marking any pages skipped, unlike isPageExist.
	 */
	public static boolean isPageExistNoSkip(
			Class<? extends BasePage> preTargetPage) {
		if (preTargetPage == null) {
			return false;
		}

		BasePage targetPage = backStackManager
				.findPage(preTargetPage);
		if (targetPage != null) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 请求结果返回到指定的界面
	 *
	 * @param page 要返回到的页面
	 */
	public static boolean back2Page(BasePage page) {
		//Returns immediately
		if (page == null) {
			return false;
		}

		// 如果targetPage为空说明，在退出栈中找不到 正常入栈
		BasePage targetPage = backStackManager
				.findPageAndSkipBetweenPages(page.getClass());
		// Returns true only when an earlier instance was found and backed to; a missing page is
		// opened with go instead and false is returned, as for a null page.
		if (targetPage != null) {
			// 回退前先把页面数据传递给目标页面
			targetPage.setPageData(page.getPageData(targetPage));
			back();
		} else {
			PageManager.go(page);
			return false;
		}
		return true;
	}

	/**
	 * 判断页面是否存在
	 */
	public static boolean isPageExist(BasePage page) {
		//Returns immediately
		if (page == null) {
			return false;
		}
		// Uses the lookup that also marks the pages in between as skipped, so unlike
		// isPageExistNoSkip this is not a pure query.
		BasePage targetPage = backStackManager
				.findPageAndSkipBetweenPages(page.getClass());
		if (targetPage != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * <b>描述:</b>后退到前一页Page。
	 */
	private static void backWithNoInterceptor() {
		BackStackManager.getInstance().logPageHistory("执行 backWithNoInterceptor 方法");

		BasePage curPage = backStackManager.getCurrent();
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 3)) {
			Log.is(LogTag.FRAMEWORK_PAGE, " -->> , curPage = " + curPage
					+ ", curPage.getResultCode() = " + curPage.getResultCode()
					+ ", curPage.getResultPageData() = " + curPage.getResultPageData()
					+ ", curPage.getPrev() = " + curPage.getPrev());
		}

		// onBack runs before canBack, so a page can act on the back press even when it then blocks
		// it.
		curPage.onBack();

		if (!curPage.canBack()) {
			if (Log.isLoggable(LogTag.PAGE_STACK, 3)) {
				Log.i(LogTag.PAGE_STACK, "当前页面(%s)被拦截了 back 方法",
						curPage.getClass().getSimpleName());
			}
			return;
		}

		// With more than one page the current one is popped; with only the last page left the
		// stack is cleared and the main activity finished, and nothing happens when there is no
		// main activity.
		if (!backStackManager.isLast()) {
			curPage.setBacking(true);
			// 当前页面的beforeLeave
			curPage.beforeLeave(false);
			// pop's result is passed unchanged to the leaving page's back.
			int replaceFlag = backStackManager.pop();
			BasePage prevPage = backStackManager.getCurrent();
			prevPage.setBacking(true);
			curPage.back(replaceFlag, true);
			// 页面是以 goForResult 打开的: 把结果交给返回到的页面
			int requestCode = prevPage.getRequestCode();
			if (requestCode != BasePage.NO_REQUEST) {
				// The code is cleared before the callback, so each result is delivered once, even
				// if onPageResult navigates again.
				prevPage.setRequestCode(BasePage.NO_REQUEST);
				prevPage.onPageResult(requestCode, curPage.getResultCode(), curPage.getResultPageData());
			}
		} else {
			if (GlobalUtil.getMainActivity() != null) {
				clearBackStack();
				GlobalUtil.getMainActivity().finish();
			}
		}
	}

	/**
	 * 修改横竖屏方向
	 * 
	 * @param screenType
	 *            横竖屏类型
	 */
	public static void changePageOrientation(int screenType) {
		// screenType goes straight to Activity.setRequestedOrientation, so it takes the
		// ActivityInfo screen orientation constants.
		GlobalUtil.getMainActivity().setRequestedOrientation(screenType);
	}
	
	
	/**
	 * <b>描述:</b>清除返回栈中的Page。
	 * 
	 * @param page
	 *            Page类对象
	 */
	public static void clearBackStack(@NonNull BasePage page) {
		backStackManager.clearHistory();
		page.clearBackStack();
		// System.gc only requests a collection after the history is cleared.
		System.gc();
	}
	
	
	/**
	 * 清除返回栈所有数据，并置当前页面为空
	 */
	public static void clearBackStack() {
		// Unlike the overload, this also resets the current page and clears
		// FragmentPage.fragmentIdList.
		if (backStackManager != null) {
			backStackManager.clearHistory();
			backStackManager.setCurrentNull();
			FragmentPage.fragmentIdList.clear();
		}
	}

	/**
	 * <b>描述:</b>添加回退监听器。
	 * 
	 * @param pageChangeType
	 *            页面改变类型
	 * @param pageClass
	 *            页面类
	 * @param listener
	 *            页面状态监听器
	 */
	public static void addBackStackListener(int pageChangeType,
			Class<?> pageClass, IBackStackListener listener) {
		// A new key is built on each call, so entries are matched only through PageChangeObj
		// equality; registering the same listener twice adds a second weak reference.
		PageChangeObj pageChangeObj = new PageChangeObj(pageChangeType,
				pageClass);
		// The lookup happens under the lock. The lock object is the HashMap class, not the map
		// instance.
		synchronized (pageListeners.getClass()) {
			List<WeakReference<IBackStackListener>> listenerList = pageListeners
					.get(pageChangeObj);
			if (null != listenerList) {
				// Weak references keep the registry from holding listeners alive; cleared ones are
				// pruned when notifyLisener walks the list.
				listenerList.add(new WeakReference<IBackStackListener>(listener));
			} else {
				listenerList = new ArrayList<WeakReference<IBackStackListener>>();
				listenerList.add(new WeakReference<IBackStackListener>(listener));
				pageListeners.put(pageChangeObj, listenerList);
			}
		}
	}

	public static void addBackStackListener(int pageChangeType,
			IBackStackListener listener) {
		if (Log.isLoggable(LogTag.SCENE, 3)) {
			Log.i(LogTag.SCENE, "addBackStackListener action:" + pageChangeType);
		}
		// Locks on the SparseArray class object, which every synchronized block on that class
		// shares.
		synchronized (allPageListeners.getClass()) {
			List<WeakReference<IBackStackListener>> allPageListenerList = allPageListeners
					.get(pageChangeType);
			if (null != allPageListenerList) {
				allPageListenerList.add(new WeakReference<IBackStackListener>(listener));

				if (Log.isLoggable(LogTag.SCENE, 3)) {
					Log.i(LogTag.SCENE, "addBackStackListener null != listenerList");
					Log.i(LogTag.SCENE, "allpageListeners size:" + allPageListeners.size());
					Log.i(LogTag.SCENE, "listenerList size:" + allPageListenerList.size());
				}

			} else {
				allPageListenerList = new ArrayList<WeakReference<IBackStackListener>>();
				allPageListenerList.add(new WeakReference<IBackStackListener>(listener));
				allPageListeners.put(pageChangeType, allPageListenerList);

				if (Log.isLoggable(LogTag.SCENE, 3)) {
					Log.i(LogTag.SCENE, "addBackStackListener null == listenerList； ");
					Log.i(LogTag.SCENE, "allpageListeners size:" + allPageListeners.size());
					Log.i(LogTag.SCENE, "listenerList size:" + allPageListenerList.size());
				}
			}
		}

	}

	/**
	 * <b>描述:</b>回调通知变化。
	 * 
	 * @param pageChangeType
	 *            页面改变类型
	 * @param pageObj
	 *            页面对象
	 */
	public static void notifyLisener(int pageChangeType, final BasePage pageObj) {
		PageChangeObj controllerChangeObj = new PageChangeObj(pageChangeType,
				pageObj.getClass());
		List<WeakReference<IBackStackListener>> listenerList = pageListeners
				.get(controllerChangeObj);
		List<WeakReference<IBackStackListener>> allPageListenerList = allPageListeners
				.get(pageChangeType);

		// 两个列表都存在时合并去重, 同一监听者只回调一次
		if (null != listenerList) {
			if (null != allPageListenerList) {
				Set<IBackStackListener> set = new HashSet<IBackStackListener>();

				// Locks on the list's class object; in this merged branch the listeners are called
				// only after both loops have finished.
				synchronized (listenerList.getClass()) {
					for (Iterator<WeakReference<IBackStackListener>> iterator = listenerList
							.iterator(); iterator.hasNext();) {
						IBackStackListener listener = iterator.next().get();
						if (listener == null) {
							iterator.remove();
							continue;
						}
						set.add(listener);
					}
				}

				synchronized (allPageListenerList.getClass()) {
					for (Iterator<WeakReference<IBackStackListener>> iterator = allPageListenerList
							.iterator(); iterator.hasNext();) {
						IBackStackListener listener = iterator.next().get();
						if (listener == null) {
							iterator.remove();
							continue;
						}
						set.add(listener);
					}
				}

				for (IBackStackListener listener : set) {
					if (Log.isLoggable(LogTag.SCENE, 3)) {
						Log.i(LogTag.SCENE,
								"null != pageListenerList 中的 ALL page listener list 中的 onchange");
					}
					listener.onChange();
				}
			} else {
	
				// Here each listener is called inside the loop while the lock is held, so a
				// listener registered twice for the same key is called twice.
				synchronized (listenerList.getClass()) {
					for (Iterator<WeakReference<IBackStackListener>> iterator = listenerList
							.iterator(); iterator.hasNext();) {
						IBackStackListener listener = iterator.next().get();
						if (Log.isLoggable(LogTag.FRAMEWORK, 2)) {
							Log.d(LogTag.FRAMEWORK, " -->> listener=" + listener);
						}
						if (listener == null) {
							iterator.remove();
							continue;
						}
						if (Log.isLoggable(LogTag.SCENE, 3)) {
							Log.i(LogTag.SCENE,
									"pageListenerList == null 中的 onchange");
						}
						listener.onChange();
					}
				}
			}
		} else {
			// Only the all-pages list exists, so its live listeners are called in registration
			// order.
			if (null != allPageListenerList) {
				synchronized (allPageListenerList.getClass()) {
					for (Iterator<WeakReference<IBackStackListener>> iterator = allPageListenerList.iterator(); iterator.hasNext();) {
						IBackStackListener listener = iterator.next().get();
						if (listener == null) {
							iterator.remove();
							continue;
						}
						listener.onChange();

						if (Log.isLoggable(LogTag.SCENE, 3)) {
							Log.i(LogTag.SCENE,
									"null != allPageListenerList 中的 ALL page listener list 中的 onchange");
						}
					}
				}
			}

		}

	}

	public static void finishActivity(Activity activity) {
		if (activity != null) {
			// killProcess ends the whole process right after finish() is requested; a null
			// activity is ignored.
			activity.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	
	
	/**
	 * <b>描述:</b>获取当前正在显示页面。
	 * 
	 * @return 当前显示Page实例对象
	 */
	public static BasePage getTarget() {
		return backStackManager.getCurrent();
	}
	
	public static int getPageSize() {
		return backStackManager.getHistoryList().size();
	}
	


}
