/*
 * A fragment that reads a QR code either live from the camera or from an image picked in the
 * gallery, then hands the text back to the fragment that opened it and closes itself. Building the
 * view triggers a camera permission check, and only once camera permission is held is the
 * CaptureHelper built; the lifecycle callbacks forward to it after that. The gallery path also
 * needs a storage permission. It then decodes the chosen image on a worker thread and returns to
 * the UI thread. Both paths end in onResultCallback, which sets the fragment result and pops.
 */
package com.welvivik.transportation.modules.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseCameraFragment;
import com.welvivik.transportation.utils.ZHFileUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.king.zxing.CaptureHelper;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.OnCaptureCallback;
import com.king.zxing.ViewfinderView;
import com.king.zxing.camera.FrontLightMode;
import com.king.zxing.util.CodeUtils;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class QRCodeFragment extends ZHBaseCameraFragment implements View.OnClickListener, OnCaptureCallback {

    /**
     * Bundle key under which newInstance stores the scan type and onCreate reads it back.
     */
    private static final String QRCode_Type = "QRCode_Type";
    private View ivTorch;
    private ImageButton btn_back, btn_photo_album;
    private CaptureHelper mCaptureHelper;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;

    /**
     * Values meant for newInstance to tell which kind of caller is scanning.
     */
    public static class QRCodeType {
        public static int QR_CODE_TYPE_ORDER = 0;
        public static int QR_CODE_TYPE_SERVICE_PLATFORM = 1;
    }

    private int mQRCodeType;

    public static QRCodeFragment newInstance(int qrCodeType) {
        Bundle args = new Bundle();
        QRCodeFragment fragment = new QRCodeFragment();
        args.putInt(QRCode_Type, qrCodeType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt yields 0 for a missing key, which equals QR_CODE_TYPE_ORDER.
            mQRCodeType = args.getInt(QRCode_Type);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_qr_code, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        surfaceView = rootView.findViewById(R.id.surfaceView);
        viewfinderView = rootView.findViewById(R.id.viewfinderView);
        ivTorch = rootView.findViewById(R.id.ivTorch);
        btn_back = rootView.findViewById(R.id.btn_back);
        btn_photo_album = rootView.findViewById(R.id.btn_photo_album);
        btn_back.setOnClickListener(this);
        btn_photo_album.setOnClickListener(this);
        // Checking here, after the views are bound, matters because initCaptureHelper passes
        // surfaceView, viewfinderView and ivTorch to the helper.
        checkCameraPermissions();
    }

    /**
     * Set only after the helper is fully configured and created, so later calls to
     * initCaptureHelper return early and never build a second helper.
     */
    private boolean mCaptureHelperInitSuccess = false;

    public void initCaptureHelper() {
        if (mCaptureHelperInitSuccess) {
            return;
        }
        mCaptureHelper = new CaptureHelper(this, surfaceView, viewfinderView, ivTorch);
        mCaptureHelper.setOnCaptureCallback(this);
        // continuousScan(false) makes a single successful decode reach onResultCallback, which
        // then closes the fragment.
        mCaptureHelper.playBeep(false)
                .vibrate(true)
                .supportVerticalCode(false)
                .decodeFormats(DecodeFormatManager.QR_CODE_FORMATS)//设置只识别二维码会提升扫码速度
                .framingRectRatio(0.9f)
                .framingRectVerticalOffset(0)
                .framingRectHorizontalOffset(0)
                .frontLightMode(FrontLightMode.AUTO)//设置闪光灯模式
                .tooDarkLux(45.0f)//设置光线过暗阈值
                .brightEnoughLux(100.0f)//设置光线足够明亮阈值
                .continuousScan(false) //是否连扫
                .supportLuminanceInvert(true);//是否识别反色二维码
        mCaptureHelper.onCreate();
        mCaptureHelperInitSuccess = true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                pop();
                break;
            case R.id.btn_photo_album:
                checkExternalStoragePermissions();
                break;
        }
    }

    /**
     * Request code 1 matches the one passed to requestPermissions below, letting EasyPermissions
     * run this method again once the user grants the camera.
     */
    @AfterPermissionGranted(1)
    private void checkCameraPermissions() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(ZHGlobalUtil.getContext(), perms)) {
            // Already have permission, do the thing
            initCaptureHelper();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                    this, getString(R.string.permission_camera),
                    1, perms);
        }
    }

    /**
     * Request code 2 pairs this method with the storage request below, so a grant re-enters it and
     * opens the gallery.
     */
    @AfterPermissionGranted(2)
    private void checkExternalStoragePermissions() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(ZHGlobalUtil.getContext(), perms)) {
            // Already have permission, do the thing
            startPhotoAlbum();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                    this, getString(R.string.permission_external_storage),
                    2, perms);
        }
    }

    /**
     * 打开本地相册
     */
    private void startPhotoAlbum() {
        Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // PHOTO_REQUEST_CODE (1200) is what onActivityResult switches on to route the picked image
        // to parsePhoto.
        this.startActivityForResult(innerIntent, TakePhotoConfig.PHOTO_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null Intent is ignored without feedback.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case TakePhotoConfig.PHOTO_REQUEST_CODE:
                    parsePhoto(data);
                    break;
            }
        }
    }

    private void parsePhoto(Intent data) {
        String path = ZHFileUtils.getImagePath(_mActivity, data);
        // If no file path can be resolved from the picked image, nothing happens and no toast is
        // shown.
        if (ZHStringHelper.isNullOrEmpty(path)) return;
        // Decoding a file bitmap can block, so it runs off the main thread; the outcome is posted
        // back because toasts and fragment results must be handled on the UI thread.
        asyncThread(new Runnable() {
            @Override
            public void run() {
                String result = CodeUtils.parseCode(path);
                _mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!ZHStringHelper.isNullOrEmpty(result)) {
                            onResultCallback(result);
                        } else {
                            // The message reads "recognition failed".
                            ZHToastUtils.show("识别失败");
                        }
                    }
                });

            }
        });
    }

    private void asyncThread(Runnable runnable) {
        // Each call starts a new unpooled thread.
        new Thread(runnable).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The helper is null until camera permission has been granted, so these forwards are
        // skipped before then.
        if (mCaptureHelper != null) {
            mCaptureHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCaptureHelper != null) {
            mCaptureHelper.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCaptureHelper != null) {
            mCaptureHelper.onDestroy();
        }
    }

    @Override
    public boolean onResultCallback(String result) {
        Bundle bundle = new Bundle();
        bundle.putString(TakePhotoConfig.QR_CODE_RESULT_KEY, result);
        setFragmentResult(Activity.RESULT_OK, bundle);
        pop();
        return true;
    }
}
