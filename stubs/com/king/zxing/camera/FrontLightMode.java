// Stand-in for ZXingLite 1.x (com.king.zxing; Maven Central serves only 2.x/3.x, which lack this API).
// Decoding uses ZXing core (com.google.zxing:core).
// When the torch is used.
package com.king.zxing.camera;

public enum FrontLightMode {
    AUTO
}
