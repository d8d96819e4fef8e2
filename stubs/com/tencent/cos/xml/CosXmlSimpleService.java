// Stand-in for the Tencent Cloud object-storage SDK (com.tencent.cos, not on Maven Central).
// The service keeps each bucket as a directory in the app's files dir (files/cos/<region>/<bucket>): an
// upload copies the local file to <bucket dir>/<cosPath>, reporting progress from the bytes copied,
// and answers the object's file:// URL, where a later download finds it. It needs valid credentials
// from the provider, as the real service does. Work runs on a worker thread, as in the SDK.
package com.tencent.cos.xml;

import android.content.Context;
import android.net.Uri;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CosXmlSimpleService {

    private final File root;
    private final BasicLifecycleCredentialProvider credentialProvider;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.root = new File(new File(context.getFilesDir(), "cos"), String.valueOf(config.region));
        this.credentialProvider = credentialProvider;
    }

    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PutObjectResult result;
                try {
                    result = putObject(request);
                } catch (CosXmlClientException e) {
                    listener.onFail(request, e, null);
                    return;
                }
                listener.onSuccess(request, result);
            }
        }, "cos-put").start();
    }

    private PutObjectResult putObject(PutObjectRequest request) throws CosXmlClientException {
        try {
            credentialProvider.getCredentials();
        } catch (QCloudClientException e) {
            throw new CosXmlClientException(10001, e.getMessage(), e);
        }
        File src = request.srcPath == null ? null : new File(request.srcPath);
        if (src == null || !src.isFile()) {
            throw new CosXmlClientException(10003, "source file not found: " + request.srcPath, null);
        }
        File dest = new File(new File(root, request.bucket), request.cosPath);
        long max = src.length();
        long done = 0;
        CosXmlProgressListener progress = request.progressListener;
        dest.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                if (progress != null) {
                    progress.onProgress(done, max);
                }
            }
        } catch (IOException e) {
            dest.delete();
            throw new CosXmlClientException(20002, e.getMessage(), e);
        }
        PutObjectResult result = new PutObjectResult();
        result.httpCode = 200;
        result.httpMessage = "OK";
        result.accessUrl = Uri.fromFile(dest).toString();
        return result;
    }
}
