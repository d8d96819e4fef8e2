/*
 * A single shared instance holds the OkHttp client, the listener list and the running call, and a
 * non-null mCall marks a download in progress. downloadApk posts the start event and enqueues the
 * request. Its callback streams the body to the file through save, which posts progress each time
 * the whole percent changes. finish then clears the call and posts exactly one of finish, fail or
 * cancel. All listener calls go through post, which runs them on the handler from ZHGlobalUtil.
 */
package com.welvivik.transportation.utils.Manager;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.welvivik.transportation.utils.ZHGlobalUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the app's update APK into the app's external Download folder and reports start,
 * progress, finish, failure and cancel to its listeners on the main thread. One download runs at
 * a time.
 */
public class ZHApkDownloadManager {

    private static final ZHApkDownloadManager INSTANCE = new ZHApkDownloadManager();

    /**
     * addDownloadApkListener keeps this list free of duplicates and ignores null.
     */
    private final List<DownloadApkListener> mListeners = new ArrayList<>();
    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * Set in downloadApk and cleared in finish, which runs on OkHttp's callback thread.
     */
    private Call mCall;

    public static ZHApkDownloadManager getInstance() {
        return INSTANCE;
    }

    public void addDownloadApkListener(DownloadApkListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeDownloadApkListener(DownloadApkListener listener) {
        mListeners.remove(listener);
    }

    public boolean isDownloading() {
        return mCall != null;
    }

    /**
     * The folder the APK is saved in.
     */
    public File getDownloadDir(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * Starts downloading url into fileName; does nothing while another download runs.
     */
    public void downloadApk(@NonNull String url, @NonNull String fileName) {
        // A second request while a download is running is dropped, not queued.
        if (mCall != null) {
            return;
        }
        final File file = new File(getDownloadDir(ZHGlobalUtil.getContext()), fileName);
        mCall = mClient.newCall(new Request.Builder().url(url).build());
        // Start is posted before the call is enqueued, so listeners receive it before any progress
        // or end event.
        post(new Event() {
            @Override
            public void send(DownloadApkListener listener) {
                listener.onDownloadStart();
            }
        });
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A cancelled call is reported as a cancel (null); any other failure is reported
                // as a fail.
                finish(call.isCanceled() ? null : Boolean.FALSE, null);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                ResponseBody body = response.body();
                // On a non-2xx status or a missing body, the response is closed and a fail is
                // reported before any file is written.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    finish(Boolean.FALSE, null);
                    return;
                }
                try {
                    save(body, file);
                    finish(Boolean.TRUE, file.getPath());
                } catch (IOException e) {
                    // The partly written file is deleted. A cancel during streaming surfaces here
                    // as an IOException and is still reported as a cancel.
                    file.delete();
                    finish(call.isCanceled() ? null : Boolean.FALSE, null);
                } finally {
                    // The response is closed on both the success and the error path.
                    response.close();
                }
            }
        });
    }

    private void save(ResponseBody body, File file) throws IOException {
        // contentLength is -1 when the server gives no length, and progress then stays at 0.
        final long total = body.contentLength();
        long current = 0;
        int lastProgress = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                // Multiplying before dividing, in long, keeps whole percents. For example,
                // 1,000,000 of 2,000,000 bytes gives 100,000,000 / 2,000,000 = 50.
                final int progress = total > 0 ? (int) (current * 100 / total) : 0;
                // Progress is posted only when the percent changes, so there are at most about 101
                // progress events instead of one per 8 KB chunk.
                if (progress != lastProgress) {
                    lastProgress = progress;
                    // Cast to int for the listener; the value is exact only up to
                    // Integer.MAX_VALUE bytes.
                    final int currentBytes = (int) current;
                    post(new Event() {
                        @Override
                        public void send(DownloadApkListener listener) {
                            listener.onDownloading(progress, currentBytes, (int) total);
                        }
                    });
                }
            }
        }
    }

    /**
     * @param success TRUE finished, FALSE failed, null cancelled
     */
    private void finish(final Boolean success, final String filePath) {
        // mCall is cleared before posting, so a listener may start a new download from inside its
        // callback.
        mCall = null;
        post(new Event() {
            @Override
            public void send(DownloadApkListener listener) {
                if (success == null) {
                    listener.onDownloadCancel();
                } else if (success) {
                    listener.onDownloadFinish(filePath);
                } else {
                    listener.onDownloadFail();
                }
            }
        });
    }

    private void post(final Event event) {
        ZHGlobalUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // A copy, as a listener may remove itself while being called.
                for (DownloadApkListener listener : new ArrayList<>(mListeners)) {
                    event.send(listener);
                }
            }
        });
    }

    /**
     * One listener call; post applies it to each listener in turn.
     */
    private interface Event {
        void send(DownloadApkListener listener);
    }

    public interface DownloadApkListener {
        void onDownloadStart();

        /**
         * @param progress percent done, 0 to 100
         * @param current  bytes received so far
         * @param total    size of the file in bytes, or -1 when the server does not say
         */
        void onDownloading(int progress, int current, int total);

        void onDownloadFinish(String filePath);

        void onDownloadFail();

        void onDownloadCancel();
    }
}
