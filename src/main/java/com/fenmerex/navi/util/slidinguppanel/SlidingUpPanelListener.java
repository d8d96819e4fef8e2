/*
 * Callback that receives each new slide offset of a sliding panel.
 */
package com.fenmerex.navi.util.slidinguppanel;

public interface SlidingUpPanelListener {
    void onSliding(float slideOffset);
}
