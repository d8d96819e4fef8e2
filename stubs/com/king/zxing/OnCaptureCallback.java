// Stand-in for ZXingLite 1.x (com.king.zxing; Maven Central serves only 2.x/3.x, which lack this API).
// Decoding uses ZXing core (com.google.zxing:core).
// Told the text of a decoded code; returns whether it was handled.
package com.king.zxing;

public interface OnCaptureCallback {

    boolean onResultCallback(String result);
}
