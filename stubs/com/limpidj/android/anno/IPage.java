// Stand-in for the annotation runtime com.limpidj.android.anno (not on Maven Central).
// The page lifecycle that BasePage implements.
package com.limpidj.android.anno;

import android.content.res.Configuration;
import android.view.View;

public interface IPage {

    View onCreateView();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);
}
