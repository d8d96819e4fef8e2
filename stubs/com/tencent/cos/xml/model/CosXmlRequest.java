// Stand-in for the Tencent Cloud object-storage SDK (com.tencent.cos, not on Maven Central).
// A request on one object (key cosPath) of one bucket.
package com.tencent.cos.xml.model;

public abstract class CosXmlRequest {

    public final String bucket;
    public final String cosPath;

    protected CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }
}
