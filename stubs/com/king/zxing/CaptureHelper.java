// Stand-in for ZXingLite 1.x (com.king.zxing; Maven Central serves only 2.x/3.x, which lack this API).
// Decoding uses ZXing core (com.google.zxing:core).
// Camera scanning: this stand-in opens no camera, so it decodes no preview frames and never calls
// the callback; its settings and lifecycle calls have nothing to act on. Codes in picture files are
// decoded by util.CodeUtils.
package com.king.zxing;

import android.view.SurfaceView;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.king.zxing.camera.FrontLightMode;

import java.util.Collection;

public class CaptureHelper {

    public CaptureHelper(Fragment fragment, SurfaceView surfaceView, ViewfinderView viewfinderView, View ivTorch) {
    }

    public CaptureHelper setOnCaptureCallback(OnCaptureCallback callback) {
        return this;
    }

    public CaptureHelper decodeFormats(Collection<BarcodeFormat> decodeFormats) {
        return this;
    }

    public CaptureHelper continuousScan(boolean continuousScan) {
        return this;
    }

    public CaptureHelper playBeep(boolean playBeep) {
        return this;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        return this;
    }

    public CaptureHelper supportVerticalCode(boolean supportVerticalCode) {
        return this;
    }

    public CaptureHelper framingRectRatio(float ratio) {
        return this;
    }

    public CaptureHelper framingRectVerticalOffset(int offset) {
        return this;
    }

    public CaptureHelper framingRectHorizontalOffset(int offset) {
        return this;
    }

    public CaptureHelper frontLightMode(FrontLightMode mode) {
        return this;
    }

    public CaptureHelper tooDarkLux(float lux) {
        return this;
    }

    public CaptureHelper brightEnoughLux(float lux) {
        return this;
    }

    public CaptureHelper supportLuminanceInvert(boolean invert) {
        return this;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
