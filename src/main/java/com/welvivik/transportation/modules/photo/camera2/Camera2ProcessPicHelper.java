/*
 * Crops, scales, watermarks and compresses bitmaps on a background HandlerThread, and reports
 * results through a Handler bound to the thread that built the helper. Each public entry point
 * stores its inputs in shared fields, starts or reuses the background thread and posts one message
 * code. The background handler reads those fields when the message runs, so a second request sent
 * before the first is handled replaces the inputs for both. Preview results come back as PNG bytes
 * through MSG_UI_SHOW. Save results come back through MSG_UI_SAVE, which also shuts the background
 * thread down.
 */
package com.welvivik.transportation.modules.photo.camera2;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import com.welvivik.transportation.modules.photo.TakePhotoHelper;
import com.welvivik.transportation.utils.PictureWaterMarkUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHImageUtils;
import com.blankj.utilcode.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Camera2ProcessPicHelper {
    private final String TAG = Camera2ProcessPicHelper.class.getSimpleName();
    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler, mUiHandler;
    /**
     * Every scaled output is this many pixels wide, and its height is derived from an aspect
     * ratio; for example, a ratio of 0.75 gives 1080x1440.
     */
    private static final int PIC_DEFAULT_WIDTH = 1080;
    /**
     * Maximum byte size passed to ImageUtils.compressByQuality, here 768000 bytes.
     */
    private static final long IMAGE_MAX_SIZE = 800 * 960;
    private Bitmap mSrcBitmap;
    private Rect mTextureViewRect;
    private Rect mMaskViewRect;
    private OnProcessPictureListener mProcessListener;
    private OnSavePictureListener mSaveListener;
    private File mFile;
    private int mType;
    /**
     * Set only by processPictureAlbum and savePicture, so the preview path watermarks with
     * whatever value an earlier call left, or null.
     */
    private String mWaterTime;
    /**
     * Codes 1 to 3 are handled on the background looper, and codes 10 and 11 on the UI looper.
     */
    private static final int MSG_PIC_PROCESS = 1;
    private static final int MSG_PIC_PROCESS_ALBUM = 2;
    private static final int MSG_PIC_SAVE = 3;
    private static final int MSG_UI_SHOW = 10;
    private static final int MSG_UI_SAVE = 11;

    public Camera2ProcessPicHelper(){
        // This constructor form binds the Handler to the calling thread's Looper, so the helper
        // must be built on a thread that has one, such as the main thread.
        mUiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case MSG_UI_SHOW:
                        if(mProcessListener != null){
                            mProcessListener.onShowPic((byte[]) msg.obj);
                        }
                        break;
                    case MSG_UI_SAVE:
                        if(mSaveListener != null){
                            mSaveListener.onSavePic(msg.arg1 == 1);
                        }
                        // Runs on the UI thread and blocks until the background thread ends. Only
                        // the save path stops it; preview requests leave it running.
                        stopBackgroundThread();
                        break;
                }
                return false;
            }
        });
    }

    private void startBackgroundThread() {
        // A running thread is reused by later requests. Only the save path stops it, through MSG_UI_SAVE.
        if(mBackgroundThread != null && mBackgroundThread.isAlive() && mBackgroundHandler != null){
            return;
        }
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        // Each branch runs one pipeline on the background thread, so requests run one at a time in
        // the order they were posted.
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg != null && msg.what == MSG_PIC_PROCESS) {
                    handlePicBackground();
                }
                if(msg != null && msg.what == MSG_PIC_PROCESS_ALBUM){
                    handlePicAlbumBackground();
                }
                if(msg != null && msg.what == MSG_PIC_SAVE){
                    savePicBackground();
                }
            }
        };
    }

    private void stopBackgroundThread() {
        // quitSafely lets messages that are already due finish before the looper stops, and join
        // then waits for the thread to end.
        mBackgroundThread.quitSafely();
        try {
            mBackgroundThread.join();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 照片实时预览、裁剪、加水印。
     */
    public void processPicture(@NonNull Bitmap bitmap,
                               @NonNull Rect textureViewRect,
                               @NonNull Rect maskViewRect,
                               int type,
                               @NonNull OnProcessPictureListener listener){
        // These fields are read later on the background thread, not at call time.
        this.mSrcBitmap = bitmap;
        this.mTextureViewRect = textureViewRect;
        this.mMaskViewRect = maskViewRect;
        this.mType = type;
        this.mProcessListener = listener;

        startBackgroundThread();
        if(mBackgroundHandler != null){
            Message msg = new Message();
            msg.what = MSG_PIC_PROCESS;
            mBackgroundHandler.sendMessage(msg);
        }
    }

    /**
     * 相册照片处理，（缩放、加水印），保存本地。
     */
    public void processPictureAlbum(@NonNull Bitmap bitmap,
                                    File file,
                                    int type,
                                    String waterTime,
                                    @NonNull OnSavePictureListener listener){
        this.mSrcBitmap = bitmap;
        this.mType = type;
        this.mFile = file;
        this.mWaterTime = waterTime;
        this.mSaveListener = listener;

        startBackgroundThread();
        if(mBackgroundHandler != null){
            Message msg = new Message();
            msg.what = MSG_PIC_PROCESS_ALBUM;
            mBackgroundHandler.sendMessage(msg);
        }
    }

    /**
     * 保存照片
     */
    public void savePicture(@NonNull Bitmap bitmap, File file, String waterTime, @NonNull OnSavePictureListener listener){
        this.mSrcBitmap = bitmap;
        this.mFile = file;
        this.mSaveListener = listener;
        this.mWaterTime = waterTime;

        startBackgroundThread();
        if(mBackgroundHandler != null){
            Message msg = new Message();
            msg.what = MSG_PIC_SAVE;
            mBackgroundHandler.sendMessage(msg);
        }
    }

    /**
     * 实时预览照片处理
     */
    private void handlePicBackground(){
        // If any input is missing, nothing is posted, so the listener is never called.
        if(mSrcBitmap != null && mTextureViewRect != null && mMaskViewRect != null){
            Bitmap croppedBitmap = cropImage(mSrcBitmap, mTextureViewRect, mMaskViewRect);
            croppedBitmap = addWatermark(croppedBitmap, mType, mWaterTime);
            // PNG is lossless, so the quality argument has no effect on the output.
            byte[] buffer = ZHImageUtils.bitmap2Bytes(croppedBitmap,
                    Bitmap.CompressFormat.PNG, 95);
            // The caller's source bitmap is recycled here and must not be drawn after this
            // request.
            if (!mSrcBitmap.isRecycled()) {
                mSrcBitmap.recycle();
            }
            Message msg = new Message();
            msg.obj = buffer;
            msg.what = MSG_UI_SHOW;
            mUiHandler.sendMessage(msg);
        }
    }

    /**
     * 相册照片处理及保存
     */
    private void handlePicAlbumBackground(){
        // Without a file, no save result is posted, so the listener is not called and the thread
        // is not stopped.
        if(mSrcBitmap != null && mFile != null){
            int w = mSrcBitmap.getWidth();
            int h = mSrcBitmap.getHeight();
            // Scaling keeps the source's shape, so a 4000x3000 image (ratio 1.333) becomes
            // 1080x810.
            float acr = 1.0f * w / h;
            Bitmap scaledBitmap = scalePicture(mSrcBitmap, acr, true);
            scaledBitmap = addWatermark(scaledBitmap, mType, mWaterTime);
            byte[] bytes = compressByQuality(scaledBitmap, true);
            saveToFile(bytes, mFile);
        }
    }

    /**
     * 保存照片
     */
    private void savePicBackground(){
        // The bitmap is compressed as given, with no scaling or watermark; the stored waterTime is
        // not used on this path.
        byte[] bytes = compressByQuality(mSrcBitmap, true);
        saveToFile(bytes, mFile);
    }

    /**
     * 写入文件。
     */
    private void saveToFile(byte[] bytes, File f){
        // Empty bytes or a missing file are reported to the listener as a failed save.
        if(bytes == null || bytes.length == 0){postSaveResult(false); return;}
        if(f == null){postSaveResult(false); return;}
        FileOutputStream fos = null;
        boolean success = false;
        try {
            // Opening the stream replaces any existing content of the file.
            fos = new FileOutputStream(f);
            fos.write(bytes);
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(fos != null){
                try {
                    fos.close();
                    // MSG_UI_SAVE is posted whether close succeeds or fails. The listener receives
                    // true only when both the write and the close succeeded.
                    postSaveResult(success);
                } catch (IOException e) {
                    e.printStackTrace();
                    postSaveResult(false);
                }
            } else {
                // Reached when the stream could not be opened, so the failure is still reported.
                postSaveResult(false);
            }
        }
    }

    /**
     * arg1 carries the result as 1 or 0, because Message has no boolean field.
     */
    private void postSaveResult(boolean success){
        Message msg = new Message();
        msg.what = MSG_UI_SAVE;
        msg.arg1 = success ? 1 : 0;
        mUiHandler.sendMessage(msg);
    }

    /**
     * 进行裁剪，裁剪到预览界面显示范围的大小。
     */
    private Bitmap cropImage(@NonNull Bitmap src, @NonNull Rect previewRect, @NonNull Rect maskRect) {
        int bitmapHeight = src.getHeight();
        int bitmapWidth = src.getWidth();
        int layoutWidth = previewRect.width();
        int layoutHeight = previewRect.height();
        int maskWidth = maskRect.width();
        int maskHeight = maskRect.height();
        // The mask's aspect ratio sets both the crop height and the final scaled height.
        float acr = 1.0f * maskWidth / maskHeight;
        Bitmap newBitmap = null;
        // The crop from the mask is attempted only when the mask fits inside the preview in both
        // dimensions.
        if(maskHeight <= layoutHeight && maskWidth <= layoutWidth){
            float left = maskRect.left - previewRect.left;
            left = 1.0f * left;
            // Converts the mask width from view pixels to bitmap pixels; with a 900 px mask in a
            // 1080 px preview and a 3024 px bitmap, this gives 2520.
            int targetWidth = (int)(1.0f * maskWidth / layoutWidth * bitmapWidth);
            // A 900x600 mask gives a ratio of 1.5, so a 2520 px width becomes 1680 px tall.
            int targetHeight = (int)(targetWidth / acr);
            // The mask's left offset is scaled the same way; an offset of 90 gives 3024*90/1080 =
            // 252.
            int targetX = (int)(1.0f * bitmapWidth * (left / layoutWidth));
            // The crop is centered vertically in the bitmap, not placed from the mask's top; a
            // 4032 px height gives (4032-1680)/2 = 1176.
            int targetY = (bitmapHeight - targetHeight) / 2;
            // Any region that would fall outside the bitmap is rejected, and the full-bitmap
            // fallback is used instead.
            if(targetX >= 0 && targetY >= 0 && targetX + targetWidth <= bitmapWidth
                    && targetY + targetHeight <= bitmapHeight){
                newBitmap = Bitmap.createBitmap(src, targetX, targetY, targetWidth, targetHeight);
            }
        }
        if(newBitmap == null){
            // Whole bitmap used when no crop applies; it is still scaled to the mask's ratio
            // below, so its shape changes whenever the two ratios differ.
            newBitmap = Bitmap.createBitmap(src);
        }
        // With the 1.5 ratio above, the result is 1080x720.
        Bitmap scaledBitmap = scalePicture(newBitmap, acr,true);
        return scaledBitmap;
    }

    /**
     * 添加水印
     */
    private Bitmap addWatermark(Bitmap bitmap, int type, String waterTime){
        // Only types 10 and 11 get the watermark text. Other types get a plain copy, and the input
        // bitmap is recycled unless the copy is the same object.
        if(type == 10 || type == 11){
            PictureWaterMarkUtils picWaterMarkUtil = new PictureWaterMarkUtils();
            Bitmap newBitmap = picWaterMarkUtil.createWatermark(ZHGlobalUtil.getContext(),
                    bitmap,
                    TakePhotoHelper.createPicWaterMarkText(waterTime), true);
            return newBitmap;
        } else {
            Bitmap newBitmap = Bitmap.createBitmap(bitmap);
            if(newBitmap != bitmap && !bitmap.isRecycled()){
                bitmap.recycle();
            }
            return newBitmap;
        }
    }

    /**
     * 按质量压缩
     */
    private byte[] compressByQuality(Bitmap bitmap, boolean recycle){
        // Delegates to the library with the 768000-byte cap; recycle controls whether the input
        // bitmap is released.
        return ImageUtils.compressByQuality(bitmap, IMAGE_MAX_SIZE, recycle);
    }

    /**
     * 按宽度缩放
     * @param acr 宽高比
     */
    private Bitmap scalePicture(@NonNull Bitmap src, float acr, boolean recycle){
        // The height is truncated, so a ratio of 1.333 gives 810 rather than 810.2.
        Bitmap newBitmap = ZHImageUtils.scale(src, PIC_DEFAULT_WIDTH, (int)(PIC_DEFAULT_WIDTH / acr), recycle);
        return newBitmap;
    }

    /**
     * Called on the UI-handler thread with the PNG bytes of the cropped, watermarked preview.
     */
    public interface OnProcessPictureListener{
        void onShowPic(byte[] bytes);
    }

    /**
     * Called on the UI-handler thread once per save attempt that reaches saveToFile, with true
     * only when both the write and the close succeeded.
     */
    public interface OnSavePictureListener{
        void onSavePic(boolean success);
    }
}
