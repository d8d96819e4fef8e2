/*
 * Starts a phone call to a given number, choosing the route by product. When
 * ProductChecker.isSanyi() is true, the number is sent in a broadcast through the stored context.
 * Otherwise an IntentWrapper built on GlobalUtil.getContext() generates an intent with code 4097
 * for the number and tries to start it. getInstance lazily creates one shared helper from the
 * global context.
 */
package com.fenmerex.navi.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.feature_webview_lib.util.IntentWrapper;

public class TelephoneCallHelper
{
    static TelephoneCallHelper g_telephoneCallHelper = null;
    private final Context context;

    /**
     * Action and extra key of the broadcast path; the number travels as a String extra under the
     * second key.
     */
    public static final String ACTION_BLUETOOTH_CALLOUT = "com.autochips.bluetooth.BtDialPadActivity.action.BLUETOOTH_CALLOUT";
    public static final String EXTRA_BLUETOOTH_CALLOUT_NUMBER = "com.autochips.bluetooth.BtDialPadActivity.extra.EXTRA_BLUETOOTH_CALLOUT_NUMBER";

    public TelephoneCallHelper(Context context)
    {
        this.context = context;
    }

    public void TelephoneCall(String number)
    {
        if (ProductChecker.isSanyi())
        {
            SanYiTelephoneCall(number);
        }
        else
        {
            // This path uses the global context, not the stored one.
            new IntentWrapper(GlobalUtil.getContext()).generateIntent(4097, number).tryStartActivity();
        }

    }

    // Sanyi devices dial through the Bluetooth dial pad via broadcast
    private void SanYiTelephoneCall(String number)
    {
        Log.e("TelephoneCallHelper", "SanYiTelephoneCall = " + number);
        Intent intent = new Intent();
        intent.setAction(ACTION_BLUETOOTH_CALLOUT);
        intent.putExtra(EXTRA_BLUETOOTH_CALLOUT_NUMBER, number);
        context.sendBroadcast(intent);
    }

    public static TelephoneCallHelper getInstance()
    {
        if (g_telephoneCallHelper == null)
        {
            g_telephoneCallHelper = new TelephoneCallHelper(GlobalUtil.getContext());
        }
        return g_telephoneCallHelper;
    }
}
