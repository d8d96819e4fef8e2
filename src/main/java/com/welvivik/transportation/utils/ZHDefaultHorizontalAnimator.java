/*
 * Extends the Fragmentation library's horizontal animator so fragment transitions use the app's
 * own enter, exit and pop animation resources. It stays Parcelable, so the animator can be written
 * to and restored from a Parcel.
 */
package com.welvivik.transportation.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvivik.transportation.R;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;

public class ZHDefaultHorizontalAnimator extends DefaultHorizontalAnimator {
    /**
     * Restores instances through the Parcel constructor, so a restored object takes the values the
     * superclass reads, not the defaults set in the no-argument constructor.
     */
    public static final Parcelable.Creator<DefaultHorizontalAnimator> CREATOR = new Parcelable.Creator<DefaultHorizontalAnimator>() {
        @Override
        public DefaultHorizontalAnimator createFromParcel(Parcel source) {
            return new ZHDefaultHorizontalAnimator(source);
        }

        @Override
        public DefaultHorizontalAnimator[] newArray(int size) {
            return new DefaultHorizontalAnimator[size];
        }
    };
    public ZHDefaultHorizontalAnimator() {
        super();
        this.enter = R.anim.zh_h_fragment_enter;
        this.exit = R.anim.zh_h_fragment_exit;
        this.popEnter = R.anim.zh_h_fragment_pop_enter;
        this.popExit = R.anim.zh_h_fragment_pop_exit;
    }

    protected ZHDefaultHorizontalAnimator(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
