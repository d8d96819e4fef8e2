/*
 * Base activity that applies the current theme and installs MySkinFactory on its LayoutInflater
 * before setup. It listens to SkinLoader while alive and, on each skin update, reapplies the
 * factory and the car logo.
 */
package com.fenmerex.navi.util.theme;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.fenmerex.navi.utils.ThemeUtils;
import com.ellaza.android.manager.overlay.MyPositionOverlayManager;
import com.ellaza.android.mapbarmap.core.page.BaseFragmentActivity;
import com.ellaza.android.preferences.FDUserPreference;

public abstract class MyThemeActivity extends BaseFragmentActivity implements SkinLoader.SkinUpdateListener {

    private MySkinFactory mySkinFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.getInstance().applyTheme();
        mySkinFactory = new MySkinFactory();
        // Set before super.onCreate so the factory is in place before any layout is inflated; a
        // LayoutInflater accepts a factory only once.
        getLayoutInflater().setFactory(mySkinFactory);
        super.onCreate(savedInstanceState);
        SkinLoader.getInstance().addSkinUpdateListener(this);
    }

    @Override
    protected void onDestroy() {
        SkinLoader.getInstance().removeSkinUpdateListener(this);
        super.onDestroy();
    }

    @Override
    public void onSkinUpdate() {
        mySkinFactory.apply();
        setCar();
    }

    @Override
    public void onSkinFailed() {

    }

    private void setCar() {
        String mCarLogoStr = FDUserPreference.Navi_CAR_LOGO.get();
        int ind = 0;
        try {
            // A non-number leaves ind at 0, e.g. "0" or "abc" use the skin's logo when it exists,
            // "2" changes nothing, and a negative value returns early.
            ind = Integer.valueOf(mCarLogoStr);

        } catch (NumberFormatException ne) {
            ne.printStackTrace();
        }
        if (ind < 0)
            return;
        Bitmap mCarLogoBmp = SkinLoader.getInstance().getmCarLogo();
        if (ind == 0 && mCarLogoBmp != null) {
            MyPositionOverlayManager.getInstance().changeCarLogoCheckExist(mCarLogoBmp);
        }
    }
}
