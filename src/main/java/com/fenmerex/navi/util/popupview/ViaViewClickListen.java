/*
 * Declares two no-argument callbacks, onViaAddClick and onViaDelClick, for popup clicks.
 */
package com.fenmerex.navi.util.popupview;

/**
 * 点击回调
 */
public interface ViaViewClickListen {
        void onViaAddClick();

        void onViaDelClick();

}
