/*
 * Shows a live preview from the first back-facing camera and, when the shutter is pressed, turns
 * one JPEG capture into a saved, processed picture. The control path is: onResume opens the camera
 * once permissions are held and the surface exists; openCamera builds the ImageReader and opens
 * the device; onOpened starts the preview session; takePicture sends a single still request to the
 * reader; onImageAvailable decodes and processes the image, saves it and finishes the activity.
 * onPause closes everything through closeCamera. Every camera and reader callback is given
 * mHandler, so these fields are only touched on the main thread.
 */
package com.welvivik.transportation.modules.photo.camera2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.modules.photo.CameraFileUtils;
import com.welvivik.transportation.modules.photo.TakePhotoConfig;
import com.welvivik.transportation.modules.photo.TakePhotoHelper;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHFileUtils;
import com.welvivik.transportation.utils.ZHToastUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Photo page on the camera2 API, hosted by ZHCamera2Activity: a live preview of the back camera
 * under the mask of the document type, and a shutter. The picture is cropped to the mask and
 * watermarked (Camera2ProcessPicHelper), saved to the photo folder, and its path and time are
 * handed back to the activity with result code 1001.
 */
public class Camera2BasicFragment extends ZHBaseFragment {

    private static final String TAG = "Camera2BasicFragment";

    private TextureView mTextureView;
    private ImageView mMaskView;
    private int mPhotoType;
    private CameraDevice mCamera;
    private CameraCaptureSession mSession;
    private ImageReader mImageReader;
    /**
     * Degrees the sensor is turned, taken from SENSOR_ORIENTATION, or 90 when the device does not
     * report it; sent as the JPEG orientation of each still capture.
     */
    private int mSensorOrientation;
    /**
     * Set when a still request is sent so that repeated taps are ignored. It is cleared only when
     * the request cannot be sent or no image arrives, because a delivered image ends with the
     * activity finishing.
     */
    private boolean mTaking = false;
    /**
     * Main-looper handler passed to the camera, session and reader callbacks, so they all run on
     * the UI thread alongside the view code.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Crops and watermarks the captured bitmap, then writes the result to a file; both steps
     * report back through callbacks.
     */
    private final Camera2ProcessPicHelper mPicHelper = new Camera2ProcessPicHelper();

    /**
     * The photo type travels in the arguments so that it survives the fragment being recreated;
     * onCreateView reads it back.
     */
    public static Camera2BasicFragment newInstance(int photoType) {
        Bundle args = new Bundle();
        args.putInt(TakePhotoConfig.TAKE_PHOTO_TYPE_KEY, photoType);
        Camera2BasicFragment fragment = new Camera2BasicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera2_basic, container, false);
        // Falls back to type 0 when the fragment was created without arguments.
        mPhotoType = getArguments() != null ? getArguments().getInt(TakePhotoConfig.TAKE_PHOTO_TYPE_KEY) : 0;
        mTextureView = view.findViewById(R.id.texture_camera2);
        mMaskView = view.findViewById(R.id.image_camera2_mask);
        mMaskView.setImageResource(TakePhotoHelper.getMaskImage(mPhotoType));
        // Back finishes the activity without setting a result.
        view.findViewById(R.id.btn_camera2_back).setOnClickListener(v -> _mActivity.finish());
        view.findViewById(R.id.btn_camera2_take).setOnClickListener(v -> takePicture());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns without opening the camera, so the camera opens only on an onResume where the
        // permissions are already held.
        if (!hasCameraPermissions()) {
            requestCameraPermissions();
            return;
        }
        // If the surface already exists, for example when resuming after a pause, the camera opens
        // now; otherwise opening waits for onSurfaceTextureAvailable.
        if (mTextureView.isAvailable()) {
            openCamera();
        } else {
            mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                    openCamera();
                }

