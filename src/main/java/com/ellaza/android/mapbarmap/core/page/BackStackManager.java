/*
 * Single shared page stack: the current page plus historyList in push order, with index 0 at the
 * bottom. setCurrent pushes the outgoing page, and the find methods mark pages skip so that pop
 * passes over them. pop discards pages from the top until it reaches one not marked skip, which
 * becomes current. Mutators are package-private, while getHistoryList hands out the live list.
 */
package com.ellaza.android.mapbarmap.core.page;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面返回栈: 当前页面, 以及可返回的历史页面(最后一个在最上面)。
 * <p>
 * 标记为跳过(skip)的历史页面在返回时被越过。
 */
public class BackStackManager {

    /** pop() 的返回值: 弹出 FragmentPage 记录的全部回退栈 */
    static final int POP_ALL = -2;

    private static final BackStackManager INSTANCE = new BackStackManager();

    private final List<BasePage> historyList = new ArrayList<BasePage>();

    private BasePage current;

    private BackStackManager() {
    }

    public static BackStackManager getInstance() {
        return INSTANCE;
    }

    public BasePage getCurrent() {
        return current;
    }

    /**
     * @return 历史中最上面的页面, 没有时为 null
     */
    public BasePage getPrev() {
        return historyList.isEmpty() ? null : historyList.get(historyList.size() - 1);
    }

    public boolean isCurrentPage(BasePage page) {
        return page != null && page == current;
    }

    /**
     * 设为当前页面; 原当前页面保存在历史中时入栈。
     */
    void setCurrent(BasePage page) {
        // A page whose isToHistory is false is dropped when it is replaced, so back can never
        // return to it.
        if (current != null && current.isToHistory()) {
            historyList.add(current);
        }
        current = page;
    }

    void setCurrentNull() {
        current = null;
    }

    void clearHistory() {
        historyList.clear();
    }

    public List<BasePage> getHistoryList() {
        return historyList;
    }

    /**
     * @return 没有可返回的(未跳过的)历史页面
     */
    boolean isLast() {
        // Matches pop: true exactly when pop would find no target, including for an empty history.
        for (BasePage page : historyList) {
            if (!page.isSkip()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 返回: 越过跳过的页面, 最上面的未跳过页面成为当前页面。
     *
     * @return 该页面的 id (其 Fragment 回退栈记录); 页面不在 Fragment 回退栈中时为 {@link #POP_ALL}
     */
    int pop() {
        BasePage target = null;
        // Skipped pages removed on the way are discarded. With history [A, B(skip), C(skip)], pop
        // removes C, B and A, makes A current and leaves history empty. With history [B(skip)], it
        // sets current to null and returns POP_ALL.
        while (target == null && !historyList.isEmpty()) {
            BasePage page = historyList.remove(historyList.size() - 1);
            if (!page.isSkip()) {
                target = page;
            }
        }
        current = target;
        if (target == null || target.getId() < 0) {
            return POP_ALL;
        }
        return target.getId();
    }

    /**
     * 在历史中找到最上面的 pageClass 页面, 并把它上面的页面都标记为跳过。
     *
     * @return 找到的页面, 没有时为 null (不做标记)
     */
    BasePage findPageAndSkipBetweenPages(Class<? extends BasePage> pageClass) {
        for (int i = historyList.size() - 1; i >= 0; i--) {
            if (historyList.get(i).getClass() == pageClass) {
                // Only pages above the match are marked, not the match itself. With history [A, B,
                // C, D] and B's class, C and D are marked, and the next pop lands on B. Classes
                // are compared exactly, so subclasses do not match.
                for (int j = i + 1; j < historyList.size(); j++) {
                    historyList.get(j).setSkip(true);
                }
                return historyList.get(i);
            }
        }
        return null;
    }

    /**
     * @return 历史中最上面的 pageClass 页面, 没有时为 null
     */
    BasePage findPage(Class<? extends BasePage> pageClass) {
        for (int i = historyList.size() - 1; i >= 0; i--) {
            if (historyList.get(i).getClass() == pageClass) {
                return historyList.get(i);
            }
        }
        return null;
    }

    /**
     * 找到栈中(当前页面或历史中)最上面的 pageClass 页面, 把它标记为跳过, 交出它的 Viewer 以供复用。
     *
     * @return 该页面的 Viewer, 没有这样的页面时为 null
     */
    BaseViewer findViewerAndSkipTargetPage(Class<? extends BasePage> pageClass) {
        BasePage target = null;
        // The current page is preferred over history. Marking the target skip makes a later pop
        // pass over it once it sits in history.
        if (current != null && current.getClass() == pageClass) {
            target = current;
        } else {
            target = findPage(pageClass);
        }
        if (target == null) {
            return null;
        }
        target.setSkip(true);
        return target.getViewer();
    }

    void logPageHistory(String msg) {
        if (Log.isLoggable(LogTag.PAGE_STACK, 3)) {
            StringBuilder builder = new StringBuilder(msg).append(": ");
            for (BasePage page : historyList) {
                builder.append(page.getClass().getSimpleName()).append(page.isSkip() ? "(skip)" : "").append(" > ");
            }
            builder.append(current == null ? "null" : current.getClass().getSimpleName());
            Log.i(LogTag.PAGE_STACK, builder.toString());
        }
    }
}
