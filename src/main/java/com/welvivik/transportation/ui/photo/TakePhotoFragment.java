/*
 * Runs a camera screen that shows a live preview under a document-shaped mask and takes a JPEG
 * photo. The photo is cropped to the mask area, shrunk toward IMAGE_MAX_SIZE, watermarked for mask
 * types 10 and 11, and shown for review. A second path picks an image from the gallery, sends it
 * to the system crop activity, and reads the result back from photoUri. Both paths end in
 * savePhotoWithBack, which writes a JPEG file and passes its path and time to the host: a fragment
 * result under MainActivity, or an activity result under ZHCameraActivity. The camera is opened in
 * onResume once permission is granted, its preview is driven by the SurfaceHolder callbacks, and
 * it is released when the surface is destroyed. The isTakePhotoEnable and isSavePhotoEnable flags
 * gate the shutter and save clicks between these steps.
 */
package com.welvivik.transportation.ui.photo;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.welvivik.transportation.MainActivity;
import com.welvivik.transportation.R;
import com.welvivik.transportation.ZHCameraActivity;
import com.welvivik.transportation.base.ZHBaseCameraFragment;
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

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能：拍照fragment
 */

public class TakePhotoFragment extends ZHBaseCameraFragment implements View.OnClickListener, SurfaceHolder.Callback {
    private final String TAG = TakePhotoFragment.class.getSimpleName();

    private LinearLayout layout_horizontal;
    SurfaceView svContent;
    private SurfaceHolder mHolder;
    private Camera mCamera;          // 摄像头属性
    private int mCameraId = 0;       // 摄像头id,0表示后置，1表示前置(只支持1摄像头)
    private RelativeLayout rl_btn_back;

    private RelativeLayout rel_view_take_photo;
    private ImageView image_mask; // 图片的image
    private Button btn_take_photo; // 拍照的按钮
    private ImageButton btn_photo_album; // 图片浏览按钮

    private RelativeLayout rel_view_show_photo;
    private ImageView image_show_photo;
    private Button btn_save_photo; // 保存照片的按钮
    private Button btn_view_photo_back; // 返回的按钮

    private int screenWidth;      // 屏幕的宽度
    private int screenHeight;     // 屏幕的高度

    private long mTakePhotoTime; // 拍摄照片的时间
    private Bitmap mPhotoBitmap; // 拍摄的图片

    /**
     * Fixed file URI that the crop intent writes its output to and that handleAlbumPhoto reads
     * back, so each crop overwrites the previous one.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";//temp file
    private Uri photoUri = Uri.parse(IMAGE_FILE_LOCATION);//The Uri to store the big bitmap
    private CameraUtils mCameraUtil; // 相机工具类


    /**
     * False until the enter animation ends. takePhoto clears it, and only cancelSavePhoto or a
     * failed takePicture sets it back, so one photo is taken per review cycle.
     */
    private boolean isTakePhotoEnable = false; // 是否允许拍照
    /**
     * Set once a captured photo is on screen, and cleared by the first save click so that repeated
     * taps save only once.
     */
    private boolean isSavePhotoEnable = false; // 是否允许返回保存按钮
    /**
     * Read from the arguments. It selects the mask drawable through TakePhotoHelper.getMaskImage,
     * and the values 10 and 11 also turn on the watermark in both photo paths.
     */
    private int mMaskLayerType; // 蒙版的类型
    /**
     * Limit in kilobytes; compressImageWithMaxSize compares it with the encoded byte count divided
     * by 1024.
     */
    private final static double IMAGE_MAX_SIZE = 500.0;// 默认最大500kb
    /**
     * Set while the recursive pass in compressImageWithMaxSize runs and cleared after it, so each
     * call makes at most one extra pass.
     */
    private boolean mCompressAgain = false;// 图片是否压缩第二次

