// Stand-in for the Tencent Cloud object-storage SDK (com.tencent.cos, not on Maven Central).
// Bytes sent so far out of the total.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {

    void onProgress(long progress, long max);
}
