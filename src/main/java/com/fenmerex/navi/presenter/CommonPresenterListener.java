/*
 * Callback pair a presenter uses to report a request's outcome, typed by response.
 */
package com.fenmerex.navi.presenter;

public interface CommonPresenterListener<T> {

    public void onComplete(T response);
    public void onFail(T response);

}
