/*
 * Generic response model whose result is a list of T; a newly constructed instance returns an
 * empty list, not null, from getResult.
 */
package com.welvivik.transportation.model.http;

import java.util.ArrayList;

/**
 * @ClassName:ZHHttpResponseArrayBean
 * @Description:Http 返回数据Response 结构体
 */
public class ZHHttpResponseArrayBean<T> extends ZHHttpBaseModel {
    private ArrayList<T> result = new ArrayList<>();

    public ArrayList<T> getResult() {
        return result;
    }

}
