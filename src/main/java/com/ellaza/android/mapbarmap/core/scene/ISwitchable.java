/*
 * Single operation for switching between two values of one type.
 */
package com.ellaza.android.mapbarmap.core.scene;

/**
 * 可在两者之间切换。
 */
public interface ISwitchable<T> {

    void switchFromTo(T from, T to);
}
