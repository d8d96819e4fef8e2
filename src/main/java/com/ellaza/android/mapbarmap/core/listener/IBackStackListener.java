/*
 * onChange carries no arguments, so implementers must look up the new state themselves.
 */
package com.ellaza.android.mapbarmap.core.listener;

/**
 * 页面变化监听。
 */
public interface IBackStackListener {

    void onChange();
}
