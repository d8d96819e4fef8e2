// Stand-in, as a Robolectric shadow, for the native side of FDLogic: the maker's library "sdk"
// (libsdk.so), which can't be had and can't load on this host. Enabled in
// src/test/resources/robolectric.properties, which also makes Robolectric instrument FDLogic.
// The static initializer runs here, without System.loadLibrary. FDLogic's other native methods
// answer Robolectric's default for instrumented native methods (nothing, 0, false, null), which
// is what the native side computes from what it has here: the route and area restriction data
// it draws and looks up come from its own servers, so there is no restriction, regulation or
// vector anchor to report, no region that matches, and no guest data to merge.
package com.ellaza.android.logic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FDLogic.class)
public class ShadowFDLogic {

    /** FDLogic's static initializer less the library load. */
    @Implementation
    protected static void __staticInitializer__() {
        FDLogic.azimuthRef = new AzimuthRefresher();
        FDLogic.carRefresh = new CarOverlayRefresher();
    }
}
