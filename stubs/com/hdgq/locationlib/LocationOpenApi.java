// Stand-in for the regulatory location-reporting SDK (com.hdgq.locationlib, not on Maven Central).
// There is no regulator's server here: the client keeps what it is sent (the account from init,
// the waybills started and not yet stopped) for a test to read, and answers success. Starting or
// stopping before init fails, as the SDK needs an account first.
package com.hdgq.locationlib;

import android.content.Context;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class LocationOpenApi {

    private static String[] account;
    private static final List<ShippingNoteInfo> started = new ArrayList<>();

    public static synchronized void init(Context context, String appId, String appSecret, String enterpriseCode,
                                         String environment, OnResultListener listener) {
        account = new String[]{appId, appSecret, enterpriseCode, environment};
        listener.onSuccess();
    }

    public static synchronized void start(Context context, ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        if (account == null) {
            listener.onFailure("-1", "not initialised");
            return;
        }
        started.addAll(Arrays.asList(shippingNoteInfos));
        listener.onSuccess();
    }

    /** Stops the waybills with the given numbers. */
    public static synchronized void stop(Context context, ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        if (account == null) {
            listener.onFailure("-1", "not initialised");
            return;
        }
        for (ShippingNoteInfo info : shippingNoteInfos) {
            for (Iterator<ShippingNoteInfo> it = started.iterator(); it.hasNext(); ) {
                String number = it.next().getShippingNoteNumber();
                if (number != null && number.equals(info.getShippingNoteNumber())) {
                    it.remove();
                }
            }
        }
        listener.onSuccess();
    }

    /** appId, appSecret, enterpriseCode and environment from the last init, or null. */
    public static synchronized String[] getAccount() {
        return account;
    }

    /** The waybills started and not yet stopped. */
    public static synchronized List<ShippingNoteInfo> getStartedShippingNotes() {
        return new ArrayList<>(started);
    }
}
