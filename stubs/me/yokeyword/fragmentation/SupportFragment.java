/*
 * Stand-in for me.yokeyword.fragmentation.SupportFragment of the Fragmentation library, which no
 * reachable Maven repository serves; it is the base of ZHBaseFragment, so of every freight-app
 * screen. Built on androidx fragments: a stack is the SupportFragments added to one
 * FragmentManager, in the order they were added. start adds the new fragment to the caller's
 * container and hides the caller; pop/popTo remove the fragments above and show the one below,
 * then hand a result set with setFragmentResult to the fragment that called startForResult.
 * Fragments loaded with loadRootFragment/loadMultipleRootFragment are roots: they are not popped.
 * Only the members the app calls.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    private static final String ARG_ROOT = "fragmentation_arg_root";

    protected SupportActivity _mActivity;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Bundle mSavedInstanceState;
    private boolean mSupportVisible;
    private boolean mLazyInitDone;
    private boolean mEnterAnimRunning;
    private boolean mEnterAnimEndDone;

    private SupportFragment mResultTo;
    private int mRequestCode;
    private int mResultCode = RESULT_CANCELED;
    private Bundle mResultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An enter animation, if any, is created later in the same transaction; without one the
        // enter ends now.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mEnterAnimRunning) {
                    notifyEnterAnimationEnd();
                }
            }
        });
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (nextAnim == 0) {
            return null;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), nextAnim);
        if (enter && !mEnterAnimEndDone && !mEnterAnimRunning) {
            mEnterAnimRunning = true;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyEnterAnimationEnd();
                }
            }, animation.getDuration());
        }
        return animation;
    }

    private void notifyEnterAnimationEnd() {
        if (mEnterAnimEndDone || !isAdded()) {
            return;
        }
        mEnterAnimEndDone = true;
        onEnterAnimationEnd(mSavedInstanceState);
    }

    /** Called once, when this fragment's enter animation has ended (at once if it has none). */
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) {
            updateSupportVisible();
        }
    }

    /** Visible: resumed, shown, the current page of a pager, and inside a visible parent. */
    private void updateSupportVisible() {
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint();
        Fragment parent = getParentFragment();
        if (visible && parent instanceof SupportFragment) {
            visible = ((SupportFragment) parent).mSupportVisible;
        }
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        for (SupportFragment child : stack(getChildFragmentManager())) {
            child.updateSupportVisible();
        }
    }

    /** Called once, before the first onSupportVisible. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public final boolean isSupportVisible() {
        return mSupportVisible;
    }

    /**
     * Back key: the shown child fragment is asked first, then this one. Returns true when
     * consumed; otherwise the activity pops the top fragment or finishes.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    boolean dispatchBackPressedSupport() {
        List<SupportFragment> children = stack(getChildFragmentManager());
        for (int i = children.size() - 1; i >= 0; i--) {
            SupportFragment child = children.get(i);
            if (!child.isHidden()) {
                if (child.dispatchBackPressedSupport()) {
                    return true;
                }
                break;
            }
        }
        return onBackPressedSupport();
    }

    public void start(SupportFragment toFragment) {
        FragmentManager fm = getParentFragmentManager();
        FragmentAnimator animator = _mActivity.getFragmentAnimator();
        FragmentTransaction ft = fm.beginTransaction();
        if (animator != null) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit());
        }
        ft.add(getId(), toFragment).hide(this);
        commit(fm, ft);
    }

    /** Starts toFragment; when it is popped, onFragmentResult(requestCode, ...) is called here. */
    public void startForResult(SupportFragment toFragment, int requestCode) {
        toFragment.mResultTo = this;
        toFragment.mRequestCode = requestCode;
        start(toFragment);
    }

    /** Starts toFragment in place of this one, which is popped. */
    public void startWithPop(SupportFragment toFragment) {
        FragmentManager fm = getParentFragmentManager();
        FragmentAnimator animator = _mActivity.getFragmentAnimator();
        FragmentTransaction ft = fm.beginTransaction();
        if (animator != null) {
            ft.setCustomAnimations(animator.getEnter(), animator.getPopExit());
        }
        ft.add(getId(), toFragment).remove(this);
        deliverResultsOnCommit(ft, Collections.singletonList(this));
        commit(fm, ft);
    }

    /** Pops the top fragment of this fragment's stack, unless it is a root. */
    public void pop() {
        List<SupportFragment> stack = stack(getParentFragmentManager());
        int top = stack.size() - 1;
        if (top < 1 || stack.get(top).isRoot()) {
            return;
        }
        popAbove(stack, top - 1);
    }

    /** Pops the fragments above the last fragment of the given class, and that one too if asked. */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        List<SupportFragment> stack = stack(getParentFragmentManager());
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).getClass() == targetFragmentClass) {
                int keep = includeTargetFragment ? i - 1 : i;
                if (keep >= 0 && keep < stack.size() - 1) {
                    popAbove(stack, keep);
                }
                return;
            }
        }
    }

    private void popAbove(List<SupportFragment> stack, int keep) {
        FragmentManager fm = getParentFragmentManager();
        FragmentAnimator animator = _mActivity.getFragmentAnimator();
        FragmentTransaction ft = fm.beginTransaction();
        if (animator != null) {
            ft.setCustomAnimations(animator.getPopEnter(), animator.getPopExit());
        }
        List<SupportFragment> gone = new ArrayList<>(stack.subList(keep + 1, stack.size()));
        for (SupportFragment f : gone) {
            ft.remove(f);
        }
        ft.show(stack.get(keep));
        deliverResultsOnCommit(ft, gone);
        commit(fm, ft);
    }

    private static void deliverResultsOnCommit(FragmentTransaction ft, final List<SupportFragment> gone) {
        ft.runOnCommit(new Runnable() {
            @Override
            public void run() {
                for (SupportFragment f : gone) {
                    SupportFragment to = f.mResultTo;
                    if (to != null && to.isAdded() && !to.isRemoving()) {
                        f.mResultTo = null;
                        to.onFragmentResult(f.mRequestCode, f.mResultCode, f.mResultData);
                    }
                }
            }
        });
    }

    /** The result handed to the caller of startForResult when this fragment is popped. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** The fragment below this one in its stack, or null. */
    public ISupportFragment getPreFragment() {
        List<SupportFragment> stack = stack(getParentFragmentManager());
        int i = stack.indexOf(this);
        return i > 0 ? stack.get(i - 1) : null;
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        loadRoot(getChildFragmentManager(), containerId, toFragment);
    }

    /** Adds the fragments as roots of one container; only the one at showPosition is shown. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            toFragments[i].markRoot();
            ft.add(containerId, toFragments[i]);
            if (i != showPosition) {
                ft.hide(toFragments[i]);
            }
        }
        commit(fm, ft);
    }

    /** Shows one child fragment and hides the other (tab switching). */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().show(showFragment);
        if (hideFragment != null && hideFragment != showFragment) {
            ft.hide(hideFragment);
        }
        commit(fm, ft);
    }

    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return find(getChildFragmentManager(), fragmentClass);
    }

    public void hideSoftInput() {
        View view = _mActivity != null ? _mActivity.getCurrentFocus() : null;
        if (view == null) {
            view = getView();
        }
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    boolean isRoot() {
        return getArguments() != null && getArguments().getBoolean(ARG_ROOT);
    }

    private void markRoot() {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putBoolean(ARG_ROOT, true);
    }

    static void loadRoot(FragmentManager fm, int containerId, SupportFragment root) {
        root.markRoot();
        commit(fm, fm.beginTransaction().add(containerId, root));
    }

    /** The SupportFragments of a FragmentManager, in the order they were added. */
    static List<SupportFragment> stack(FragmentManager fm) {
        List<SupportFragment> stack = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SupportFragment) {
                stack.add((SupportFragment) f);
            }
        }
        return stack;
    }

    static <T extends SupportFragment> T find(FragmentManager fm, Class<T> fragmentClass) {
        List<SupportFragment> stack = stack(fm);
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).getClass() == fragmentClass) {
                return fragmentClass.cast(stack.get(i));
            }
        }
        return null;
    }

    private static void commit(FragmentManager fm, FragmentTransaction ft) {
        if (fm.isStateSaved()) {
            Fragmentation.onException(new IllegalStateException("Can not perform this action after onSaveInstanceState"));
            ft.commitAllowingStateLoss();
        } else {
            ft.commit();
        }
    }
}
