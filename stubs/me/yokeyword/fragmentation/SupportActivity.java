/*
 * Stand-in for me.yokeyword.fragmentation.SupportActivity of the Fragmentation library, which no
 * reachable Maven repository serves; it is the base of ZHBaseActivity. Holds the fragment
 * animator, the root fragment stack (see SupportFragment) and passes the back key to the top
 * fragment. Only the members the app calls.
 */
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator mFragmentAnimator = new DefaultHorizontalAnimator();

    /** The animations of every start and pop from now on. */
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mFragmentAnimator = fragmentAnimator;
    }

    FragmentAnimator getFragmentAnimator() {
        return mFragmentAnimator;
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        SupportFragment.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    /** Starts a fragment on top of the top fragment. */
    public void start(SupportFragment toFragment) {
        SupportFragment top = (SupportFragment) getTopFragment();
        if (top != null) {
            top.start(toFragment);
        }
    }

    /** The last fragment added to this activity's stack, or null. */
    public ISupportFragment getTopFragment() {
        List<SupportFragment> stack = SupportFragment.stack(getSupportFragmentManager());
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportFragment.find(getSupportFragmentManager(), fragmentClass);
    }

    /**
     * The top fragment (its shown children first) may consume the back key; if not, a fragment
     * that is not a root is popped, and on a root the activity goes back as usual.
     */
    @Override
    public void onBackPressed() {
        SupportFragment top = (SupportFragment) getTopFragment();
        if (top != null) {
            if (top.dispatchBackPressedSupport()) {
                return;
            }
            if (!top.isRoot()) {
                top.pop();
                return;
            }
        }
        super.onBackPressed();
    }
}
