/*
 * Base Retrofit callback that keeps the parsed body in data, or a Gson-parsed error body in
 * fdBaseModel. Subclasses call super.onResponse first and then read those fields. A successful
 * FDBaseModel body with code 1011 and a fixed error text triggers a re-login on the main thread
 * unless login is by IMEI. Error-body messages and network failures are toasted only while
 * bShowToast is true.
 */
package com.fenmerex.navi.presenter;

import android.os.Looper;
import android.util.Log;

import com.fenmerex.navi.model.FDBaseModel;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.google.gson.Gson;
import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FenmeRexCallBack<T> implements Callback<T> {


    /**
     * Stays null when no body arrives, so subclasses null-check it.
     */
    public T data;


    /**
     * Filled only from a parsed error body; the local of the same name in the success branch does
     * not set this field.
     */
    public FDBaseModel fdBaseModel;
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Any exception while reading or parsing is logged and swallowed, so a subclass's code
        // after super still runs.
        try {
            if (response != null && response.body()!= null) {
                data = response.body();
                if (response.body() instanceof FDBaseModel) {
                    final FDBaseModel fdBaseModel = (FDBaseModel) response.body();
                    if (fdBaseModel != null && fdBaseModel.getCode() != 0) {
                        if (fdBaseModel.getCode() == 1011 && fdBaseModel.getErrmsg().equals("签名不通过")) {
                            if (!Configs.isIMEILogin()) {
                                runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        UserCommondata.getG_instance().reLogin();
                                    }
                                });
                            }
                        } else {
                            if (fdBaseModel.getErrmsg().equals("非法参数") || fdBaseModel.getErrmsg().equals("参数错误") || fdBaseModel.getErrmsg().equals("非法时间")) {
                            } else if(fdBaseModel.getErrmsg().equals("历史记录不存在")){
                            }
                        }
                    }
                }
            } else if(response.errorBody() != null){
                Gson gson = new Gson();
                // An OkHttp response body can be consumed only once, so it is parsed straight from
                // string().
                final FDBaseModel fdBaseModel = gson.fromJson(response.errorBody().string(), FDBaseModel.class);
                if(fdBaseModel != null){
                    FenmeRexCallBack.this.fdBaseModel = fdBaseModel;
                    if(bShowToast) {
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(fdBaseModel.getErrmsg());
                            }
                        });
                    }
                }
            }
        } catch (Exception exception){
            Log.w("FenmeRexCallBack", "response handling failed", exception);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if(bShowToast) {
            ToastUtil.showToast(R.string.fdnavi_network_failed);
        }
    }

    //是否弹出提示
    public boolean bShowToast = true;

    /**
     * Turning this off silences both the error-message toast and the network-failure toast. It
     * returns this so it can be chained right after construction.
     */
    public FenmeRexCallBack setShowToast(boolean show1){
        bShowToast = show1;
        return this;
    }
    /**
     * Runs the task at once when on the main looper, otherwise posts it to GlobalUtil's handler; a
     * null task is ignored.
     */
    public void runOnMain(final Runnable runnable){
        if(runnable==null) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else{
            GlobalUtil.getHandler().post(runnable);
        }
    }
}
