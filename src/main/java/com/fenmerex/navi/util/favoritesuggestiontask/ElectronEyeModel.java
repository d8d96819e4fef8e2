/*
 * Copies one user camera record into a plain object for JSON upload. The fields have no setters,
 * so toElectronEyeModel fills them: hash and update time come from the record's getters, the rest
 * from its public fields.
 */
package com.fenmerex.navi.util.favoritesuggestiontask;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.db.DBUserCameraData;

/**
 * 上传服务器的用户电子眼(JSON): 字段与下载时解析成的 {@link DBUserCameraData} 同名
 * (position、type、speedLimit、name、hash, 以及服务器的 updatetime、userdata)。
 */
public class ElectronEyeModel {

    private Point position;
    private int type;
    private short speedLimit;
    private String name;
    private int hash;
    private long updatetime;
    private String userdata;

    public static ElectronEyeModel toElectronEyeModel(DBUserCameraData data) {
        ElectronEyeModel model = new ElectronEyeModel();
        model.position = data.position;
        model.type = data.type;
        model.speedLimit = data.speedLimit;
        model.name = data.name;
        model.hash = data.getHash();
        model.updatetime = data.getUpdateTime();
        model.userdata = data.userData;
        return model;
    }
}
