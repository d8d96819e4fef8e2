// Stand-in for the Tencent Cloud object-storage SDK (com.tencent.qcloud, not on Maven Central).
// Thrown when the client side cannot get what a request needs, e.g. credentials.
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {

    public QCloudClientException(String message) {
        super(message);
    }
}
