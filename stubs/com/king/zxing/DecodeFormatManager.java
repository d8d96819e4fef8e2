// Stand-in for ZXingLite 1.x (com.king.zxing; Maven Central serves only 2.x/3.x, which lack this API).
// Decoding uses ZXing core (com.google.zxing:core).
// Sets of barcode formats to decode.
package com.king.zxing;

import com.google.zxing.BarcodeFormat;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public final class DecodeFormatManager {

    public static final Set<BarcodeFormat> QR_CODE_FORMATS = Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.QR_CODE));

    private DecodeFormatManager() {
    }
}
