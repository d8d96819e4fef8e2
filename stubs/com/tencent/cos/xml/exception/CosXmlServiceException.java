// Stand-in for the Tencent Cloud object-storage SDK (com.tencent.cos, not on Maven Central).
// A refusal by the storage service, with its HTTP message.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {

    private final String httpMessage;

    public CosXmlServiceException(String httpMessage) {
        super(httpMessage);
        this.httpMessage = httpMessage;
    }

    public String getHttpMessage() {
        return httpMessage;
    }
}
