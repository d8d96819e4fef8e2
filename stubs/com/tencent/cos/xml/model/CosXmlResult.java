// Stand-in for the Tencent Cloud object-storage SDK (com.tencent.cos, not on Maven Central).
// The outcome of a request: HTTP status, its message, and the URL the object is found at.
package com.tencent.cos.xml.model;

public abstract class CosXmlResult {

    public int httpCode;
    public String httpMessage;
    public String accessUrl;
}
