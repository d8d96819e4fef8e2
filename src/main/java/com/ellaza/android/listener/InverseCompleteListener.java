package com.ellaza.android.listener;

import com.ellaza.android.query.bean.Poi;

/**
 * 逆地理编码的完成监听。
 * <p>需要注意的是无论逆地理编码成功与否，均会执行{@link #onResult(Poi)}。
 */
public interface InverseCompleteListener {
    /**
     * 发送逆地理编码的回调。
     * @param poi 逆地理编码返回的{@link Poi}点。
     */
    public void onResult(Poi poi);
}
