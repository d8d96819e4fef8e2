/*
 * Base callback for responses typed on MapBarBaseModel, storing the body in data or a parsed error
 * body in mapBarBaseModel. A body with a non-200 code is toasted right away. An error body with
 * code 1018 or 1019 triggers a re-login unless login is by IMEI, and any other error code shows
 * the server message. A response with neither a body nor an error body, a thrown exception, or a
 * network failure each end in the network-failure toast.
 */
package com.fenmerex.navi.presenter;

import android.os.Looper;

import com.fenmerex.navi.model.MapBarBaseModel;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.google.gson.Gson;
import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Same shape as FenmeRexCallBack, but for MapBarBaseModel: success code is 200 and toasts cannot
 * be turned off.
 */
public class MapBarCallBack<T> implements Callback<T> {


    public T data;


    public MapBarBaseModel mapBarBaseModel;
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            if (response != null && response.body()!= null) {
                data = response.body();
                if (response.body() instanceof MapBarBaseModel) {
                    final MapBarBaseModel mapBarBaseModel = (MapBarBaseModel) response.body();
                    if (mapBarBaseModel != null && mapBarBaseModel.getCode() != 200) {
                        // These toasts are shown directly rather than through runOnMain, on
                        // whichever thread delivers the callback.
                        if(mapBarBaseModel.getCode() == 1006){
                            ToastUtil.showToast(R.string.fdnavi_fd_login_phone_exist);
                        }else{
                            ToastUtil.showToast(mapBarBaseModel.getMessage());
                        }
                    }
                }
            } else if(response.errorBody() != null){
                Gson gson = new Gson();
                // The error body text is parsed with Gson; text that is not valid JSON for the
                // model throws and ends in the catch below.
                final MapBarBaseModel mapBarBaseModel = gson.fromJson(response.errorBody().string(), MapBarBaseModel.class);
                if(mapBarBaseModel != null){
                    MapBarCallBack.this.mapBarBaseModel = mapBarBaseModel;

                        // Re-login codes are checked only here on the error-body path, not for a
                        // successful body.
                        if(mapBarBaseModel.getCode()== 1018 || mapBarBaseModel.getCode() == 1019){
                            //失效
                            if(!Configs.isIMEILogin()) {
                                runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        UserCommondata.getG_instance().reLogin();
                                    }
                                });
                            }
                        }else{
                            ToastUtil.showToast(mapBarBaseModel.getMessage());
                        }
                }
            } else{
                ToastUtil.showToast(R.string.fdnavi_network_failed);
            }
        } catch (Exception exception){
            // Read and parse failures are shown to the user as the same network failure.
            exception.printStackTrace();
            ToastUtil.showToast(R.string.fdnavi_network_failed);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        //网络错误
        ToastUtil.showToast(R.string.fdnavi_network_failed);
    }


    /**
     * Same main-thread dispatch as in FenmeRexCallBack.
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