    // 通过该类启动相拍照
    public static TakePhotoFragment newInstance(int maskLayerType) {
        Bundle bundle = new Bundle();
        TakePhotoFragment fragment = new TakePhotoFragment();
        // The key must match the one read in onCreate. Without arguments the type stays 0, which
        // maps to the first mask drawable.
        bundle.putInt("TAKE_PHOTO_TYPE_KEY", maskLayerType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mMaskLayerType = bundle.getInt("TAKE_PHOTO_TYPE_KEY");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView needs mMaskLayerType from onCreate for the mask. initData fills mCameraUtil and
        // the screen size, which are used only later, when onResume starts the camera.
        View view = inflater.inflate(R.layout.fragment_take_photo, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Enabling the shutter only here keeps a tap during the transition from reaching
        // takePhoto.
        isTakePhotoEnable = true;
    }

    // 页面组件的初始化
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

        // 初始化的view
        viewRotation();

        // 初始化蒙版的view
        updateMaskImage();

        mHolder = svContent.getHolder();
        // With this callback, surfaceCreated and surfaceChanged start the preview when the camera
        // opened before the surface was ready, and surfaceDestroyed closes the camera.
        mHolder.addCallback(this);
    }

    protected void initData() {
        mCameraUtil = CameraUtils.getInstance();
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
    }

    /**
     * 处理页面的旋转
     */
    private void viewRotation() {
        // 获取屏幕宽高
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The real display size is read so the layout can be sized landscape and then turned
        // upright.
        _mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // 指定宽度为屏幕高度，高度为屏幕宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, width);
        layout_horizontal.setLayoutParams(params);

        layout_horizontal.setRotation(90);
        // 旋转后，要将它移动到屏幕中，不然会看不到，不信试试
        layout_horizontal.setY((height - width) / 2.0F);
        layout_horizontal.setX((width - height) / 2.0F);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume. initCamera does nothing while mCamera is still open, so the
        // camera is reopened only after surfaceDestroyed released it.
        checkCameraPermissions();
    }

    // 检测相机的权限
    @AfterPermissionGranted(1)
    private void checkCameraPermissions() {
        String[] permissions = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(ZHGlobalUtil.getContext(), permissions)) {
            initCamera();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_camera),
                    1, permissions);
        }
    }

    // 初始化相机
    private void initCamera() {
        if (null == mCamera) {
            mCamera = getCamera(mCameraId);
            // The preview starts here only if the surface already exists. Otherwise surfaceCreated
            // starts it once the surface appears.
            if (null != mCamera && mHolder.getSurface().isValid()) {
                startPreview(mCamera, mHolder);
            }
        }
    }


    /**
     * 获得相机对象
     */
    private Camera getCamera(int id) {
        Camera camera = null;
        try {
            // A failure to open leaves null. The preview is then never started, and takePhoto's
            // catch re-enables the shutter.
            camera = Camera.open(id);
        } catch (Exception e) {
            Log.e(TAG, "getCamera: " + e);
        }
        return camera;
    }

    /**
     * 设置Camera参数
     */
    private boolean setupCameraParameters(Camera camera) {
        // Returning false makes startPreview skip the display setup and the preview start.
        if (camera == null) {
            return false;
        }

        Camera.Parameters parameters = camera.getParameters();
        if (null == parameters) {
            return false;
        }
        // 连续自动对焦图像
        if (parameters.getSupportedFocusModes()
                .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // 设置预览大小
        Camera.Size size1 = mCameraUtil.getPreviewSize(parameters.getSupportedPreviewSizes(), screenHeight, screenWidth);
        parameters.setPreviewSize(size1.width, size1.height);

        // 设置照片大小
        Camera.Size size2 = mCameraUtil.getPictureSize(parameters.getSupportedPictureSizes(), screenHeight, screenWidth);
        parameters.setPictureSize(size2.width, size2.height);

        // 设置图片质量
        parameters.setJpegQuality(100);

        camera.setParameters(parameters);
        Log.i(TAG, "setupCameraParameters previewSize = " + size1.width + "," + size1.height);
        Log.i(TAG, "setupCameraParameters pictureSize = " + size2.width + "," + size2.height);
        return true;
    }

    /**
     * 开始预览
     */
    private void startPreview(Camera camera, SurfaceHolder holder) {
        try {
            // Parameters are applied again on every start, including the restart after each shot
            // and after each surface change.
            if (setupCameraParameters(camera)) {
                camera.setPreviewDisplay(holder);
                mCameraUtil.setCameraDisplayOrientation(_mActivity, mCameraId, camera);
                camera.startPreview();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void updateMaskImage() {
        int maskId = TakePhotoHelper.getMaskImage(mMaskLayerType);
        image_mask.setImageDrawable(ZHGlobalUtil.getDrawable(maskId));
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
            case R.id.btn_take_photo:
                takePhoto();
                break;
            case R.id.btn_photo_album:
                checkExternalStoragePermissions();
                break;
            case R.id.btn_view_photo_back:
                cancelSavePhoto();
                break;
            case R.id.btn_save_photo:
                savePhoto();
                break;
            default:
                break;
        }
    }

    // 返回关闭的时候进行一下数据的传递 发送到运单模块，修正按钮的可用状态及部分模块的信息更新
    private void onBackClick() {
        // Posted on every exit that does not return a photo, including savePhotoWithBack(null).
        // The type value and success flag are what the event's receivers see.
        ZHWayBillMessageEvent messageEvent = new ZHWayBillMessageEvent();
        messageEvent.setType(3013);
        messageEvent.setSuccess(true);
        EventBus.getDefault().post(messageEvent);
        // Under MainActivity this fragment sits on a fragment stack and is popped. Any other host
        // activity is closed.
        if (_mActivity instanceof MainActivity) {
            pop();
        } else {
            _mActivity.finish();
        }
    }


    // 拍照的相关操作
    private void takePhoto() {
        // Checking and clearing the flag before takePicture blocks a second capture while one is
        // pending or under review.
        if (!isTakePhotoEnable) return;
        isTakePhotoEnable = false;
        try {
            // Only the JPEG callback is given. The camera stops its preview after takePicture, so
            // the callback restarts it after handing off the data.
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] bytes, Camera camera) {
                    showPictureByTakePhoto(bytes);
                    startPreview(mCamera, mHolder);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "takePhoto e = " + e);
            // Lets the user retry, for example when mCamera is null because opening it failed.
            isTakePhotoEnable = true;
        }
    }

    // 进入相册查看图片
    @AfterPermissionGranted(2)
    private void checkExternalStoragePermissions() {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (EasyPermissions.hasPermissions(ZHGlobalUtil.getContext(), permissions)) {
            startPhotoCode();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_external_storage),
                    2, permissions);
        }
    }

    /**
     * 跳转相册
     */
    private void startPhotoCode() {
        // The picked image comes back to onActivityResult under request code 1200, which sends it
        // on to the crop step.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 1200);
    }

    // 取消保存照片
    private void cancelSavePhoto() {
        // 允许拍照,保存的按钮
        isTakePhotoEnable = true;
        // Both flags are set and the capture view is shown again. mPhotoBitmap is kept until the
        // next capture replaces it or onDestroy recycles it.
        isSavePhotoEnable = true;

        // 显示的界面
        rel_view_take_photo.setVisibility(View.VISIBLE);
        rel_view_show_photo.setVisibility(View.INVISIBLE);
    }

    // 保存照片
    private void savePhoto() {
        //防止多次点击重复执行该方法
        if (!isSavePhotoEnable) {
            return;
        }
        // Not set back on success, because savePhotoWithBack always leaves the screen.
        isSavePhotoEnable = false;
        // A missing bitmap leaves the screen once, through savePhotoWithBack(null).
        savePhotoWithBack(mPhotoBitmap);
    }

    // 保存图片并退出
    private void savePhotoWithBack(Bitmap bitmap) {
        // With no image, the screen is left through the same event and navigation as the back
        // button, and no path is returned.
        if (null == bitmap) {
            onBackClick();
            return;
        }
        // Both the camera and the album paths end here. When the bitmap is already under
        // IMAGE_MAX_SIZE, compressImageWithMaxSize returns the same object, which the recycle below
        // leaves to the caller.
        Bitmap resultBitmap = compressImageWithMaxSize(bitmap, IMAGE_MAX_SIZE);
        // The file name comes from the pixel-size value of the input bitmap, not the compressed
        // one, passed to ZHFileUtils.createPictureHashCode. The file is placed in the camera temp
        // folder.
        int keyCode = ZHFileUtils.getBitmapSize(bitmap); // 获取照片的尺寸大小
        String fileName = CameraFileUtils.getCameraTmpFile(_mActivity).getPath()
                + File.separator + ZHFileUtils.createPictureHashCode(keyCode) + ".jpg";
        CameraFileUtils.saveJPGE(ZHGlobalUtil.getContext(), resultBitmap, fileName, 100);
        if (resultBitmap != bitmap && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
        }

        if (_mActivity instanceof MainActivity) {
            // Both photo paths set the time before saving, so this fills it only if neither did.
            if (mTakePhotoTime == 0) {
                mTakePhotoTime = ZHDateTimeUtils.getSystemCurrentTimeMillis();
            }
            Bundle newBundle = new Bundle();
            newBundle.putString("IMAGE_PATH", fileName);
            newBundle.putLong("IMAGE_TIME", mTakePhotoTime);
            // -1 is the value of Activity.RESULT_OK. The bundle keys IMAGE_PATH and IMAGE_TIME are
            // what the receiving screen reads.
            setFragmentResult(-1, newBundle);
            pop();
        } else if (_mActivity instanceof ZHCameraActivity) {
            if (mTakePhotoTime == 0) {
                mTakePhotoTime = ZHDateTimeUtils.getSystemCurrentTimeMillis();
            }
            Intent intent = new Intent();
            intent.putExtra("IMAGE_PATH", fileName);
            intent.putExtra("IMAGE_TIME", mTakePhotoTime);
            // The activity result uses code 1001 with the same two extras as the fragment result.
            _mActivity.setResult(1001, intent);
            _mActivity.finish();
        } else {
            _mActivity.finish();
        }
    }

    // 去图片裁剪页面
    private void gotoCropPhotoActivity(Uri inputUri) {
        if (null == inputUri) {
            return;
        }
        // The image is handed to the system crop activity. It writes the result to photoUri
        // instead of returning pixel data, and the result comes back under request code 1201.
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(inputUri, "image/*");
        cropIntent.putExtra("crop", "true");
        // 裁剪框比例
        cropIntent.putExtra("scale", true);
        // 输出图片的全路径
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // 不需要返回图片数据
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cropIntent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(cropIntent, 1201);
    }


    /**
     * 根据预览控件宽高比等比例切图
     *
     * @param baseBitmap 需要剪裁的图
     * @param maskView   当前页面蒙版区域
     * @param surfaceView 预览的大小
     * @return 裁剪后的图像（宽小于等于原图宽度）
     */
    private Bitmap cropImageWithMask(@NonNull Bitmap baseBitmap, @NonNull ImageView maskView, @NonNull SurfaceView surfaceView) {
        // Both rects are global visible rects, so the views must be laid out, which holds once a
        // capture can run. Because the layout is rotated, the photo's width is measured against
        // the preview's height, and the mask's top offset becomes the crop's x. For a 4000x3000
        // photo, a preview 1920 high, and a mask 960 high and 600 wide at offsetY 480: ratio 1.6,
        // cropWidth 2000, cropHeight 1250, cropX 1000, cropY 875.
        Bitmap bitmap = baseBitmap;
        // 当前图片的大小
        int baseHeight = bitmap.getHeight();
        int baseWidth = bitmap.getWidth();

        // 预览界面的大小区域
        Rect previewRect = new Rect();
        surfaceView.getGlobalVisibleRect(previewRect);
        int previewWidth = previewRect.width();
        int previewHeight = previewRect.height();

        // 取出蒙版的可视化区域
        Rect maskRect = new Rect();
        maskView.getGlobalVisibleRect(maskRect);
        int maskWidth = maskRect.width();
        int maskHeight = maskRect.height();
        // 蒙版的高宽比为：
        float maskRatio = maskHeight * 1.0f / maskWidth;

        // 蒙版与预览界面的边距：右边距、上边距
        int offsetX = previewRect.right - maskRect.right;
        int offsetY = maskRect.top - previewRect.top;
        // 蒙版不在 预览界面内（相机输出切图）
        if (offsetX <= 0 || offsetY <= 0) {
            return compressImageWithMaxSize(bitmap, IMAGE_MAX_SIZE);
        }
        // 按照比例对照片进行裁剪
        // 蒙版在 预览界面内
        // 切出来的宽度
        int cropWidth = (int) ((maskHeight * 1.0f / previewHeight) * baseWidth);
        //切出来的高度
        int cropHeight = (int) (cropWidth / maskRatio);

        //切出来的X坐标
        int cropX = (int) (baseWidth * ((offsetY * 1.0f) / previewHeight));
        // Y轴坐标居中原则
        int cropY = (baseHeight - cropHeight) / 2;
        // 切图超出
        if (cropX < 0 || cropY < 0 || cropX + cropWidth > baseWidth || cropY + cropHeight > baseHeight) {
            return compressImageWithMaxSize(bitmap, IMAGE_MAX_SIZE);
        }
        // 源图按照比例裁剪
        bitmap = Bitmap.createBitmap(bitmap, cropX, cropY, cropWidth, cropHeight);
        // 源图压缩
        bitmap = compressImageWithMaxSize(bitmap, IMAGE_MAX_SIZE);
        return bitmap;
    }

    // 摄像头拍照的图片大小控制
    private Bitmap compressImageWithMaxSize(Bitmap bitmap, double maxSize) {
        // 得到bitmap的大小
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The image is encoded as a full-quality JPEG only to measure it; the bytes are thrown
        // away.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        double byteSize = bytes.length / 1024f;
        if (byteSize > maxSize) {
            // Each side is divided by the square root of the overshoot, so the pixel count falls
            // by the full ratio. A 2000 KB encoding against a 500 KB limit gives rate 4, and
            // 4000x3000 becomes 2000x1500. Encoded size does not follow pixel count exactly, so
            // the result can still exceed maxSize after the second pass.
            double rate = byteSize / maxSize;
            double width = bitmap.getWidth() / Math.sqrt(rate);
            double height = bitmap.getHeight() / Math.sqrt(rate);
            bitmap = compressImage(bitmap, width, height);
            if (!mCompressAgain) {
                mCompressAgain = true;
                bitmap = compressImageWithMaxSize(bitmap, maxSize);
                mCompressAgain = false;
            }
        }
        return bitmap;
    }

    // 图片进行缩放
    public static Bitmap compressImage(Bitmap bitmap, double width, double height) {
        // The scale factors make the output about width x height. createBitmap with filter true
        // smooths the downscale, and the source bitmap is left as it is.
        float sourceWidth = bitmap.getWidth();
        float sourceHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) width / sourceWidth), ((float) height / sourceHeight));
        return Bitmap.createBitmap(bitmap,
                0, 0, (int) sourceWidth, (int) sourceHeight, matrix, true);
    }

    // 显示拍照的照片
    private void showPictureByTakePhoto(byte[] byteArray) {
        // 显示照片的View
        rel_view_take_photo.setVisibility(View.INVISIBLE);
        rel_view_show_photo.setVisibility(View.VISIBLE);

        if (null == byteArray || byteArray.length == 0) {
            ZHToastUtils.show("数据出错！");
            return;
        }

        Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        // Cropping and compression both happen here, so mPhotoBitmap is already near the size
        // limit before any watermark.
        mPhotoBitmap = cropImageWithMask(bitmap, image_mask, svContent);
        // The timestamp is taken after decoding. It feeds both the watermark text and the
        // IMAGE_TIME result.
        mTakePhotoTime = ZHDateTimeUtils.getSystemCurrentTimeMillis(); // 拍摄照片的时间
        // 装货、卸货照片加水印
        if (mMaskLayerType == 10 || mMaskLayerType == 11) {
            String time = ZHDateTimeUtils.transferLongToDate(mTakePhotoTime, "yyyy-MM-dd HH:mm:ss");
            Bitmap image = Bitmap.createBitmap(mPhotoBitmap); // 拷贝一张图片，保存以防体积大，处理失败
            mPhotoBitmap = new PictureWaterMarkUtils().createWatermark(_mActivity, image,
                    TakePhotoHelper.createPicWaterMarkText(time), true);
        }

        // 显示到自己的界面
        image_show_photo.setImageBitmap(mPhotoBitmap);

        // 允许保存图片
        isSavePhotoEnable = true;
    }

    /**
     * Reads the cropped album image, stamps the time, adds the watermark for types 10 and 11, and
     * saves and leaves in one step, with no review screen.
     */
    private void handleAlbumPhoto(Uri albumUri) {
        if (null == albumUri) {
            return;
        }

        Bitmap outputBitmap = null;
        try {
            ContentResolver resolver = _mActivity.getContentResolver();
            InputStream inputStream = resolver.openInputStream(albumUri);
            Bitmap bitmap;
            try {
                // The stream is closed in finally, so it is released even if decoding throws.
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                if (null != inputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            mTakePhotoTime = ZHDateTimeUtils.getSystemCurrentTimeMillis(); // 拍摄照片的时间
            // 装货、卸货照片加水印
            if (mMaskLayerType == 10 || mMaskLayerType == 11) {
                String time = ZHDateTimeUtils.transferLongToDate(mTakePhotoTime, "yyyy-MM-dd HH:mm:ss");
                outputBitmap = new PictureWaterMarkUtils().createWatermark(_mActivity, bitmap,
                        TakePhotoHelper.createPicWaterMarkText(time), false);
            } else {
                outputBitmap = bitmap;
            }
            savePhotoWithBack(outputBitmap);

            // The bitmap is recycled here only when it is not recycled already, hence the check.
            if (null != outputBitmap && !outputBitmap.isRecycled()) {
                outputBitmap.recycle();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            savePhotoWithBack(null);
        }

        return;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop leaves the screen unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A crop result may arrive without an Intent; its image is read from photoUri.
        if (null == data && requestCode != 1201) {
            return;
        }

        // Request 1200 is the gallery pick and goes to the crop step. Request 1201 is the crop
        // result and is read from photoUri.
        switch (requestCode) {
            case 1200:
                if (null != data.getData()) {
                    gotoCropPhotoActivity(data.getData());
                }
                break;
            case 1201:
                if (null != photoUri) {
                    handleAlbumPhoto(photoUri);
                }
                break;
            default:
                break;
        }
        return;
    }

    // 关闭摄像头
    private void releaseCamera() {
        // The callback is cleared and the preview stopped before release. Setting the field to
        // null lets initCamera open a new camera on the next resume.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 页面销毁回收照片的Bitmap
        if (null != mPhotoBitmap && !mPhotoBitmap.isRecycled()) {
            mPhotoBitmap.recycle();
            mPhotoBitmap = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Covers the case where onResume opened the camera before the surface existed.
        if (null != mCamera) {
            // 开始预览
            startPreview(mCamera, holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (null != mCamera) {
            //在改变Surface尺寸之前先关闭预览
            mCamera.stopPreview();
            try {
                mCamera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 重新开始预览
            startPreview(mCamera, holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Closing the camera here frees it whenever the surface goes, for example when the
        // fragment is paused or hidden.
        releaseCamera();
    }
}
