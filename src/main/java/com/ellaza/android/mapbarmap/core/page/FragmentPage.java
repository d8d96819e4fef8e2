/*
 * Page shown as a PageFragment inside a container of its activity. doInit creates the fragment
 * tied to this page; doShow swaps it into the container under the back-stack name "BACK_STACK". A
 * transaction goes on the back stack only when a previous page exists and reports isToHistory()
 * true. The commit result becomes the page id, and for replace transactions on the back stack it
 * is also appended to the static fragmentIdList, which back() uses to count how many entries to
 * pop.
 */
package com.ellaza.android.mapbarmap.core.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Fragment页面
 * <p>
 * 注意 fragmentIdList 里面存的的是 commit() 返回的 id，并不是 fragment.getId()；
 */

public abstract class FragmentPage extends BasePage {
    private PageFragment fragment;
    /** activity */
    private BaseFragmentActivity activity;
    /**
     * Static, so every FragmentPage shares it. It holds the commit ids of back-stacked replace
     * transactions in commit order.
     */
    public static ArrayList<Integer> fragmentIdList = new ArrayList<Integer>();

    public FragmentPage(BaseFragmentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    void setPageData(PageData pageData) {
        super.setPageData(pageData);
    }

    /**
     * Must run before doShow, which commits this fragment.
     */
    protected final void doInit() {
        fragment = new PageFragment();
        fragment.setPage(this);
    }

    public PageFragment getFragment() {
        return fragment;
    }

    @Override
    protected void doShow() {
        // The "BACK_STACK" name is what clearBackStack later pops inclusively.
        replaceAndCommit(fragment, "BACK_STACK");
    }

    @Override
    protected Context getContext() {
        return activity;
    }

    @Override
    protected LayoutInflater getInflater() {
        return activity.getLayoutInflater();
    }

    /**
     * 容器布局id
     */
    protected abstract int getContainerViewId();

    // replace add
    // 0个参数
    public void replaceAndCommit(BaseFragment fragment) {
        replaceAndCommit(getContainerViewId(), fragment);
    }

    public void replaceAndCommit(int containerViewId, BaseFragment fragment) {
        replaceAndCommit(containerViewId, fragment, null);
    }

    // 1个参数
    public void replaceAndCommit(BaseFragment fragment, String tag) {
        replaceAndCommit(getContainerViewId(), fragment, tag);
    }

    public void replaceAndCommit(int containerViewId, BaseFragment fragment, String tag) {
        // With no activity nothing is committed and the id is left unchanged.
        if (activity == null) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(containerViewId, fragment);
        boolean addToBackStack = checkBackStack();
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // commitAllowingStateLoss returns the back-stack entry id only when addToBackStack was
        // called, and a negative number otherwise, so only back-stacked ids are recorded.
        int commit = transaction.commitAllowingStateLoss();
        if (addToBackStack) {
            fragmentIdList.add(Integer.valueOf(commit));
        }
        setId(commit);
    }

    // replace add
    // 0个参数
    public void addAndCommit(Fragment fragment) {
        addAndCommit(getContainerViewId(), fragment);
    }

    void remove() {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }

    public void addAndCommit(int containerViewId, Fragment fragment) {
        addAndCommit(containerViewId, fragment, null);
    }

    // 1个参数
    public void addAndCommit(Fragment fragment, String tag) {
        addAndCommit(getContainerViewId(), fragment, tag);
    }

    /**
     * Unlike replace, add transactions are not recorded in fragmentIdList, so back() does not
     * count them.
     */
    public void addAndCommit(int containerViewId, Fragment fragment, String tag) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(containerViewId, fragment);
        if (checkBackStack()) {
            transaction.addToBackStack(tag);
        }
        setId(transaction.commitAllowingStateLoss());
    }

    @Override
    ViewGroup getPageContainer() {
        return (ViewGroup) activity.findViewById(getContainerViewId());
    }

    /**
     * With no previous page the transaction stays off the back stack.
     */
    private boolean checkBackStack() {
        BasePage prev = getPrev();
        if (prev == null) {
            return false;
        }
        return prev.isToHistory();
    }

    @Override
    public void back(int id, boolean isEq) {
        if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 3)) {
            Log.i(LogTag.FRAMEWORK_PAGE, " -->> , flag = " + isEq + ", targetId = " + id);
        }
        // -2 pops one entry for each recorded id and then empties the list.
        if (-2 == id) {
            // id=-2,表示弹出 fragmentIdList 中记录的所有回退栈
            for (Integer fId : fragmentIdList) {
                activity.getSupportFragmentManager().popBackStack();
            }
            fragmentIdList.clear();
        } else if (-1 == id) {
            // -1 pops one entry and drops the last recorded id from fragmentIdList.
            activity.getSupportFragmentManager().popBackStack();
            if (!fragmentIdList.isEmpty()) {
                fragmentIdList.remove(fragmentIdList.size() - 1);
            }
        } else if (isEq) {
            Iterator<Integer> it = fragmentIdList.iterator();
            while (it.hasNext()) {
                int fId = it.next();
                if (fId > id) {
                    it.remove();
                    activity.getSupportFragmentManager().popBackStack();
                }
            }
        } else {
            Iterator<Integer> it = fragmentIdList.iterator();
            while (it.hasNext()) {
                int fId = it.next();
                if (fId >= id) {
                    it.remove();
                    activity.getSupportFragmentManager().popBackStack();
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        if (Log.isLoggable(LogTag.PAGE_STACK, 3)) {
            Log.i(LogTag.PAGE_STACK, "调用了%s页面的 onBackPressed 方法", getClass().getSimpleName());
        }
        boolean flag;
        // Delegates to the viewer; with no viewer the press is reported as not handled.
        BaseViewer viewer = getViewer();
        if (viewer != null) {
            flag = viewer.onBackPressed();
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 弹出 "BACK_STACK" 及其以上的回退栈
     */
    @Override
    public void clearBackStack() {
        // Pops the newest entry named "BACK_STACK" and everything above it.
        activity.getSupportFragmentManager().popBackStack("BACK_STACK", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    // 弹出当前页面之上的回退栈
    public void popAboveSelfBackstack() {
        // Flags 0 pop only the entries above the one whose id equals this page's commit id,
        // keeping that entry.
        activity.getSupportFragmentManager().popBackStack(getId(), 0);
    }
}