                @Override
                public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Closing before super.onPause frees the device whenever the page leaves the foreground,
        // and the nulled fields let the next onResume open it again.
        closeCamera();
        super.onPause();
    }

    @SuppressLint("MissingPermission")
    private void openCamera() {
        // Guards against a second open, for example when both onResume and a surface callback
        // reach this method.
        if (mCamera != null) {
            return;
        }
        CameraManager manager = (CameraManager) _mActivity.getSystemService(Context.CAMERA_SERVICE);
        try {
            String cameraId = null;
            // Picks the first camera whose LENS_FACING is back. With no back camera the method
            // returns and the preview stays empty.
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    cameraId = id;
                    break;
                }
            }
            if (cameraId == null) {
                return;
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            mSensorOrientation = orientation == null ? 90 : orientation;
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] jpegSizes = map.getOutputSizes(ImageFormat.JPEG);
            // The largest 4:3 picture; the preview keeps the same ratio.
            Size pictureSize = Camera2Utils.chooseOptimalSize(jpegSizes, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, new Size(4, 3));
            // Keeps the widest size that is exactly 4:3. For 4000x3000, 4000*3 = 12000 = 3000*4,
            // so it qualifies; for 1920x1080, 5760 ≠ 4320, so it does not.
            for (Size size : jpegSizes) {
                if (size.getWidth() * 3 == size.getHeight() * 4 && size.getWidth() > pictureSize.getWidth()) {
                    pictureSize = size;
                }
            }
            // The reader holds a single image, so each image must be closed before the next
            // capture can be delivered; onImageAvailable closes it through try-with-resources.
            mImageReader = ImageReader.newInstance(pictureSize.getWidth(), pictureSize.getHeight(), ImageFormat.JPEG, 1);
            mImageReader.setOnImageAvailableListener(this::onImageAvailable, mHandler);
            // Captured so that onOpened can tell whether this open request is still current.
            final ImageReader reader = mImageReader;
            // The preview size is matched to the picture size, so the preview frames the same area
            // as the picture.
            final Size previewSize = Camera2Utils.chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class),
                    mTextureView.getHeight(), mTextureView.getWidth(), 1920, 1080, pictureSize);
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(@NonNull CameraDevice camera) {
                    // If closeCamera or a later open has replaced the reader before the device
                    // opened, this device is stale, so it is closed instead of used.
                    if (mImageReader != reader) {
                        camera.close();
                        return;
                    }
                    mCamera = camera;
                    startPreview(previewSize);
                }

                @Override
                public void onDisconnected(@NonNull CameraDevice camera) {
                    camera.close();
                    mCamera = null;
                }

                @Override
                public void onError(@NonNull CameraDevice camera, int error) {
                    Log.e(TAG, "camera error " + error);
                    camera.close();
                    mCamera = null;
                }
            }, mHandler);
        } catch (CameraAccessException e) {
            Log.e(TAG, "openCamera: " + e);
        }
    }

    private void startPreview(Size previewSize) {
        SurfaceTexture texture = mTextureView.getSurfaceTexture();
        // Sets the texture's buffer to the chosen preview size; otherwise the camera would write
        // at the view's default buffer size.
        texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        final Surface surface = new Surface(texture);
        try {
            // The session is created with both the preview surface and the reader surface, because
            // a capture can only target surfaces that were configured into its session.
            mCamera.createCaptureSession(Arrays.asList(surface, mImageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    // The camera may have been closed by onPause while the session was being
                    // configured; in that case the session is ignored.
                    if (mCamera == null) {
                        return;
                    }
                    mSession = session;
                    try {
                        // The repeating preview targets only the preview surface, so the reader
                        // receives an image only from takePicture.
                        CaptureRequest.Builder builder = mCamera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                        builder.addTarget(surface);
                        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                        session.setRepeatingRequest(builder.build(), null, mHandler);
                    } catch (CameraAccessException e) {
                        Log.e(TAG, "startPreview: " + e);
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    ZHToastUtils.show("相机启动失败");
                }
            }, mHandler);
        } catch (CameraAccessException e) {
            Log.e(TAG, "startPreview: " + e);
        }
    }

    private void takePicture() {
        if (mTaking || mSession == null) {
            return;
        }
        mTaking = true;
        try {
            CaptureRequest.Builder builder = mCamera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(mImageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // The JPEG is turned by the sensor orientation alone, which makes it upright when the
            // device is held in its natural orientation.
            builder.set(CaptureRequest.JPEG_ORIENTATION, mSensorOrientation);
            // No capture callback is set; the result arrives through the reader's image listener.
            mSession.capture(builder.build(), null, mHandler);
        } catch (CameraAccessException e) {
            // Cleared so the shutter works again when the request could not be sent.
            mTaking = false;
            Log.e(TAG, "takePicture: " + e);
        }
    }

    private void onImageAvailable(ImageReader reader) {
        // The photo time is taken when the image arrives, before the slower decoding and
        // processing.
        final long takeTime = ZHDateTimeUtils.getSystemCurrentTimeMillis();
        Bitmap bitmap;
        // A null image means nothing was delivered, so the shutter is released. The try block
        // closes the image, which frees the reader's single slot.
        try (Image image = reader.acquireLatestImage()) {
            if (image == null) {
                mTaking = false;
                return;
            }
            // A JPEG image has one plane holding the compressed bytes; they are copied into an
            // array and decoded into a bitmap.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        // The preview and mask rectangles are taken in window coordinates, so both share one
        // coordinate space when handed to the helper.
        Rect textureRect = new Rect();
        Rect maskRect = new Rect();
        mTextureView.getGlobalVisibleRect(textureRect);
        mMaskView.getGlobalVisibleRect(maskRect);
        mPicHelper.processPicture(bitmap, textureRect, maskRect, mPhotoType, processed -> {
            // The helper returns encoded bytes, which are decoded again into a bitmap for
            // savePicture. The byte count also feeds the file name built by ZHFileUtils in the
            // photo cache folder.
            Bitmap picture = BitmapFactory.decodeByteArray(processed, 0, processed.length);
            final File file = new File(CameraFileUtils.getCameraTmpFile(_mActivity),
                    ZHFileUtils.createPictureHashCode(processed.length) + ".jpg");
            // Once saving calls back, the file path and capture time are set as the activity
            // result and the activity finishes.
            mPicHelper.savePicture(picture, file, "", success -> {
                Intent data = new Intent();
                data.putExtra(TakePhotoConfig.TAKE_PHOTO_RESULT_KEY, file.getPath());
                data.putExtra(TakePhotoConfig.TAKE_PHOTO_RESULT_TIME_KEY, takeTime);
                _mActivity.setResult(TakePhotoConfig.TAKE_PHOTO_RESULT_CODE, data);
                _mActivity.finish();
            });
        });
    }

    /**
     * Closes the session, then the device, then the reader, so the reader's surface is released
     * only after nothing writes to it. Each field is nulled so that openCamera and takePicture see
     * the closed state.
     */
    private void closeCamera() {
        if (mSession != null) {
            mSession.close();
            mSession = null;
        }
        if (mCamera != null) {
            mCamera.close();
            mCamera = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
    }
}
