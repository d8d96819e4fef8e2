/*
 * Car-logo listener: the common complete and fail callbacks plus an onFull signal.
 */
package com.fenmerex.navi.presenter;

public interface CarLogoPresenterListener extends CommonPresenterListener{

    public void onFull();
}
