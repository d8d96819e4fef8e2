/*
 * Generic response model holding a single result of type T, read through getResult.
 */
package com.welvivik.transportation.model.http;

public class ZHHttpResponseBean<T> extends ZHHttpBaseModel {
    private T result;

    public T getResult() {
        return result;
    }
}
