/*
 * Stand-in for me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator of the Fragmentation
 * library, which no reachable Maven repository serves. The library's own slide animations are
 * resources of that library and are not here, so this sets none; the app's subclass
 * (ZHDefaultHorizontalAnimator) sets its own four.
 */
package me.yokeyword.fragmentation.anim;

import android.os.Parcel;

public class DefaultHorizontalAnimator extends FragmentAnimator {

    public DefaultHorizontalAnimator() {
    }

    protected DefaultHorizontalAnimator(Parcel in) {
        super(in);
    }
}
