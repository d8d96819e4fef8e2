// Stand-in for the Tencent Cloud object-storage SDK (com.tencent.cos, not on Maven Central).
// A failure on the client side, with the SDK's numeric error code (10003 bad source, 20002 I/O, ...).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    public final int errorCode;

    public CosXmlClientException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
