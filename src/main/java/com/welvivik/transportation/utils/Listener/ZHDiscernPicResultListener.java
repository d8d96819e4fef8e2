package com.welvivik.transportation.utils.Listener;

import com.welvivik.transportation.model.discern.DiscernPicResultModel;

/**
 * Result of a picture recognition (id card, licence, bank card ...).
 */
public interface ZHDiscernPicResultListener {
    void onDiscernPicResult(DiscernPicResultModel result);
}
