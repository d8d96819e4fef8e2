/*
 * Runs a capture screen for one document photo. After the camera permission check in onResume,
 * initCamera opens the camera and the SurfaceHolder callbacks keep its preview bound to the
 * surface, releasing the camera when the surface is destroyed. A shutter tap decodes the JPEG,
 * crops it to the on-screen mask, shrinks it toward IMAGE_MAX_SIZE KB, optionally watermarks it
 * and shows it for confirmation. Saving writes a temp JPEG and returns its path and time to
 * MainActivity as a fragment result or to ZHCameraActivity as an activity result; album picks pass
 * through the system picker and crop intent to the same save path. Two boolean flags gate the
 * shutter and save buttons.
 */
package com.welvivik.transportation.modules.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.activity.MainActivity;
import com.welvivik.transportation.activity.ZHCameraActivity;
import com.welvivik.transportation.base.ZHBaseCameraFragment;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHWayBillMessageEvent;
import com.welvivik.transportation.utils.PictureWaterMarkUtils;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHFileUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class TakePhotoFragment extends ZHBaseCameraFragment implements View.OnClickListener,
        SurfaceHolder.Callback {

    private final String TAG = "TakePhotoFragment";
    /**
     * Camera index passed both to Camera.open and to the display-orientation helper, so the two
     * stay in step.
     */
    private int mCameraId = 0;

    //欲保存图片的压缩后大小 N   原图片M K  M/N的开方 然后取整 为压缩之后的宽高：w,h
    private static final double IMAGE_MAX_SIZE = 500.0;//KB

    /**
     * Crop output location, parsed into photoUri; the crop intent writes here and handleAlbumPhoto
     * reads the result back from the same URI.
     */
    private final static String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";

    private RelativeLayout rl_btn_back;

    /**
     * Taken from the arguments in onCreate; selects the overlay drawable through
     * TakePhotoHelper.getMaskImage, and the values 10 and 11 also turn on the watermark.
     */
    private int mMaskLayerType;

    private RelativeLayout rel_view_take_photo;
    SurfaceView svContent;
    private ImageView image_mask;
    private Button btn_take_photo;
    private ImageButton btn_photo_album;
    private SurfaceHolder mHolder;
    private Camera mCamera;

    private RelativeLayout rel_view_show_photo;
    private ImageView image_show_photo;
    private Button btn_save_photo;
    private Button btn_view_photo_back;
    private LinearLayout layout_horizontal;

    private CameraUtils mCameraUtil;
    /**
     * Filled by initData and handed height first to the CameraUtils size pickers.
     */
    private int screenWidth;
    private int screenHeight;

    //裁剪后图片的输出位置
    private Uri photoUri = Uri.parse(IMAGE_FILE_LOCATION);

    /**
     * Cropped, shrunk and possibly watermarked capture shown for confirmation; savePhoto reads it
     * and onDestroy recycles it.
     */
    private Bitmap mPhotoBitmap;
    /**
     * Time in milliseconds stamped into the watermark and returned with the saved image; zero
     * makes savePhotoWithBack use the current time instead.
     */
    private long mTakePhotoTime;
    /**
     * Shutter gate: false until the enter animation ends, cleared while a capture runs, and set
     * again by cancelSavePhoto or when takePicture throws.
     */
    private boolean isTakePhotoEnable = false;
    /**
     * Save gate: set once a capture is shown and cleared on the first save tap, so repeated taps
     * write only one file.
     */
    private boolean isSavePhotoEnable = false;
    /**
     * Recursion guard for compressImageWithMaxSize; while it is true the nested call scales at
     * most once and does not recurse again.
     */
    private boolean mCompressAgain = false;

    /**
     * 图片模板资源ID
     *
     * @param maskType
     * @return
     */
    public static TakePhotoFragment newInstance(int maskType) {
        // The mask type travels in the arguments Bundle under the key onCreate reads, so it is
        // restored when the fragment is re-created.
        Bundle args = new Bundle();
        TakePhotoFragment fragment = new TakePhotoFragment();
        args.putInt("TAKE_PHOTO_TYPE_KEY", maskType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments the type stays 0, which getMaskImage maps to the first overlay
            // drawable.
            mMaskLayerType = args.getInt("TAKE_PHOTO_TYPE_KEY");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_photo, container, false);
        // onCreate has already set mMaskLayerType, so initView can choose the overlay; initData
        // must also run before onResume, because setupCameraParameters reads the util and screen
        // size it sets.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        //进入动画结束后允许拍照
        isTakePhotoEnable = true;
    }

    /**
     * Binds views, routes all five buttons to onClick, rotates the control layout and shows the
     * overlay before the surface callback is registered.
     */
    private void initView(View view) {
        layout_horizontal = (LinearLayout) view.findViewById(R.id.layout_horizontal);
        rel_view_take_photo = (RelativeLayout) view.findViewById(R.id.rel_view_take_photo);
        svContent = (SurfaceView) view.findViewById(R.id.surfaceView);
        rl_btn_back = (RelativeLayout) view.findViewById(R.id.rl_btn_back);
        image_mask = (ImageView) view.findViewById(R.id.image_mask);
        btn_take_photo = (Button) view.findViewById(R.id.btn_take_photo);
        btn_photo_album = (ImageButton) view.findViewById(R.id.btn_photo_album);

        rel_view_show_photo = (RelativeLayout) view.findViewById(R.id.rel_view_show_photo);
        image_show_photo = (ImageView) view.findViewById(R.id.image_show_photo);
        btn_save_photo = (Button) view.findViewById(R.id.btn_save_photo);
        btn_view_photo_back = (Button) view.findViewById(R.id.btn_view_photo_back);

        rl_btn_back.setOnClickListener(this);
        btn_take_photo.setOnClickListener(this);
        btn_photo_album.setOnClickListener(this);
        btn_save_photo.setOnClickListener(this);
        btn_view_photo_back.setOnClickListener(this);

        viewRotation();
        updateMaskImage();
        // Preview starts from surfaceCreated or surfaceChanged once onResume has opened the
        // camera, or from initCamera when the surface already exists.
        mHolder = svContent.getHolder();
        mHolder.addCallback(this);
    }

    /**
     * Screen size here is in pixels, from the resources' display metrics.
     */
    protected void initData() {
        mCameraUtil = CameraUtils.getInstance();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Sizes the control layout as screen height by width, rotates it 90 degrees about its center
     * and shifts it so the rotated box covers the screen. On a 1080x1920 screen the layout is 1920
     * wide and 1080 tall, X = (1080-1920)/2 = -420 and Y = (1920-1080)/2 = 420, which puts its
     * center at (540, 960), the screen center.
     */
    private void viewRotation() {
        DisplayMetrics dm = new DisplayMetrics();
        _mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;         // 屏幕宽度（像素）
        int height = dm.heightPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(height, width);
        layout_horizontal.setLayoutParams(layoutParams);
        layout_horizontal.setRotation(90.0F);
        layout_horizontal.setY((height - width) / 2.0F);
        layout_horizontal.setX((width - height) / 2.0F);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; initCamera does nothing while mCamera is held, so the camera is
        // reopened only after releaseCamera has cleared it.
        checkCameraPermissions();
    }

    /**
     * EasyPermissions calls this method again once request code 1 is granted, so the grant leads
     * straight to initCamera.
     */
    @AfterPermissionGranted(1)
    private void checkCameraPermissions() {
        String[] perms = {Manifest.permission.CAMERA};
        boolean hasPerms = EasyPermissions.hasPermissions(ZHGlobalUtil.getContext(), perms);
        if (hasPerms) {
            initCamera();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_camera),
                    1, perms);
        }
    }

    /**
     * If getCamera returns null the preview stays off, and the next onResume tries to open the
     * camera again.
     */
    private void initCamera() {
        if (mCamera == null) {
            mCamera = getCamera(mCameraId);
            if (mCamera != null && mHolder != null && mHolder.getSurface() != null
                    && mHolder.getSurface().isValid()) {
                startPreview(mCamera, mHolder);
            }
        }
    }

    private Camera getCamera(int id) {
        Camera camera = null;
        try {
            // Camera.open throws when the camera is busy or missing; the exception is logged and
            // null is returned, so callers skip the preview.
            camera = Camera.open(id);
        } catch (Exception e) {
            Log.e(TAG, "getCamera: " + e);
        }
        return camera;
    }

    /**
     * Returns false without a camera or its parameters, which makes startPreview skip binding the
     * surface.
     */
    private boolean setupCameraParameters(Camera camera) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            return false;
        }

        // set focus mode
        List<String> supportFocusModes = parameters.getSupportedFocusModes();
        // Continuous-picture focus is applied only when the device lists it; otherwise the
        // camera's default mode stays.
        if (supportFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        List<Camera.Size> supportPreviewSizes = parameters.getSupportedPreviewSizes();
        // CameraUtils chooses preview and picture sizes from the supported lists, matched against
        // the screen given height first.
        Camera.Size previewSize = mCameraUtil.getPreviewSize(supportPreviewSizes,
                screenHeight, screenWidth);
        parameters.setPreviewSize(previewSize.width, previewSize.height);

        List<Camera.Size> supportPictureSizes = parameters.getSupportedPictureSizes();
        Camera.Size pictureSize = mCameraUtil.getPictureSize(supportPictureSizes,
                screenHeight, screenWidth);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        // The JPEG is requested at full quality; size reduction happens afterwards in
        // compressImageWithMaxSize.
        parameters.setJpegQuality(100);

        camera.setParameters(parameters);

        Log.i(TAG, "setupCameraParameters previewSize = "+previewSize.width + "," + previewSize.height);
        Log.i(TAG, "setupCameraParameters pictureSize = "+pictureSize.width + "," + pictureSize.height);
        return true;
    }

    /**
     * Parameters are applied before the surface is bound and the orientation is set, and
     * startPreview comes last; an IOException from setPreviewDisplay is printed and the preview
     * stays stopped.
     */
    private void startPreview(Camera mCamera, SurfaceHolder holder) {
        try {
            if (setupCameraParameters(mCamera)) {
                mCamera.setPreviewDisplay(holder);
                mCameraUtil.setCameraDisplayOrientation(_mActivity, mCameraId, mCamera);
                mCamera.startPreview();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * cropImageWithMask later reads this overlay view's on-screen rectangle to decide which part
     * of the capture to keep.
     */
    private void updateMaskImage() {
        image_mask.setImageDrawable(ZHGlobalUtil.getDrawable(TakePhotoHelper.getMaskImage(mMaskLayerType)));
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_btn_back:
                onBackClick();
                break;
            case R.id.btn_save_photo:
                savePhoto();
                break;
            case R.id.btn_view_photo_back:
                cancelSavePhoto();
                break;
            case R.id.btn_take_photo:
                takePhoto();
                break;
            case R.id.btn_photo_album:
                checkExternalStoragePermissions();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the no-photo-return event so listeners learn that no image came back, then pops when
     * hosted in MainActivity and finishes the activity otherwise; savePhotoWithBack(null) also
     * leaves this way.
     */
    private void onBackClick() {
        ZHWayBillMessageEvent zhWayBillMessageEvent = new ZHWayBillMessageEvent();
        zhWayBillMessageEvent.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_NO_PHOTO_RETURN);
        zhWayBillMessageEvent.setSuccess(true);
        EventBus.getDefault().post(zhWayBillMessageEvent);
        if (_mActivity instanceof MainActivity) {
            pop();
        } else {
            _mActivity.finish();
        }
    }

    private void takePhoto() {
        if (!isTakePhotoEnable) {
            return;
        }
        // The flag is cleared before takePicture so a second tap cannot start another capture.
        // takePicture stops the preview, so the callback restarts it. Failures, including a camera
        // that never opened, are logged and re-enable the shutter.
        isTakePhotoEnable = false;
        try {
            // After a successful capture the shutter stays disabled until the user returns to the
            // camera layer through cancelSavePhoto.
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    showPictureByTakePhoto(data);
                    startPreview(mCamera, mHolder);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "takePhoto e = " + e);
            isTakePhotoEnable = true;
        }
    }

    /**
     * EasyPermissions calls this again once request code 2 is granted; both read and write storage
     * are required before the picker opens.
     */
    @AfterPermissionGranted(2)
    private void checkExternalStoragePermissions() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean hasPerms = EasyPermissions.hasPermissions(ZHGlobalUtil.getContext(), perms);
        if (hasPerms) {
            startPhotoCode();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_external_storage),
                    2, perms);
        }
    }

    private void startPhotoCode() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The chosen image's URI comes back in onActivityResult under PHOTO_REQUEST_CODE and is
        // passed on to the crop intent.
        startActivityForResult(intent, TakePhotoConfig.PHOTO_REQUEST_CODE);
    }

    /**
     * Swaps back to the camera layer and sets both gates; mPhotoBitmap is kept until the next
     * capture replaces it.
     */
    private void cancelSavePhoto() {
        isTakePhotoEnable = true;
        isSavePhotoEnable = true;
        rel_view_take_photo.setVisibility(View.VISIBLE);
        rel_view_show_photo.setVisibility(View.INVISIBLE);
    }

    /**
     * 保存图片
     */
    private void savePhoto() {
        if (!isSavePhotoEnable) {
            return;
        }
        isSavePhotoEnable = false;
        // A missing bitmap leaves the screen once, through savePhotoWithBack(null).
        savePhotoWithBack(mPhotoBitmap);
    }

    /**
     * Shrinks the bitmap, writes it as JPEG into the camera temp directory and returns the path
     * and time according to the host activity; any other host simply finishes without a result.
     */
    private void savePhotoWithBack(Bitmap bitmap) {
        if (bitmap == null) {
            onBackClick();
            return;
        }
        Bitmap compressedBitmap = compressImageWithMaxSize(bitmap, IMAGE_MAX_SIZE);
        int imageSize = ZHFileUtils.getBitmapSize(bitmap);
        String newFile = CameraFileUtils.getCameraTmpFile(_mActivity).getPath()
                + File.separator + ZHFileUtils.createPictureHashCode(imageSize) + ".jpg";
        CameraFileUtils.saveJPGE(ZHGlobalUtil.getContext(), compressedBitmap, newFile, 100);
        // compressImageWithMaxSize returns its input unchanged when it is already small enough, so
        // only a separate scaled copy is recycled; the caller keeps ownership of the original.
        if (compressedBitmap != bitmap && !compressedBitmap.isRecycled()) {
            compressedBitmap.recycle();
        }
        if (_mActivity instanceof MainActivity) {
            // Zero means no time was recorded, so the current time is used.
            if (mTakePhotoTime == 0) {
                mTakePhotoTime = ZHDateTimeUtils.getSystemCurrentTimeMillis();
            }
            Bundle args = new Bundle();
            args.putString("IMAGE_PATH", newFile);
            args.putLong("IMAGE_TIME", mTakePhotoTime);
            // The result reaches the fragment that started this one, under the keys IMAGE_PATH and
            // IMAGE_TIME.
            setFragmentResult(RESULT_OK, args);
            pop();
        } else if (_mActivity instanceof ZHCameraActivity){
            if (mTakePhotoTime == 0) {
                mTakePhotoTime = ZHDateTimeUtils.getSystemCurrentTimeMillis();
            }
            Intent intent = new Intent();
            intent.putExtra("IMAGE_PATH", newFile);
            intent.putExtra("IMAGE_TIME", mTakePhotoTime);
            // Same keys as the fragment branch, delivered with TAKE_PHOTO_RESULT_CODE before the
            // activity finishes.
            _mActivity.setResult(TakePhotoConfig.TAKE_PHOTO_RESULT_CODE, intent);
            _mActivity.finish();
        } else {
            _mActivity.finish();
        }
    }

    /**
     * Sends the picked image to the crop action with return-data false and EXTRA_OUTPUT set to
     * photoUri, so the cropped image arrives as a file and not in the result Intent.
     */
    private void gotoCropPhotoActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, TakePhotoConfig.CUTTING_REQUEST_CODE);
    }

    /**
     * Maps the mask's on-screen box onto the bitmap: the mask height over the view height gives
     * the crop width, its offset from the view top gives X, and the crop is centered vertically.
     * With a 4000x3000 bitmap, a 1920-tall view and an 800x1200 mask 200 px down, width =
     * 4000*1200/1920 = 2500, height = 2500/1.5 = 1666, X = 416 and Y = (3000-1666)/2 = 667.
     */
    private Bitmap cropImageWithMask(@NonNull Bitmap bitmap, @NonNull ImageView imageMask, @NonNull SurfaceView svContent) {
        Bitmap mask;
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        /**
         * 当前矫正 img_mask 视为 sv_camera_view 在 Y轴正方向上的一个子视图，由于 img_mask 一些
         * 中心针对形变的操作是基于此的，所以这里需要依据 img_mask 和 sv_camera_view 的位置计算出
         * img_mask 在 sv_camera_view 的坐标系内的坐标
         */
        Rect svRect = new Rect();
        svContent.getGlobalVisibleRect(svRect);
        //经过旋转动画后 SurfaceView停留的位置
        final int svWidth = svRect.width();
        int svHeight = svRect.height();

        Rect imgRect = new Rect();
        imageMask.getGlobalVisibleRect(imgRect);
        int imgWidth = imgRect.width();
        int imgHeight = imgRect.height();
        float ratioImage = (1.0f * imgHeight) / imgWidth;

        int paddingLeft = svRect.right - imgRect.right;
        int paddingTop = imgRect.top - svRect.top;

        // Gaps of zero or less mean the mask does not lie strictly inside the view's top and right
        // edges, so the whole image is shrunk instead.
        if (paddingLeft <= 0 || paddingTop <= 0) {  //svRect正常计算，否则需要其他方式
            return compressImageWithMaxSize(bitmap, IMAGE_MAX_SIZE);
        }
        int bitmapSubWidth = (int) (bitmapWidth * ((1.0f * imgHeight) / svHeight));
        int bitmapSubHeight = (int) (bitmapSubWidth / ratioImage);
        int bitmapSubX = (int) (bitmapWidth * ((1.0f * paddingTop) / svHeight));
        int bitmapSubY = (bitmapHeight - bitmapSubHeight) / 2;

        // A box reaching past any bitmap edge also falls back to the full image, because
        // createBitmap throws for out-of-range bounds.
        if (bitmapSubX >= 0 && bitmapSubY >= 0) {
            if ((bitmapSubX + bitmapSubWidth) <= bitmapWidth) {
                if ((bitmapSubY + bitmapSubHeight) <= bitmapHeight) {
                    mask = Bitmap.createBitmap(bitmap, bitmapSubX, bitmapSubY, bitmapSubWidth, bitmapSubHeight);
                    return compressImageWithMaxSize(mask, IMAGE_MAX_SIZE);
                }
            }
        }
        return compressImageWithMaxSize(bitmap, IMAGE_MAX_SIZE);
    }

    /**
     * 按比例压缩图片 保证长宽比例
     *
     * @param bitmapSrc 需要压缩的图片
     * @param maxSize 压缩后的最大大小（KB）
     *
     * @return 返回压缩正常的图片
     */
    private Bitmap compressImageWithMaxSize(Bitmap bitmapSrc, double maxSize) {
        // Measures the size as a quality-100 JPEG. Above maxSize KB, both sides are divided by the
        // square root of the ratio, so the pixel count falls by that ratio: 2000 KB at 3000x4000
        // with a 500 KB limit gives ratio 4 and factor 2, so 1500x2000. A result still over the
        // limit gets one more scaling in the nested call, and no further calls follow.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmapSrc.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        float fLength = bytes.length;
        double dlen = fLength / 1024;

        if (dlen > maxSize) {
            double scaleDesired = dlen / maxSize; //出来的结果例如：2
            double sideLengthDesired = Math.sqrt(scaleDesired); //相当于压缩了 scaleDesired倍
            double dWidth = bitmapSrc.getWidth() / sideLengthDesired;
            double dHeight = bitmapSrc.getHeight() / sideLengthDesired;
            bitmapSrc = compressImage(bitmapSrc, dWidth, dHeight);
            if (!mCompressAgain) {
                mCompressAgain = true;
                bitmapSrc = compressImageWithMaxSize(bitmapSrc, maxSize);
                mCompressAgain = false;
            }
        }
        return bitmapSrc;
    }

    /**
     * Converts the target size into scale factors per axis, so 1500 of 3000 becomes 0.5, and lets
     * createBitmap resample with filtering; the source bitmap is not recycled here.
     */
    public static Bitmap compressImage(Bitmap bitmap, double dWidth, double dHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = (float) dWidth / width;
        float scaleHeight = (float) dHeight / height;

        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newBitmap;
    }

    /**
     * The layers are swapped before decoding, so on a decode failure the toast appears over the
     * confirmation layer and both flags stay as they were.
     */
    private void showPictureByTakePhoto(byte[] data) {
        rel_view_take_photo.setVisibility(View.INVISIBLE);
        rel_view_show_photo.setVisibility(View.VISIBLE);

        Bitmap bitmap = null;
        if (data != null && data.length != 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        if (bitmap == null) {
            ZHToastUtils.show("数据出错！");
            return;
        }
        mPhotoBitmap = cropImageWithMask(bitmap, image_mask, svContent);
        mTakePhotoTime = ZHDateTimeUtils.getSystemCurrentTimeMillis();
        // Only types 10 and 11 receive the text watermark with user, location and time.
        if (mMaskLayerType == 10
                || mMaskLayerType == 11) {
            // The time formatted here is the same mTakePhotoTime later returned with the saved
            // image.
            String carrierTime = ZHDateTimeUtils.transferLongToDate(mTakePhotoTime , "yyyy-MM-dd HH:mm:ss");
            Bitmap bitmapSrc = Bitmap.createBitmap(mPhotoBitmap);
            PictureWaterMarkUtils manager = new PictureWaterMarkUtils();
            mPhotoBitmap = manager.createWatermark(_mActivity, bitmapSrc,
                    TakePhotoHelper.createPicWaterMarkText(carrierTime), true);
        }
        image_show_photo.setImageBitmap(mPhotoBitmap);
        isSavePhotoEnable = true;
    }

    /**
     * 选择图片转换后操作
     * @param photoUri
     */
    private void handleAlbumPhoto(Uri photoUri) {
        // The cropped album image skips the confirmation step: it is watermarked if needed, then
        // saved and the screen is left at once.
        if (photoUri == null) {
            return;
        }
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            inputStream = _mActivity.getContentResolver().openInputStream(photoUri);
            bitmap = BitmapFactory.decodeStream(inputStream);
            mTakePhotoTime = ZHDateTimeUtils.getSystemCurrentTimeMillis();
            if (mMaskLayerType == 10
                    || mMaskLayerType == 11) {
                String carrierTime = ZHDateTimeUtils.transferLongToDate(mTakePhotoTime, "yyyy-MM-dd HH:mm:ss");
                PictureWaterMarkUtils pictureWaterMarkUtils = new PictureWaterMarkUtils();
                bitmap = pictureWaterMarkUtils.createWatermark(_mActivity, bitmap,
                        TakePhotoHelper.createPicWaterMarkText(carrierTime), false);
            }
            // A null bitmap, for example from undecodable data, leaves through the no-photo exit
            // in savePhotoWithBack.
            savePhotoWithBack(bitmap);
            // savePhotoWithBack recycles only a scaled copy, so this bitmap is recycled here.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            savePhotoWithBack(null);
        } finally {
            // The stream is closed on both the success path and the file-not-found path.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code -1 is handled. A crop result may arrive without an Intent; its image
        // is read from photoUri.
        if (resultCode == Activity.RESULT_OK) {
            // A non-crop result without an Intent carries no URI to read, so it is ignored.
            if (data == null && requestCode != TakePhotoConfig.CUTTING_REQUEST_CODE) {
                return;
            }
            if (requestCode == TakePhotoConfig.PHOTO_REQUEST_CODE) {
                Uri uri = data.getData();
                this.gotoCropPhotoActivity(uri);
                return;
            }
            if (requestCode == TakePhotoConfig.CUTTING_REQUEST_CODE) {
                this.handleAlbumPhoto(photoUri);
                return;
            }
        }
    }

    /**
     * Detaches callbacks and stops the preview before release; setting mCamera to null lets
     * initCamera open the camera again on the next resume.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The confirmation bitmap outlives the view and is recycled only when the fragment itself is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPhotoBitmap != null && !mPhotoBitmap.isRecycled()) {
            mPhotoBitmap.recycle();
            mPhotoBitmap = null;
        }
    }

    /**
     * Covers the case where onResume opened the camera before the surface existed.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (mCamera != null) {
            startPreview(mCamera, surfaceHolder);
        }
    }

    /**
     * Stops and rebinds the preview to the changed surface; startPreview then applies the
     * parameters and orientation again.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int j, int k) {
        if (mCamera != null) {
            mCamera.stopPreview();
            try {
                mCamera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            startPreview(mCamera, surfaceHolder);
        }
    }

    /**
     * The camera is released together with the surface, so a later onResume opens it again and the
     * surface callbacks restart the preview.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        releaseCamera();
    }
}
