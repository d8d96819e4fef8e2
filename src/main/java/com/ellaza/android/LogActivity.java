/*
 * Sets the NEED_INIT_LOG debug preference to true, then closes itself without showing any layout.
 */
package com.ellaza.android;

import android.app.Activity;
import android.os.Bundle;

import com.ellaza.android.preferences.DebugPreferences;

public class LogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent();
        DebugPreferences.NEED_INIT_LOG.set(true);
        finish();
    }
}
